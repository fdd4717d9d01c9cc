/*
 * Static helpers about the device and the app package: resource ids by name, immersive mode, a
 * tablet check, a label for the current network, decimal division and manifest metadata. The
 * methods keep no state. Failed lookups give 0 or an empty string instead of throwing, wherever
 * the code catches the failure.
 */
package app.sdk.base.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.math.BigDecimal;

import app.base.base.common.common.StringDecoder;
import app.base.base.common.common.TextDecoder;

public final class DeviceUtils {
    public static int resolveResourceId(Context context) {
        if (context != null) {
            // Name and type are decoded here; 0 means a null context or no such resource.
            return getResourceId(context, StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 249));
        }
        return 0;
    }

    // Immersive sticky full screen with hidden navigation bar
    public static void setImmersiveMode(Activity act) {
        // Below KitKat, nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            act.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static int getResourceId(Context context, String key, String type) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                Resources resources = pm.getResourcesForApplication(context.getPackageName());
                // getIdentifier() returns 0 when the name is not found, so a missing resource and
                // a missing package both end as 0.
                return resources.getIdentifier(key, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean isTablet(Context context) {
        // True for both the large and xlarge size buckets, because the masked value is compared
        // with >=.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Maps the active connection's type and subtype to a label
    public static String getNetworkType(Context context) {
        NetworkInfo activeNetInfo;
        // Gives "" when the context is null, when there is no active network, or when it is
        // neither connected nor connecting.
        if (context != null && (activeNetInfo = ((ConnectivityManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 244))).getActiveNetworkInfo()) != null && activeNetInfo.isConnectedOrConnecting()) {
            // A type name that matches the decoded string gets its own label before any subtype is
            // checked.
            if (activeNetInfo.getTypeName().toLowerCase().equals(StringDecoder.decode(new byte[]{}, 104))) {
                return TextDecoder.decode(new byte[]{}, 116);
            }
            // Label for any subtype not listed below.
            String result = StringDecoder.decode(new byte[]{}, 46);
            switch (activeNetInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return TextDecoder.decode(new byte[]{}, 93);
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return StringDecoder.decode(new byte[]{}, 238);
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return TextDecoder.decode(new byte[]{}, 103);
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return StringDecoder.decode(new byte[]{}, 12);
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return TextDecoder.decode(new byte[]{}, 59);
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return TextDecoder.decode(new byte[]{}, 9);
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return StringDecoder.decode(new byte[]{}, 13);
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return TextDecoder.decode(new byte[]{}, 63);
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return TextDecoder.decode(new byte[]{}, 196);
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return TextDecoder.decode(new byte[]{}, 82);
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return StringDecoder.decode(new byte[]{}, 253);
                default:
                    return result;
            }
        }
        return "";
    }

    // Rounding mode 4 is ROUND_HALF_UP
    public static double divide(double v1, double v2, int scale) {
        // Going through Double.toString() keeps the short decimal form: 0.1 stays 0.1 instead of
        // its long binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // divide(2, 3, 2) gives 0.67 and divide(1, 3, 2) gives 0.33; a v2 of 0 throws
        // ArithmeticException.
        return b1.divide(b2, scale, 4).doubleValue();
    }

    public static String getMetaData(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // When the app has no metaData bundle, this throws NullPointerException, which the
            // catch turns into "".
            if (appInfo.metaData.get(key) != null) {
                // Non-string values become text by concatenation, so an integer 5 gives "5".
                value = value + appInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
