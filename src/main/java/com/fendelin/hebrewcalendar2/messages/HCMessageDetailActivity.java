/*
 * Shows one stored inbox message, found by the id in the launch intent, and records that it was
 * opened. onCreate sets up the header and loads the message from HCMessageStore, closing at once
 * when the id is missing or unknown. Otherwise it marks the message read and logs the open with
 * its age in hours. It then fills the title, date and sticky mark in the app language and adds one
 * view per block the renderer returns. Link taps inside blocks are logged and handed to any app
 * that views the url.
 */
package com.fendelin.hebrewcalendar2.messages;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.analytics.HCFunnels;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import org.json.JSONArray;

import maof.programming.service.Util;

/**
 * One inbox message: title, date, the sticky mark and its blocks. Opening it marks it read.
 */
public class HCMessageDetailActivity extends AppCompatActivity {

    private static final String EXTRA_ID = "message_id";

    public static Intent intentFor(Context ctx, String id) {
        return new Intent(ctx, HCMessageDetailActivity.class).putExtra(EXTRA_ID, id);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
        setContentView(R.layout.activity_message_detail);

        SimpleHeader header = findViewById(R.id.header);
        header.setBackButtonContent(getString(R.string.back));
        header.setTitle(getString(R.string.messages));
        header.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }
            @Override
            public void onRightButtonClicked() {
            }
        });

        final String id = getIntent().getStringExtra(EXTRA_ID);
        final HCMessageStore store = new HCMessageStore(this);
        // A missing id and an unknown id both finish the screen, so the code below always has a
        // stored message.
        final HCMessage m = id == null ? null : store.get(id);
        if (m == null) {
            finish();
            return;
        }
        // The message is marked read before anything is rendered, so it counts as read even when
        // its blocks cannot be parsed.
        store.markRead(m.id);
        HCFunnels.messageOpened(this, m.id, ageHours(m.sentAt));

        final boolean he = HCLanguage.isHebrew(this);
        ((TextView) findViewById(R.id.hero_title)).setText(m.localizedTitle(he));
        ((TextView) findViewById(R.id.hero_date)).setText(HCMessagesAdapter.friendlyDate(m.sentAt));
        TextView sticky = findViewById(R.id.hero_sticky);
        sticky.setVisibility(m.sticky ? View.VISIBLE : View.GONE);
        sticky.setText(he ? "📌 חשוב" : "📌 Important");

        LinearLayout blocks = findViewById(R.id.blocks_container);
        // Converts 12 dp to pixels, e.g. 36 px at density 3.
        final int gap = (int) (12 * getResources().getDisplayMetrics().density);
        try {
            JSONArray arr = new JSONArray(m.blocksJson);
            for (int i = 0; i < arr.length(); i++) {
                View v = HCBlockRenderer.forBlock(this, arr.optJSONObject(i), url -> {
                    HCFunnels.messageLinkClicked(this, m.id);
                    // With no app for the url, startActivity throws and only a log line is
                    // written.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        android.util.Log.w("HCMessageDetail", "no app opens " + url);
                    }
                });
                // A null view means the block is not shown; it is skipped without adding a gap.
                if (v == null) continue;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = gap;
                blocks.addView(v, lp);
            }
        } catch (Exception e) {
            android.util.Log.w("HCMessageDetail", "blocks unreadable: " + e.getMessage());
        }
    }

    /** Hours since the message was sent; 0 when its time is unreadable. */
    private static long ageHours(String iso) {
        try {
            // X accepts "Z" or an offset such as +02:00, e.g. "2026-03-01T09:30:00Z". A time with
            // fractional seconds fails to parse and gives 0.
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", java.util.Locale.US);
            long sent = f.parse(iso).getTime();
            // Integer division truncates, so 90 minutes counts as 1 hour. A send time in the
            // future gives 0, not a negative age.
            return Math.max(0, (System.currentTimeMillis() - sent) / 3_600_000L);
        } catch (Exception e) {
            return 0;
        }
    }
}
