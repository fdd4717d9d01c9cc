/*
 * Checks that logMessage hands the tag, level and length to the registered listener, and writes an
 * error to the log when no listener is set.
 */
package com.dorravel;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeLoggerTest {

    @Test
    public void messagesGoToTheRegisteredSinkOrLogAnError() {
        List<String> written = new ArrayList<>();
        NativeLogger.setListener((tag, level, len) -> written.add(tag + "/" + level + "/" + len));
        NativeLogger.logMessage("sdk", NativeLogger.LEVEL_HIGH, 12);
        // LEVEL_HIGH reaches the listener as the number 3.
        assertEquals(List.of("sdk/3/12"), written);

        NativeLogger.setListener(null);
        ShadowLog.clear();
        NativeLogger.logMessage("sdk", NativeLogger.LEVEL_LOW, 5);
        // The list is unchanged, so the cleared listener is no longer called; the log was cleared
        // first so that the error is its first entry.
        assertEquals(1, written.size());
        assertEquals(Log.ERROR, ShadowLog.getLogs().get(0).type);
    }
}
