/*
 * Plays a live audio stream and shows the radio show scheduled for the current time, with a
 * play/stop button and a volume slider. onCreate builds the views, creates the MediaPlayer with
 * its stream source, and loads the schedule from the static cache or over the network; init then
 * fills in the show details or closes the screen when nothing is on air. Preparation starts
 * asynchronously in onResume, and onPrepared removes the loading indicator and starts playback.
 * The flags isPrepared, isPreparing, isPaused and isStoppedByUser let the lifecycle callbacks and
 * the button agree on whether to start, pause or leave the stream alone. Every error path ends in
 * onFailed, which shows a toast, releases the player and finishes the activity.
 */
package com.fendelin.hebrewcalendar.activities;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.api.object.RadioBroadcast;
import com.fendelin.hebrewcalendar.api.object.RadioShow;
import com.fendelin.hebrewcalendar.api.parser.RadioBroadcastParser;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.ads.types.AdType;

public class RadioActivity extends FragmentActivity implements IMission, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener{

    private static final String RADIO_STATION_URL = "http://kb.cdnwz.net/kol_barama";
    private static final String RADIO_BROADCAST_URL = "http://203.0.113.10/mobile_app_cp/radioshow/broadcasting.xml";

    /**
     * Fraction of HebrewCalendar.height given to the show block in init; for example, a height of
     * 1000 gives 450 px for the container and 315 px for the block (BLOCK_HEIGHT).
     */
    private static final float BLOCK_CONTAINER_HEIGHT = 0.45f;

    private static final float BLOCK_HEIGHT = 0.7f;
    /**
     * Fractions of the block height that init multiplies by a further factor to size each text; a
     * 315 px block gives the show name 315 * 0.35 * 0.5 = 55.1 px before conversion to sp.
     */
    private static final float SHOW_NAME_HEIGHT = 0.35f;
    private static final float BROADCATER_HEIGHT =  0.3f;
    private static final float SHOW_TIME_HEIGHT = 0.25f;

    /**
     * Loading indicator side as a fraction of HebrewCalendar.height; the progress bar inside it
     * takes PROGRESSBAR_DIMENSIONS of that side.
     */
    protected static final float LOADING_INDICATOR_DIMENSIONS = 0.15f;
    protected static final float PROGRESSBAR_DIMENSIONS = 0.75f;

    /**
     * Show name that init treats the same as having no current show, so the screen closes with a
     * toast.
     */
    private static final String NO_SHOWS_TEXT = "שבת קודש";

    private ImageView mediaControl;

    private MediaPlayer mediaPlayer;

    private SimpleHeader simpleHeader;

    private TextView showName;
    private TextView broadcaster;
    private TextView showTime;

    private FrameLayout container;
    private FrameLayout loadingIndicaotr;

    private SeekBar volumeSeekBar;

    private AudioManager audioManager;
    private int maxVolume;

    /**
     * Playback state shared by the lifecycle callbacks, onPrepared and the button; isPreparing
     * keeps prepareAsync from being called twice, and isStoppedByUser keeps a resume from
     * overriding the user's stop.
     */
    private boolean isPrepared = false;
    private boolean isPaused = false;
    private boolean isPreparing = false;
    private boolean isStoppedByUser = false;

    private SettingsContentObserver mSettingsContentObserver;

    /**
     * Static, so the parsed schedule outlives this activity and later openings skip the network
     * request in initializeBroadcast.
     */
    private static RadioBroadcast radioBroadcast;

    /**
     * Keeps the seek bar in step with volume changes made elsewhere; with a volume of 7 out of a
     * maximum of 15 the bar moves to (int)(0.467 * 100) = 46.
     */
    private class SettingsContentObserver extends ContentObserver {
        public SettingsContentObserver(Handler handler) {
            super(handler);
        }

        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if ((volumeSeekBar != null) && (audioManager != null)) {
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeSeekBar.setProgress((int)(((float) currentVolume / (float) maxVolume) * 100));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_radio);
        Answers.getInstance().logCustom(new CustomEvent("Radio"));
        AppUtil.adsManager.load(AdType.INNER_INTERSTITIAL, true);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        simpleHeader = (SimpleHeader) findViewById(R.id.simple_header);

