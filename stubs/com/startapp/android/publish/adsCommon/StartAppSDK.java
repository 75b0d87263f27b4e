// Stand-in for the StartApp SDK (no ad network here): only what the app calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    /**
     * Empty, unlike the real init.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
