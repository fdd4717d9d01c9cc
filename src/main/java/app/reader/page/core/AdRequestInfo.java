/*
 * Carries one native ad request: its public fields, one string map that every param, config and
 * extra accessor shares, and a list recording which reports were made. The report methods only
 * append a kind name to that list, and release() empties the map.
 */
package app.reader.page.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A native ad request: what the host gave (ids, types, layout), its parameters, and the reports
 * made on it.
 */
public class AdRequestInfo {

    public enum ReportKind { PRIMARY, SECONDARY, TERTIARY }

    /**
     * -1 until an id is assigned.
     */
    public int id = -1;
    public String nativeId;
    public String slotId;
    public int adType;
    public String advType;
    public String clickOpenType;
    public String clickOpenId;
    public int windowType;
    public String launchModel;
    public String displayMode;
    public String style;
    public String layoutSpec;
    public int stage;
    public boolean download;
    // -1 once the request has failed
    public int status;
    public String failure;
    public boolean stopped;
    /**
     * getParam, getConfig and getExtra read this one map, and putParam, addParam and putExtra
     * write it, so a key set through any of them replaces the others.
     */
    public Map<String, String> params = new HashMap<>();
    /**
     * Only the kind of each report is kept, in call order; the arguments are dropped.
     */
    public List<String> reports = new ArrayList<>();

    public static void report(String url, ReportKind kind, Map<String, String> data) {
        // Only writes one info line to Logcat: the kind, the url and the map, joined by spaces.
        Log.i("AdRequestInfo", kind + " " + url + " " + data);
    }

    public int getId() {
        return id;
    }

    public String getNativeId() {
        return nativeId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdvType() {
        return advType;
    }

    public String getClickOpenType() {
        return clickOpenType;
    }

    public String getClickOpenId() {
        return clickOpenId;
    }

    public int getWindowType() {
        return windowType;
    }

    public String getLaunchModel() {
        return launchModel;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public String getStyle() {
        return style;
    }

    public String getLayoutSpec() {
        return layoutSpec;
    }

    public int getStage() {
        return stage;
    }

    public boolean isDownload() {
        return download;
    }

    public int getStatus() {
        return status;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getConfig(String key) {
        return params.get(key);
    }

    public String getExtra(String key) {
        return params.get(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void putExtra(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getReportData() {
        // The live map, not a copy, so changes made through it change the params.
        return params;
    }

    public void commit() {
        reports.add("commit");
    }

    public void reportEvent(String event, String message, String code, String detail) {
        reports.add("event");
    }

    public void reportError(String event, String message, String code, String detail) {
        reports.add("error");
    }

    public void reportClose() {
        reports.add("close");
    }

    public void onEmbeddedAdClosed(AdRequestInfo embedded) {
        reports.add("embedded close");
    }

    public void setFailure(String code, String message) {
        status = -1;
        // Code and message are joined with no separator: "E1" and "timeout" give "E1timeout".
        failure = code + message;
    }

    public void stop() {
        // Only sets the flag; nothing in this class reads it.
        stopped = true;
    }

    public void release() {
        // After this, every params lookup returns null, while the report list is kept.
        params.clear();
    }
}
