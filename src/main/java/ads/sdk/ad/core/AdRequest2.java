package ads.sdk.ad.core;

import android.util.Log;

/**
 * A splash ad request: its slot id and tag, and the callbacks its loader reports to. Events of a
 * load that has no request are reported through {@link #report}.
 */
public class AdRequest2 {

    public enum EventType { SHOW, EXPOSE, CLICK, CLOSE, FAIL }

    public String slotId;
    public String tag;

    public AdRequest2(String slotId, String tag) {
        this.slotId = slotId;
        this.tag = tag;
    }

    public static void report(String tag, EventType type, String slotId) {
        Log.i(tag, type + " " + slotId);
    }

    public String getSlotId() {
        return slotId;
    }

    public String getTag() {
        return tag;
    }

    public void onShow() {
        report(tag, EventType.SHOW, slotId);
    }

    public void onExpose() {
        report(tag, EventType.EXPOSE, slotId);
    }

    public void onClick() {
        report(tag, EventType.CLICK, slotId);
    }

    public void onClose() {
        report(tag, EventType.CLOSE, slotId);
    }

    public void onFailed(String source, String reason, String code, String message) {
        report(tag, EventType.FAIL, slotId);
    }

    public void onFinish() {
    }
}
