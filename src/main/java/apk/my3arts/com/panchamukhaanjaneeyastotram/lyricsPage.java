/*
 * Shows the text of one of two hymns in one of four variants read from raw resources, and drives
 * the media player shared with the main screen. The intent's extras give the hymn number, the seek
 * bar percentage and the play button's label. The language buttons and the spinner both go through
 * showLyrics, and the spinner also changes the hymn number. The play button and a handler task
 * that reruns every 100 ms keep this screen's button and seek bar, and MainActivity's, in step
 * with audioPlay.mplayer. Dragging the seek bar stops that task, seeks the player, then starts the
 * task again.
 */
package apk.my3arts.com.panchamukhaanjaneeyastotram;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own seek bar listener and spinner listener, so those callbacks arrive in the
 * methods below.
 */
public class lyricsPage extends Activity implements SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {
    private TextView songTotalDurationLabel1;
    Button englishL , hindiL, teluguL, meaningL;
    private TextView songCurrentDurationLabel1;
    SeekBar pbarly;
    int position;
    int pybarStatus;
    String playText;
    /**
     * Static, and assigned again each time onCreate runs; the update task reads and sets its
     * label.
     */
    static Button startPauseLy;
    /**
     * Built while the activity is constructed, so its posts run on that thread's looper, which is
     * where the views are touched.
     */
    private Handler mHandlerL=new Handler();
    TextView tV;
    ScrollView sv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyricslayout);
        Intent intent = getIntent();
        // getExtras() must not be null here. A missing "id" reads as 0, and showLyrics then falls
        // back to its default resource.
        position= intent.getExtras().getInt("id");
        pybarStatus=intent.getExtras().getInt("seekbarlyStatus");

        playText=intent.getExtras().getString("startButtonText");
        pbarly=(SeekBar) findViewById(R.id.seekBarly);
        startPauseLy =(Button)findViewById(R.id.buttonPlayly);

        tV = (TextView) findViewById(R.id.textView);
        sv = (ScrollView) findViewById(R.id.scrollView);
        songCurrentDurationLabel1 = (TextView) findViewById(R.id.songCurrentDurationLabel1);
        songTotalDurationLabel1 = (TextView) findViewById(R.id.songTotalDurationLabel1);
        englishL = (Button)findViewById(R.id.englishButton);
        hindiL = (Button)findViewById(R.id.hindiButton);
        teluguL = (Button)findViewById(R.id.teluguButton);
        meaningL = (Button) findViewById(R.id.meaningButton);

        // The first text shown uses variant 3, the same one the hindi button picks.
        tV.setText(showLyrics(3,position));
        sv.setBackgroundResource(R.drawable.phanu2);
        pbarly.setOnSeekBarChangeListener(this);
        pbarly.setProgress(0);
        pbarly.setMax(100);
        // The max is set to 100 before the passed-in value, so the value counts as a percentage of
        // 0 to 100.
        pbarly.setProgress(pybarStatus);
        startPauseLy.setText(playText);
        // The update loop starts here only if audio is already playing; otherwise it waits for
        // Resume or Play.
        if(audioPlay.mplayer.isPlaying()){
            updateProgressBar();
        }

        Spinner spinner = (Spinner) findViewById(R.id.spinner_times_lyrics);
        spinner.setOnItemSelectedListener(this);
        List<String> categories = new ArrayList<String>();
        categories.add("Panchmukhi Hanumath Kavacham");
        categories.add("Sapthamukhi Hanumath Kavacham");

        // Creating adapter for spinner with black drop-down text on a custom background
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The parent may hand back a recycled row, so the colour and background are set
                // again on every call.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setBackgroundResource(R.drawable.newbutton);
                return view;
            }
        };

// Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);


        teluguL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tV.setText( showLyrics(2, position));
            }
        });
        englishL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tV.setText( showLyrics(1, position));
            }
        });
        hindiL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tV.setText(showLyrics(3, position));
            }
        });
        meaningL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tV.setText(showLyrics(4, position));
            }
        });

        startPauseLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label holds the player state. "Pause" means it is playing, "Resume"
                // means it is paused, and "Play" means it is stopped or finished. Each branch sets
                // both this button and MainActivity.startPause to the same label.
                if (startPauseLy.getText().equals("Pause")) {
                    /**
                     * Pausing the song
                     * */
                    audioPlay.mplayer.pause();
                    // Changing button text to resume
                    startPauseLy.setText("Resume");
                    MainActivity.startPause.setText("Resume");
                    //to disable player seekbars
                    pbarly.setEnabled(false);
                    MainActivity.pbar.setEnabled(false);
                } else if(startPauseLy.getText().equals("Resume")){
                     //Resuming Song
                       audioPlay.mplayer.start();
                       // Changing button text to pause
                       startPauseLy.setText("Pause");
                       MainActivity.startPause.setText("Pause");
                       updateProgressBar();
                       pbarly.setEnabled(true);
                       MainActivity.pbar.setEnabled(true);
                }
                else if(startPauseLy.getText().equals("Play")){
                      // The finished or stopped player is released before the new one is made.
                      audioPlay.release();
                      // Hymn 1 and hymn 2 each get their own track. Any other value goes through
                      // audioPlay.mplayerCreate with the hymn 1 track.
                      if(position==1){
                          audioPlay.mplayer = MediaPlayer.create(getApplicationContext(),
                                  R.raw.pmhs_forchalisa);
                      }

                      else if(position==2){
                          audioPlay.mplayer = MediaPlayer.create(getApplicationContext(),
                                  R.raw.saptamukha);
                      }
                      else{
                          audioPlay.mplayerCreate(getApplicationContext(),R.raw.pmhs_forchalisa);
                      }
                      audioPlay.mplayer.start();

                      // Changing button text to pause
                      startPauseLy.setText("Pause");
                      MainActivity.startPause.setText("Pause");
                      // The loop is started only after start(), so its first tick sees isPlaying()
                      // as true and keeps the label at "Pause".
                      updateProgressBar();
                      pbarly.setEnabled(true);
                      MainActivity.pbar.setEnabled(true);
                }

            }
        });
    }

    /**
     * Picks a resource from the pair (language, position); any pair not listed falls back to
     * pmgs_eng. For example, (3, 2) opens smhk_sans. The stream is read one byte at a time until
     * read() returns -1, then decoded with the platform's default charset. If an IOException
     * occurs, the bytes read so far are returned.
     */
    private String showLyrics(int language,int position) {
        InputStream is;
        if(language == 1 && position==1) {

            is = getResources().openRawResource(R.raw.pmgs_eng);


        } else if(language == 2 && position==1) {

            is = getResources().openRawResource(R.raw.pmgs_tel);


        } else if(language == 3 && position==1) {

            is = getResources().openRawResource(R.raw.pmgs_hin);

        }
        else if(language == 4 && position==1) {

            is = getResources().openRawResource(R.raw.pmgs_mng);


        }
        else if(language == 1 && position==2){
            is= getResources().openRawResource(R.raw.smhk_eng);
        }
        else if(language == 2&& position==2){
            is= getResources().openRawResource(R.raw.smhk_tel);
        }
        else if(language == 3 && position==2) {

            is = getResources().openRawResource(R.raw.smhk_sans);


        } else if(language == 4 && position==2) {

            is = getResources().openRawResource(R.raw.smhk_meaning);


        }

        else{
            is = getResources().openRawResource(R.raw.pmgs_eng );
        }
        System.out.println(is);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            i = is.read();
            while (i != -1)
            {
                byteArrayOutputStream.write(i);
                i = is.read();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteArrayOutputStream.toString();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The update task stops with the screen.
        mHandlerL.removeCallbacks(mUpdateTimeTask.get());
    }

    /**
     * Removing the pending task before posting it leaves at most one copy queued, even though
     * onCreate, Resume, Play and the end of a seek all call this.
     */
    public void updateProgressBar() {
        mHandlerL.removeCallbacks(mUpdateTimeTask.get());
        mHandlerL.postDelayed(mUpdateTimeTask.get(), 100);
    }

    /**
     * Background Runnable thread
     * */
    private final ThreadLocal<Thread> mUpdateTimeTask = new ThreadLocal<Thread>(){
        @Override
        protected Thread initialValue(){
            // ThreadLocal makes one object per calling thread, so on the UI thread get() always
            // returns the same instance. removeCallbacks can then match what was posted. The
            // Thread is only posted as a Runnable, so run() executes on the handler's looper.
            return new Thread(new Runnable() {
                public void run() {
                    // If the player calls throw, both values stay at 1 ms. Then both second counts
                    // are 0, 0.0/0 is NaN, and NaN.intValue() gives progress 0.
                    long totalDuration=1;
                    long currentDuration=1;
                    try {
                        totalDuration = audioPlay.mplayer.getDuration();
                    } catch(NullPointerException e) {
                        System.out.println("NullPointerException thrown!");
                    }
                    try {
                        currentDuration = audioPlay.mplayer.getCurrentPosition();
                    } catch(NullPointerException e) {
                        System.out.println("NullPointerException thrown!");
                    }

                    // Displaying Total Duration time
                    songTotalDurationLabel1.setText("" + MainActivity.utils.milliSecondsToTimer(totalDuration));
                    // Displaying time completed playing
                    songCurrentDurationLabel1.setText("" + MainActivity.utils.milliSecondsToTimer(currentDuration));
                    // Updating progress bar
                    int progress = MainActivity.utils.getProgressPercentage(currentDuration, totalDuration);
                    // For example, 90,500 ms of 181,000 gives 90/181*100 = 49.7, which truncates
                    // to 49.
                    pbarly.setProgress(progress);
                    // Running this thread after 100 milliseconds
                    mHandlerL.postDelayed(mUpdateTimeTask.get(), 100);
                    // If the player is playing, the label becomes "Pause". If it is not playing
                    // and the label is not "Resume", the track has ended or stopped: the label
                    // becomes "Play", both seek bars are disabled, and progress goes back to 0. If
                    // it is not playing and the label is "Resume", the player is paused: the label
                    // stays and both bars are enabled.
                    if (audioPlay.mplayer.isPlaying()) {
                        startPauseLy.setText("Pause");
                        pbarly.setEnabled(true);
                        MainActivity.pbar.setEnabled(true);
                    }
                    //this is to update playbuttons in lyrics screen and main screen
                    else if (!audioPlay.mplayer.isPlaying() && !startPauseLy.getText().equals("Resume"))  {
                        //when audio player has stopped playing and user press back
                        startPauseLy.setText("Play");
                        pbarly.setEnabled(false);
                        MainActivity.pbar.setEnabled(false);
                        pbarly.setProgress(0);
                    } else {
                        startPauseLy.setText("Resume");
                        pbarly.setEnabled(true);
                        MainActivity.pbar.setEnabled(true);
                    }

                }
            });
        }


};

    /**
     * Progress is only used when the touch ends, so moves during the drag do not seek.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * When user starts moving the progress handler
     * */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar

        mHandlerL.removeCallbacks(mUpdateTimeTask.get());
    }

    /**
     * When user stops moving the progress handler
     * */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The loop stays stopped while seeking so a tick cannot overwrite the dropped position
        // before seekTo is called.
        mHandlerL.removeCallbacks(mUpdateTimeTask.get());
        int totalDuration = audioPlay.mplayer.getDuration();
        // The percentage becomes whole seconds. For example, 50 of 181,000 ms gives 181 s * 0.5 =
        // 90.5, then 90, so seekTo(90000); parts of a second are dropped.
        int currentPosition = MainActivity.utils.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        audioPlay.mplayer.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        String item = parent.getItemAtPosition(position).toString();

        // The strings here must match those added to categories in onCreate. Any other text is
        // treated as hymn 1.
        if(item.equals("Panchmukhi Hanumath Kavacham")){

           // The parameter position is the spinner index and hides the field, so this.position
           // must be used. The field then drives the language buttons and the Play branch. Every
           // selection shows variant 1 of the chosen hymn.
           this.position=1;
            tV.setText( showLyrics(1, this.position));
        }

        else if(item.equals("Sapthamukhi Hanumath Kavacham")){

           this.position=2;
            tV.setText( showLyrics(1, this.position));
        }

        else{
           this.position=1;
            tV.setText( showLyrics(1, this.position));

        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }


}
