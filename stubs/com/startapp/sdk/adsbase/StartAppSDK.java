/*
 * Stand-in for the ad SDK's StartAppSDK: the ad service is not rebuilt here. It keeps only the
 * member that the app calls, and serves no ads.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    /** Starts the SDK for the given developer and app ids. */
    public static void init(Context context, String developerId, String appId) {
        Log.i("StartAppSDK", "init " + developerId + " " + appId);
    }
}
