/*
 * Routes ad requests from callers to six managers, all built and initialized by the constructor of
 * the shared instance. track builds a request from loose parameters and log sends it to
 * adSlotManager or gdtAdManager depending on the id; handleShow, dispatchAd and handleLoad pick a
 * manager from the request's ad key. Until MiMoAdSdkInitializer reports it is initialized, showAd
 * parks one request in pendingAd and handleShow parks requests in pendingShows. loadAdSdk starts
 * initialization at most once, and its success callback replays the parked requests. onAdClose
 * removes a request from every manager by its slot name.
 */
package ads.mimo.init;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ads.load.core.model.AdCallback;
import ads.load.core.model.AdRequestInfo;
import ads.load.util.log.common.Logger2;
import ads.text.crypt.codec.impl.StringDecoder;
import ads.text.crypt.codec.impl.TextDecoder;

public class AdRouter {
    public ActivityViewManager activityViewManager;
    public AdSlot adSlotManager;
    public CsjAdManager csjAdManager;
    public GdtAdManager gdtAdManager;
    public static AdRouter instance;
    public OrderPayManager orderPayManager;
    /**
     * Holds only the latest request from showAd made before initialization; each such call
     * overwrites it, and loadAdSdk's success callback sends it through log.
     */
    public AdRequestInfo pendingAd;
    /**
     * Set to true when loadAdSdk starts initialization and not reset anywhere in this class, so
     * later calls do not start it again, even while the first attempt is still running.
     */
    public boolean initStarted;
    /**
     * Keyed by slot name, so a later parked show for the same slot replaces an earlier one.
     */
    public Map<String, AdRequestInfo> pendingShows = new HashMap();
    public PayEvent payEvent;

    /**
     * Each manager must have init called before any routing reaches it: for the AdTypeManager
     * subclasses init creates the requests map, and without it showAd, loadAd and destroy would
     * throw NullPointerException.
     */
    public AdRouter() {
        ActivityViewManager activityViewManager = new ActivityViewManager();
        this.activityViewManager = activityViewManager;
        activityViewManager.init();
        PayEvent payEvent = new PayEvent();
        this.payEvent = payEvent;
        payEvent.init();
        GdtAdManager gdtAdManager = new GdtAdManager();
        this.gdtAdManager = gdtAdManager;
        gdtAdManager.init();
        AdSlot adSlotManager = new AdSlot();
        this.adSlotManager = adSlotManager;
        adSlotManager.init();
        CsjAdManager csjAdManager = new CsjAdManager();
        this.csjAdManager = csjAdManager;
        csjAdManager.init();
        OrderPayManager manager = new OrderPayManager();
        this.orderPayManager = manager;
        manager.init();
    }

    /**
     * Lazy and unsynchronized: two threads making the first call at the same moment could each
     * build an instance, and each constructor builds its own set of managers.
     */
    public static AdRouter getInstance() {
        if (instance == null) {
            instance = new AdRouter();
        }
        return instance;
    }