        container = (FrameLayout) findViewById(R.id.container);

        showName = (TextView) findViewById(R.id.show_name);
        broadcaster = (TextView) findViewById(R.id.broadcaster);
        showTime = (TextView) findViewById(R.id.show_time);

        mediaControl = (ImageView)findViewById(R.id.media_control);
        volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);

        // Added to the container now and removed in onPrepared, so it stays visible until the
        // stream is ready.
        loadingIndicaotr = buildLoadingIndicator((int) (HebrewCalendar.height * LOADING_INDICATOR_DIMENSIONS));

        container.addView(loadingIndicaotr);

        FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.banner_container);
        bannerContainer.addView(AppUtil.adsManager.getBanner());

        simpleHeader.setTitle(getString(R.string.radio));
        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {

            }
        });

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Seek bar runs 0-100; map it onto the stream's volume range
                    int currentVolume = (int) Math.ceil(((float) maxVolume / 100f) * ((float) progress));
                    // For example, maxVolume 15 and progress 46 give ceil(6.9) = 7, which the
                    // observer maps back to 46, so the round trip settles. Because of ceil, any
                    // progress above 0 sets a volume of at least 1. Flag 0 shows no system volume
                    // UI.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Ignored until the stream is prepared. A user stop sets isStoppedByUser so that onResume
        // does not restart playback after the app returns to the foreground.
        mediaControl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isPrepared && (mediaPlayer != null)) {
                    if (mediaPlayer.isPlaying()) {
                        pauseMediaPlayer();
                        isStoppedByUser = true;
                    } else {
                        mediaControl.setImageResource(R.drawable.stop_button);
                        mediaPlayer.start();
                        isStoppedByUser = false;
                    }
                }
            }
        });

        // Same mapping as the observer's onChange, giving the bar its starting position.
        volumeSeekBar.setProgress((int)(((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume) * 100));

        mSettingsContentObserver = new SettingsContentObserver(new Handler());
        // Registered with notifyForDescendants set to true, so a change anywhere under the system
        // settings URI refreshes the bar; onDestroy unregisters it.
        this.getApplicationContext().getContentResolver().registerContentObserver(
                android.provider.Settings.System.CONTENT_URI, true,
                mSettingsContentObserver);

        // Only creates the player; prepareAsync waits for onResume, which runs after onCreate.
        initializeMediaPlayer();
        initializeBroadcast();
    }

    /**
     * Reuses the cached schedule when there is one. Otherwise it fetches the XML, encodes the
     * response string as UTF-8 bytes for the parser, and sends a null result, a parse exception or
     * a network error to onFailed.
     */
    private void initializeBroadcast(){
        if (radioBroadcast != null){
            init();
        }
        else{
            AppUtil.appApi.radioBroadcast(RADIO_BROADCAST_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        radioBroadcast = RadioBroadcastParser.parse(new ByteArrayInputStream(response.getBytes("UTF-8")));
                        if (radioBroadcast == null) {
                            onFailed();
                        } else {
                            init();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailed();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onFailed();
                }
            });
        }
    }

    /**
     * Looks up the show for the current device time. With no show, a nameless show or the
     * NO_SHOWS_TEXT name, it finishes without releasing the player here; onDestroy does that.
     */
    private void init(){
        if (radioBroadcast == null){
            onFailed();
        }
        else {
            RadioShow radioShow = radioBroadcast.getCurrentRadioShow(Calendar.getInstance());
            if (radioShow == null || radioShow.name == null || radioShow.name.equals(NO_SHOWS_TEXT)) {
                Toast.makeText(getBaseContext(), getString(R.string.no_shows_for_now), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                int blockContainerHeight = (int)(HebrewCalendar.height * BLOCK_CONTAINER_HEIGHT);
                int blockHeight = (int)(blockContainerHeight * BLOCK_HEIGHT);
                showName.setTextSize(Util.pixelsToSp(getBaseContext(), blockHeight * SHOW_NAME_HEIGHT * .5f));
                broadcaster.setTextSize(Util.pixelsToSp(getBaseContext(), blockHeight * BROADCATER_HEIGHT * .35f));
                showTime.setTextSize(Util.pixelsToSp(getBaseContext(), blockHeight * SHOW_TIME_HEIGHT * .4f));
                showName.setText("" + radioShow.name);
                broadcaster.setText("" + radioShow.broadcaster);
                try {
                    // If formatting throws, the time field keeps its layout text while the name
                    // and broadcaster are still shown.
                    showTime.setText(String.format("%02d:%02d - %02d:%02d", radioShow.startHour, radioShow.startMinute, radioShow.endHour, radioShow.endMinute));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Listeners are attached before the data source is set, so errors during later preparation
     * reach onError. A failure here runs onFailed while onCreate is still running, which releases
     * the player and finishes.
     */
    private void initializeMediaPlayer(){
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(RADIO_STATION_URL);
        }
        catch (Exception e){
            e.printStackTrace();
            onFailed();
        }
    }

    /**
     * Builds a square frame centred in its parent with a centred spinner; a height of 1280 gives a
     * 192 px frame and a 144 px spinner.
     */
    private FrameLayout buildLoadingIndicator(int dimensions){
        FrameLayout loadingIndicator = new FrameLayout(getBaseContext());
        FrameLayout.LayoutParams params = UserInterfaceUtil.getFrameParams(dimensions,dimensions,null);
        params.gravity = Gravity.CENTER;
        loadingIndicator.setLayoutParams(params);
        loadingIndicator.setBackgroundResource(R.drawable.loading_indicator_background);

        int progressBarDimensions = (int)(dimensions * PROGRESSBAR_DIMENSIONS);
        ProgressBar progressBar = new ProgressBar(getBaseContext());
        params = UserInterfaceUtil.getFrameParams(progressBarDimensions, progressBarDimensions, null);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        loadingIndicator.addView(progressBar);
        return loadingIndicator;
    }

    /**
     * Swaps the button to the play icon and sets isPaused, which onResume reads to decide whether
     * to restart.
     */
    private void pauseMediaPlayer(){
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            // Tells onResume to start again.
            isPaused = true;
            mediaControl.setImageResource(R.drawable.play_button);
        }
    }

    /**
     * Nulls the field so that a second call, such as onDestroy after onFailed, does nothing.
     */
    private void releaseMediaPlayer(){
        if (mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * If the activity was paused while preparing, onPause has already set isPaused, so playback
     * waits until onResume starts it.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        isPreparing = false;
        mediaControl.setImageResource(R.drawable.stop_button);
        try {
            container.removeView(loadingIndicaotr);
        }catch (Exception e){}
        try {
            if (!isPaused) {
                mediaPlayer.start();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returning false reports the error as unhandled to MediaPlayer after onFailed has already
     * released the player.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onFailed();
        return false;
    }

    @Override
    public void onComplete() {

    }

    /**
     * Common end for schedule, parse, data source and playback errors.
     */
    @Override
    public void onFailed() {
        Toast.makeText(getBaseContext() ,getString(R.string.something_wrong) , Toast.LENGTH_SHORT).show();
        releaseMediaPlayer();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume prepares asynchronously and playback begins in onPrepared. A resume
        // after onPause restarts the prepared stream unless the user stopped it.
        if (mediaPlayer != null){
            if (!isPrepared) {
                if (!isPreparing) {
                    isPreparing = true;
                    mediaPlayer.prepareAsync();
                }
                // Cleared so that onPrepared starts playback once preparation finishes.
                isPaused = false;
            }
            else if (isPaused) {
                // isPaused is cleared even when the user's stop keeps playback off, so the next
                // pause/resume cycle starts from a clean state.
                if (!isStoppedByUser) {
                    mediaPlayer.start();
                }
                isPaused = false;
            }
        }
    }

    /**
     * Before preparation completes there is nothing to pause, so only the flag is set; this tells
     * onPrepared not to start the stream in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isPrepared) {
            pauseMediaPlayer();
        } else {
            isPaused = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the observer is unregistered and before the superclass
        // teardown.
        releaseMediaPlayer();
        getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        super.onDestroy();
    }
}
