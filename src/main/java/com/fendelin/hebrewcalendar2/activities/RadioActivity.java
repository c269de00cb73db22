/*
 * Plays a live radio stream and shows the current show from a downloaded schedule, with a volume
 * slider tied to the music stream. onCreate wires the views and gives the player its stream
 * address. It then fetches and parses the schedule once per process, keeps it in a static field,
 * and fills in the show name, broadcaster and time. Playback is prepared asynchronously in
 * onResume and begins in onPrepared, which also removes the loading indicator; onPause pauses it
 * and the next onResume resumes it. Load, parse and player errors go through onFailed, which shows
 * a toast, releases the player and closes the screen.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.api.objects.RadioBroadcast;
import com.fendelin.hebrewcalendar2.api.objects.RadioShow;
import com.fendelin.hebrewcalendar2.api.parser.RadioBroadcastParser;
import com.fendelin.hebrewcalendar2.interfaces.IMission;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.ads.types.AdType;

public class RadioActivity extends FragmentActivity implements IMission, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener {

    /**
     * Fractions of HebrewCalendarApp.height and of the indicator's side. With a height of 2000 px
     * the indicator is 300 px square and its spinner 225 px.
     */
    protected static final float LOADING_INDICATOR_DIMENSIONS = .15F;
    protected static final float PROGRESSBAR_DIMENSIONS = .75F;

    /**
     * Fractions used by init to size the text. The block is 0.45 of the screen height, times 0.7,
     * so a 2000 px height gives 630 px. From that, the show name is 630 × 0.35 × 0.5 ≈ 110 px, the
     * broadcaster 630 × 0.3 × 0.35 ≈ 66 px and the time 630 × 0.25 × 0.4 = 63 px, each converted
     * to sp.
     */
    private static final float BROADCATER_HEIGHT = .3F;
    private static final float SHOW_TIME_HEIGHT = .25F;
    private static final float SHOW_NAME_HEIGHT = .35F;
    private static final float BLOCK_CONTAINER_HEIGHT = .45F;

    private static final float BLOCK_HEIGHT = .7F;

    /**
     * A current show whose name equals this text is treated as no broadcast, and the screen
     * closes.
     */
    private static final String NO_SHOWS_TEXT = "שבת קודש";
    private static final String RADIO_BROADCAST_URL = "http://203.0.113.10/mobile_app_cp/radioshow/broadcasting.xml";
    static final String RADIO_BROADCAST_URL_PROPERTY = "hc.radio.broadcast.url";

    private static final String RADIO_STATION_URL = "http://kb.cdnwz.net/kol_barama";
    /**
     * Shared by all instances. While it is null, the schedule is fetched and parsed before init.
     */
    private static RadioBroadcast radioBroadcast;

    private SimpleHeader simpleHeader;
    private FrameLayout container;

    private TextView broadcaster;
    private TextView showTime;
    private TextView showName;
    private ImageView mediaControl;

    private FrameLayout loadingIndicaotr;

    private MediaPlayer mediaPlayer;

    private SeekBar volumeSeekBar;
    private AudioManager audioManager;
    /**
     * Read once in onCreate; it is the scale for converting between volume steps and the 0 to 100
     * seek bar.
     */
    private int maxVolume;

    private ImageView imgGif;

    private SettingsContentObserver mSettingsContentObserver;

    /**
     * isPrepared becomes true in onPrepared and gates the play/stop button. isPaused marks a pause
     * made after preparation, so onResume restarts the player with start instead of preparing it
     * again.
     */
    private boolean isPrepared = false;
    private boolean isPaused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setHebrewLocale(getBaseContext());
        setContentView(R.layout.activity_radio);

        AppUtil.logEvent(this, "Radio");

        try {
            AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        simpleHeader = (SimpleHeader) findViewById(R.id.simple_header);
        container = (FrameLayout) findViewById(R.id.container);

        showName = (TextView) findViewById(R.id.show_name);
        broadcaster = (TextView) findViewById(R.id.broadcaster);
        showTime = (TextView) findViewById(R.id.show_time);

        mediaControl = (ImageView) findViewById(R.id.media_control);
        volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);

        loadingIndicaotr = buildLoadingIndicator((int) (HebrewCalendarApp.height * LOADING_INDICATOR_DIMENSIONS));

        container.addView(loadingIndicaotr);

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
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Progress from 0 to 100 becomes a volume step, rounded up. With maxVolume 15,
                    // progress 50 gives ceil(7.5) = 8, and any progress above 0 gives at least
                    // step 1.
                    final int incremental = (int) Math.ceil(maxVolume / 100F * (float) progress);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, incremental, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mediaControl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps before onPrepared, or after the player has been released, are ignored.
                if (!isPrepared || mediaPlayer == null) {
                    return;
                }

                if (mediaPlayer.isPlaying()) {
                    pauseMediaPlayer();

                } else {
                    // Resuming from a pause: the icon switches to stop and the already prepared
                    // player restarts.
                    mediaControl.setImageResource(R.drawable.stop_button);

                    mediaPlayer.start();
                }
            }
        });

        // The initial slider position uses the reverse mapping, truncated: volume 8 of 15 gives
        // 53.
        final int seekbarInt = (int) ((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume * 100);
        volumeSeekBar.setProgress(seekbarInt);

        mSettingsContentObserver = new SettingsContentObserver(new Handler());

        // Observing Settings.System and its descendant URIs lets volume changes made outside the
        // slider be reflected in it. The observer's Handler is created here on the main thread, so
        // onChange can update the view.
        getApplicationContext().getContentResolver()
                .registerContentObserver(Settings.System.CONTENT_URI, true, mSettingsContentObserver);

        // The player gets its data source here, before onResume calls prepareAsync on it. The
        // schedule fetch runs independently and can finish before or after playback starts.
        initializeMediaPlayer();

        initializeBroadcast();
    }

    private void initializeBroadcast() {
        // A schedule parsed by an earlier instance is reused without a network call.
        if (radioBroadcast != null) {
            init();
        } else {
            // The schedule's address is a setting of the run (system property), by default the
            // app's own.
            AppUtil.getApi().radioBroadcast(System.getProperty(RADIO_BROADCAST_URL_PROPERTY, RADIO_BROADCAST_URL), response -> {
                try {
                    // The response string is re-encoded as UTF-8 bytes for the stream-based
                    // parser. A successful parse stays in the static field for later instances; a
                    // failure closes the screen through onFailed.
                    radioBroadcast = RadioBroadcastParser.parse(new ByteArrayInputStream(response.getBytes("UTF-8")));
                    init();
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailed();
                }
            }, error -> onFailed());
        }
    }

    private void init() {
        final RadioBroadcast firstRadioBroadcast = radioBroadcast;

        if (firstRadioBroadcast == null) {
            onFailed();

            return;
        }

        // The schedule is asked for the show at the current time, taken from
        // Calendar.getInstance().
        final RadioShow show = firstRadioBroadcast.getCurrentRadioShow(Calendar.getInstance());
        if (show == null || show.name == null ||
                show.name.equals(NO_SHOWS_TEXT)) {

            // With no current show the screen closes with a toast; the player is then released in
            // onDestroy.
            Toast.makeText(getBaseContext(), getString(R.string.no_shows_for_now), Toast.LENGTH_SHORT).show();

            finish();

            return;
        }

        final int blockContainerHeight = (int) (HebrewCalendarApp.height * BLOCK_CONTAINER_HEIGHT);
        final int adjustedHeight = (int) (blockContainerHeight * BLOCK_HEIGHT);

        showName.setTextSize(Util.pixelsToSp(getBaseContext(), adjustedHeight * SHOW_NAME_HEIGHT * .5F));
        broadcaster.setTextSize(Util.pixelsToSp(getBaseContext(), adjustedHeight * BROADCATER_HEIGHT * SHOW_NAME_HEIGHT));
        showTime.setTextSize(Util.pixelsToSp(getBaseContext(), adjustedHeight * SHOW_TIME_HEIGHT * .4F));

        showName.setText(show.name + "");
        broadcaster.setText(show.broadcaster + "");

        try {
            // Times are zero-padded to two digits, so a show from 9:05 to 10:30 reads "09:05 -
            // 10:30". If formatting throws, the time view keeps its previous text.
            showTime.setText(
                    String.format("%02d:%02d - %02d:%02d",
                            show.startHour, show.startMinute,
                            show.endHour, show.endMinute));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeMediaPlayer() {
        // Creates an idle player with listeners and the stream address, but does not prepare it;
        // onResume does the asynchronous prepare.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the address cannot be set, onFailed releases the player and closes the screen,
            // and onResume then finds mediaPlayer null.
            mediaPlayer.setDataSource(RADIO_STATION_URL);

        } catch (Exception e) {
            e.printStackTrace();

            onFailed();

            return;
        }
    }

    private FrameLayout buildLoadingIndicator(int side) {

        FrameLayout parentContainer = new FrameLayout(getBaseContext());
        FrameLayout.LayoutParams parentParams = UserInterfaceUtil.getFrameParams(side, side, null);
        parentParams.gravity = Gravity.CENTER;
        parentContainer.setLayoutParams(parentParams);

        parentContainer.setBackgroundResource(R.drawable.loading_indicator_background);

        int progressbar = (int) (side * PROGRESSBAR_DIMENSIONS);

        ProgressBar progressBar = new ProgressBar(getBaseContext());
        FrameLayout.LayoutParams pbParams = UserInterfaceUtil.getFrameParams(progressbar, progressbar, null);
        pbParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(pbParams);

        parentContainer.addView(progressBar);

        return parentContainer;
    }

    private void pauseMediaPlayer() {
        if (mediaPlayer != null) {
            // While prepareAsync is still pending the player cannot be paused, so it is replaced
            // by a new unprepared one. isPaused stays false, so the next onResume prepares it
            // again.
            if (!isPrepared) {
                releaseMediaPlayer();
                initializeMediaPlayer();
                return;
            }
            mediaPlayer.pause();

            isPaused = true;

            mediaControl.setImageResource(R.drawable.play_button);
        }
    }

    private void releaseMediaPlayer() {

        if (mediaPlayer != null) {
            mediaPlayer.release();

            mediaPlayer = null;
        }
    }

    /**
     * The player starts as soon as it is prepared, so playback begins without a tap. Removing the
     * indicator is wrapped in a try so a failure there does not stop playback.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;

        mediaControl.setImageResource(R.drawable.stop_button);

        try {
            container.removeView(loadingIndicaotr);

        } catch (Exception e) {

        }

        try {
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Any player error closes the screen. Returning false tells MediaPlayer the error was not
        // handled, which by its contract leads to the completion callback; none is set here.
        onFailed();

        return false;
    }

    @Override
    public void onFailed() {
        Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

        releaseMediaPlayer();

        finish();
    }

    @Override
    public void onComplete() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mediaPlayer != null) {
            // The first resume after onCreate, or after a pause that came before preparation,
            // calls prepareAsync. A resume after a normal pause restarts playback with start.
            if (!isPaused) {
                mediaPlayer.prepareAsync();

            } else {
                mediaPlayer.start();

                isPaused = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        pauseMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        releaseMediaPlayer();

        // The observer was registered on the application context, which outlives this activity, so
        // it must be removed here.
        getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);

        super.onDestroy();
    }

    private class SettingsContentObserver extends ContentObserver {

        public SettingsContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            if (volumeSeekBar == null || audioManager == null) {
                return;
            }

            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Uses the same mapping as onCreate: volume 8 of maxVolume 15 gives 0.533 and progress
            // 53. setProgress also fires onProgressChanged, which writes ceil(15 × 0.53) = 8 back,
            // the same step.
            float percPressed = (float) currentVolume / maxVolume;
            volumeSeekBar.setProgress((int) (percPressed * 100));
        }
    }
}
