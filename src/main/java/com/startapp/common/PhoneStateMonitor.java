package com.startapp.common;

import android.content.Context;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public final class PhoneStateMonitor {

    /**
     * Instance of the phone state monitor.
     */
    private static volatile PhoneStateMonitor instance = null;

    /**
     * Creates the PhoneStateMonitor instance, if not created yet, and starts listening for phone state changes
     * on a new thread.
     */
    public static synchronized void initialize(final Context context) {
        if (instance == null) {
            // Assigned before the thread starts, so getInstance() inside run() sees this object.
            // The synchronized check means at most one listener thread is ever started.
            instance = new PhoneStateMonitor();
            // start a new thread to attach a listener to changes in phone state
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // the listener is created on this thread, which needs a looper
                    Looper.prepare();
                    try {
                        PhoneStateMonitor.getInstance().listen(context);
                    } catch (Throwable th) {
                        // Error code e107 - failed to start the PhoneStateMonitor listener.
                        PhoneStateMonitor.getInstance().status = "e107";
                    }
                    // Blocks for the life of the thread so the listener's callbacks are delivered
                    // here. It runs even after a failed start, so the thread never exits.
                    Looper.loop();
                }
            }).start();
        }
    }

    /**
     * Returns null until initialize() has been called.
     */
    public static PhoneStateMonitor getInstance() {
        return instance;
    }

    /**
     * Last reported phone state, "e106" until the listener reports one.
     */
    volatile String status = "e106";

    /**
     * The phone-state listener which will notify about changes.
     */
    private volatile PhoneStateListener listener = null;

    /**
     * @return Phone state.
     */
    public final String getStatus() {
        // Written from the listener thread, hence the volatile field.
        return status;
    }

    /**
     * Attaches a listener to notify about changes in the signal strength.
     */
    private void listen(final Context context) {
        // Must be stored in the field before listenFor, which registers whatever the field holds.
        // stopListening later unregisters this same object.
        listener = new PhoneStateListener() {
            /**
             * Monitor current signal strength. (telephony)
             */
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                if (signalStrength == null) {
                    return;
                }
                // On GSM the value is the raw signal level in ASU; otherwise it is CDMA dBm. The
                // two scales are not comparable, and both are stored as plain decimal text.
                if (signalStrength.isGsm()) {
                    status = String.valueOf(signalStrength.getGsmSignalStrength());
                } else {
                    status = String.valueOf(signalStrength.getCdmaDbm());
                }
            }
        };

        // listen to signal strength changes
        listenFor(context, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Stops listening for changes in the phone state.
     */
    public final void stopListening(Context context) {
        //stop listening to the phone state
        listenFor(context, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Registers the listener with the given events mask.
     */
    private void listenFor(Context context, int events) {
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, events);
    }
}
