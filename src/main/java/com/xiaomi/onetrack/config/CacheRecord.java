/*
 * Holds one cached config row as read back from the database: an event id, a sample percentage, a
 * timestamp, a category and optional JSON extras.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import stringcodec.runtime.core.decode.impl.StringDecoder;
import stringcodec.runtime.core.decode.impl.StringDecoder2;

public class CacheRecord {
    public String eventId;
    public long samplePercent;
    public long timestamp;
    public String category;
    /**
     * Stays null when the stored extras column is empty, because QueryRecordTask only parses
     * non-empty text.
     */
    public JSONObject extras;
    @Override
    public String toString() {
        // Joins every field with separator strings from the decoder calls and wraps eventId,
        // category and extras in apostrophes. A null extras prints as the text null.
        return StringDecoder2.timer(new byte[]{}, 8) + eventId + '\'' +
                StringDecoder2.timer(new byte[]{}, 156) + samplePercent +
                StringDecoder.adData(new byte[]{}, 232) + timestamp +
                StringDecoder2.timer(new byte[]{}, 230) + category + '\'' +
                StringDecoder.adData(new byte[]{}, 241) + extras + '\'' +
                '}';
    }
}
