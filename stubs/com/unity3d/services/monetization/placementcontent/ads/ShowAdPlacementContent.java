// Stand-in for the Unity Monetization SDK (no ad network here): only what the app calls.
// Showing writes a log line, uses the placement up, and finishes at once.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    public ShowAdPlacementContent(String placementId) {
        super(placementId, "SHOW_AD");
    }

    public void show(Activity activity, IShowAdListener listener) {
        Log.i("UnityMonetization", "show " + placementId);
        ready = false;
        if (listener != null) {
            listener.onAdStarted(placementId);
            listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
        }
    }
}
