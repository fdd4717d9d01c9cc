/*
 * Lazily creates one shared instance that records, in call order, each placement id passed to
 * onAdClosed; duplicates are kept and nothing here removes entries.
 */
package ad.load.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared ad state: the placements closed so far.
 */
public class AdStateManager {

    public static AdStateManager instance;
    public List<String> closedPlacements = new ArrayList<>();

    public static AdStateManager getInstance() {
        if (instance == null) {
            instance = new AdStateManager();
        }
        return instance;
    }

    public void onAdClosed(String placementId) {
        closedPlacements.add(placementId);
    }
}
