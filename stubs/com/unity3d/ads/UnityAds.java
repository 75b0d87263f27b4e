// Stand-in for the Unity Monetization SDK (no ad network here): only what the app calls.
package com.unity3d.ads;

public class UnityAds {
    /**
     * Only COMPLETED here; the real enum also has ERROR and SKIPPED.
     */
    public enum FinishState {
        COMPLETED
    }
}
