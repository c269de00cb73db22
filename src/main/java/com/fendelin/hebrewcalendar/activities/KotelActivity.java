/*
 * Plays a live video stream from one of three cameras chosen in a list below the player. onCreate
 * sizes the views from the screen dimensions in HebrewCalendar, builds the three rows and then
 * requests a JSON array of stream URLs from the server. Any failure or empty reply falls back to
 * the built-in URLs, and in either case camera 0 is then selected. Rows are registered in
 * containersList and vIconsList under their id; selectCamera walks these maps to move the
 * highlight and the v icon before playing the matching URL.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import java.util.HashMap;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

import org.json.JSONArray;

public class KotelActivity extends FragmentActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    /**
     * Layout sizes are fractions of the screen or row dimensions, multiplied and then truncated to
     * whole pixels. On a 1920-pixel-high screen, the progress bar side is (int)(1920 * 0.4 * 0.13)
     * = 99.
     */
    private static final float PROGRESS_BAR_DIMENSIONS = 0.13f;
    private static final float VIDEO_HEIGHT = 0.4f;
    private static final float ROW_HEIGHT = 0.08f; // precent from total height
    private static final float ROW_PADDING = 0.03f; // precent from total width for all the side of the row
    private static final float V_ICON_SIZE = 0.45f; // precent from row height (width = height)
    private static final float TITLE_HEIGHT = 0.6f; // height precent from rest height
    private static final float TITLE_TEXT_SIZE = 0.6f; // text size precent from title height
    private static final float DESCRIPTION_TEXT_SIZE = 0.7f; // text size precent from description height
    private static final int BREAK_LINE_HEIGHT = 2; // in pixels
    private static final String SCREEN_NAME = "Kotel Live";
    // 0 - kotel closer, 1 - kotel remoteness, 2-kotel caves
    private static final String[] CAMERAS_URL = {"http://EU40.cast-tv.com:1935/23595_LIVE_Kotel_Live/23595_LIVE_Kotel_Live/playlist.m3u8",
            "http://il29.cast-tv.com:1935/23595_LIVE_Kotel_Live1/23595_LIVE_Kotel_Live1/playlist.m3u8",
            "http://ca15.cast-tv.com:1935/23595_LIVE_Kotel_LIVE2/23595_LIVE_Kotel_LIVE2/playlist.m3u8"};
    /**
     * The server reply is a JSON array of stream URL strings whose order follows the row ids.
     */
    private static final String KOTEL_CAMERAS = "https://app-data.example/mobile_apps/hc/kotel.json";
    private SimpleHeader simpleHeader;
    private VideoView videoView;
    /**
     * Null until the server request finishes; afterwards it holds either the server list or
     * CAMERAS_URL.
     */
    private String[] camerasUrl;
    private int rowTextColor, rowDescriptionColor;
    private int selectedRowBackground, breakLineBackground;
    private LinearLayout camerasList;
    /**
     * Both maps are keyed by row ids 0 to 2 and are filled by buildCameraRow.
     */
    private HashMap<Integer, View> containersList;
    private HashMap<Integer, View> vIconsList;
    private ProgressBar progressBar;
    private int rowHeight, rowWidth, rowPadding, vIconDimensions;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_live_kotel);
        Answers.getInstance().logCustom(new CustomEvent(SCREEN_NAME));
        HebrewCalendar.sendScreen(SCREEN_NAME);
        // create elements lists
        containersList = new HashMap<Integer, View>();
        vIconsList = new HashMap<Integer, View>();
        // get views
        simpleHeader = (SimpleHeader) findViewById(R.id.simple_header);
        videoView = (VideoView) findViewById(R.id.video);
        camerasList = (LinearLayout) findViewById(R.id.cameras_list);
        progressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        // update views
        int progressBarDimensions = (int) (HebrewCalendar.height * VIDEO_HEIGHT * PROGRESS_BAR_DIMENSIONS);
        FrameLayout.LayoutParams p = UserInterfaceUtil.getFrameParams(progressBarDimensions, progressBarDimensions, null);
        p.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(p);
        camerasList.setOrientation(LinearLayout.VERTICAL);
        // update components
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
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        // define colors
        Resources res = getResources();
        rowTextColor = res.getColor(R.color.kotel_row_text);
        rowDescriptionColor = res.getColor(R.color.kotel_row_description);
        selectedRowBackground = res.getColor(R.color.kotel_selected_row_background);
        breakLineBackground = res.getColor(R.color.kotel_break_line);
        // build the view
        init(HebrewCalendar.width, HebrewCalendar.height);
        // load data from the server
        loadFromServer();
    }

    private void init(int width, int height) {
        this.rowWidth = width;
        // Subtracting the separator keeps each row plus its break line at ROW_HEIGHT of the
        // screen. With height 1920 this gives (int)153.6 - 2 = 151 pixels; with width 1080 the
        // padding is 32 and the icon side is (int)(151 * 0.45) = 67.
        this.rowHeight = (int) (height * ROW_HEIGHT) - BREAK_LINE_HEIGHT;
        this.rowPadding = (int) (width * ROW_PADDING);
        this.vIconDimensions = (int) (rowHeight * V_ICON_SIZE);
        // basic setup for all rows
        camerasList.addView(buildCameraRow(getString(R.string.closer_kotel), 0)); // closer
        camerasList.addView(buildCameraRow(getString(R.string.remoteness_kotel), 1)); // remoteness
        camerasList.addView(buildCameraRow(getString(R.string.kotel_caves), 2)); // caves
    }

    private void loadFromServer() {
        // A new queue is created for each load and stopped in both callbacks once the single
        // request ends.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest req = new StringRequest(Request.Method.GET, KOTEL_CAMERAS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    int size = array.length();
                    // An empty array is treated like a failure and the built-in URLs are used; a
                    // parse error does the same in the catch.
                    if (size < 1) {
                        camerasUrl = CAMERAS_URL;
                    } else {
                        camerasUrl = new String[array.length()];
                        for (int i = 0; i < size; i++) {
                            camerasUrl[i] = array.getString(i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    camerasUrl = CAMERAS_URL;
                }
                requestQueue.stop();
                // Camera 0 starts automatically once a URL list exists, whether it came from the
                // server or from the fallback.
                selectCamera(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                camerasUrl = CAMERAS_URL;
                requestQueue.stop();
                selectCamera(0);
            }
        });
        requestQueue.add(req);
    }

    private void playVideo(String url) {
        try {
            Uri uri = Uri.parse(url);
            videoView.setVideoURI(uri);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights only the row with this id and clears the others. Row ids index camerasUrl
     * directly. If the server list has fewer entries than rows, the built-in URL for that row
     * is played.
     */
    private void selectCamera(int id) {
        try {
            // Indexes 0 to size - 1 are taken as the row ids, which holds because rows are built
            // with ids 0, 1 and 2.
            for (int i = 0, ii = containersList.size(); i < ii; i++) {
                try {
                    if (i == id) {
                        containersList.get(i).setBackgroundColor(selectedRowBackground);
                        vIconsList.get(i).setVisibility(View.VISIBLE);
                    } else {
                        // Color 0 is fully transparent, which clears the highlight.
                        containersList.get(i).setBackgroundColor(0); // no color
                        vIconsList.get(i).setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If a row is tapped before the server reply, camerasUrl is still null. The length
            // check throws, the outer catch prints it, and only the highlight moves.
            playVideo(id < camerasUrl.length ? camerasUrl[id] : CAMERAS_URL[id]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * build one camera row sized by the row dimensions
     */
    private LinearLayout buildCameraRow(String titleText, final int id) {
        LinearLayout container = new LinearLayout(getBaseContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setPadding(rowPadding, 0, rowPadding, 0);
        // v icon
        ImageView vIcon = new ImageView(getBaseContext());
        // The top margin centers the icon vertically, for example (151 - 67) / 2 = 42. The side
        // margin goes on the left in left-to-right layouts and on the right when AppUtil.isRTL is
        // set.
        vIcon.setLayoutParams(UserInterfaceUtil.getParams(vIconDimensions, vIconDimensions,
                new int[]{AppUtil.isRTL ? 0 : rowPadding, (rowHeight - vIconDimensions) / 2, AppUtil.isRTL ? rowPadding : 0, 0}));
        vIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        vIcon.setImageResource(R.drawable.v_icon);
        vIcon.setVisibility(View.INVISIBLE);
        // texts
        int titleHeight = (int) (rowHeight * TITLE_HEIGHT);
        int descriptionHeight = rowHeight - titleHeight;
        // This is the width left after the two container paddings, the icon's side margin and the
        // icon itself, for example 1080 - 96 - 67 = 917.
        int textsWidth = rowWidth - (3 * rowPadding) - vIconDimensions;
        LinearLayout textsContainer = new LinearLayout(getBaseContext());
        textsContainer.setOrientation(LinearLayout.VERTICAL);
        textsContainer.setLayoutParams(UserInterfaceUtil.getParams(textsWidth, rowHeight, null));
        // title
        TextView title = new TextView(getBaseContext());
        title.setSingleLine();
        title.setGravity(AppUtil.applicationGravity | Gravity.BOTTOM);
        title.setTextColor(rowTextColor);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextSize(Util.pixelsToSp(getBaseContext(), titleHeight * TITLE_TEXT_SIZE));
        title.setText(titleText);
        title.setLayoutParams(UserInterfaceUtil.getParams(textsWidth, titleHeight, null));
        // description
        TextView description = new TextView(getBaseContext());
        description.setSingleLine();
        description.setGravity(AppUtil.applicationGravity | Gravity.TOP);
        description.setTextColor(rowDescriptionColor);
        description.setTextSize(Util.pixelsToSp(getBaseContext(), descriptionHeight * DESCRIPTION_TEXT_SIZE));
        // The description is numbered from 1, so row id 0 shows camera 1.
        description.setText(getString(R.string.camera) + " " + (id + 1));
        description.setLayoutParams(UserInterfaceUtil.getParams(textsWidth, descriptionHeight, null));
        // add texts
        textsContainer.addView(title);
        textsContainer.addView(description);
        // add to container
        if (AppUtil.isRTL) {
            container.addView(vIcon);
            container.addView(textsContainer);
        } else {
            container.addView(vIcon);
            container.addView(textsContainer);
        }
        // update lists
        containersList.put(id, container);
        vIconsList.put(id, vIcon);
        // add break line
        View breakLine = new View(getBaseContext());
        breakLine.setLayoutParams(UserInterfaceUtil.getParams(rowWidth, BREAK_LINE_HEIGHT, null));
        breakLine.setBackgroundColor(breakLineBackground);
        camerasList.addView(breakLine);
        // add listener
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar stays visible until onPrepared reports that the new stream is
                // ready.
                selectCamera(id);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        return container;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Any playback error shows a toast and closes the screen.
        Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        finish();
        return false;
    }

    @Override
    protected void onResume() {
        // Playback resumes when the screen returns to the foreground, and onPause pauses it when
        // the screen leaves.
        if (videoView != null) {
            videoView.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (videoView != null) {
            videoView.pause();
        }
        super.onPause();
    }
}
