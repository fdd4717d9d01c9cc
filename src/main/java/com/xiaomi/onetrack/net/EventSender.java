package com.xiaomi.onetrack.net;

import com.xiaomi.onetrack.util.HostProvider;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class EventSender {

    /** Posts one event to the host; true when the host answered. */
    public static boolean send(String event) {
        try {
            return HttpHelper.postBytes(HostProvider.getInstance().getHost(),
                    event.getBytes(StandardCharsets.UTF_8)) != null;
        } catch (IOException e) {
            return false;
        }
    }
}
