package apk.my3arts.com.panchamukhaanjaneeyastotram;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Does the device's part of starting the app under Robolectric: tells its MediaPlayer how long
 * the tracks are (it decodes nothing) and starts the manifest's launcher activity from the
 * package's launch intent, as a device's launcher does.
 */
final class Device {

    /** The length every track is given, in milliseconds. */
    static final int TRACK_MS = 10000;

    private Device() {
    }

    static Activity startApp() throws ClassNotFoundException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        runFor(200);
        return activity;
    }

    /** Lets the main looper run for the given time, as the device's clock would. */
    static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
