/*
 * Downloads a public RSS feed and lists its items in a news list, opening a tapped item's link in
 * the in-app web screen only when the device is online. onCreate preloads an interstitial ad,
 * loadData requests the feed, and the success callback replaces the static item list, builds a
 * fresh NewsAdapter and removes the loading indicator; on failure the indicator is removed and a
 * short error toast is shown.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.adapter.NewsAdapter;

import java.util.List;

import maof.programming.service.Util;
import maof.programming.service.ads.types.AdType;

import org.apache.http.Header;

import zenrera.asyncrssclient.AsyncRssClient;
import zenrera.asyncrssclient.AsyncRssResponseHandler;
import zenrera.asyncrssclient.RssFeed;
import zenrera.asyncrssclient.RssItem;

public class SivanActivity extends AbsListActivity {

    private static final String SCREEN_NAME = "Sivan";
    private static final String RSS_URL = "https://www.sivanrahavmeir.com/feed";
    private static final String CACHE_KEY = "news_cache";

    /**
     * Static, so it is shared across instances and replaced on each successful fetch.
     */
    private static List<RssItem> newsList;
    private static boolean alreadyUpdated;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the interstitial ad type ahead of time.
        AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL, true);
    }

    @Override
    protected void updateUI() {

        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.daily_portion));
    }

    @Override
    protected void loadData() {
        final AsyncRssClient client = new AsyncRssClient();
        client.read(RSS_URL, new AsyncRssResponseHandler() {

            public void onSuccess(final RssFeed rssFeed) {
                final String title = rssFeed.getTitle();
                final String description = rssFeed.getDescription();

                // Each successful fetch replaces the previous items completely.
                newsList = rssFeed.getRssItems();

                // A new adapter is built on every success, using the base context and the row
                // height already set by the base class.
                adapter = new NewsAdapter(getBaseContext());
                ((NewsAdapter) adapter).setRowHeight(rowHeight);
                ((NewsAdapter) adapter).setList(newsList);
                listView.setAdapter(adapter);

                if (listContainer != null) {
                    if (loadingIndicator != null) {
                        listContainer.removeView(loadingIndicator);
                    }
                }
            }

            // The indicator is removed on failure too, so the screen never keeps spinning; the
            // list stays empty.
            public void onFailure(final int statusCode, final Header[] headers, final byte[] response, final Throwable error) {
                if (listContainer != null) {
                    if (loadingIndicator != null) {
                        listContainer.removeView(loadingIndicator);
                    }
                }

                Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Starts the given intent, doing nothing for a null one; when checkForInternet is true and the
     * device is offline it shows a toast and returns instead, and any exception from startActivity
     * is printed.
     */
    private void openWebPage(final Intent intent, boolean checkForInternet) {
        if (intent == null) {
            return;
        }

        if (checkForInternet) {
            if (!Util.isOnline(getBaseContext())) {
                Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        try {
            startActivity(intent);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the RSS item at the tapped position and opens its link in the web screen with the
     * internet check on, passing the link string twice and the item title twice.
     */
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final RssItem newItem = (RssItem) adapter.getItem(position);
        if (newItem == null) {
            return;
        }
        openWebPage(WebKtActivity.Companion.createIntent(getBaseContext(), newItem.getTitle(),
                                getString(R.string.done),
                                newItem.getLink().toString(),
                                newItem.getLink().toString(),
                                newItem.getTitle(), true, true, true), true);
    }
}
