/*
 * Writes download progress to the debug log. `get` hands out one lazily created shared instance
 * under the class lock and does not use its context argument. `track`, `report` and `put` each log
 * a single line under a fixed tag, for the start, a percentage and the saved file.
 */
package app.player.core.sdk.analytics;

import android.content.Context;
import android.util.Log;

import java.io.File;

/** Debug tracking of downloads: each step goes to the log. */
public final class Tracker {
    private static final String TAG = "DownloadTracker";
    private static Tracker instance;

    public static synchronized Tracker get(Context context) {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public void track(String title, String type, String url, int id, int sid) {
        Log.d(TAG, "start " + url + " " + title + " " + type + " " + id + "/" + sid);
    }

    public void report(int percent, String url) {
        Log.d(TAG, percent + "% " + url);
    }

    public void put(File file, String url) {
        Log.d(TAG, "saved " + url + " to " + file);
    }
}
