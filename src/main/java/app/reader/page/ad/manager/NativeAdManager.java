/*
 * Picks, shows and tracks native ad views for ad requests. dispatchNativeAd maps the request's ad
 * type, and where needed its click-open type and window type, to a view class. It then posts show
 * to the main thread after 200 ms. show registers the view under the request id and installs a
 * close listener that removes both the view entry and the data entry for that id. Two SparseArrays
 * keyed by request id hold ad data and live views, and neither stores a negative id. A request id
 * of -1 on close clears the separate splash field instead.
 */
package app.reader.page.ad.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.host.AdActivity;

import java.util.List;

import app.reader.base.core.app.AppContext;
import app.reader.base.lib.log.Logger2;
import app.reader.page.AdData;
import app.reader.page.ad.NativeAdData;
import app.reader.page.ad.base.OnAdCloseListener;
import app.reader.page.ad.base.NativeAdView;
import app.reader.page.ad.view.AdHandler;
import app.reader.page.ad.view.AdManagerProvider;
import app.reader.page.ad.view.AdRequest;
import app.reader.page.ad.view.AdSlot;
import app.reader.page.ad.view.EmbeddedAdView;
import app.reader.page.ad.view.FloatAdView;
import app.reader.page.ad.view.GroupAdView;
import app.reader.page.ad.view.LinkAdView;
import app.reader.page.ad.view.NextOpenAdView;
import app.reader.page.ad.view.OrderPayManager;
import app.reader.page.ad.view.PayEvent;
import ad.load.core.ActivityHost;
import app.reader.page.core.AdManager;
import app.reader.page.core.AdRequest2;
import app.reader.page.util.MainThreadPoster;
import app.sdk.core.lib.text.StringDecoder;
import app.sdk.core.lib.text.TextDecoder;

public class NativeAdManager {

    /**
     * Holds at most one splash view. showNatSplash closes any previous one before replacing it,
     * and the close listener for an id of -1 sets this field back to null.
     */
    private OrderPayManager nativeSplashView;

    public String TAG = StringDecoder.decode(new byte[]{}, 184);

    /**
     * Ad data by request id. putNativeData ignores negative ids and never overwrites an entry that
     * already exists.
     */
    private SparseArray<NativeAdData> nativeDataArray = new SparseArray<>();

    /**
     * Live views by request id. show fills it, and each view's close listener or
     * removeBaseNativeView empties it.
     */
    private SparseArray<NativeAdView> nativeViewArray = new SparseArray<>();

