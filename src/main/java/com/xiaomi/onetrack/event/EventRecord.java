/*
 * Holds one event's fields for other code to set and read. Apart from isValid, each method only
 * gets or sets one field, and isValid reports whether name, tag and source are all non-empty.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import strings.runtime.track.codec.TrackStringDecoder;

/**
 * 事件的数据承载对象
 */
public class EventRecord {

    private static final String NO_VALUE = null;
    private int id;
    /**
     * Starts null, unlike the empty-string defaults below; either way isValid returns false until
     * it is set.
     */
    private String name;
    private int flags = 0;
    private String content = "";
    private String tag = "";
    private String source = "";
    private long timestamp;
    private int type;

    /**
     * Values for the type field; a fresh record has type 0, which is TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_URGENT = 1;
    public static final int TYPE_DEFERRED = 2;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTag() {
        return tag;
    }

    public String getSource() {
        return source;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isValid() {
        try {
            // TextUtils.isEmpty treats null and "" alike, so a field cleared with setTag(null)
            // also fails the check.
            return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(source);
        } catch (Exception e) {
            // Any exception is logged at debug level and the record is reported as invalid.
            Logger2.debug(TrackStringDecoder.decodeText(new byte[]{}, 179),
                    TrackStringDecoder.decodeText(new byte[]{}, 26) + e.getMessage());
        }
        return false;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
