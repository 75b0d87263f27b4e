// Stand-in for the StartApp SDK (no ad network here): only what the app calls.
// Each ad it shows is one log line.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    /**
     * Empty; the real call turns off StartApp's splash ad.
     */
    public static void disableSplash() {
    }

    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd");
    }

    public static void onBackPressed(Context context) {
        Log.i("StartAppAd", "onBackPressed");
    }
}
