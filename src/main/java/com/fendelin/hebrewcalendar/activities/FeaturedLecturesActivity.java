/*
 * Shows a list of lectures parsed from a cached server response or, if none is cached, from a
 * bundled raw resource, and refreshes that data from the server in the background. onCreate logs
 * an analytics event and preloads an interstitial ad. buildAdapter fills a LecturesAdapter from
 * the static list, parsing it on first use, tells the listener it is done, and then requests
 * featured lectures unless a refresh has already succeeded. Tapping a row opens the lecture's link
 * in an external viewer.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar.adapter.LecturesAdapter;
import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.api.object.Lecture;
import com.fendelin.hebrewcalendar.api.parser.LecturesParser;
import com.fendelin.hebrewcalendar.interfaces.IMission;

import java.util.LinkedList;

import maof.programming.service.ads.types.AdType;
import maof.programming.service.cache.Preference;
import maof.programming.service.util.Raw;

public class FeaturedLecturesActivity extends AbsListActivity {

    /**
     * Preference key holding the raw response text: buildList reads it, and the network listener
     * overwrites it after a good refresh.
     */
    private static final String CACHE_KEY = "lectures_cache";
    public static final String HOLYDAY_DATE_INDEX = "holyDay_date";
    private static final String SCREEN_NAME = "";
    /**
     * Static, so the parsed list outlives this activity and is reused on the next visit; it stays
     * null until some parse succeeds.
     */
    private static LinkedList<Lecture> lecturesList;
    /**
     * Static and set only on success, so a failed or empty refresh is retried on the next
     * buildAdapter call, while a good one stops further requests for the rest of the process.
     */
    private static boolean alreadyUpdated = false;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        //Analytics
        Answers.getInstance().logCustom(new CustomEvent("Featured Lecture"));

        //Interstitial ad
        try {
            // Ad failures are caught and logged so the screen still opens without an ad.
            AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void updateUI() {
        this.simpleHeader.setBackButtonContent(getString(R.string.more));
        this.simpleHeader.setTitle(getString(R.string.featured_lectures));
    }

    private void buildList() {
        // The cache is created here when missing, because the response listener later writes
        // through AppUtil.appCache.
        if (AppUtil.appCache == null)
            AppUtil.appCache = new Preference(getBaseContext(), "appCache", 4);
        String lectures = null;
        try {
            // A read failure is swallowed and leaves lectures null, which sends control to the
            // bundled fallback below.
            lectures = AppUtil.appCache.getShared().getString(CACHE_KEY, null);
        } catch (Exception ex) {
        }
        if (lectures == null) {
            try {
                // The bundled file is used only when nothing was cached, so after one good refresh
                // the server copy takes over.
                lectures = Raw.read(getResources(), R.raw.lectures);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (lectures != null) {
            LecturesParser lecturesParser = new LecturesParser();
            try {
                // A parse failure leaves lecturesList as it was (null on a first run), and the
                // adapter then receives that value.
                this.lecturesList = lecturesParser.parse(lectures);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void buildAdapter(IMission listener) {
        this.adapter = new LecturesAdapter(getBaseContext());
        ((LecturesAdapter) this.adapter).setRowHeight(this.rowHeight);
        // Parsing happens only when no list exists yet, so later calls reuse the static list,
        // including one replaced by a refresh.
        if (this.lecturesList == null) {
            buildList();
        }
        ((LecturesAdapter) this.adapter).setList(this.lecturesList);
        // The listener fires before the request starts, so the caller never waits for the network.
        if (listener != null) {
            listener.onComplete();
        }
        if (!alreadyUpdated) {
            if (AppUtil.appApi == null)
                AppUtil.appApi = new API(getBaseContext());
            // A refreshed list replaces the static field but not the list already handed to this
            // adapter; it shows the next time buildAdapter runs.
            AppUtil.appApi.featuredLectures(
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LecturesParser lecturesParser = new LecturesParser();
                            if (response != null) {
                                try {
                                    LinkedList<Lecture> updatedList = lecturesParser.parse(response);
                                    // Only a response that parses to a non-empty list is cached
                                    // and kept for later visits, which then skip the request.
                                    if (updatedList != null && updatedList.size() > 0) {
                                        AppUtil.appCache.getEditor().putString(CACHE_KEY, response);
                                        AppUtil.appCache.getEditor().commit();
                                        lecturesList = updatedList;
                                        alreadyUpdated = true;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Lecture lecture = (Lecture) this.adapter.getItem(position);
        // startsWith("http") admits both http and https links; null links and other schemes are
        // ignored.
        if (lecture != null && lecture.link != null && lecture.link.startsWith("http")) {
            try {
                // Failures such as no app being able to open the link are caught and logged.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lecture.link));
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
