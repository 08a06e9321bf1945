/*
 * Tests the main activity as the launcher intent starts it through Device. It covers playing the
 * checked track through the static audioPlay.mplayer, switching tracks with the radio buttons, the
 * repeat spinner, seeking, stop, the rate and my-apps dialogs, exit, audio focus and back. Each
 * test gets a fresh launch in startApp, and time moves only through Device.runFor, so label and
 * bar updates follow the main looper's clock. Dialogs are answered through the latest AlertDialog,
 * and started activities are taken one at a time from the shadow's queue.
 */
package apk.my3arts.com.panchamukhaanjaneeyastotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        activity = (MainActivity) Device.startApp();
    }

    @Test
    public void startsAsTheLauncherStartsIt() {
        assertEquals("Play", text(R.id.buttonPlay));
        // The repeat spinner has nine entries; repeat picks "Repeat 3" and "Repeat forever" from
        // them by their text.
        assertEquals(9, ((Spinner) activity.findViewById(R.id.spinner_times)).getAdapter().getCount());
    }

    @Test
    public void playPausesAndResumesTheCheckedTrack() {
        click(R.id.buttonPlay);
        // The toast names the track that is checked at start, the first kavacham.
        assertEquals("Song Selected: Panchmukhi Hanumath Kavacham", ShadowToast.getTextOfLatestToast());
        assertEquals("Pause", text(R.id.buttonPlay));
        assertTrue(bar().isEnabled());
        assertTrue(audioPlay.mplayer.isPlaying());

        Device.runFor(3500);
        assertEquals("0:03", text(R.id.songCurrentDurationLabel));
        // Device gives every track 10000 ms, which is why the total label reads 0:10.
        assertEquals("0:10", text(R.id.songTotalDurationLabel));
        assertEquals(30, bar().getProgress());

        click(R.id.buttonPlay);
        assertEquals("Resume", text(R.id.buttonPlay));
        assertFalse(audioPlay.mplayer.isPlaying());
        // A paused track's time label must not move while the clock runs on.
        Device.runFor(1000);
        assertEquals("0:03", text(R.id.songCurrentDurationLabel));

        click(R.id.buttonPlay);
        assertEquals("Pause", text(R.id.buttonPlay));
        assertTrue(audioPlay.mplayer.isPlaying());
    }

    @Test
    public void checkingATrackStopsThePlayingOneAndStartsIt() {
        click(R.id.buttonPlay);
        assertPlaying(1, R.raw.pmhs_forchalisa);
        MediaPlayer first = audioPlay.mplayer;

        ((RadioButton) activity.findViewById(R.id.radio2)).setChecked(true);
        // Checking a radio button alone switches tracks: the old player is released into END, and
        // a new one is made for the new track and started, with no press on Play.
        assertFalse(first.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertNotSame(first, audioPlay.mplayer);
        assertEquals("Song Selected: Sapthamukhi Hanumath Kavacham", ShadowToast.getTextOfLatestToast());
        assertPlaying(2, R.raw.saptamukha);

        ((RadioButton) activity.findViewById(R.id.radio4)).setChecked(true);
        // radio4 selects track 3, so radio ids and track numbers are not the same numbers.
        assertPlaying(3, R.raw.hanumanchant);
    }

    @Test
    public void repeatCountReplaysTheTrackThatManyTimes() {
        click(R.id.buttonPlay);
        MediaPlayer playing = audioPlay.mplayer;
        // Choosing a repeat count replaces the player, restarting the track and putting a play
        // counter in songName.
        repeat("Repeat 3");
        assertNotSame(playing, audioPlay.mplayer);
        assertTrue(audioPlay.mplayer.isPlaying());
        assertEquals("0/3 Times played", text(R.id.songName));

        // Each TRACK_MS of clock is one full play. After the third completion the player stops,
        // and 200 ms later the button reads Play again.
        Device.runFor(Device.TRACK_MS);
        assertEquals("1/3 Times played", text(R.id.songName));
        assertTrue(audioPlay.mplayer.isPlaying());
        Device.runFor(Device.TRACK_MS);
        assertEquals("2/3 Times played", text(R.id.songName));
        assertTrue(audioPlay.mplayer.isPlaying());
        Device.runFor(Device.TRACK_MS);
        assertEquals("3/3 Times played", text(R.id.songName));
        assertFalse(audioPlay.mplayer.isPlaying());
        Device.runFor(200);
        assertEquals("Play", text(R.id.buttonPlay));

        repeat("Repeat forever");
        assertEquals("Looping Forever", text(R.id.songName));
        // With "Repeat forever", three full track lengths pass and the track is still playing.
        Device.runFor(Device.TRACK_MS * 3);
        assertTrue(audioPlay.mplayer.isPlaying());
        assertEquals("Pause", text(R.id.buttonPlay));
    }

    @Test
    public void draggingTheThumbSeeksAndHoldsTheBar() {
        click(R.id.buttonPlay);
        Device.runFor(1000);
        Device.dragThumb(bar(), 50);
        assertTrue(audioPlay.mplayer.getCurrentPosition() >= 5000);
        assertEquals("0:05", text(R.id.songCurrentDurationLabel));
        assertEquals(50, bar().getProgress());
    }

    @Test
    public void stopRewindsAPlayingOrPausedTrackAndCountsPressesForTheAd() {
        click(R.id.buttonStop);
        // Stop with nothing played leaves the idle labels as they are.
        assertEquals("Play", text(R.id.buttonPlay));
        assertEquals("Jai Sri Ram", text(R.id.songName));

        click(R.id.buttonPlay);
        Device.runFor(2000);
        click(R.id.buttonPlay);
        assertEquals("Resume", text(R.id.buttonPlay));
        // Stop on a paused track rewinds it too.
        click(R.id.buttonStop);
        assertStopped();
        // Two presses of Stop have shown no ad yet.
        assertEquals(0, Device.adsShown());

        // The third press that reaches the counter finds the track playing: the ad shows.
        click(R.id.buttonPlay);
        Device.runFor(2000);
        click(R.id.buttonStop);
        assertStopped();
        assertEquals(1, Device.adsShown());

        click(R.id.buttonPlay);
        click(R.id.buttonStop);
        // A fourth press, made right after Play, shows no further ad.
        assertEquals(1, Device.adsShown());
    }

    @Test
    public void rateAndMyAppsOpenTheStorePageOnYesOnly() {
        click(R.id.bRate);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Answering No starts nothing, so the queue gives null.
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.bRate);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Yes starts a VIEW intent with a market address for this app's own id.
        assertView("market://details?id=" + BuildConfig.APPLICATION_ID);

        click(R.id.bmyApps);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.bmyApps);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertView("market://developer?id=Sample+Developer");

        // Without a store app, only a browser takes the VIEW intent.
        shadowOf(activity.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        // The browser is registered only for ACTION_VIEW, category DEFAULT and scheme http, so it
        // matches the http addresses but not the market ones.
        packages.addIntentFilterForActivity(browser, web);

        click(R.id.bRate);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertView("http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
        click(R.id.bmyApps);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertView("http://play.google.com/store/apps/developer?id=Sample+Developer");
    }

    @Test
    public void exitStopsAndFinishesOnYesOnly() {
        click(R.id.buttonPlay);
        click(R.id.buttonExit);
        // Exit asks first; answering No keeps the track playing and the activity open.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(audioPlay.mplayer.isPlaying());
        assertFalse(activity.isFinishing());

        click(R.id.buttonExit);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(audioPlay.mplayer.isPlaying());
        assertTrue(activity.isFinishing());

        MediaPlayer player = audioPlay.mplayer;
        // Destroying the finished activity must release the player into END, make mplayerStatus
        // false and abandon audio focus with the activity itself as the listener.
        Device.app.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(audioPlay.mplayerStatus());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertSame(activity, shadowOf(audio).getLastAbandonedAudioFocusListener());
        // The update task would read the released player, had it not stopped.
        Device.runFor(1000);
    }

    @Test
    public void losingAudioFocusPausesAndRegainingResumes() {
        click(R.id.buttonPlay);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The listener is the one the app passed in the focus request it made when Play was
        // pressed.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;

        // Losing focus for good pauses the track as the Pause button would; regaining focus
        // resumes it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals("Resume", text(R.id.buttonPlay));
        assertFalse(audioPlay.mplayer.isPlaying());

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals("Pause", text(R.id.buttonPlay));
        assertTrue(audioPlay.mplayer.isPlaying());
    }

    @Test
    public void backKeepsTheActivityAndTheTrack() {
        click(R.id.buttonPlay);
        // Activity's own back handling would finish the activity; here both the activity and the
        // track stay.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(audioPlay.mplayer.isPlaying());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private SeekBar bar() {
        return (SeekBar) activity.findViewById(R.id.seekBar);
    }

    private void repeat(String count) {
        Spinner times = (Spinner) activity.findViewById(R.id.spinner_times);
        // Entries are matched by text, not position; if none matches, the selection stays as it
        // was, and runFor(0) lets any selection change reach the activity.
        for (int i = 0; i < times.getCount(); i++) {
            if (times.getItemAtPosition(i).equals(count)) {
                times.setSelection(i);
            }
        }
        Device.runFor(0);
    }

    private void answer(int button) {
        // Each press opens a new dialog, so the latest one is the dialog the press just opened;
        // both buttons must close it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        Device.runFor(0);
        assertFalse(dialog.isShowing());
    }

    private void assertView(String address) {
        // Each call takes one intent off the queue, so the null checks and assertView calls
        // consume the started activities in order.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(address, started.getDataString());
    }

    private void assertPlaying(int track, int raw) {
        // activity.track holds the number of the track the app selected.
        assertEquals(track, activity.track);
        assertEquals(raw, shadowOf(audioPlay.mplayer).getSourceResId());
        assertTrue(audioPlay.mplayer.isPlaying());
    }

    /**
     * Stopped means the player is not playing, the label reads Play, songName is back to "Jai Sri
     * Ram" and the bar is disabled.
     */
    private void assertStopped() {
        assertFalse(audioPlay.mplayer.isPlaying());
        assertEquals("Play", text(R.id.buttonPlay));
        assertEquals("Jai Sri Ram", text(R.id.songName));
        assertFalse(bar().isEnabled());
    }
}
