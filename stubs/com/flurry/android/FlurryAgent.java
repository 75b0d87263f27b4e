// Stand-in for the Flurry analytics SDK (no analytics service here): only what the app calls; it does nothing.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    public static class Builder {
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        /**
         * Empty here; the real build starts Flurry.
         */
        public void build(Context context, String apiKey) {
        }
    }
}
