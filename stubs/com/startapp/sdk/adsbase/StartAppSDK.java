/*
 * Stand-in for the ad SDK's StartAppSDK: the ad service is not rebuilt here. It keeps only the
 * member that the app calls, serves no ads, and starts the SDK's phone-state monitor.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

import com.startapp.common.PhoneStateMonitor;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    /** Starts the SDK's parts for the given developer and app ids. */
    public static void init(Context context, String developerId, String appId) {
        Log.i("StartAppSDK", "init " + developerId + " " + appId);
        PhoneStateMonitor.initialize(context);
    }
}
