/*
 * Initializes the MiMo mediation SDK and reports completion to a caller through InitCallback. init
 * returns early once the shared initialized flag is set; otherwise it builds a config from the
 * host package name and a stored device value, logs tracking content on a best-effort basis, then
 * passes the application context to MiMoNewSdk.init. The SDK listener records the outcome in
 * initialized and posts the caller's callback through Dispatcher. callbackCount makes sure only
 * the first listener call of each init attempt reaches the caller.
 */
package ads.mimo.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nwerld.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import ads.common.util.text.codec.StringDecoder;
import ads.common.util.text.codec.TextDecoder;
import ads.platform.core.runtime.sdk.AdSdk;
import ads.platform.core.support.util.Dispatcher;
import ads.platform.core.support.util.Logger;

public class MiMoAdSdkInitializer {

    /**
     * Created lazily by getInstance, and the initialized and callbackCount state is kept on this
     * single shared object.
     */
    public static MiMoAdSdkInitializer instance;
    public String logTag = StringDecoder.decode(new byte[]{}, 255);
    /**
     * Set only by the SDK listener: true after onSuccess and false after onFailed; while it is
     * true, init skips SDK setup entirely.
     */
    public boolean initialized = false;
    // Only the first SDK callback of each init is forwarded to the caller
    public int callbackCount;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MiMoAdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new MiMoAdSdkInitializer();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Reads the host app's label through PackageManager. It returns an empty string when the
     * package is not found, and that value is then passed to the SDK as appName.
     */
    public String getAppLabel() {
        try {
            Context context = AdSdk.getSdkInstance().getApplication();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return packageManager.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void init(String appId, final InitCallback callback) {
        if (initialized) {
            // On a repeat call after success, the callback runs immediately on the calling thread
            // rather than being posted through Dispatcher.
            if (callback != null) {
                callback.onSuccess();
            }
            String log = logTag + TextDecoder.decode(new byte[]{}, 219);
            Logger.log(StringDecoder.decode(new byte[]{}, 55), log);
            return;
        }

        // Staging mode depends on the host application's package name
        boolean isStaging = TextUtils.equals(AdSdk.getSdkInstance().getApplication().getPackageName(),
                StringDecoder.decode(new byte[]{}, 64));
        String appName = getAppLabel();
        // Debug mode is on only when the stored value is exactly 1; any other value, such as 0 or
        // 2, turns it off.
        boolean isDebug = DeviceInfo.getStoredInt2() == 1;

        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(isDebug)
                .setStaging(isStaging)
                .build();

        // Building the tracking action only supplies a log line, so any exception here is
        // swallowed and init continues.
        try {
            BaseAction baseAction = new BaseAction.Builder(AdSdk.getSdkInstance().getApplication())
                    .action(StringDecoder.decode(new byte[]{}, 182))
                    .tagId("")
                    .triggerId("")
                    .build();
            String content = baseAction.mContent.optString(TextDecoder.decode(new byte[]{}, 32));
            String log = StringDecoder.decode(new byte[]{}, 44);
            Logger.log(log, logTag + TextDecoder.decode(new byte[]{}, 63) + content);
        } catch (Exception e) {
            // logging the tracking content is best-effort only
        }

        // Reset before each SDK init so the guard in both listener methods lets exactly one
        // callback through. For example, if onSuccess arrives and then onFailed, the first raises
        // the count to 1 and the second only logs.
        callbackCount = 0;
        MiMoNewSdk.init(AdSdk.getSdkInstance().getApplication(), appId, appName, config, new IMediationConfigInitListener() {
            @Override
            public void onFailed(int errorCode) {
                String log = logTag + StringDecoder.decode(new byte[]{}, 76) + errorCode;
                Logger.log(TextDecoder.decode(new byte[]{}, 171), log);
                if (callbackCount == 0) {
                    callbackCount++;
                    initialized = false;
                    // Posting through Dispatcher runs the caller's callback outside the SDK
                    // listener method itself.
                    Dispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                String log = logTag + StringDecoder.decode(new byte[]{}, 8);
                Logger.log(StringDecoder.decode(new byte[]{}, 128), log);
                if (callbackCount == 0) {
                    callbackCount++;
                    // Marks the SDK ready, so later init calls take the early-return path.
                    initialized = true;
                    Dispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Invoked once per init attempt, either directly when already initialized or posted after the
     * SDK listener responds.
     */
    public interface InitCallback {
        void onSuccess();
    }
}
