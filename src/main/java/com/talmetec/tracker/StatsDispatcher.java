/*
 * Lazily created singleton that fans each lifecycle and event call out, in list order, to its
 * trackers. The list gets a single AnalyticsBridge in the private constructor and is never changed
 * afterwards, so every call reaches exactly that tracker through getInstance.
 */
package com.talmetec.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.m.analytics.AnalyticsBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.timing.TrackerListener;

/**
 * Hands each analytics call to the trackers it creates.
 */
public class StatsDispatcher {

    private static StatsDispatcher instance;

    private final List<TrackerListener> trackers = new ArrayList<>();

    private StatsDispatcher() {
        trackers.add(new AnalyticsBridge());
    }

    /**
     * synchronized stops two first callers from creating separate instances.
     */
    public static synchronized StatsDispatcher getInstance() {
        if (instance == null) {
            instance = new StatsDispatcher();
        }
        return instance;
    }

    public void init(Context context) {
        // An exception from one tracker ends the loop, so trackers after it miss that call.
        for (TrackerListener tracker : trackers) {
            tracker.init(context);
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        for (TrackerListener tracker : trackers) {
            tracker.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (TrackerListener tracker : trackers) {
            tracker.applicationOnCreate(application);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (TrackerListener tracker : trackers) {
            tracker.onCreate(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (TrackerListener tracker : trackers) {
            tracker.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (TrackerListener tracker : trackers) {
            tracker.onPause(activity);
        }
    }

    /**
     * The same HashMap goes to every tracker, so a tracker that changes it changes what later
     * trackers see.
     */
    public void event(Context context, String type, HashMap<String, String> data) {
        for (TrackerListener tracker : trackers) {
            tracker.event(context, type, data);
        }
    }
}
