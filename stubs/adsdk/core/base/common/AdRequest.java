// Stand-in for the ad host framework's ad source entry.
package adsdk.core.base.common;

public class AdRequest {

    public String source;

    public AdRequest(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
