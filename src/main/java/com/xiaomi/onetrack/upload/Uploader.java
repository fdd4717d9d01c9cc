/*
 * Sends stored events page by page once three precondition checks pass. Each pass purges expired
 * rows, queries a page and sends each record through EventSender. It then deletes the accepted
 * records and marks the rest as sent so the next query moves on. The run ends when a page is empty
 * or reports finished, or after 21 pages. Any Throwable is logged instead of propagated.
 */
package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.cleanup.EventDatabase;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.net.EventSender;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.EnvironmentUtil;

import java.util.ArrayList;

import obfuscator.runtime.strings.codec.impl.StringDecoder;
import obfuscator.runtime.strings.codec.impl.StringDecoder2;

public class Uploader {
    private static final String TAG = null;

    public static void uploadEvents() {
        try {
            if (!checkPreconditions()) {
                return;
            }

            Logger2.log(StringDecoder2.decode(new byte []{}, 102), StringDecoder.decode(new byte []{(byte) -85,(byte) 38,(byte) -107,(byte) 112,(byte) -64,(byte) 70,(byte) -82,(byte) 1,(byte) -70,(byte) 95,(byte) -48,(byte) 70,(byte) -96,(byte) 53,(byte) -123,(byte) 99,(byte) -18,(byte) 64,(byte) -91,(byte) 31,(byte) -116,(byte) 105,(byte) -48,(byte) 102,(byte) -126,(byte) 58,(byte) -80,(byte) 84,(byte) -24,(byte) 72,(byte) -82,(byte) 59,(byte) -117,(byte) 109,(byte) -32,(byte) 78}, 78));
            int count = 0;
            // count runs from 0 to 20, so a call handles at most 21 pages; for example, with a
            // backlog that never reports finished, the loop exits after the 21st pass with count
            // at 21, and the rest waits for the next trigger.
            while(count<=20) {
                // Purging before each query keeps expired events out of the page about to be sent.
                EventDatabase.getInstance().deleteExpired();
                EventResult eventPage = EventDatabase.getInstance().queryAll();
                // A null result, a null list or an empty list each end the run early.
                if (eventPage == null || eventPage.records == null || eventPage.records.size() <= 0) {
                    Logger2.log(StringDecoder2.decode(new byte []{}, 59), StringDecoder.decode(new byte []{}, 244));
                    return;
                }

                ArrayList<Integer> sentIds = new ArrayList<>();
                ArrayList<Integer> unsentIds = new ArrayList<>();
                for (EventRecord obj : eventPage.records) {
                    // Records are sent one at a time; a failed send only moves the id to unsentIds
                    // and does not stop the rest of the page.
                    if (EventSender.send(obj.getContent())) {
                        sentIds.add(obj.getId());
                    } else {
                        unsentIds.add(obj.getId());
                    }
                }

                //delete the successful events
                if (sentIds.size()>0) EventDatabase.getInstance().deleteByIds(sentIds);

                //mark unsuccessful events are sent, in order to query other events
                if (unsentIds.size()>0) EventDatabase.getInstance().markSent(unsentIds);

                count ++;

                // finished is checked after deletion and marking, so the last page is still
                // cleaned up before returning.
                if (eventPage.finished) {
                    Logger2.log(StringDecoder2.decode(new byte []{}, 106), StringDecoder.decode(new byte []{}, 236));
                    return;
                }
            }
        } catch (Throwable e) {
            // Catching Throwable keeps a database or send failure from escaping to the caller.
            Logger2.log(StringDecoder.decode(new byte []{}, 224), StringDecoder.decode(new byte []{}, 80) + e.getMessage());
        }
    }

    private static boolean checkPreconditions() {
        // The checks stop at the first one that fails: the disabled flag, then connectivity, then
        // an empty store.
        if (EnvironmentUtil.isDisabled(StringDecoder.decode(new byte []{}, 96))) {
            Logger2.log(StringDecoder.decode(new byte []{},251), StringDecoder2.decode(new byte []{}, 163));
            return false;
        }

        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(StringDecoder.decode(new byte []{},27), StringDecoder.decode(new byte []{},77));
            return false;
        }

        // A zero count skips the upload loop entirely.
        if (EventDatabase.getInstance().getCount() == 0L) {
            Logger2.log(StringDecoder.decode(new byte []{},210), StringDecoder.decode(new byte []{},164));
            return false;
        }

        return true;
    }
}
