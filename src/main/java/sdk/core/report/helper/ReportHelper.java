/*
 * Starts Umeng game analytics with a context, and copies parameter maps into new HashMaps.
 */
package sdk.core.report.helper;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

public class ReportHelper {

    public static void initReport(Context context) {
        UMGameAgent.init(context);
    }

    public static HashMap<String, Object> toMap(Map<String, Object> params) {
        // Makes a shallow copy; a null map throws NullPointerException.
        return new HashMap<>(params);
    }
}
