package com.xiaomi.onetrack.cache;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Events read from the store in one batch, with their row ids.
 */
public class QueryResult {
    public final JSONArray data;
    public final ArrayList<Long> ids;
    public final boolean hasMore;

    public QueryResult(JSONArray data, int count, ArrayList<Long> ids, boolean hasMore) {
        this.data = data;
        this.ids = ids;
        this.hasMore = hasMore;
    }
}