    /**
     * Before initialization this only starts it with adSlot and id and returns; unlike showAd, the
     * request is not kept, so it is not replayed later.
     */
    public void track(String adType, String adSlot, String adName, String id) {
        if (!MiMoAdSdkInitializer.getInstance().isInitialized()) {
            loadAdSdk(adSlot, id);
            return;
        }
        // The first three puts use the same key strings AdRequestInfo.getAdKey, getAdSlot and
        // getAdSlotName read, so adType becomes the ad key and adName the slot name; id and two
        // fixed pairs go under other keys.
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[0], 165), adType);
        hashMap.put(StringDecoder.decode(new byte[0], 12), adSlot);
        hashMap.put(TextDecoder.decode(new byte[0], 211), adName);
        hashMap.put(TextDecoder.decode(new byte[0], 150), id);
        hashMap.put(TextDecoder.decode(new byte[0], 224), StringDecoder.decode(new byte[0], 96));
        hashMap.put(StringDecoder.decode(new byte[0], 208), TextDecoder.decode(new byte[0], 230));
        log(new AdRequestInfo(hashMap), id);
    }

    /**
     * TextUtils.equals also accepts null, so a null id simply fails the match; a match goes to
     * adSlotManager.setRewarded, and any other id makes gdtAdManager store the request under its
     * slot name.
     */
    public final void log(AdRequestInfo adRequestInfo, String id) {
        if (TextUtils.equals(id, TextDecoder.decode(new byte[0], 57))) {
            this.adSlotManager.setRewarded(adRequestInfo);
        } else {
            this.gdtAdManager.showAd(adRequestInfo);
        }
    }

    public void handleShow(AdRequestInfo adRequestInfo) {
        char c;
        // The ad key is read before the initialization check, but it is only used after it: once
        // past the check, a request with no ad key parameter makes adKey.hashCode() throw
        // NullPointerException.
        String adKey = adRequestInfo.getAdKey();
        // Appending an empty string turns a null slot name into the key "null"; two shows for the
        // same slot before initialization leave only the second to replay.
        if (!MiMoAdSdkInitializer.getInstance().isInitialized()) {
            // Kept until the SDK has finished initializing
            this.pendingShows.put(adRequestInfo.getAdSlotName() + "", adRequestInfo);
            return;
        }
        // Logs the ad key, the slot name and how many shows are still parked.
        Logger2.d(StringDecoder.decode(new byte[0], 243), TextDecoder.decode(new byte[0], 112) + adKey + StringDecoder.decode(new byte[0], 239) + adRequestInfo.getAdSlotName() + TextDecoder.decode(new byte[0], 47) + this.pendingShows.size());
        // Two-step match: the hash picks a case and equals confirms it, since different strings
        // can share a hash; an unknown hash or a failed equals sets c to 65535, which no case of
        // the second switch handles, so the request is dropped silently. For example, an ad key
        // whose hashCode is 108417 and that equals the compared string gives c = 6.
        switch (adKey.hashCode()) {
            case -2143881299:
                if (adKey.equals(TextDecoder.decode(new byte[0], 123))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -1733298371:
                if (adKey.equals(StringDecoder.decode(new byte[0], 25))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -1643404568:
                if (adKey.equals(StringDecoder.decode(new byte[0], 101))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -1396342996:
                if (adKey.equals(StringDecoder.decode(new byte[0], 87))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -985760068:
                if (adKey.equals(StringDecoder.decode(new byte[0], 200))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -895866265:
                if (adKey.equals(StringDecoder.decode(new byte[0], 32))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case 108417:
                if (adKey.equals(TextDecoder.decode(new byte[0], 146))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case 112202875:
                if (adKey.equals(StringDecoder.decode(new byte[0], 6))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 115328330:
                if (adKey.equals(TextDecoder.decode(new byte[0], 90))) {
                    c = '\b';
                    break;
                }
                c = 65535;
                break;
            case 433879839:
                if (adKey.equals(StringDecoder.decode(new byte[0], 39))) {
                    c = '\t';
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Codes 0, 1, 2 and 6 go to gdtAdManager, 3 to activityViewManager, 4 and 9 to
        // orderPayManager after a log line, 5 to adSlotManager, 7 to csjAdManager after a log
        // line, and 8 to payEvent.
        switch (c) {
            case 0:
            case 1:
            case 2:
            case 6:
                this.gdtAdManager.handleAd(adRequestInfo);
                return;
            case 3:
                this.activityViewManager.showAd(adRequestInfo);
                return;
            case 4: {
                String message = TextDecoder.decode(new byte[0], 52) + adKey + StringDecoder.decode(new byte[0], 50) + adRequestInfo.getAdSlotName() + StringDecoder.decode(new byte[0], 128) + adRequestInfo.getTimeStamp();
                Logger2.d(StringDecoder.decode(new byte[0], 13), message);
                this.orderPayManager.showAd(adRequestInfo);
                return;
            }
            case 5:
                this.adSlotManager.showAd(adRequestInfo);
                return;
            case 7: {
                String message = TextDecoder.decode(new byte[0], 226) + adKey + StringDecoder.decode(new byte[0], 130) + adRequestInfo.getAdSlotName() + TextDecoder.decode(new byte[0], 154) + adRequestInfo.getTimeStamp();
                Logger2.d(TextDecoder.decode(new byte[0], 17), message);
                this.csjAdManager.loadAd(adRequestInfo);
                return;
            }
            case '\b':
                // Unlike the other branches, this one removes the slot's stored request from
                // payEvent instead of storing it.
                this.payEvent.onAdClose(adRequestInfo);
                return;
            case '\t': {
                String message = TextDecoder.decode(new byte[0], 84) + adKey + TextDecoder.decode(new byte[0], 76) + adRequestInfo.getAdSlotName() + TextDecoder.decode(new byte[0], 156) + adRequestInfo.getTimeStamp();
                Logger2.d(TextDecoder.decode(new byte[0], 221), message);
                this.orderPayManager.showAd(adRequestInfo);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Before initialization the request replaces any earlier pendingAd and initialization is
     * started with its slot. Because only the first loadAdSdk call starts it, the replay uses that
     * first call's id: track(..., "x") followed by showAd(info, "y") replays info with "x".
     */
    public void showAd(AdRequestInfo adRequestInfo, String id) {
        if (!MiMoAdSdkInitializer.getInstance().isInitialized()) {
            this.pendingAd = adRequestInfo;
            loadAdSdk(adRequestInfo.getAdSlot(), id);
            return;
        }
        log(adRequestInfo, id);
    }

    /**
     * Needs at least one argument, otherwise args[0] throws ArrayIndexOutOfBoundsException; it
     * returns true in every case, and if this call is the one that starts initialization, a parked
     * pendingAd is later replayed with a null id.
     */
    public boolean isReady(String... args) {
        loadAdSdk(args[0], null);
        return true;
    }

    /**
     * Unlike handleShow, there is no initialization check here. Each branch passes the request and
     * callback to a manager's onAdShow, and for the AdTypeManager subclasses that stores the
     * request and then calls the callback, so the callback must be non-null.
     */
    public void dispatchAd(AdRequestInfo adRequestInfo, AdCallback callback) {
        char c;
        String adKey = adRequestInfo.getAdKey();
        switch (adKey.hashCode()) {
            case -2143881299:
                if (adKey.equals(TextDecoder.decode(new byte[0], 106))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -1733298371:
                if (adKey.equals(TextDecoder.decode(new byte[0], 80))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -1643404568:
                if (adKey.equals(StringDecoder.decode(new byte[0], 107))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -1396342996:
                if (adKey.equals(StringDecoder.decode(new byte[0], 107))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -985760068:
                if (adKey.equals(StringDecoder.decode(new byte[0], 200))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -895866265:
                if (adKey.equals(StringDecoder.decode(new byte[0], 37))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case 108417:
                if (adKey.equals(TextDecoder.decode(new byte[0], 111))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case 112202875:
                if (adKey.equals(StringDecoder.decode(new byte[0], 242))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 115328330:
                if (adKey.equals(StringDecoder.decode(new byte[0], 218))) {
                    c = '\b';
                    break;
                }
                c = 65535;
                break;
            case 433879839:
                if (adKey.equals(StringDecoder.decode(new byte[0], 178))) {
                    c = '\t';
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Same grouping as in handleShow, but every branch calls the manager's onAdShow with the
        // callback.
        switch (c) {
            case 0:
            case 1:
            case 2:
            case 6:
                this.gdtAdManager.onAdShow(adRequestInfo, callback);
                return;
            case 3:
                this.activityViewManager.onAdShow(adRequestInfo, callback);
                return;
            case 4: {
                String message = StringDecoder.decode(new byte[0], 102) + adKey + TextDecoder.decode(new byte[0], 6) + adRequestInfo.getAdSlotName() + StringDecoder.decode(new byte[0], 211) + adRequestInfo.getTimeStamp();
                Logger2.d(TextDecoder.decode(new byte[0], 228), message);
                this.orderPayManager.onAdShow(adRequestInfo, callback);
                return;
            }
            case 5:
                this.adSlotManager.onAdShow(adRequestInfo, callback);
                return;
            case 7: {
                String message = TextDecoder.decode(new byte[0], 200) + adKey + TextDecoder.decode(new byte[0], 115) + adRequestInfo.getAdSlotName() + TextDecoder.decode(new byte[0], 210) + adRequestInfo.getTimeStamp();
                Logger2.d(StringDecoder.decode(new byte[0], 131), message);
                this.csjAdManager.onAdShow(adRequestInfo, callback);
                return;
            }
            case '\b':
                this.payEvent.onAdShow(adRequestInfo, callback);
                return;
            case '\t': {
                String message = StringDecoder.decode(new byte[0], 141) + adKey + TextDecoder.decode(new byte[0], 246) + adRequestInfo.getAdSlotName() + StringDecoder.decode(new byte[0], 254) + adRequestInfo.getTimeStamp();
                Logger2.d(StringDecoder.decode(new byte[0], 174), message);
                this.orderPayManager.onAdShow(adRequestInfo, callback);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Removes the request from every manager by slot name, whatever its ad key; in AdTypeManager,
     * removing a slot that holds nothing changes nothing.
     */
    public void onAdClose(AdRequestInfo adRequestInfo) {
        this.activityViewManager.destroy(adRequestInfo);
        this.payEvent.destroy(adRequestInfo);
        this.gdtAdManager.destroy(adRequestInfo);
        this.adSlotManager.destroy(adRequestInfo);
        this.csjAdManager.destroy(adRequestInfo);
        this.orderPayManager.destroy(adRequestInfo);
    }

    public void onActivity(Activity activity) {
    }

    /**
     * initStarted is set before init is called, so a second call made while initialization is
     * running does nothing. The id is captured by the callback, which is why later ids are not
     * used in the replay.
     */
    public void loadAdSdk(String adSlot, final String id) {
        if (!MiMoAdSdkInitializer.getInstance().isInitialized() && !this.initStarted) {
            this.initStarted = true;
            MiMoAdSdkInitializer.getInstance().init(adSlot, new MiMoAdSdkInitializer.InitCallback() {
                @Override
                public void onSuccess() {
                    // Logs how many shows are waiting to be replayed.
                    String str = TextDecoder.decode(new byte[0], 222) + AdRouter.this.pendingShows.size();
                    Logger2.d(StringDecoder.decode(new byte[0], 46), str);
                    // The parked request from showAd goes through log with the id captured from
                    // the loadAdSdk call that started initialization.
                    if (AdRouter.this.pendingAd != null) {
                        AdRouter manager = AdRouter.this;
                        manager.log(manager.pendingAd, id);
                    }
                    // Replay the shows that arrived before initialization finished
                    if (AdRouter.this.pendingShows != null && AdRouter.this.pendingShows.size() > 0) {
                        // Parked shows are replayed in HashMap order, not in the order they
                        // arrived.
                        for (AdRequestInfo adRequestInfo : AdRouter.this.pendingShows.values()) {
                            AdRouter.this.handleShow(adRequestInfo);
                        }
                        // Clearing after the loop, not inside it, keeps the iteration over values
                        // valid, and each parked show is replayed once.
                        AdRouter.this.pendingShows.clear();
                    }
                }
            });
        }
    }

    /**
     * Logs the ad key, then routes with the same two-step hash match as handleShow, so a missing
     * ad key throws at hashCode. Codes 0, 1, 2 and 6 go to gdtAdManager.loadAd, 3 to
     * activityViewManager, 4 and 9 to orderPayManager.loadAd, 5 to adSlotManager.destroyAd, 7 to
     * csjAdManager.finishAd, which removes the slot's request, and 8 to payEvent.getAdCache.
     */
    public void handleLoad(AdRequestInfo adRequestInfo) {
        char c;
        String adKey = adRequestInfo.getAdKey();
        String str = TextDecoder.decode(new byte[0], 64) + adKey;
        Logger2.d(TextDecoder.decode(new byte[0], 153), str);
        switch (adKey.hashCode()) {
            case -2143881299:
                if (adKey.equals(StringDecoder.decode(new byte[0], 48))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -1733298371:
                if (adKey.equals(StringDecoder.decode(new byte[0], 214))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -1643404568:
                if (adKey.equals(TextDecoder.decode(new byte[0], 215))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -1396342996:
                if (adKey.equals(StringDecoder.decode(new byte[0], 208))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -985760068:
                if (adKey.equals(TextDecoder.decode(new byte[0], 100))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -895866265:
                if (adKey.equals(StringDecoder.decode(new byte[0], 219))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case 108417:
                if (adKey.equals(TextDecoder.decode(new byte[0], 21))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case 112202875:
                if (adKey.equals(StringDecoder.decode(new byte[0], 230))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 115328330:
                if (adKey.equals(TextDecoder.decode(new byte[0], 177))) {
                    c = '\b';
                    break;
                }
                c = 65535;
                break;
            case 433879839:
                if (adKey.equals(StringDecoder.decode(new byte[0], 144))) {
                    c = '\t';
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
            case 1:
            case 2:
            case 6:
                this.gdtAdManager.loadAd(adRequestInfo);
                return;
            case 3:
                this.activityViewManager.loadAd(adRequestInfo);
                return;
            case 4:
                this.orderPayManager.loadAd(adRequestInfo);
                return;
            case 5:
                this.adSlotManager.destroyAd(adRequestInfo);
                return;
            case 7:
                this.csjAdManager.finishAd(adRequestInfo);
                return;
            case '\b':
                this.payEvent.getAdCache(adRequestInfo);
                return;
            case '\t':
                this.orderPayManager.loadAd(adRequestInfo);
                return;
            default:
                return;
        }
    }

    /**
     * Static accessors give outside code the live pendingShows map rather than a copy, the parked
     * pendingAd, and a way to call log.
     */
    public static Map getPendingShows(AdRouter manager) {
        return manager.pendingShows;
    }

    public static void invokeLog(AdRouter manager, AdRequestInfo adRequestInfo, String id) {
        manager.log(adRequestInfo, id);
    }

    public static AdRequestInfo getPendingAd(AdRouter manager) {
        return manager.pendingAd;
    }
}
