// Stand-in for the game-center SDK's debug switch: debugging is off.
package com.xiaomi.gamecenter.sdk.log;

public class DebugUtils {

    public static boolean isDebugEnabled() {
        return false;
    }
}
