/*
 * Plays one of three bundled chants through the static player held in audioPlay, with a
 * play/pause/resume button, a stop button, a seek bar and a spinner that sets how many times a
 * track repeats. The start button's label ("Play", "Pause" or "Resume") acts as the playback
 * state: startPlayer, the stop button, the radio and spinner handlers, the update task and the
 * audio-focus callback all read and rewrite it. Under "Play", startPlayer builds a new player with
 * a completion listener that restarts it until the repeat count is reached. Under "Pause" it
 * pauses, and under "Resume" it restarts. A handler-posted task refreshes the time labels and seek
 * bar every 100 ms. Ads show on counted lyrics and stop presses, and two dialogs open store pages.
 */
package apk.my3arts.com.panchamukhaanjaneeyastotram;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for the seek bar, the radio group, audio focus and the spinner.
 * Its own onCompletion does nothing, because repeats are counted by the listener that startPlayer
 * attaches to each new player.
 */
public class MainActivity extends Activity implements OnCompletionListener,
OnSeekBarChangeListener, OnCheckedChangeListener, OnAudioFocusChangeListener, OnItemSelectedListener {
	
	/**
	 * Its text is the playback state. "Pause" means playing, "Resume" means paused, and "Play"
	 * means the next press must build a new player.
	 */
	static Button startPause;
	Button stop;
	Button bMyApps, bRate;
	Context mcontext;
	// Counts lyrics page openings; an ad is shown on every fifth
	int lyricsAdCount = 0;					
	Button lyrics;
	AnimationDrawable animation;
	Button exit;
	public static utilsmplayer utils;
	/**
	 * Snapshot of the start button's label, taken at the top of startPlayer before that method
	 * changes the label.
	 */
	String ButtonText = "Play";
	LinearLayout ll1;
	RadioGroup rgplaylist;
	private TextView songCurrentDurationLabel;
	private TextView songTotalDurationLabel, songName;
	static SeekBar pbar;
	/**
	 * Title of the checked radio button, set by onCheckedChanged and reused when the spinner
	 * restarts playback. The default matches no track title, so startPlayer would fall back to
	 * track 1.
	 */
	String name = "Jai Sri Ram";
	int addTime = 0;
	private StartAppAd startAppAd = new StartAppAd(this);
	int stopAdCount =1;												// no.counter to show Ad
	/**
	 * Set by startPlayer to 1, 2 or 3 and sent to the lyrics page as "id".
	 */
	int track = 1;
	private int seekForwardTime = 5000; 							// 5000 milliseconds
	private int seekBackwardTime = 5000; 							// 5000 milliseconds
	private Handler mHandler = new Handler();
	/**
	 * Number of plays per start. The value 999999 is the "Repeat forever" marker, checked by
	 * startPlayer and the completion listener.
	 */
	public int song_times = 1;
	/**
	 * Spinner selections seen so far. The first call, made for the initial item, only resets the
	 * label; restarts happen from the second call on.
	 */
	int songSelectionCount = 0;
	private AudioManager mAudioManager;

	/**
	 * Only ever posted to mHandler as a Runnable and never started as a thread, so run executes on
	 * the main thread where the views can be touched.
	 */
	private Thread mUpdateTimeTask = new Thread(new Runnable() {
		public void run() {
			long totalDuration = audioPlay.mplayer.getDuration();
			long currentDuration = audioPlay.mplayer.getCurrentPosition();
			// Displaying Total Duration time
			songTotalDurationLabel.setText(""
					+ utils.milliSecondsToTimer(totalDuration));
			// Displaying time completed playing
			songCurrentDurationLabel.setText(""
					+ utils.milliSecondsToTimer(currentDuration));

			// Updating progress bar
			int progress = utils.getProgressPercentage(currentDuration,
					totalDuration);

			// The bar runs from 0 to 100, set by startPlayer, so progress is a percentage of the
			// track.
			pbar.setProgress(progress);
			// Running this thread after 100 milliseconds
			mHandler.postDelayed(mUpdateTimeTask, 100);
			// Rescheduling comes first, so the task keeps polling after playback ends. A player
			// that is idle under any label but "Resume" has finished or been stopped, so the UI
			// returns to "Play"; a paused player is left alone.
			if (!audioPlay.mplayer.isPlaying() && !startPause.getText().equals("Resume")) {
				pbar.setEnabled(false);
				startPause.setText("Play");
				pbar.setProgress(0);
			}
		}

	});
	
	@Override
    protected void onDestroy() {
        // The pending update task is removed before the player is released. audioPlay.release sets
        // the player to null, and a task still queued would then fail on its getDuration call.
        super.onDestroy();
        // The update task, the audio focus and the player go with the screen.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mAudioManager.abandonAudioFocus(this);
        audioPlay.release();
    }
	
	@Override
	protected void onResume () {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the ad object store its own state with the activity's.
		startAppAd.onSaveInstanceState(outState);
	}
	@Override
	public void onBackPressed() {		
		// Back sends the task to the background instead of finishing, so playback goes on.
		moveTaskToBack(true);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// The SDK is initialised before the first ad load on the next line.
    	StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.activity_main);

		// Getting all resources
        startPause = (Button) findViewById(R.id.buttonPlay);
        exit = (Button) findViewById(R.id.buttonExit);
        stop = (Button) findViewById(R.id.buttonStop);
        lyrics = (Button) findViewById(R.id.buttonLyrics);
        songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
		songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);
		songName = (TextView) findViewById(R.id.songName);
		rgplaylist = (RadioGroup) findViewById(R.id.radioPlayList);
		bMyApps = (Button) findViewById(R.id.bmyApps);
		bRate = (Button) findViewById (R.id.bRate);
		// Gets the AudioManager instance
	   	mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		
		// requesting audio focus
		mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
        
        mcontext=getApplicationContext();
        
        pbar = (SeekBar) findViewById(R.id.seekBar);				// Seekbar
        utils = new utilsmplayer();
        
        ImageView img = (ImageView) findViewById(R.id.imageView);
        // The ImageView's background becomes an AnimationDrawable, which the next lines fetch and
        // start.
        img.setBackgroundResource(R.drawable.anim2);
        
        animation = (AnimationDrawable) img.getBackground();
        animation.start();

        pbar.setOnSeekBarChangeListener(this);
        // The bar stays disabled until a track starts, so no seek can reach a missing or stopped
        // player.
        pbar.setEnabled(false);

		rgplaylist.setOnCheckedChangeListener(this);
		
		// Spinner element
		Spinner spinnerTimes = (Spinner) findViewById(R.id.spinner_times);
		// The listener is attached before the adapter, so the spinner's initial selection reaches
		// onItemSelected and raises songSelectionCount to 1.
		spinnerTimes.setOnItemSelectedListener(this);

		// Spinner Drop down elements
		List<String> categories = new ArrayList<String>();
		// These strings must match the ones compared in onItemSelected exactly; an unmatched item
		// leaves song_times unchanged.
		categories.add("1 Time");
		categories.add("Repeat 3");
		categories.add("Repeat 5");
		categories.add("Repeat 11");
		categories.add("Repeat 21");
		categories.add("Repeat 36");
		categories.add("Repeat 108");
		categories.add("Repeat 1116");
		categories.add("Repeat forever");

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, categories)
		{
			// Drop-down rows get black text on the newbutton drawable; the closed spinner keeps
			// the default look.
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
	            View view = super.getDropDownView(position, convertView, parent);
	            TextView tv = (TextView) view;
	            tv.setTextColor(Color.parseColor("#000000"));
	            tv.setBackgroundResource(R.drawable.newbutton);
	                        return view;
	        }
		};

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinnerTimes.setAdapter(dataAdapter);
		
		// Builds and starts a player, then stops it at once, so mplayer is non-null when the first
		// press reaches startPlayer and gets released there. startPlayer has set the label to
		// "Pause", but within about 100 ms the update task finds the player idle and sets it back
		// to "Play".
		startPlayer("Jai Hanuman Chanting");
		audioPlay.mplayer.stop();	
		
		lyrics.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				lyricsAdCount++;
				
				Intent lyricsIntent = new Intent(getApplicationContext(), lyricsPage.class);
				lyricsIntent.putExtra("id", track);
				//Sending pbar's progress status to lyricsPage
				lyricsIntent.putExtra("seekbarlyStatus", pbar.getProgress());
				//Sending startPause's Text status to lyricsPage
				lyricsIntent.putExtra("startButtonText", startPause.getText());
								
				startActivity(lyricsIntent);
				// On the fifth, tenth and later openings the ad shows after the lyrics page is
				// launched, and a new one is loaded for the next time.
				if (lyricsAdCount % 5 == 0){
					startAppAd.showAd();
					startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
				}
			}

		});
		
		exit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
                                exitApp();
			}
		});
		
		//Stop button to stop playing
		stop.setOnClickListener(new OnClickListener() {
			String msg = "Either Track is Paused or Stopped";
			public void onClick(View v) {
				// Without a player the press does nothing, not even count toward an ad.
				if (audioPlay.mplayer != null) {
					if (audioPlay.mplayer.isPlaying()) {
						audioPlay.mplayer.seekTo(0);
						audioPlay.mplayer.stop();
						startPause.setText("Play");
						// stopAdCount is raised on every press that reaches it, so an ad shows only
						// when this press finds the track playing and the count is a multiple of
						// 3.
						if (stopAdCount % 3 == 0){
							startAppAd.showAd();
							startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
						}
						
					}
					
					else if (startPause.getText().equals("Resume")) {
						audioPlay.mplayer.start();
						audioPlay.mplayer.seekTo(0);
						audioPlay.mplayer.stop();
						startPause.setText("Play");
					}
					
					songName.setText("Jai Sri Ram");
					stopAdCount++;
				
			pbar.setEnabled(false);
				}

			}
		});

                bMyApps.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myapps();
				
			}
		});
	    
		bRate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myappsrate();
				
			}
		});
	    
		startPause.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Preloads an ad on each press so one is ready when a counted stop or lyrics press
				// asks for it.
				startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
					
				// The checked radio button's label chooses the track by its text.
				int selectedId = rgplaylist.getCheckedRadioButtonId();
				RadioButton rb1 = (RadioButton) findViewById(selectedId);
				String name = rb1.getText().toString();
				startPlayer(name);
			}

		});

	}
	
	//To make Toast in entire Activity
	protected void toastSend(String message) {
		Toast.makeText(this,message, Toast.LENGTH_LONG).show();
	}
	
	//To Rate the Application
	protected void myappsrate() {
		// The dialog cannot be dismissed by back or outside taps, only by its two buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Thanks for using our App Please rate us?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Launches rating activity of our app in play store
								String url = "market://details?id="+getPackageName();
								Uri uri = Uri.parse(url);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
								    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
								    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
								try {
								    MainActivity.this.startActivity(intent);
								} catch (ActivityNotFoundException e) {
								    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
								        Uri.parse("http://play.google.com/store/apps/details?id="
								                        + MainActivity.this.getPackageName())));
								}
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	protected void myapps() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to View all our Apps?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Launches all apps of our developer name in play store
								String url = "market://developer?id=Sample+Developer";
								Uri uri = Uri.parse(url);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
								    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
								    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
								try {
								    MainActivity.this.startActivity(intent);
								} catch (ActivityNotFoundException e) {
								    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
								        Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Developer")));
								}

							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/*
	 * Asks for confirmation, stops playback and finishes the activity
	 */
	protected void exitApp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Playback is stopped before finish; onDestroy then releases the
								// player.
								if (audioPlay.mplayer != null) {
									if(audioPlay.mplayer.isPlaying())
										audioPlay.mplayer.stop();
								}
								finish();
							}
						})
						
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/*
	 * startPlayer method check the user option and will start playing 
	 * song depending on Player and Button text
	 */
	protected void startPlayer(String songTitle) {
		// The first block tests this snapshot, while the test at the start of the second try reads
		// the live label. For example, under "Pause" the first block is skipped and the second
		// pauses and sets "Resume". Under "Resume" the snapshot chooses the resume branch. Under
		// "Play" the old player is released and a new one created.
		ButtonText = startPause.getText().toString();
		try {

			if (audioPlay.mplayer != null) {
				// Under a "Play" label a new player is made further down, so the old one is
				// released; a paused player keeps its "Resume" label and is reused.
				if (ButtonText.equals("Play")) {
					// State errors from reset or release are caught and printed so a new player
					// can still be made.
					audioPlay.mplayer.reset();
					audioPlay.mplayer.release();
				}
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		try {
			if (startPause.getText().equals("Pause")) {
				// Pausing
				audioPlay.mplayer.pause();
				startPause.setText("Resume");

			}

			else if (ButtonText.equals("Play")) {
				
				// Toast for which song
				Toast toast = Toast.makeText(this, "Song Selected: "+songTitle, Toast.LENGTH_LONG);
				toast.show();
				// Titles are matched exactly. Any unknown title, such as the default "Jai Sri
				// Ram", falls to the else branch and plays track 1.
				if (songTitle.equals("Panchmukhi Hanumath Kavacham"))

				{
					audioPlay.mplayer = MediaPlayer.create(this,
							R.raw.pmhs_forchalisa);
					track = 1;
				}

				else if (songTitle.equals("Sapthamukhi Hanumath Kavacham")) {
					audioPlay.mplayer = MediaPlayer.create(this,
							R.raw.saptamukha);
					track = 2;
				} else if (songTitle.equals("Jai Hanuman Chanting")) {
					audioPlay.mplayer = MediaPlayer.create(this,
							R.raw.hanumanchant);
					track = 3;
				}

				else {
					audioPlay.mplayer = MediaPlayer.create(this,
							R.raw.pmhs_forchalisa);
					track = 1;
				}
				// Repeat counts show "0/N Times played", the forever marker shows "Looping
				// Forever", and a single play shows the title.
				if (song_times > 1 && song_times != 999999) {
					songName.setText("0/" + song_times + " Times played");

				} else if (song_times == 999999) {
					songName.setText("Looping Forever");
				}
				else if (song_times == 1){
					songName.setText("Playing "+songTitle);
				}

				// Each new player gets its own listener, so the counter n restarts at 1 per start.
				// With song_times 3, the first completion shows 1/3 and restarts with n = 2; the
				// second shows 2/3 and restarts with n = 3; the third shows 3/3 and stops, because
				// 3 < 3 fails.
				audioPlay.mplayer.setOnCompletionListener(new OnCompletionListener() {
					int n = 1;

					@Override
					public void onCompletion(MediaPlayer player) {
						if (song_times != 999999)
						 {
							songName.setText(n + "/" + song_times + " Times played");
							if (n < song_times) {
								if (player != null) {
									player.start();
									startPause.setText("Pause");
									pbar.setEnabled(true);
									n++;
								}
							}

						}

						else 
						{

							// In forever mode the player restarts on every completion without
							// counting.
							if (player != null) {
								player.start();
								pbar.setEnabled(true);
								startPause.setText("Pause");
							}
						}

					}
				});

				// Starting
				audioPlay.mplayer.start();
				// The bar is enabled and zeroed after the start call, and the update task is
				// scheduled last.
				pbar.setEnabled(true);

				pbar.setProgress(0); // Set Progress Bar to 0
				pbar.setMax(100);
				startPause.setText("Pause");

				// Updating progress bar
				updateProgressBar();
			} else if (ButtonText.equals("Resume")) {
				// Resume
				audioPlay.mplayer.start();
				startPause.setText("Pause");
				pbar.setEnabled(true);

			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	public void updateProgressBar() {
		// Removing before posting keeps at most one copy of the task queued, so repeated starts
		// don't speed up the refresh.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Updates pause while the thumb is dragged, so the task doesn't move it under the finger.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}
		@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);
		// The dropped thumb's 0–100 position is turned into a player position using the track's
		// total duration. The player seeks there and updates resume.
		int totalDuration = audioPlay.mplayer.getDuration();
		int currentPosition = utils.progressToTimer(seekBar.getProgress(),
				totalDuration);
		
		// forward or backward to certain seconds
		audioPlay.mplayer.seekTo(currentPosition);
		//update timer progress again
		updateProgressBar();
	}
	/**
	 * Left empty; repeat handling lives in the listener attached in startPlayer.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// The title is read from the checked button, not from checkedId, and kept in name for
		// later spinner restarts.
		int selectedId = rgplaylist.getCheckedRadioButtonId();
		RadioButton rb1 = (RadioButton) findViewById(selectedId);
		name = rb1.getText().toString();

		
		  // A playing track is rewound and stopped, and its label goes to "Play", before the new
		  // choice is handled.
		  if (audioPlay.mplayer != null) 
		  {
			  if (audioPlay.mplayer.isPlaying()) 
			  {
				  audioPlay.mplayer.seekTo(0); 
				  audioPlay.mplayer.stop();
				  startPause.setText("Play"); 
			  }
		  }
		 
		

		// Each of the three known buttons also stops a paused player, so startPlayer sees "Play"
		// and builds a player for the new title. Any other id only stops playback.
		switch (checkedId) {
		case R.id.radio1:
			if (startPause.getText().equals("Resume")) {
				audioPlay.mplayer.seekTo(0);
				audioPlay.mplayer.stop();
				startPause.setText("Play");

			}
			
			startPlayer(name);
			break;
		case R.id.radio2:
			if (startPause.getText().equals("Resume")) {
				audioPlay.mplayer.seekTo(0);
				audioPlay.mplayer.stop();
				startPause.setText("Play");

			}
			
			startPlayer(name);
			break;
		case R.id.radio4:
			if (startPause.getText().equals("Resume")) {
				audioPlay.mplayer.seekTo(0);
				audioPlay.mplayer.stop();
				startPause.setText("Play");

			}
			
			startPlayer(name);
			break;
		
		
		default:
			break;
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		
		// On selecting a spinner item
		String item;
		// The item's text, not its position, picks the repeat count.
		item = parent.getItemAtPosition(position).toString();

		if (item.equals("1 Time")) {
			song_times = 1;
			songSelectionCount++;

		} else if (item.equals("Repeat 3")) {
			song_times = 3;
			songSelectionCount++;
		}

		else if (item.equals("Repeat 5")) {
			song_times = 5;
			songSelectionCount++;
		}

		else if (item.equals("Repeat 11")) {
			song_times = 11;
			songSelectionCount++;
		}

		else if (item.equals("Repeat 21")) {
			song_times = 21;
			songSelectionCount++;
		}

		else if (item.equals("Repeat 36")) {
			song_times = 36;
			songSelectionCount++;
		}

		else if (item.equals("Repeat 108")) {
			song_times = 108;
			songSelectionCount++;
		}

		else if (item.equals("Repeat 1116")) {
			song_times = 1116;
			songSelectionCount++;
		}

		else if (item.equals("Repeat forever")) {
			song_times = 999999;
			songSelectionCount++;
		}

		// From the second selection on, the current track is stopped, paused or not, and restarted
		// with a new player. Its listener then counts from 1 again. Choosing "Repeat 5" then shows
		// "0/5 Times played" and restarts the checked track.
		if (songSelectionCount > 1) {
			songName.setText("0/" + song_times + " Times played");

			if (audioPlay.mplayer != null) {
				if (audioPlay.mplayer.isPlaying() || startPause.getText().equals("Resume")) {
					audioPlay.mplayer.seekTo(0);
					audioPlay.mplayer.stop();
					startPause.setText("Play");
				}
			}
			startPlayer(name);

		} else {
			songName.setText("Jai Sri Ram");
		}

		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (audioPlay.mplayer != null) {
			if (audioPlay.mplayer.isPlaying()) {
				audioPlay.mplayer.reset();
				audioPlay.mplayer.release();

			}
		}
	}
	
	@Override
	//For Audio Focus issue
	public void onAudioFocusChange(int focusChange) {
		// Focus-loss codes (permanent, transient and duck) are negative and gains are positive. A
		// loss pauses only a playing track, and a gain restarts only a track under "Resume".
		if (focusChange <= 0) {
			if(startPause.getText().equals("Pause")){
			audioPlay.mplayer.pause();
			startPause.setText("Resume");
			}
		} else {
			if(startPause.getText().equals("Resume")){
				audioPlay.mplayer.start();
				startPause.setText("Pause");
			}
		}
	}
	

}
