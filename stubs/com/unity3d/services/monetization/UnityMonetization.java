// Stand-in for the Unity Monetization SDK (no ad network here): only what the app calls.
// initialize() makes the placement "video" ready; showing it uses it up.
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.Map;

public class UnityMonetization {
    private static final Map<String, PlacementContent> placements = new HashMap<>();

    /**
     * Ignores its arguments and is ready at once; the real SDK readies placements later and
     * reports to the listener.
     */
    public static void initialize(Activity activity, String gameId, Object listener, boolean testMode) {
        placements.put("video", new ShowAdPlacementContent("video"));
    }

    public static boolean isReady(String placementId) {
        PlacementContent content = placements.get(placementId);
        return content != null && content.isReady();
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return placements.get(placementId);
    }
}
