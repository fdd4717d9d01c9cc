/*
 * Answers whether a context holds the phone-state permission needed to read device identifiers,
 * choosing which permission to check by the Android version.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {

    public static boolean hasPhoneStatePermission(Context context) {
        return isGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    /** Subscriber ids and the serial need the privileged permission from Android Q on. */
    public static boolean hasSubscriberPermission(Context context) {
        // Below Q, READ_PHONE_STATE is enough. From Q on, only the privileged permission counts,
        // and it is not granted to ordinary apps.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? isGranted(context, Manifest.permission.READ_PRIVILEGED_PHONE_STATE)
                : hasPhoneStatePermission(context);
    }

    /**
     * A null context yields false instead of throwing.
     */
    private static boolean isGranted(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
