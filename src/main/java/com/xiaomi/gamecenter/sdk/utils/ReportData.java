/*
 * Turns analytics calls into tasks run on one background thread, with a shared header built around
 * them. init fills a header bean with device, locale and version details and then starts DataSDK.
 * startEvent renews the trace id, a fresh page queue and the shared header, and initHeader stamps
 * that header with time, network, fuid and sdkType. Each create overload funnels into the widest
 * form of its family, which posts a task to the single HandlerThread, so reports run in posting
 * order off the caller's thread. Every method first offers its arguments to PatchProxy and returns
 * at once if the call is reported as supported.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

import encoded.strings.runtime.codec.support.StringDecoder;
import encoded.strings.runtime.codec.support.StringDecoder2;

public class ReportData {

    /**
     * Passed to each PatchProxy.proxy call with a numeric id per method and its argument types;
     * when the result is supported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static PageBean pb;
    static ConcurrentLinkedQueue<PageBean> plb;
    static EventBean eb;
    /**
     * Also used as the name of the background thread.
     */
    static final String TAG = Logger.DEF_TAG + StringDecoder2.decode(new byte[]{}, 15);

    /**
     * Default header value; startEvent(int) overwrites it, and init and initHeader read whatever
     * value is current.
     */
    private static int sdkType = 2;
    static HBean header;
    private static String fuid;
    private static String sdkJarVersion;
    private static String gameVersion;
    private static String appId;

    static PageBean lastPb;

    /**
     * The thread is started in the static block before its Handler is made, since getLooper needs
     * a started thread; tasks posted there run one after another.
     */
    private static HandlerThread sThread = new HandlerThread(TAG);
    private static Handler mHandler;

    static {
        sThread.start();
        mHandler = new Handler(sThread.getLooper());
    }

    public static void init(Application app, String appId, String sdkJarVersion, String sdkServiceVersion, String clientVersion) {

        if (PatchProxy.proxy(new Object[]{app, appId, sdkJarVersion, sdkServiceVersion, clientVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HBean hb = new HBean();

        // Any Throwable while filling the header is only printed, and the finally block still
        // starts DataSDK with the fields set up to that point.
        try {
            DataSDK.setLogEnabled(DebugUtils.isDebugEnabled());
            //inject common variable
            DataSDK.initHeader(new HeaderCallback());
            hb.setSdkType(sdkType);
            hb.setAndroid(Build.VERSION.RELEASE);

            OSUtils.ROM rom = OSUtils.getRom();
            // The ROM name is followed by its base version only when that is not negative, and by
            // its version only when that is non-null, each after a separator from StringDecoder.
            hb.setOs(new StringBuilder().append(rom.name())
                    .append(rom.getBaseVersion() < 0 ? "" : StringDecoder.decode(new byte[]{}, 156) + rom.getBaseVersion())
                    .append(rom.getVersion() != null ? StringDecoder.decode(new byte[]{}, 1) + rom.getVersion() : "")
                    .toString());
            Locale locale = app.getResources().getConfiguration().locale;
            hb.setLang(locale.getLanguage());
            hb.setRegion(locale.getCountry());
            // Short name (style 0, TimeZone.SHORT) of the default zone, without daylight saving.
            hb.setTimeZone(TimeZone.getDefault().getDisplayName(false, 0));
            hb.setImeiMd5(DeviceInfo.imeiMd5);
            hb.setImeiSha1(DeviceInfo.imeiSha1);
            hb.setImeiSha2(DeviceInfo.imeiSha2);
            hb.setUa(DeviceInfo.userAgent);
            hb.setOaid(DeviceInfo.oaid);
            hb.setDevAppId(appId);
            hb.setSdkJarVersion(sdkJarVersion);
            hb.setSdkServiceVersion(sdkServiceVersion);
            hb.setClientVersion(clientVersion);

            Logger.e(TAG, StringDecoder2.decode(new byte[]{}, 151) + app);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs even after a failure above; an Exception here is printed, so init still
                // returns normally.
                DataSDK.initDataSDK(app, hb);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * header is assigned only in startEvent, so a startEvent form must run before this; fuid stays
     * null until setFuid is called, and local time is taken fresh on each call.
     */
    static void initHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(DeviceInfo.network);
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }

    public static void setFuid(long fuid) {
        if (PatchProxy.proxy(new Object[]{new Long(fuid)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as decimal text, e.g. 12345 becomes "12345", for initHeader to copy into the
        // header.
        ReportData.fuid = String.valueOf(fuid);
    }

    public static void startEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces plb with an empty queue, dropping what the old one held, and rereads
        // the header after the trace id is updated.
        DataSDK.updataTraceId();
        plb = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
    }

    public static void startEvent(int sdkType) {
        if (PatchProxy.proxy(new Object[]{new Integer(sdkType)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        plb = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
        // sdkType is stored after the header is fetched, so it reaches the header only on the next
        // initHeader call.
        ReportData.sdkType = sdkType;
    }

    public static void createViewData(String cat) {
        if (PatchProxy.proxy(new Object[]{cat}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only cat is given; all other fields are null.
        createViewData(cat, null, null, null, null, null, null);
    }

    public static void createViewData(String cat, String model) {
        if (PatchProxy.proxy(new Object[]{cat, model}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // model goes into the third slot and module stays null.
        createViewData(cat, null, model, null, null, null, null);
    }

    public static void createViewData(String cat, String module, String model) {
        if (PatchProxy.proxy(new Object[]{cat, module, model}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(cat, module, model, null, null, null, null);
    }

    public static void createViewData(String cat, String module, String model, String id) {
        if (PatchProxy.proxy(new Object[]{cat, module, model, id}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(cat, module, model, id, null, null, null);
    }

    public static void createViewData(String cat, String module, String model, String id, String subId, String item, String sub) {
        // Locks on the class; the call below takes the same lock again, which Java monitors allow.
        synchronized (ReportData.class) {
            if (PatchProxy.proxy(new Object[]{cat, module, model, id, subId, item, sub}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            createViewData(cat, module, model, id, subId, item, sub, null);
        }
    }

    public static void createViewData(String cat, String module, String model, String id, String subId, String item, String sub, List<ItemBean> list) {
        synchronized (ReportData.class) {
            if (PatchProxy.proxy(new Object[]{cat, module, model, id, subId, item, sub, list}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            // The arguments are captured in a ViewDataTask and run later on the background thread,
            // so the caller returns before the report is made.
            mHandler.post(new ViewDataTask(cat, module, model, id, subId, item, sub, list));
        }
    }

    public static void createViewData(String cat, List<ItemBean> list) {
        if (PatchProxy.proxy(new Object[]{cat, list}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(cat, null, null, null, null, null, null, list);
    }

    public static void createNoticeViewData(String cat, String module, String notice, String from) {
        if (PatchProxy.proxy(new Object[]{cat, module, notice, from}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // from fills the model slot and notice the sub slot.
        createViewData(cat, module, from, null, null, null, notice);
    }

    public static void createClickData(String cat, String item) {
        if (PatchProxy.proxy(new Object[]{cat, item}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(cat, null, item, null, null, null, null);
    }

    public static void createClickData(String cat, String module, String action) {
        if (PatchProxy.proxy(new Object[]{cat, module, action}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(cat, module, action, null, null, null, null);
    }

    public static void createClickData(String cat, String module, String action, String itemTag) {
        if (PatchProxy.proxy(new Object[]{cat, module, action, itemTag}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(cat, module, action, itemTag, null, null, null);
    }

    public static void createClickData(String cat, String module, String action, String itemTag, String subId, String item, String sub) {
        if (PatchProxy.proxy(new Object[]{cat, module, action, itemTag, subId, item, sub}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(cat, module, action, itemTag, subId, item, sub, null);
    }

    public static void createClickData(String cat, String module, String action, String itemTag, String subId, String item, String sub, List<ItemBean> list) {
        if (PatchProxy.proxy(new Object[]{cat, module, action, itemTag, subId, item, sub, list}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same queued path as the view family, with a ClickDataTask run on the shared thread after
        // tasks already posted.
        mHandler.post(new ClickDataTask(cat, module, action, itemTag, subId, item, sub, list));
    }

    public static void createClickData(String cat, String action, List<ItemBean> list) {
        if (PatchProxy.proxy(new Object[]{cat, action, list}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(cat, null, action, null, null, null, null, list);
    }

    public static void createNoticeClickData(String cat, String notice, String from) {
        if (PatchProxy.proxy(new Object[]{cat, notice, from}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // notice fills the module slot and from the action slot.
        createClickData(cat, notice, from, null, null, null, null);
    }

    public static void createBackData(String cat) {
        if (PatchProxy.proxy(new Object[]{cat}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(cat, null, null, null, null, null, null);
    }

    public static void createBackData(String cat, String module) {
        if (PatchProxy.proxy(new Object[]{cat, module}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // module fills the task slot of the widest form, with notice left null.
        createBackData(cat, null, module, null, null, null, null);
    }

    public static void createBackData(String cat, String notice, String task, String email, String subId, String item, String sub) {
        if (PatchProxy.proxy(new Object[]{cat, notice, task, email, subId, item, sub}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(cat, notice, task, email, subId, item, sub, null);
    }

    public static void createBackData(String cat, String notice, String task, String email, String subId, String item, String sub, List<ItemBean> list) {
        if (PatchProxy.proxy(new Object[]{cat, notice, task, email, subId, item, sub, list}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posts a BackDataTask to the shared thread, behind any tasks already queued.
        mHandler.post(new BackDataTask(cat, notice, task, email, subId, item, sub, list));
    }

    public static void createNoticeBackData(String cat, String notice, String task) {
        if (PatchProxy.proxy(new Object[]{cat, notice, task}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // notice and task keep their own slots; the rest are null.
        createBackData(cat, notice, task, null, null, null, null);
    }

    public static void createAntiData(String cat, String message, long retCode) {
        // Held under the class lock, like the widest view form.
        synchronized (ReportData.class) {
            if (PatchProxy.proxy(new Object[]{cat, message, new Long(retCode)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The task receives retCode before cat and message.
            mHandler.post(new AntiDataTask(retCode, cat, message));
        }
    }

}
