/*
 * Checks that starting the app brings up the phone-state monitor, which registers a telephony
 * listener on its own thread and keeps the latest signal strength as its status until told to
 * stop. The test clears the monitor's static instance by reflection first, then feeds GSM and CDMA
 * readings through the telephony shadow and reads getStatus after each.
 */
package com.startapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import apk.my3arts.com.panchamukhaanjaneeyastotram.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateMonitorTest {

    @Test
    public void appStartsTheMonitorWhichReportsSignalStrengthUntilStopped() throws Exception {
        // The instance is static and outlives an earlier test's application: start afresh.
        Field instance = PhoneStateMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        Activity app = Device.startApp();
        PhoneStateMonitor monitor = PhoneStateMonitor.getInstance();
        assertNotNull(monitor);
        // Before any reading arrives, the status holds the fixed value "e106".
        assertEquals("e106", monitor.getStatus());

        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // The listener is registered from the monitor's own thread, which the looper clock does
        // not drive, so the test polls for up to five seconds of wall time.
        long deadline = System.currentTimeMillis() + 5000;
        while (phone.getListener() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertNotNull("the monitor's thread registered no listener", phone.getListener());

        CellSignalStrengthGsm gsm = CellSignalStrengthGsmBuilder.newBuilder().setRssi(-73).build();
        phone.setSignalStrength(signal(gsm));
        // A GSM reading is reported as its ASU level.
        assertEquals(String.valueOf(gsm.getAsuLevel()), monitor.getStatus());

        phone.setSignalStrength(signal(new CellSignalStrengthCdma(-80, -90, -85, -100, 5)));
        // A CDMA reading is reported as its CDMA dBm, the first constructor argument.
        assertEquals("-80", monitor.getStatus());

        monitor.stopListening(app);
        phone.setSignalStrength(signal(gsm));
        // After stopListening the GSM reading no longer reaches the monitor, so the status keeps
        // the CDMA value.
        assertEquals("-80", monitor.getStatus());
    }

    private static SignalStrength signal(android.telephony.CellSignalStrength strength) {
        // Wraps a single cell strength in a SignalStrength, as the telephony shadow expects.
        return SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(strength)).build();
    }
}
