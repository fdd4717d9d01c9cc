package com.talmetec;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import sdk.core.common.common.util.ContextHolder;

/**
 * Reports an event with its values to the analytics service.
 */
public class EventReporter {

    public static void execute(String eventId, Map<String, Object> values) {
        MobclickAgent.onEventObject(ContextHolder.getInstance().getContext(), eventId, values);
    }

    public static void report(String eventId, Map<String, Object> values) {
        execute(eventId, values);
    }
}
