// Stand-in for the ad host framework's ad request.
package adsdk.core.base.common;

public class AdRequest2 {

    public String slotId;

    public AdRequest2(String slotId) {
        this.slotId = slotId;
    }
}
