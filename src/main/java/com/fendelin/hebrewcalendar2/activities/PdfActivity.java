/*
 * Shows a PDF downloaded from the URL in the launching intent's "url" extra. onCreate inflates the
 * layout, lets init attach the header and the loading indicator, adds a PDFView, and then starts a
 * DownloadTask. The task streams the HTTP body into a temp file in the background. Its
 * onPostExecute removes the indicator and loads that file into the PDFView, or stops when the
 * result is null. The temp file is deleted in onDestroy or onCancelled, and the static header is
 * cleared in onDestroy.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.util.Screen;

public class PdfActivity extends Activity implements OnErrorListener {
    ViewGroup view;
    PDFView pdfView;
    FrameLayout loadingIndicator;
    File file;
    DownloadTask downloadTask;
    // shared across instances; detached from its old parent before reuse
    private static SimpleHeader simpleHeader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
        // Below API 26 the activity is locked to portrait; from API 26 on it follows the device.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_pdf_viewer, null);
        setContentView(view);
        // If the extra is missing, the task receives null, new URL fails inside its try, and the
        // task returns null, leaving the viewer empty.
        String[] url = {getIntent().getStringExtra("url")};
        // init runs before the PDFView is added, so the header goes into linearLayout ahead of the
        // PDF view.
        init(Screen.width(this), Screen.height(this));
        pdfView = new PDFView(this, null);
        ((ViewGroup) view.findViewById(R.id.linearLayout)).addView(pdfView, new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        downloadTask = new DownloadTask(this);
        downloadTask.execute(url);
    }

    private void init(int width, int height) {
        int orientation = getResources().getConfiguration().orientation;
        String backBtnContent = getIntent().getStringExtra("back_button");
        // A value of 1 is Configuration.ORIENTATION_PORTRAIT, so the header takes a portrait
        // fraction of the screen height in portrait and a separate fraction in any other
        // orientation.
        int header_height = (int) (height * (orientation == 1 ? AppUtil.HEADER_HEIGHT : AppUtil.LANDSCAPE_HEADER_HEIGHT));
        if(simpleHeader == null) {
            simpleHeader = new SimpleHeader(getBaseContext());
        }
        simpleHeader.setTitle(getIntent().getStringExtra("title"));
        simpleHeader.setBackButtonContent(backBtnContent);
        simpleHeader.setLayoutParams(UserInterfaceUtil.getParams(width, header_height, null));
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onRightButtonClicked() {

            }

            @Override
            public void onBackButtonClicked() {
                finish();
            }
        });

        // The header may still belong to a previous activity's layout, so it is detached first.
        // When it has no parent yet, getParent is null, the cast call throws, and the catch only
        // logs it.
        try {
            ((ViewGroup) simpleHeader.getParent()).removeView(simpleHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((ViewGroup) view.findViewById(R.id.linearLayout)).addView(simpleHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The indicator is 80dp square. At a density of 2 that is 160px, which gives a 120px
        // progress bar inside it.
        buildLoadingIndicator((int) Util.convertDpToPixel(80, this));
    }

    private void buildLoadingIndicator(int containerSize) {
        loadingIndicator = new FrameLayout(getBaseContext());
        FrameLayout.LayoutParams params = UserInterfaceUtil.getFrameParams(containerSize, containerSize, null);
        params.gravity = Gravity.CENTER;
        loadingIndicator.setLayoutParams(params);
        loadingIndicator.setBackgroundResource(R.drawable.loading_indicator_background);

        // The spinner takes three quarters of the container, centered.
        int progressBarSize = (int) (containerSize * 0.75f);
        ProgressBar progressBar = new ProgressBar(getBaseContext());
        params = UserInterfaceUtil.getFrameParams(progressBarSize, progressBarSize, null);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        loadingIndicator.addView(progressBar);
        ((ViewGroup) view.findViewById(R.id.progress)).addView(loadingIndicator);
    }

    @Override
    public void onError(Throwable t) {
        Log.e("TAG", "error:", t);
    }

    @Override
    protected void onDestroy() {
        // cancel(true) also interrupts the worker thread. doInBackground checks isCancelled on
        // each read, and onCancelled then runs instead of onPostExecute.
        if (downloadTask != null)
            downloadTask.cancel(true);
        simpleHeader = null;
        if (file != null)
            try {
                // The temp file is written by the task, so it exists only after a download has
                // started.
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        super.onDestroy();
    }

    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("TAG", "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage());
                    return null;
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // The suffix has no dot, so the name ends in "pdf" directly after the random part.
                // onDestroy or onCancelled deletes this file.
                file = File.createTempFile("hebcal", "pdf");
                output = new FileOutputStream(file);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // The file is copied in 4096-byte chunks until read returns -1 at the end of the
                // body.
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // total is a long, so total * 100 cannot overflow an int. For example, 2048
                    // bytes read of 8192 publishes 25.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                Log.e("TAG", "download failed", e);
                return null;
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // This line is reached only after the whole body has been written.
            return file.getAbsolutePath();
        }


        @Override
        protected void onCancelled(String result) {
            if (file != null)
                file.delete();
        }

        @Override
        protected void onPostExecute(String result) {
            ((ViewGroup) view.findViewById(R.id.progress)).removeView(loadingIndicator);
            super.onPostExecute(result);
            if (result == null)
                return;
            // Errors raised while rendering are reported to this activity's onError, which only
            // logs them.
            pdfView.fromFile(new File(result)).onError(PdfActivity.this).load();
        }
    }
}
