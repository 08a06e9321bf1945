/*
 * Tests the lyrics page against the main screen it is opened from. Each test starts the app
 * through Device, presses the main screen's Lyrics button and builds the page from the intent that
 * press sent. Both screens share the static audioPlay.mplayer, so playing, pausing and seeking on
 * the page are also checked on the main screen's button and bar. Time passes only through
 * Device.runFor, which moves the main looper's clock. pageController is kept so that a test can
 * take the page through the rest of its lifecycle.
 */
package apk.my3arts.com.panchamukhaanjaneeyastotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LyricsPageTest {

    private Activity main;
    private Activity page;
    private ActivityController<lyricsPage> pageController;

    @Before
    public void startApp() throws Exception {
        main = Device.startApp();
    }

    @Test
    public void lyricsButtonOpensThePageWithTheMainScreensState() {
        main.findViewById(R.id.buttonPlay).performClick();
        Device.runFor(3500);
        // The second press pauses, so the page must open in the paused state, showing "Resume".
        main.findViewById(R.id.buttonPlay).performClick();

        Intent opened = openLyrics();
        // Id 1 is the track the main screen starts with, the same one MainActivityTest sees as
        // activity.track.
        assertEquals(1, opened.getIntExtra("id", 0));
        assertEquals(30, bar().getProgress());
        assertEquals("Resume", text(page, R.id.buttonPlayly));

        // Together with the opening above, this makes four openings and no ad; the fifth opening
        // is the first to log a showAd under the StartAppAd tag.
        for (int opening = 2; opening <= 4; opening++) {
            openLyrics();
        }
        assertEquals(0, Device.adsShown());
        openLyrics();
        assertEquals(1, Device.adsShown());
    }

    @Test
    public void languageButtonsShowTheCurrentKavachamsTexts() throws IOException {
        openLyrics();
        // For the first kavacham the page starts on its English text.
        assertEquals(raw(R.raw.pmgs_eng), text(page, R.id.textView));
        assertLanguages(R.raw.pmgs_eng, R.raw.pmgs_tel, R.raw.pmgs_hin, R.raw.pmgs_mng);

        // Spinner position 1 switches the page to the second kavacham, whose third and fourth
        // language buttons load the Sanskrit and meaning files.
        chooseSecondKavacham();
        assertEquals(raw(R.raw.smhk_eng), text(page, R.id.textView));
        assertLanguages(R.raw.smhk_eng, R.raw.smhk_tel, R.raw.smhk_sans, R.raw.smhk_meaning);
        // These words only match if the raw files are read as UTF-8 into Telugu and Devanagari
        // script.
        assertTrue(raw(R.raw.smhk_tel).contains("సప్తముఖి"));
        assertTrue(raw(R.raw.smhk_sans).contains("सप्तमुखी"));
    }

    @Test
    public void playButtonDrivesTheSharedPlayerAndBothScreens() {
        openLyrics();
        chooseSecondKavacham();
        click(R.id.buttonPlayly);
        // The page's play button loads the second kavacham's track into the shared player.
        assertEquals(R.raw.saptamukha, shadowOf(audioPlay.mplayer).getSourceResId());
        assertTrue(audioPlay.mplayer.isPlaying());
        assertBothScreens("Pause", true);

        Device.runFor(3500);
        // Device gives every track 10000 ms, which is why the total label reads 0:10.
        assertEquals("0:03", text(page, R.id.songCurrentDurationLabel1));
        assertEquals("0:10", text(page, R.id.songTotalDurationLabel1));
        assertEquals(30, bar().getProgress());

        click(R.id.buttonPlayly);
        assertFalse(audioPlay.mplayer.isPlaying());
        assertBothScreens("Resume", false);

        click(R.id.buttonPlayly);
        assertTrue(audioPlay.mplayer.isPlaying());
        assertBothScreens("Pause", true);

        // Leaving the page stops its update task.
        pageController.pause().stop().destroy();
        // The bar's value is taken after destroy; a task still posted for the page would move it
        // during the next two seconds.
        int progress = bar().getProgress();
        Device.runFor(2000);
        assertEquals(progress, bar().getProgress());
    }

    @Test
    public void draggingTheThumbSeeksTheSharedPlayerAndHoldsTheBar() {
        openLyrics();
        click(R.id.buttonPlayly);
        Device.runFor(1000);
        // dragThumb holds the thumb at 50 for two seconds, asserting that playback does not move
        // it, then releases. Releasing seeks to half of the 10000 ms track. The check is ">= 5000"
        // because the player runs on during the 100 ms that dragThumb lets pass afterwards.
        Device.dragThumb(bar(), 50);
        assertTrue(audioPlay.mplayer.getCurrentPosition() >= 5000);
        assertEquals("0:05", text(page, R.id.songCurrentDurationLabel1));
        assertEquals(50, bar().getProgress());
    }

    /** Presses the main screen's Lyrics button and starts the page from the intent it sent. */
    private Intent openLyrics() {
        main.findViewById(R.id.buttonLyrics).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // setup takes the page through create, start and resume with the main screen's own intent,
        // as the system would after the click; runFor(0) then runs any messages already due.
        pageController = Robolectric.buildActivity(lyricsPage.class, opened).setup();
        page = pageController.get();
        Device.runFor(0);
        return opened;
    }

    private void chooseSecondKavacham() {
        ((Spinner) page.findViewById(R.id.spinner_times_lyrics)).setSelection(1);
        // Running due messages lets the selection reach the page before the test reads it.
        Device.runFor(0);
    }

    private void assertLanguages(int english, int telugu, int hindi, int meaning) throws IOException {
        // Buttons and expected texts pair by index. English comes last, so the page ends on the
        // text it started with. Each click is compared with a fresh read of the raw file.
        int[] buttons = {R.id.teluguButton, R.id.hindiButton, R.id.meaningButton, R.id.englishButton};
        int[] texts = {telugu, hindi, meaning, english};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(raw(texts[i]), text(page, R.id.textView));
        }
    }

    /**
     * Checks that the page and the main screen agree on the play label and on whether their seek
     * bars are enabled.
     */
    private void assertBothScreens(String label, boolean barsEnabled) {
        assertEquals(label, text(page, R.id.buttonPlayly));
        assertEquals(label, text(main, R.id.buttonPlay));
        assertEquals(barsEnabled, bar().isEnabled());
        assertEquals(barsEnabled, main.findViewById(R.id.seekBar).isEnabled());
    }

    private String raw(int id) throws IOException {
        try (InputStream in = page.getResources().openRawResource(id)) {
            // Decoded as UTF-8 so Telugu and Devanagari text compares equal with what the page
            // shows.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void click(int id) {
        page.findViewById(id).performClick();
    }

    private SeekBar bar() {
        return (SeekBar) page.findViewById(R.id.seekBarly);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
