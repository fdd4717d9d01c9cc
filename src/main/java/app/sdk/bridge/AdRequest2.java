/*
 * Plain mutable holder pairing a name with a long timestamp; the fields are public, so the
 * accessors are optional.
 */
package app.sdk.bridge;

public class AdRequest2 {
    /**
     * Defaults to 0, and name to null, until set; no validation is applied.
     */
    public long timestamp;
    public String name;

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
