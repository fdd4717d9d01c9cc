package com.xiaomi.onetrack.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The application context, handed in by the Application, and the facts of the app.
 */
public class AppContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static String getAppPackage() {
        return context.getPackageName();
    }

    /** The application id, which on Android is the package name. */
    public static String getAppId() {
        return getAppPackage();
    }

    public static String getAppIdentifier() {
        return getAppPackage() + "/" + getAppVersion();
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(getAppPackage(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The channel the app came through: the package that installed it, "" when unknown. */
    public static String getChannel() {
        String installer = context.getPackageManager().getInstallerPackageName(getAppPackage());
        return installer == null ? "" : installer;
    }
}
