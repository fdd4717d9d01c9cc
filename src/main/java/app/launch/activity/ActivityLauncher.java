/*
 * Starts EntryActivity from any Context.
 */
package app.launch.activity;

import android.content.Context;
import android.content.Intent;

import com.settings.ui.EntryActivity;

public class ActivityLauncher {
    public static boolean activityViews = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, EntryActivity.class);
        // Android needs this flag when the context is not an activity, for example an application
        // or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
