package apk.my3arts.com.panchamukhaanjaneeyastotram;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Holds one player shared by every screen; only one track exists at a time.
 */
public class audioPlay {
	public static boolean isplayingAudio = false;
	public static MediaPlayer mplayer;

	/** Create the MediaPlayer */
	public static void mplayerCreate(Context context, int auto) {
		mplayer = MediaPlayer.create(context, auto);
	}

	/** Play the audio */
	public static void playAudio() {
		// Starting only when not playing avoids restarting a track already in progress.
		if (!mplayer.isPlaying()) {
			
			mplayer.start();
			
		}
	}

	/** Whether the MediaPlayer exists */
	public static boolean mplayerStatus() {
		return mplayer != null;
	}

	/** Pause the MediaPlayer */
	public static void pauseAudio() {
		mplayer.pause();
	}

	/** Stop the MediaPlayer */
	public static void stopAudio() {
		// The flag is cleared before stop(), so it is already false if stop() throws.
		isplayingAudio = false;
		mplayer.stop();
		// stop() leaves the player unprepared, so it is prepared again for the next playAudio.
		try {
			mplayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Release the MediaPlayer */
	public static void release() {
		mplayer.release();
		mplayer = null;
	}

	/** Seek the MediaPlayer */
	public static void seekTo(int time) {
		mplayer.seekTo(time);
	}

}
