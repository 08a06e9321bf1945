/*
 * Stand-in for the ad SDK's StartAppAd: the ad service is not rebuilt here. It keeps only the
 * members that the app calls, uses no network and shows nothing; it writes each request to
 * android.util.Log under the tag "StartAppAd", so a run shows when an ad would load and show.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {

    /** The kinds of ad that can be loaded. */
    public enum AdMode {
        OFFERWALL
    }

    private static final String TAG = "StartAppAd";

    private AdMode loaded;

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode) {
        loaded = mode;
        Log.i(TAG, "loadAd " + mode);
    }

    public void showAd() {
        Log.i(TAG, "showAd " + loaded);
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
