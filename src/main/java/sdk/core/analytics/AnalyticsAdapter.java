/*
 * Declares the calls that an analytics reporter must handle: an init that reports success,
 * purchase reports for items and coins, and event logs with parameters, with a label or with
 * neither. It also declares the Activity lifecycle and result callbacks that a host forwards to
 * the reporter. Subclasses supply all of the behaviour.
 */
package sdk.core.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Base of the analytics reporters.
 */
public abstract class AnalyticsAdapter {

    public abstract boolean init(Context context);

    public abstract void payItem(double cash, String itemName, int itemNumber, double priceInPoint, int from);

    public abstract void payCoin(double cash, double coin, int from);

    public abstract void logEvent(Context context, String eventId, HashMap<String, String> params);

    public abstract void onEvent(Context context, String eventId);

    public abstract void logEventWithLabel(Context context, String eventId, String label);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);
}
