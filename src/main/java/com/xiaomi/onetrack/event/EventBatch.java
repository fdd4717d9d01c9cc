/*
 * Turns one JSON payload string into a batch of EventRecords. The constructor copies tag, content
 * and source into the inherited event name, package name and token, and stamps the current time.
 * It reads a nested object from the payload and takes the type from ConfigManager, defaulting to
 * 0. parseEvents then builds one record per non-empty list entry, and stripListKey drops that
 * list. The nested object is still part of the JSON stored by setExtra, so removing the list there
 * also removes it from the extra.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.runtime.track.codec.SecondaryTrackStringDecoder;
import strings.runtime.track.codec.TrackStringDecoder;

/**
 * 继承EventPayload， 紧密联系关键key
 */
public class EventBatch extends EventPayload {
    private static final String NO_VALUE = null;

    /**
     * Stays null unless parseEvents finds a non-empty list, so callers of getEvents must handle
     * null.
     */
    private List<EventRecord> events = null;

    public EventBatch(String tag, String source, String content, String payload) {
        try {
            setEventName(tag);
            setPackageName(content);
            setToken(source);
            setCreateTime(System.currentTimeMillis());
            JSONObject obj = new JSONObject(payload);
            JSONObject eventArray = obj.getJSONObject(TrackStringDecoder.decodeText(new byte[]{}, 94));
            setExtra(obj);
            setType(ConfigManager.getInstance().getInt(
                    tag, content, TrackStringDecoder.decodeText(new byte[]{}, 246), 0));
            parseEvents(eventArray);
            stripListKey(eventArray);
        } catch (Exception e) {
            // A payload that is not JSON or lacks the nested key ends up here. Fields set before
            // the failure stay set, and events stays null.
            Logger2.error(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 168),
                    TrackStringDecoder.decodeText(new byte[]{}, 179) + e.toString());
        }
    }


    /**
     * remove the event list key from the event json.
     */
    private void stripListKey(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.has(EventPayload.PayloadKeys.EVENT_LIST)) {
            jsonObject.remove(EventPayload.PayloadKeys.EVENT_LIST);
        }
    }


    public List<EventRecord> getEvents() {
        return events;
    }

    public void parseEvents(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            JSONArray arr = json.optJSONArray(EventPayload.PayloadKeys.EVENT_LIST);

            if (arr != null && arr.length() > 0) {
                List<EventRecord> arrayList = new ArrayList<EventRecord>();

                for (int i = 0, sz = arr.length(); i < sz; ++i) {
                    // Non-string entries come back as their text, and empty entries are skipped
                    // rather than turned into records.
                    String payLoad = arr.optString(i);
                    if (!TextUtils.isEmpty(payLoad)) {
                        // An entry that contains one marker but lacks another gets a fresh random
                        // UUID appended. A third marker chooses the separator, so each such entry
                        // gets a different suffix.
                        if (payLoad.contains(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 114))
                                && !payLoad.contains(TrackStringDecoder.decodeText(new byte[]{}, 63))) {
                            if (payLoad.contains(SecondaryTrackStringDecoder.decodeText(new byte[]{}, 38))) {
                                payLoad = payLoad + TrackStringDecoder.decodeText(new byte[]{}, 90) + UUID.randomUUID().toString();
                            } else {
                                payLoad = payLoad + TrackStringDecoder.decodeText(new byte[]{}, 181) + UUID.randomUUID().toString();
                            }
                        }
                        // Every record copies the batch's metadata, so all records of one batch
                        // share its single creation time.
                        EventRecord record = new EventRecord();
                        record.setTag(getEventName());
                        record.setContent(getPackageName());
                        record.setTimestamp(getCreateTime());
                        record.setSource(getToken());
                        record.setName(payLoad);
                        arrayList.add(record);
                    }
                }
                // The list is assigned only after the loop, so a failure partway through leaves
                // any earlier events unchanged.
                this.events = arrayList;
            }

        } catch (Throwable e) {
            Logger2.debug(TrackStringDecoder.decodeText(new byte[]{}, 164),
                    TrackStringDecoder.decodeText(new byte[]{}, 109) + e.getMessage());
        }

    }
}
