package apk.my3arts.com.panchamukhaanjaneeyastotram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Does the device's part of starting the app under Robolectric: tells its MediaPlayer how long
 * the tracks are (it decodes nothing) and starts the manifest's launcher activity from the
 * package's launch intent, as a device's launcher does. It also drags a seek bar's thumb as a
 * finger would, and counts the ads that the ad stand-in was asked to show.
 */
public final class Device {

    /** The length every track is given, in milliseconds. */
    static final int TRACK_MS = 10000;

    /** The started app's activity, to take it through the rest of its lifecycle. */
    static ActivityController<? extends Activity> app;

    private Device() {
    }

    public static Activity startApp() throws ClassNotFoundException {
        // Every data source is reported as TRACK_MS long with no preparation delay, so the tests'
        // times and percentages follow from 10000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        Context context = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, and the next line then
        // throws a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate and resume, and makes it
        // visible.
        app = Robolectric.buildActivity(launcher, launch).setup();
        runFor(200);
        return app.get();
    }

    /** Lets the main looper run for the given time, as the device's clock would. */
    static void runFor(long millis) {
        // Advances the paused main looper's clock and runs every task that falls due. With 0 it
        // runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Holds the thumb at the given progress for two seconds, checking that playback moving on does
     * not move the bar under the finger, then lets go and lets the update task run once.
     */
    static void dragThumb(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener thumb = shadowOf(bar).getOnSeekBarChangeListener();
        // setProgress reports fromUser as false. Only onStopTrackingTouch tells the app where the
        // finger let go, so the start, set, stop order must hold.
        thumb.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        runFor(2000);
        assertEquals(progress, bar.getProgress());
        thumb.onStopTrackingTouch(bar);
        runFor(100);
    }

    /** How many times the ad stand-in was asked to show an ad. */
    static long adsShown() {
        return ShadowLog.getLogsForTag("StartAppAd").stream().filter(log -> log.msg.startsWith("showAd")).count();
    }
}
