/*
 * Shows the latest items of an RSS feed in the shared list screen and opens a tapped item's link
 * in the in-app web view. loadData fetches the feed asynchronously. On success it builds a
 * NewsAdapter over the items and attaches it to the list. On failure it shows a message, and it
 * removes the loading indicator in both cases. onCreate also asks the ads manager to preload an
 * inner interstitial.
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

public class NewsActivity extends AbsListActivity {

    private static final String RSS_URL = "https://a.kikar.co.il/v1/rss/scoop-news/latest/rss2";
    private static final String SCREEN_NAME = "News";
    private static final String CACHE_KEY = "news_cache";
    private static boolean alreadyUpdated = false;

    private static List<RssItem> newsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL, true);

    }

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.news));
    }

    @Override
    protected void loadData() {
        AsyncRssClient client = new AsyncRssClient();
        client.read(RSS_URL, new AsyncRssResponseHandler() {
            @Override
            public void onSuccess(RssFeed rssFeed) {
                rssFeed.getTitle();
                rssFeed.getDescription();
                newsList = rssFeed.getRssItems();
                // The adapter is rebuilt on each successful load, taking the row height from the
                // base class before the items are set and the adapter is attached.
                adapter = new NewsAdapter(getBaseContext());
                listView.setBackgroundColor(0xFFF4F0E8);
                // A null divider and a zero divider height together remove the row separators.
                listView.setDivider(null);
                listView.setDividerHeight(0);
                ((NewsAdapter)adapter).setRowHeight(rowHeight);
                ((NewsAdapter)adapter).setList(newsList);
                listView.setAdapter(adapter);
                // Both null checks cover a base layout that provides no container or no indicator.
                if ((listContainer != null) && (loadingIndicator != null)) listContainer.removeView(loadingIndicator);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if ((listContainer != null) && (loadingIndicator != null)) listContainer.removeView(loadingIndicator);
                Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openWebPage(Intent intent, boolean interstitial) {
        if (intent == null) return;
        // -- check internet when this is a web url
        if (interstitial && !Util.isOnline(getBaseContext())) {
            Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // -- open the page
        try {
            // The catch keeps a failed launch from crashing the list.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> a, View view, int position, long arg) {
        // The cast relies on the adapter being the NewsAdapter set in loadData, whose items are
        // RssItems.
        RssItem item = ((RssItem)adapter.getItem(position));
        if (item == null) return;
        String url = String.valueOf(item.getLink());
        if (url != null) {
            // Builds the web screen intent from the item's title, the more label and the item's
            // link.
            Intent intent = WebKtActivity.Companion.createIntent(getBaseContext(), item.getTitle(), getString(R.string.more), url, true, true);
            // Passing true makes openWebPage require a connection before it starts the page.
            openWebPage(intent, true);
        }
    }

}