    /**
     * 根据点击打开类型和窗口类型创建广告View
     */
    private NativeAdView getMsgViewByOpentype(Context context, AdRequest2 adRequestInfo, AdData nativeData){
        NativeAdView nativeView = null;
        // getClickOpenType must not return null, because hashCode is called on it directly.
        String clickOpentype = adRequestInfo.getClickOpenType();
        int windowtype = adRequestInfo.getWindowType();
        int openType;
        // Matching the hashCode and then equals maps the click-open type to 0 through 5. A hash
        // match with a different string, or any other string, gives -1, which builds no view and
        // returns null.
        switch (clickOpentype.hashCode()){
            case -1396342996:
                openType = clickOpentype.equals(StringDecoder.decode(new byte[]{}, 21)) ? 2 : -1;
                break;
            case -985760068:
                openType = clickOpentype.equals(TextDecoder.decode(new byte[]{}, 121)) ? 3 : -1;
                break;
            case -895866265:
                openType = clickOpentype.equals(TextDecoder.decode(new byte[]{}, 248)) ? 4 : -1;
                break;
            case 108417:
                openType = clickOpentype.equals(TextDecoder.decode(new byte[]{}, 38)) ? 1 : -1;
                break;
            case 3226745:
                openType = clickOpentype.equals(StringDecoder.decode(new byte[]{}, 39)) ? 0 : -1;
                break;
            case 112202875:
                openType = clickOpentype.equals(TextDecoder.decode(new byte[]{}, 58)) ? 5 : -1;
                break;
            default:
                openType = -1;
                break;
        }
        switch (openType){
            case 0:
                nativeView = new PayEvent(context, nativeData);
                break;
            case 1:
                nativeView = new AdSlot(context, nativeData);
                break;
            case 2:
                // Window type 5 gets AdHandler, 6 to 8 get GroupAdView, and every other value,
                // including 9 and above, gets FloatAdView.
                if(windowtype==5){
                    nativeView = new AdHandler(context, nativeData);
                }else if(windowtype>5&&windowtype<9){
                    nativeView = new GroupAdView(context, nativeData);
                }else {
                    nativeView = new FloatAdView(context, nativeData);
                }
                break;
            case 3:
                // Window types 16, 17 and 18 share AdManagerProvider. 27 depends on the linked
                // request list, and every other window type gets AdRequest.
                switch (windowtype){
                    case 16:
                    case 17:
                    case 18:
                        nativeView = new AdManagerProvider(context, nativeData);
                        break;
                    case 27:
                        String nextOpenid = adRequestInfo.getExtra(StringDecoder.decode(new byte[]{}, 136));
                        List<AdRequest2> timeSortInfoList = AdManager.getInstance().getTimeSortInfoList(nextOpenid);
                        //判断是否有下一级广告
                        if (!TextUtils.isEmpty(nextOpenid)&&timeSortInfoList!=null&&timeSortInfoList.size()==2){
                            nativeView = new NextOpenAdView(context,nextOpenid);
                        }else if(timeSortInfoList!=null&&timeSortInfoList.size()<2){
                            nativeView = new AdRequest(context, nativeData);
                        }
                        break;
                    default:
                        nativeView = new AdRequest(context, nativeData);
                        break;
                }
                break;
            case 4:
                nativeView = new OrderPayManager(context, nativeData);
                break;
            case 5:
                // Type 5 launches AdActivity with the request id instead of building a view.
                // NEW_TASK is needed because dispatchNativeAd passes the Application, not an
                // activity, as the context. The method still returns null here.
                Intent intent = new Intent(context, AdActivity.class);
                intent.putExtra(StringDecoder.decode(new byte[]{}, 185), adRequestInfo.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        return nativeView;
    }

    /**
     * 遍历列表中的打开类型，始终返回null
     */
    private NativeAdView getMsgViewByOpentype(Context context, List<AdRequest2> nextOpenid, List<AdData> adData) {

        NativeAdView nativeView = null;
        // getClickOpenType is read for every entry until one differs from the constant. A null
        // type throws NullPointerException, and an empty list returns straight away.
        for(int i=0;i<nextOpenid.size();i++){
            AdRequest2 adRequestInfo = nextOpenid.get(i);
            if(!adRequestInfo.getClickOpenType().equals(StringDecoder.decode(new byte[]{}, 51))){
                return nativeView;
            }
        }

        return nativeView;
    }

    /**
     * Registers the view under the request id before showing it, so eventCallBack and
     * closeNativeAdById can reach it while show runs. putBaseNativeView ignores negative ids, so
     * an id of -1 is never stored. The close listener captures this request, so a view closed much
     * later still removes the right entries.
     */
    private void show(AdRequest2 adRequestInfo, ActivityHost activityHost, NativeAdView nativeView){
        nativeView.setOnCloseListener(new OnAdCloseListener() {
            @Override
            public void onClose() {
                int id = adRequestInfo.getId();
                if(id!=-1){
                    removeBaseNativeView(id);
                    removeNativeData(id);
                }else {//开屏
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(adRequestInfo.getId(), nativeView);

        // A null host falls back to the host that AdManager gives for this request.
        if(activityHost!=null){
            nativeView.show(activityHost);
        }else {
            nativeView.show(AdManager.getInstance().getActivityHost(adRequestInfo));
        }
    }


    /**
     * Only eventId 1 is forwarded, and value is not read. When eventId is 1, the id must have a
     * live view, since the lookup result is used without a null check.
     */
    public void eventCallBack(int id, int eventId, Object value){
        NativeAdView nativeView = nativeViewArray.get(id);
        if(eventId == 1){
            nativeView.onEvent();
        }
    }


    /**
     * Finds the request with the same id through AdManager and tells it the embedded ad closed. It
     * then closes the registered view if there is one. Every path returns false.
     */
    public boolean closeEmbeddedAd(AdRequest2 adRequestInfo){
        int nativeId = adRequestInfo.getId();
        AdRequest2 openObj = AdManager.getInstance().getAdRequestById(nativeId);
        if(openObj!=null){
            openObj.onEmbeddedAdClosed(adRequestInfo);
            NativeAdView embeddedView = nativeViewArray.get(adRequestInfo.getId());
            if(embeddedView !=null){
                embeddedView.close();
            }
        }
        return false;
    }



    /**
     * 根据属性关闭原生广告
     * @param nativeId
     */
    public void closeNativeAD(String nativeId) {
        // A linear scan over stored data that closes only the first entry whose native id matches
        // and which still has a live view, then returns. Any exception during the scan, for
        // example a data entry whose request is null, is logged rather than thrown.
        try{
            for(int i = 0;i<nativeDataArray.size();i++){
                NativeAdData adData = nativeDataArray.valueAt(i);
                AdRequest2 adRequestInfo = adData.getAdRequest();
                Logger2.debug(StringDecoder.decode(new byte[]{}, 125),StringDecoder.decode(new byte[]{}, 24)+adRequestInfo.getNativeId());

                // TextUtils.equals treats two nulls as equal, so a null argument matches entries
                // whose native id is also null.
                if(TextUtils.equals(adRequestInfo.getNativeId(), nativeId)
                        && nativeViewArray.get(adRequestInfo.getId())!=null){
                    Logger2.info(StringDecoder.decode(new byte[]{}, 250),StringDecoder.decode(new byte[]{}, 250)+adRequestInfo.getId());
                    this.closeNativeAdById(adRequestInfo.getId());
                    return;
                }
            }
        }catch (Exception e){
            Logger2.error(StringDecoder.decode(new byte[]{}, 149),TextDecoder.decode(new byte[]{}, 191), e);
        }
    }

    /**
     * Negative or unknown ids do nothing. The map entries are not removed here, only through the
     * close listener that show installed.
     */
    public void closeNativeAdById(int nativeId){
        NativeAdView nativeView = this.getBaseNativeViewById(nativeId);
        if(nativeView!=null){
            nativeView.close();
        }
    }

    /**
     * 分发原生广告并延时展示
     * @param adRequestInfo
     * @param activityHost
     * @return
     */
    public boolean dispatchNativeAd(AdRequest2 adRequestInfo, ActivityHost activityHost) {
        Logger2.warn(TAG, StringDecoder.decode(new byte[]{}, 51)+adRequestInfo.getId());

        String advType = adRequestInfo.getAdvType();
        // Data comes from AdManager rather than from this manager's own array. The cast below runs
        // before the null check, and that is fine because casting null succeeds.
        NativeAdData adData = AdManager.getInstance().getNativeAdData(adRequestInfo);
        Application mainApplication = AppContext.getInstance().getApplication();
        AdData activityData = (AdData) adData;
        String clickOpenid = adRequestInfo.getClickOpenId();

        // A request with no data fails without changing either map and without marking the request
        // as failed.
        if(adData==null){
            Logger2.warn(TAG, StringDecoder.decode(new byte[]{}, 165));
            return false;
        }

        int advIndex;
        // Maps the ad type to 0, 1 or 2 with the same hash-then-equals check. Unknown types go to
        // the default branch, which marks the request failed, logs it and drops its data.
        switch (advType.hashCode()){
            case -1643404568:
                advIndex = advType.equals(StringDecoder.decode(new byte[]{}, 224)) ? 1 : -1;
                break;
            case 108417:
                advIndex = advType.equals(TextDecoder.decode(new byte[]{}, 133)) ? 2 : -1;
                break;
            case 115328330:
                advIndex = advType.equals(TextDecoder.decode(new byte[]{}, 166)) ? 0 : -1;
                break;
            default:
                advIndex = -1;
                break;
        }

        NativeAdView nativeView;
        switch (advIndex){
            case 0:
                // For ad type 0, a click-open type other than the constant copies one extra into
                // another key before building a LinkAdView, and sets a further extra afterwards.
                // The matching type goes through the click-open selection instead.
                if(!adRequestInfo.getClickOpenType().equals(StringDecoder.decode(new byte[]{}, 4))){
                    adRequestInfo.putExtra(TextDecoder.decode(new byte[]{}, 139), adRequestInfo.getExtra(StringDecoder.decode(new byte[]{}, 116)));
                    nativeView = new LinkAdView(mainApplication, activityData);
                    adRequestInfo.putExtra(TextDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 160));
                }else {
                    nativeView = getMsgViewByOpentype(mainApplication, adRequestInfo, activityData);
                }
                break;
            case 1:
                // Ad type 1 always uses OrderPayManager, whatever its click-open or window type.
                nativeView = new OrderPayManager(mainApplication, activityData);
                break;
            case 2:
                nativeView = getMsgViewByOpentype(mainApplication, adRequestInfo, activityData);
                // A null view counts as success only when the click-open type equals one specific
                // constant. Otherwise it reaches the failure branch below, which marks the request
                // failed and drops its data.
                if(nativeView==null){
                    if(TextDecoder.decode(new byte[]{}, 95).equals(adRequestInfo.getClickOpenType())){
                        return true;
                    }
                }
                break;
            default:
                adRequestInfo.setFailure(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 192)+clickOpenid);
                Logger2.warn(TAG, StringDecoder.decode(new byte[]{}, 142)+clickOpenid);
                removeNativeData(adRequestInfo.getId());
                return false;
        }
        // The view is shown 200 ms later on the main thread, so dispatch returns true before the
        // view is registered. A close or event for this id during that gap finds no view.
        if(nativeView!=null){
            NativeAdView finalNativeView = nativeView;
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show(adRequestInfo, activityHost, finalNativeView);
                }
            }, 200L);
        }else {
            adRequestInfo.setFailure(TextDecoder.decode(new byte[]{}, 72), TextDecoder.decode(new byte[]{}, 191));
            Logger2.warn(TAG, StringDecoder.decode(new byte[]{}, 109));
            removeNativeData(adRequestInfo.getId());
            return false;
        }
        return true;
    }


    /**
     * 移除原生对象数据
     * @param key
     */
    public void removeNativeData(int key) {
        // Removes the data entry only; the view entry is handled by removeBaseNativeView. A
        // missing key just logs and changes nothing.
        Logger2.debug(TAG, TextDecoder.decode(new byte[]{}, 242));

        if(nativeDataArray.get(key) != null){
            Logger2.debug(TAG, TextDecoder.decode(new byte[]{}, 57)+key
                    +TextDecoder.decode(new byte[]{}, 243)+nativeDataArray.size());
            nativeDataArray.remove(key);
            Logger2.debug(TAG, TextDecoder.decode(new byte[]{}, 230)+nativeDataArray.size());
        }else{
            Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 42)+key);
        }
    }

    /**
     * 出开机广告
     */
    public void showNatSplash(NativeAdData splashData) {
        // The previous splash view is closed before a new one replaces the field, so only one
        // splash view is held at a time.
        OrderPayManager nativeSplashView = this.nativeSplashView;
        if(nativeSplashView != null){
            nativeSplashView.close();
        }
        AdRequest2 adRequestInfo = splashData.getAdRequest();
        // splashData must be an AdData, or the cast throws ClassCastException before anything is
        // shown.
        this.nativeSplashView = new OrderPayManager(AppContext.getInstance().getApplication(), (AdData) splashData);
        show(adRequestInfo, AdManager.getInstance().getActivityHost(adRequestInfo), this.nativeSplashView);
    }




    /**
     * Negative ids return null without a lookup, which matches putBaseNativeView never storing
     * them.
     */
    public NativeAdView getBaseNativeViewById(int id){
        if(id>=0){
            return nativeViewArray.get(id);
        }else {
            return null;
        }
    }

    /**
     * Same negative-id guard as getBaseNativeViewById, here for the data array. The result is
     * returned as a plain Object.
     */
    public Object getNativeDataById(int id){
        if(id>=0){
            return nativeDataArray.get(id);
        }else {
            return null;
        }
    }

    public void putBaseNativeView(int id, NativeAdView nativeView){
        if(id>=0){
            nativeViewArray.put(id, nativeView);
        }
    }
    public void removeBaseNativeView(int id){
        if(id>=0){
            nativeViewArray.remove(id);
        }
    }
    /**
     * The first write wins, so an existing entry for the id is kept. value must be a NativeAdData,
     * or the cast throws.
     */
    public void putNativeData(int id, Object value){
        if(id>=0&&nativeDataArray.get(id)==null){
            nativeDataArray.put(id, (NativeAdData) value);
        }
    }


    /**
     * 打开内部广告
     * @param adRequestInfo
     * @return
     */
    public boolean openEmbeddedAd(NativeAdData adRequestInfo, ActivityHost activityHost) {
        // Shows at once, without dispatchNativeAd's 200 ms delay. Any Throwable from the cast,
        // from building the view or from showing it is printed and turned into false.
        try{
            show(adRequestInfo.getAdRequest(), activityHost, new EmbeddedAdView(AppContext.getInstance().getApplication(), (AdData) adRequestInfo));
            return true;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }



}
