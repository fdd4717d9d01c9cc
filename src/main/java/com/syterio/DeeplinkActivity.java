/*
 * Turns the launching intent's extras, and the query parameters of links whose scheme and host
 * prefix match set values, into one string map, which is stored in the DeeplinkParams singleton
 * when it is not empty. If the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the intent goes to
 * ActivityDelegate and the activity finishes. Otherwise the extras and data URI are copied into
 * fields and passed to SplashLauncher.onLaunch. A permission result for request code 1 records a
 * time on each denial, tracks an event and asks SplashLauncher to start the main activity.
 */
package com.syterio;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.HashMap;
import java.util.List;

import sdk.core.common.log.LogcatPrinter;
import app.sdk.bridge.ActivityDelegate;
import app.sdk.bridge.SdkBridge;
import sdk.core.base.util.common.Logger2;
import app.sdk.base.common.util.PreferenceStore;
import app.sdk.bridge.SplashLauncher;
import app.sdk.bridge.DeeplinkParams;
import sdk.base.base.util.util.StringDecoder2;
import sdk.base.base.util.util.StringDecoder;

public class DeeplinkActivity extends Activity {
    private final String TAG = StringDecoder.decode(new byte[]{}, 167);
    private final String TASK_DATA = StringDecoder.decode(new byte[]{}, 24);
    private Uri intentData;
    private Bundle intentBundle;

    /**
     * Returns null only for a null intent and otherwise a map, possibly empty. Extras with null
     * values are skipped, and the rest become strings by type, so a Long 42 becomes "42" and a
     * Boolean true becomes "true". Query parameters are put after the extras, so a query key with
     * the same name as an extra replaces its value.
     */
    private HashMap<String, String> parserIntentForScheme(Intent intent) {
        if (intent == null) {
            return null;
        }
        HashMap<String, String> schemeData = new HashMap<String, String>();
        String action = intent.getAction();
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 167) + intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 20) + key + StringDecoder2.decode(new byte[]{}, 72) + bundle.get(key));
                Object t = bundle.get(key);
                if (t != null) {
                    if (t instanceof String) {
                        schemeData.put(key, bundle.getString(key));
                    } else if (t instanceof Long) {
                        schemeData.put(key, String.valueOf(bundle.getLong(key)));
                    } else if (t instanceof Integer) {
                        schemeData.put(key, String.valueOf(bundle.getInt(key)));
                    } else if (t instanceof Boolean) {
                        schemeData.put(key, String.valueOf(bundle.getBoolean(key)));
                    } else {
                        schemeData.put(key, String.valueOf(bundle.get(key)));
                    }
                }
            }
        } else {
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 221));
        }

        Uri data = intent.getData();
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 174) + data);
        // Query parameters are read only when the intent has a non-empty action and a data URI.
        if (!TextUtils.isEmpty(action) && data != null) {
            String host = data.getHost();
            String scheme = data.getScheme();
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 97) + host + StringDecoder2.decode(new byte[]{}, 45) + scheme);
            // TextUtils.equals is null-safe, so a URI without a scheme just fails this check.
            boolean equals = TextUtils.equals(StringDecoder.decode(new byte[]{}, 158), scheme);
            // Only links with the expected scheme and host prefix contribute their query parameters
            if (equals && host != null && host.startsWith(StringDecoder2.decode(new byte[]{}, 120))) {
                for (String key : data.getQueryParameterNames()) {
                    // Uri.getQueryParameter returns the first value of a repeated key, so later
                    // values of that key are not kept.
                    String val = data.getQueryParameter(key);
                    schemeData.put(key, val);
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 214) + key + StringDecoder.decode(new byte[]{}, 46) + val);
                }
            }
        }
        return schemeData;
    }

    public void getActivityList() {
        // The limit of 10 keeps at most ten task entries.
        List<ActivityManager.RunningTaskInfo> runningTask = ((ActivityManager) getSystemService(StringDecoder2.decode(new byte[]{}, 181))).getRunningTasks(10);
        if (runningTask != null) {
            StringBuffer data = new StringBuffer();
            for (int i = 0; i < runningTask.size(); i++) {
                Log.d(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 136) + runningTask.get(i).baseActivity.toShortString() + StringDecoder2.decode(new byte[]{}, 162) + runningTask.get(i).id);
                String activityName = runningTask.get(i).baseActivity.toShortString();
                if (!TextUtils.isEmpty(activityName)) {
                    // The separator goes after each non-empty name except the one at the last
                    // index, so the names a, b and c are joined as a, separator, b, separator, c.
                    if (i == runningTask.size() - 1) {
                        data.append(activityName);
                    } else {
                        data.append(activityName + StringDecoder.decode(new byte[]{}, 115));
                    }
                }
            }
            // Nothing is written when no task had a name, so any value stored earlier stays as it
            // was.
            if (data.length() > 0) {
                PreferenceStore.putString(StringDecoder2.decode(new byte[]{}, 222), data.toString());
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 138));
        LogcatPrinter.cacheTags(null);
        Intent intent = getIntent();
        // Parsing happens before the brought-to-front check, so deeplink parameters are stored
        // even when this activity closes at once.
        HashMap<String, String> pushData = parserIntentForScheme(intent);
        // An empty map is not stored, which leaves any parameters set earlier in DeeplinkParams in
        // place.
        if (pushData != null && pushData.size() > 0) {
            DeeplinkParams.getInstance().setDeeplinkParams(pushData);
        }
        // An existing task was brought to the front: hand the intent over and close this screen
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            ActivityDelegate.handleIntent(null, intent);
            finish();
            return;
        }
        // SplashLauncher is told this activity has resumed, and the mode is set, before onLaunch
        // is called at the end.
        SplashLauncher.getInstance().onActivityResumed(this);
        SdkBridge.setMode(2);
        if (getIntent() != null) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // The Bundle copy constructor gives a separate Bundle, so later changes to the
                // intent's extras do not change intentBundle. The field stays null when there are
                // no extras.
                intentBundle = new Bundle(b);
            }

            // intentData is set only when the intent has data, so onLaunch may get a null URI.
            if (getIntent().getDataString() != null) {
                intentData = getIntent().getData();
            }
        }

        SplashLauncher.getInstance().onLaunch(DeeplinkActivity.this, intentData, intentBundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks these keys as handled, so the default back handling, which finishes
        // the activity, does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 222) + requestCode);
        // Only request code 1 is acted on. Any other code is just logged above.
        switch (requestCode) {
            case 1:
                for (int i = 0; i < permissions.length; i++) {
                    // The time in milliseconds is written once per denied permission, so with
                    // several denials the last write is the one kept.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        PreferenceStore.putLong(StringDecoder.decode(new byte[]{}, 120), System.currentTimeMillis());
                    }
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 36) + permissions[i] + StringDecoder2.decode(new byte[]{}, 85) + grantResults[i]);
                }
                // The event is tracked only on API 19 (KitKat) and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    SdkBridge.trackEvent(StringDecoder.decode(new byte[]{}, 98));
                }
                // The main activity is started whether or not the permissions were granted.
                SplashLauncher.getInstance().startMainActivity(DeeplinkActivity.this);
                break;
        }
    }
}
