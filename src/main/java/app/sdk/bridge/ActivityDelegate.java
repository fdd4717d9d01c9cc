/*
 * Forwards a host Activity's lifecycle calls to a LifecycleRegistry and to the SDK's activity
 * callbacks, and turns intents aimed at the SDK's activity into deeplink parameters. The last
 * delegate constructed is kept in a static field, which is how handleIntent() reaches it.
 * onResume() re-reads the activity's own intent and onNewIntent() reads the new one; both go
 * through handleDeeplink(), which stores extras and URI query parameters in DeeplinkParams.
 * onCreate() sets the bridge state and attaches the bridge to the activity.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;

import app.core.core.util.util.StringCipher;
import app.core.core.util.util.StringDecoder;
import app.sdk.bridge.SdkBridge;
import app.sdk.core.core.util.ActivityCallbacks;
import app.sdk.core.core.util.SdkBridgeApi;
import app.sdk.core.util.log.Logger2;
import app.sdk.util.core.AdManager;

public class ActivityDelegate {
    public LifecycleRegistry lifecycleRegistry;
    /**
     * Replaced by each new delegate; handleIntent() does nothing while it is null.
     */
    private static ActivityDelegate current;

    public ActivityDelegate(LifecycleOwner owner) {
        this.lifecycleRegistry = new LifecycleRegistry(owner);
        current = this;
    }

    // Hands an intent that reached the launcher to the host activity's delegate.
    public static void handleIntent(Activity activity, Intent intent) {
        if (current != null) {
            current.onNewIntent(activity, intent);
        }
    }

    public void onStart() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger2.activityViews(StringDecoder.decode(new byte[]{}, 10),
                StringCipher.decode(new byte[]{}, 150));
    }

    public void onResume(Activity activity) {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ActivityCallbacks.onResume(activity);
        Logger2.activityViews(StringDecoder.decode(new byte[]{}, 88),
                StringDecoder.decode(new byte[]{}, 133));
        // Runs on every resume, so the same intent is parsed again each time; this class never
        // replaces what activity.getIntent() returns.
        handleDeeplink(activity.getIntent());
    }

    public void onPause(Activity activity) {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ActivityCallbacks.onPause(activity);
    }

    public void onStop() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * The registry gets no event here; the onStart() that follows moves it out of the stopped
     * state.
     */
    public void onRestart() {
    }

    public void onDestroy() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityCallbacks.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ActivityCallbacks.onCreate(activity);
        SdkBridgeApi.setState(4);
        SdkBridge.getInstance().attach(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ActivityCallbacks.onNewIntent(activity, intent);
        Logger2.activityViews(StringCipher.decode(new byte[]{}, 118),
                StringCipher.decode(new byte[]{}, 35) + intent);
        handleDeeplink(intent);
    }

    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    public void showAd(boolean arrivalAd) {
        int hideAdFlag = DeeplinkParams.getInstance().getHideAdFlag();
        // An ad is shown only when the caller asks for one and the deeplink has not set the hide
        // flag to 1; any other flag value allows it.
        if (arrivalAd && hideAdFlag != 1) {
            AdManager.getInstance().show();
        }
    }

    // Collects intent extras and URI query parameters as deeplink parameters
    // when the intent targets the SDK's activity.
    public final void handleDeeplink(Intent intent) {
        if (intent != null) {
            ComponentName componentName = intent.getComponent();
            // Matches on a substring, so any component whose class name contains the bridge's
            // activity class name passes.
            if (componentName != null && componentName.getClassName().contains(SdkBridge.getInstance().getActivityClassName())) {
                // Missing extras become an empty bundle, so only the URI can add parameters.
                Bundle bundle = intent.getExtras() != null ? intent.getExtras() : Bundle.EMPTY;
                if (bundle != null) {
                    HashMap<String, String> params = new HashMap<>();
                    for (String key : bundle.keySet()) {
                        Logger2.activityViews(StringDecoder.decode(new byte[]{}, 26),
                                StringDecoder.decode(new byte[]{}, 172) + key
                                        + StringCipher.decode(new byte[]{}, 249) + bundle.get(key));
                        Object value = bundle.get(key);
                        // Keys whose value is null are skipped.
                        if (value != null) {
                            // Strings are kept as they are; longs and ints are written as decimal
                            // text, booleans as true or false, and any other type through
                            // String.valueOf().
                            if (value instanceof String) {
                                params.put(key, bundle.getString(key));
                            } else if (value instanceof Long) {
                                params.put(key, String.valueOf(bundle.getLong(key)));
                            } else if (value instanceof Integer) {
                                params.put(key, String.valueOf(bundle.getInt(key)));
                            } else if (value instanceof Boolean) {
                                params.put(key, String.valueOf(bundle.getBoolean(key)));
                            } else {
                                params.put(key, String.valueOf(bundle.get(key)));
                            }
                        }
                    }
                    Uri uri = intent.getData();
                    if (uri != null) {
                        // Query parameters are put after the extras, so a key present in both
                        // keeps the query value: an extra id=1 and ?id=2 store id=2.
                        for (String key2 : uri.getQueryParameterNames()) {
                            String queryParameter = uri.getQueryParameter(key2);
                            params.put(key2, queryParameter);
                            Logger2.activityViews(StringDecoder.decode(new byte[]{}, 15),
                                    StringDecoder.decode(new byte[]{}, 116) + key2
                                            + StringDecoder.decode(new byte[]{}, 28) + queryParameter);
                        }
                    }
                    // When nothing was collected, the stored deeplink parameters are left as they
                    // were.
                    if (params.size() > 0) {
                        DeeplinkParams.getInstance().setDeeplinkParams(params);
                    }
                }
            }
        }
    }
}
