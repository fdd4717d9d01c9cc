/*
 * Wraps one reward ad: an AdRequest2 view bound once through loadOnce or loadView, plus a listener
 * that receives forwarded events. close, reset and destroy all end in destroy, which unregisters
 * from RewardAdRegistry, sets the view state to 0 and drops the view and listener.
 */
package ad.load.core;

import com.stringcodec.StringCodec;

public class RewardAd {

    public interface RewardListener {
        public void onAdViewReady(boolean b);
        public void onReward();
        public void onNotify(RewardAdInfo info);
        public void onLoaded();
        public void onFailed();
        public void onStart();
        public void onClose();
        public void onReport(RewardAdInfo info);
    }

    public String adUnitId = "";
    public AdRequest2 adView = null;
    public RewardListener listener = null;
    public int status = -1;
    /**
     * Set by the first loadOnce call and never cleared here, so every later loadOnce call returns
     * at once, even after destroy.
     */
    public boolean started = false;

    public void notifyInfo(RewardAdInfo info) {
        if(listener != null){
            listener.onNotify(info);
        }
    }

    public AdRequest2 getAdView() {
        return adView;
    }

    public void notifyReward() {
        if(listener != null){
            listener.onReward();
        }
    }

    /**
     * Only the first view is kept; a call while a view is bound is ignored. State 1 is set after
     * load, and destroy later sets 0.
     */
    public void bindView(AdRequest2 nativeExpressADView) {
        if (adView == null) {
            adView = nativeExpressADView;
            adView.setAdUnitId(getAdUnitId());
            adView.load(adUnitId);
            adView.setState(1);
        }
    }

    public void reportInfo(RewardAdInfo info) {
        if(listener != null){
            listener.onReport(info);
        }
    }

    public void loadOnce(AdRequest2 nativeExpressADView) {
        if (started) return;
        started = true;

        // onLoaded fires only when this call bound the view; onAdViewReady below fires on the
        // first call either way, reporting whether any view is bound.
        if (nativeExpressADView != null && adView == null) {
            bindView(nativeExpressADView);
            if(listener != null){
                listener.onLoaded();
            }
        }
        if(listener != null) {
            listener.onAdViewReady(adView != null);
        }
    }

    public void destroy(){
        RewardAdRegistry.getInstance().unregister(this);
        if(adView != null){
            adView.setState(0);
        }
        adView = null;
        listener = null;
    }

    /**
     * Returns the stored id passed through StringCodec.decode; the field itself is left as
     * assigned.
     */
    public String getAdUnitId(){
        return StringCodec.decode(adUnitId);
    }

    public int getStatus() {
        return status;
    }

    public void notifyStart() {
        if(listener != null){
            listener.onStart();
        }
    }

    public void loadView(AdRequest2 nativeExpressADView) {
        if (adView == null && nativeExpressADView != null){
            bindView(nativeExpressADView);
            if(listener != null){
                listener.onLoaded();
            }
        }
    }

    /**
     * The listener hears onClose before reset clears it; in the other order the callback would
     * never reach it.
     */
    public void close() {
        if(listener != null){
            listener.onClose();
        }
        reset();
    }

    public void notifyFailed() {
        if(listener != null){
            listener.onFailed();
        }
    }

    public void reset(){
        destroy();
    }
}
