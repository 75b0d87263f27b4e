/*
 * Shows the Unity Monetization placement "video" over this activity when it is ready and of type
 * SHOW_AD, and closes the activity once that ad finishes. When the placement is not ready or is of
 * another type, the activity closes at once, so it never stays open without an ad.
 */
package us.Pridevia.SirenHeadVideo;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class VideoAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UnityMonetization.isReady("video")) {
            final PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
            // The cast below holds only for SHOW_AD content; any other type falls through to
            // finish().
            if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                ShowAdPlacementContent showAdPlacementContent = (ShowAdPlacementContent) placementContent;
                showAdPlacementContent.show(VideoAdActivity.this, new IShowAdListener() {
                    @Override
                    public void onAdStarted(String placementId) {
                    }

                    @Override
                    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                        finish();
                    }
                });
                // Without this return, the finish() below would close the activity under the ad
                // before onAdFinished runs.
                return;
            }
        }
        finish();
    }
}
