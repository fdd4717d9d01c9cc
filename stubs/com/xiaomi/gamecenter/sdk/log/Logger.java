// Stand-in for the game-center SDK's logger: hands on to android.util.Log.
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public class Logger {

    public static final String DEF_TAG = "GameSdk";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
