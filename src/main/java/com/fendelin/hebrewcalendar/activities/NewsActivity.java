/*
 * Shows a list of news items read from an RSS feed and opens a tapped item in WebActivity.
 * buildAdapter fetches the feed asynchronously and, on success, fills a NewsAdapter with the feed
 * items and rowHeight before telling the listener it is done; on failure it only reports onFailed.
 * Item clicks turn the item's link path into a fragment on a mobile page address and pass the
 * resulting intent through openWebPage, which first checks connectivity.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar.adapter.NewsAdapter;
import com.fendelin.hebrewcalendar.interfaces.IMission;

import java.util.List;

import maof.programming.service.Util;
import maof.programming.service.ads.types.AdType;

import org.apache.http.Header;

import zenrera.asyncrssclient.AsyncRssClient;
import zenrera.asyncrssclient.AsyncRssResponseHandler;
import zenrera.asyncrssclient.RssFeed;
import zenrera.asyncrssclient.RssItem;

public class NewsActivity extends AbsListActivity {

    private static final String RSS_URL = "http://www.kikar.co.il/rss.php";
    private static final String SCREEN_NAME = "News";
    private static final String CACHE_KEY = "news_cache";
    /**
     * Static, so the last fetched items are shared by every instance for the life of the process;
     * each successful read replaces them.
     */
    private static List<RssItem> newsList;
    private static boolean alreadyUpdated = false;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL,true);
    }

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.news));
    }

    @Override
    protected void buildAdapter(final IMission listener) {
        // The read returns at once and the adapter is only replaced inside onSuccess, so it is not
        // ready when this method returns.
        AsyncRssClient client = new AsyncRssClient();
        client.read(RSS_URL, new AsyncRssResponseHandler() {
            @Override
            public void onSuccess(RssFeed rssFeed) {
                String title = rssFeed.getTitle();
                String description = rssFeed.getDescription();
                newsList = rssFeed.getRssItems();

                adapter = new NewsAdapter(getBaseContext());
                ((NewsAdapter)adapter).setRowHeight(rowHeight);
                ((NewsAdapter)adapter).setList(newsList);
                // The listener is optional; when it is null the adapter is still built but nobody
                // is told.
                if(listener != null){
                    listener.onComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if(listener != null){
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * A null intent does nothing. When the page needs the network and the device is offline, a
     * short toast is shown instead; any exception from startActivity, such as no matching
     * activity, is printed and swallowed.
     */
    private void openWebPage(Intent webIntent, boolean isOnlinePage) {
        if (webIntent != null) {
            if (isOnlinePage && !Util.isOnline(getBaseContext())) {
                Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    startActivity(webIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RssItem rssItem = (RssItem) adapter.getItem(position);
        if(rssItem!=null){
            // The fragment comes from the link's path with every slash and the .html suffix
            // removed, so a path of /a/123.html becomes news.a123; isOnlinePage is then true, so
            // the connectivity check applies.
            Intent webActivityIntent = WebActivity.createIntent(getBaseContext(),rssItem.getTitle(),getString(R.string.more),
                    "http://www.kikar.co.il/mobile/app/#news."+rssItem.getLink().getPath().replace("/","").replace(".html",""),true,true);
            openWebPage(webActivityIntent,true);
        }
    }
}
