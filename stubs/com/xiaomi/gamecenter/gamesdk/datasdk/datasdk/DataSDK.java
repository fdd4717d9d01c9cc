// Stand-in for the game-center data SDK: keeps the header and the events it is handed in memory.
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.content.Context;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataSDK {

    /** Asked to bring the header up to date before each event is taken. */
    public interface HeaderListener {
        void refreshHeader();
    }

    private static final List<EventBean> events = new CopyOnWriteArrayList<>();
    private static boolean logEnabled;
    private static HeaderListener headerListener;
    private static HBean header;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(HeaderListener listener) {
        headerListener = listener;
    }

    public static void initDataSDK(Context context, HBean hb) {
        header = hb;
    }

    public static void updataTraceId() {
        if (header != null) {
            header.setTraceId(UUID.randomUUID().toString());
        }
    }

    public static HBean getHeader() {
        return header;
    }

    public static void report(EventBean event) {
        if (headerListener != null) {
            headerListener.refreshHeader();
        }
        events.add(event);
    }

    public static List<EventBean> getEvents() {
        return events;
    }
}
