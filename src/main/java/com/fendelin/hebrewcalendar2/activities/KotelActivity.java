/*
 * Plays a live video stream in a VideoView and lets the user switch between three camera rows.
 * onCreate builds the rows, registering each row's card and check icon in two index-keyed maps,
 * then asks a server for the stream URLs with Volley. When that request succeeds or fails,
 * selectCamera(0) highlights row 0 and starts its stream. Tapping a row calls selectCamera with
 * that row's index and shows the progress bar until the player reports it is prepared. A player
 * error shows a message and closes the screen, and pausing and resuming the activity pauses and
 * restarts playback.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.HashMap;

import maof.programming.service.Util;

import org.json.JSONArray;

public class KotelActivity extends FragmentActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * Built-in stream URLs, used when the server reply is missing, empty or unreadable; indices 0
     * to 2 match the three rows built in onCreate.
     */
    private static final String[] CAM = new String[]{
            "http://EU40.cast-tv.com:1935/23595_LIVE_Kotel_Live/23595_LIVE_Kotel_Live/playlist.m3u8",
            "http://il29.cast-tv.com:1935/23595_LIVE_Kotel_Live1/23595_LIVE_Kotel_Live1/playlist.m3u8",
            "http://ca15.cast-tv.com:1935/23595_LIVE_Kotel_LIVE2/23595_LIVE_Kotel_LIVE2/playlist.m3u8",
    };

    private static final String KOTEL_CAMERAS = "https://admin.app-backend.example/api/kotel";
    private static final String SCREEN_NAME = "Kotel Live";
    private VideoView videoView;
    private LinearLayout camerasList;
    private ProgressBar progressBar;
    private SimpleHeader simpleHeader;
    /**
     * Null until the server request completes; selectCamera falls back to CAM for any index this
     * array does not cover.
     */
    private String[] camerasUrl;
    private RequestQueue queue;

    /**
     * Row card per row index, filled by buildCameraRow; selectCamera walks indices 0 to size-1
     * with get(i), so rows need consecutive indices starting at 0.
     */
    private HashMap<Integer, View> containersList;
    /**
     * Check icon per row index, kept in step with containersList.
     */
    private HashMap<Integer, View> vIconsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
        setContentView(R.layout.activity_live_kotel);
        AppUtil.logEvent(this, "Kotel_Live");
        HebrewCalendarApp.sendScreen(SCREEN_NAME);
        // The maps must exist before the buildCameraRow calls below, which write into them.
        containersList = new HashMap<>();
        vIconsList = new HashMap<>();
        simpleHeader = findViewById(R.id.simple_header);
        videoView = findViewById(R.id.video);
        camerasList = findViewById(R.id.cameras_list);
        progressBar = findViewById(R.id.loading_progress_bar);

        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.live_kotel));
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {

            }
        });

        // Listeners are attached before any URI is set, so onPrepared and onError also fire for
        // the first stream.
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);

        camerasList.addView(buildCameraRow(getString(R.string.closer_kotel), 0));
        camerasList.addView(buildCameraRow(getString(R.string.remoteness_kotel), 1));
        camerasList.addView(buildCameraRow(getString(R.string.kotel_caves), 2));

        // Started last, because its callbacks call selectCamera, which needs the rows registered
        // above.
        loadFromServer();
    }

    // Fetches the camera stream list; falls back to the built-in streams on error or empty reply
    private void loadFromServer() {
        queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, KOTEL_CAMERAS,
                response -> {
                    try {
                        // The reply must be a JSON array of strings; anything else throws and the
                        // catch uses CAM. A reply of two URLs fills camerasUrl with two entries,
                        // so the third row later falls back to CAM[2].
                        JSONArray jArray = new JSONArray(response);
                        int len = jArray.length();
                        if (len < 1) {
                            camerasUrl = CAM;
                        } else {
                            camerasUrl = new String[jArray.length()];
                            for (int i = 0; i < len; i++) {
                                camerasUrl[i] = jArray.getString(i);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        camerasUrl = CAM;
                    }
                    // Runs after both a parsed reply and a fallback, so the first row is selected
                    // and its stream requested either way.
                    selectCamera(0);
                }, error -> {
            camerasUrl = CAM;
            selectCamera(0);
        });
        queue.add(stringRequest);
    }

    private void playVideo(String url) {
        try {
            Uri video = Uri.parse(url);
            videoView.setVideoURI(video);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectCamera(int which) {
        try {
            // Each row is restyled in its own try, so a missing map entry does not stop the
            // others; for which = 1, row 1 gets the gold card and a visible check, while rows 0
            // and 2 get the plain card and an invisible check that still keeps its space.
            for (int i = 0, len = containersList.size(); i < len; i++) {
                try {
                    if (i == which) {
                        containersList.get(i).setBackgroundResource(R.drawable.cal2_card_gold_tint);
                        vIconsList.get(i).setVisibility(View.VISIBLE);
                    } else {
                        containersList.get(i).setBackgroundResource(R.drawable.cal2_card_bg);
                        vIconsList.get(i).setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Uses the server list only when it covers the index: with camerasUrl of length 2,
            // which = 1 plays camerasUrl[1] and which = 2 plays CAM[2].
            playVideo((camerasUrl != null && which < camerasUrl.length ? camerasUrl : CAM)[which]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View buildCameraRow(final String title, final int index) {
        View convertView;
        // Inflated against camerasList without attaching, so the layout params are LinearLayout
        // ones, which makes the cast below valid, and the caller adds the row itself.
        convertView = getLayoutInflater().inflate(R.layout.kotel_camera_row, camerasList, false);
        TextView titleView = convertView.findViewById(R.id.kotel_row_title);
        TextView descView = convertView.findViewById(R.id.kotel_row_desc);
        titleView.setTypeface(FontManager.get(this, R.string.Assistant_SemiBold));
        titleView.setText(title);
        descView.setTypeface(FontManager.get(this, R.string.Assistant_Regular));
        // Rows are numbered from 1, so index 2 is shown as the camera string followed by 3.
        descView.setText(getString(R.string.camera) + " " + (index + 1));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) convertView.getLayoutParams();
        // Converts 10 dp to pixels and truncates the result: at density 2.0 the margin is 20 px,
        // at 1.5 it is 15 px.
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        convertView.setLayoutParams(lp);
        containersList.put(index, convertView);
        vIconsList.put(index, convertView.findViewById(R.id.kotel_row_check));
        // Switching streams shows the spinner, and onPrepared hides it once the new stream is
        // ready.
        convertView.setOnClickListener(v -> {
            selectCamera(index);
            progressBar.setVisibility(View.VISIBLE);
        });
        return convertView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        finish();
        // Returning true marks the error as handled, so the player's own error handling does not
        // run on top of the toast.
        return true;
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            // Cancels every pending request so a late server response cannot call selectCamera on
            // a destroyed screen, then stops the queue's dispatch threads.
            queue.cancelAll(request -> true);
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (videoView != null) {
            // Restarts the playback that onPause paused.
            videoView.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            // isPlaying keeps pause from being called on a stream that is not running.
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

}
