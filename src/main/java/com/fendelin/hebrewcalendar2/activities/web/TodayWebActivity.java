package com.fendelin.hebrewcalendar2.activities.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fendelin.hebrewcalendar2.databinding.ActivityHebcalWebBinding;
import com.fendelin.hebrewcalendar2.ui.web.HcWebHostView;
import com.fendelin.hebrewcalendar2.ui.web.HcWebRequest;

/**
 * "Today in Judaism" page (Siddur tile 18) in a web host under a title bar with a close button.
 * Without a url extra it opens {@link #DEFAULT_URL}.
 */
public class TodayWebActivity extends AppCompatActivity {

    /** The app names no address for this page; a placeholder host stands in for it. */
    public static final String DEFAULT_URL = "https://today-in-judaism.example/";
    static final String EXTRA_URL = "url";
    static final String EXTRA_TITLE = "title";

    private HcWebHostView webHost;

    public static Intent createIntent(Context context, String url, String title) {
        return fill(new Intent(context, TodayWebActivity.class), url, title);
    }

    static Intent fill(Intent intent, String url, String title) {
        if (url != null) intent.putExtra(EXTRA_URL, url);
        return intent.putExtra(EXTRA_TITLE, title);
    }

    /** The page opened when the intent carries no url. */
    protected String defaultUrl() {
        return DEFAULT_URL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHebcalWebBinding binding = ActivityHebcalWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.hebcalTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        binding.hebcalClose.setOnClickListener(v -> finish());
        webHost = binding.hebcalWebHost;
        String url = getIntent().getStringExtra(EXTRA_URL);
        webHost.load(new HcWebRequest.Url(url != null ? url : defaultUrl()));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, then closes the screen.
        if (!webHost.goBack()) super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        webHost.destroy();
        super.onDestroy();
    }
}
