/*
 * Backs the prayers tab, a list whose rows come from a string array; tapping a row opens a native
 * screen or an embedded web page. buildAdapter builds the list once into a static field and hands
 * it to a PrayersAdapter. While alreadyUpdated is false, it also requests prayer data from the
 * shared API and caches the raw response under PRAYERS_CACHE_KEY when that response parses to a
 * non-empty list. onItemClick dispatches on each Prayer's id, which equals its array index, and
 * routes web rows through openWebPage for an optional connectivity check.
 */
package com.fendelin.hebrewcalendar.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.FacebookException;
import com.facebook.share.widget.LikeView;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.fragment.AbsListFragment;
import com.fendelin.hebrewcalendar.activities.IsraelLawActivity;
import com.fendelin.hebrewcalendar.activities.KingsWordsActivity;
import com.fendelin.hebrewcalendar.activities.ParashaActivity;
import com.fendelin.hebrewcalendar.activities.PrayersActivity;
import com.fendelin.hebrewcalendar.activities.SidurActivity;
import com.fendelin.hebrewcalendar.activities.WebActivity;
import com.fendelin.hebrewcalendar.adapter.PrayersAdapter;
import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.api.object.Prayer;
import com.fendelin.hebrewcalendar.api.parser.PrayersParser;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.ui.element.MenuObject;

import java.util.LinkedList;

import maof.programming.service.Util;

public class PrayersFragment extends AbsListFragment {

    /**
     * These names go both to HebrewCalendar.sendScreen and into analytics event names when the
     * matching row is opened.
     */
    public static final String DAILY_HALACHA_SCREEN_NAME = "Halacha Yomit";
    public static final String LIKUTEI_MOHORON_SCREEN_NAME = "likutey moharan";
    public static final String TARIAG_MIZVOT_SCREEN_NAME = "Tariag Mitzvot";
    public static final String SFIRAT_OMER_SCREEN_NAME = "Sfirat HaOmer";
    public static final String SHMIRAT_HALASHON_SCREEN_NAME = "Shmirat Halashon";

    public static final String PRAYERS_CACHE_KEY = "prayers";
    /**
     * Static, so all instances share it; while false, each buildAdapter call issues the prayers
     * request.
     */
    private static boolean alreadyUpdated = false;

    /**
     * Built once from resources and shared by every instance.
     */
    private static LinkedList<Prayer> prayersList;

    @Override
    protected void updateUI() {
        dynamicMenu.setTitle(getString(R.string.prayers));
        dynamicMenu.refreshElements();

        // A Facebook like button bound to a page object. Its errors are ignored, each tap logs a
        // "Facebook Like" event, and setFragment ties the like flow to this fragment.
        LikeView likeButton = new LikeView(context);
        likeButton.setObjectIdAndType(
                "https://www.facebook.com/HebrewCalendar",
                LikeView.ObjectType.PAGE);
        likeButton.setFragment(this);
        likeButton.setOnErrorListener(new LikeView.OnErrorListener() {
            @Override
            public void onError(FacebookException error) {
            }
        });
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logCustom(new CustomEvent("Facebook Like"));
            }
        });

        MenuObject itemLike = new MenuObject(1f, 0f, likeButton);
        dynamicMenu.addElementToRight(itemLike);
    }

    /**
     * Each array entry becomes a Prayer whose id is its index, e.g. the entry at index 2 gets id 2
     * and opens the daily psalm page in onItemClick. Reordering the array therefore changes what
     * each row does. If the array is null, prayersList keeps its previous value.
     */
    private void buildList() throws Exception {
        String arr[] = resources.getStringArray(R.array.prayers_array);
        if (arr != null) {
            int length = arr.length;
            prayersList = new LinkedList<>();

            for (int i = 0; i < length; i++) {
                prayersList.add(new Prayer(i, arr[i], " ", 0));
            }
        }
    }


    @Override
    protected void buildAdapter(IMission listener) {
        // Replaces the inherited row height with 11% of the container height, truncated, e.g. a
        // container of 1000 gives 110.
        rowHeight = (int) (containerHeight * 0.11);
        adapter = new PrayersAdapter(context);
        ((PrayersAdapter) adapter).setRowHeight(rowHeight);
        // If buildList throws, the exception is dropped and the adapter may receive a null list.
        if (prayersList == null) {
            try {
                buildList();
            } catch (Exception e) {
            }
        }

        ((PrayersAdapter) adapter).setList(prayersList);
        // Called before the network request, so the caller sees completion with the locally built
        // list.
        if (listener != null) {
            listener.onComplete();
        }

        if (!alreadyUpdated) {
            // Needs the fragment attached, because getActivity() supplies the context for a new
            // client.
            if (AppUtil.appApi == null) {
                AppUtil.appApi = new API(getActivity().getBaseContext());
            }

            // Only the raw string is cached, and only when it parses to at least one Prayer, so an
            // empty or unparsable response never replaces an earlier cached copy. Parse errors are
            // printed and request errors are ignored.
            AppUtil.appApi.prayers(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    PrayersParser prayersParser = new PrayersParser();
                    if (response != null) {
                        try {
                            LinkedList<Prayer> list = prayersParser.parse(response);
                            if (list != null && list.size() > 0) {
                                AppUtil.appCache.getEditor().putString(PRAYERS_CACHE_KEY, response);
                                AppUtil.appCache.getEditor().commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Starts a prepared intent and can refuse when offline. A null intent does nothing; with the
     * check on and no connection, a short toast appears and nothing starts. Exceptions from
     * startActivity are printed rather than propagated.
     */
    private void openWebPage(Intent intent, boolean checkInternetConnection) {
        if (intent != null) {
            if (checkInternetConnection) {
                if (!Util.isOnline(getActivity().getBaseContext())) {
                    Toast.makeText(getActivity().getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the adapter item rather than using the position, so the action follows the
        // Prayer's id; a null item or an id of -1 is ignored.
        Prayer prayer = (Prayer) adapter.getItem(position);
        if (prayer != null && prayer.id != -1) {
            switch (prayer.id) {
                case 0:
                    startActivity(new Intent(context, SidurActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(context, PrayersActivity.class));
                    break;
                case 2:
                    // Web rows pass through openWebPage with the connectivity check on, except
                    // case 9, which loads a local asset and needs no network.
                    openWebPage(WebActivity.createIntent(context, getString(R.string.daily_psalm), getString(R.string.prayers), "http://tehilim.co/", true, false), true);
                    break;
                case 3:
                    try {
                        // If AppUtil.shabbatDetails is null, the resulting exception is caught and
                        // nothing opens; otherwise the current parasha title goes in the "title"
                        // extra.
                        Intent intent1 = new Intent(context, ParashaActivity.class);
                        intent1.putExtra("title", AppUtil.shabbatDetails.parshasHashavua);
                        startActivity(intent1);
                    } catch (Exception e) {
                    }
                    break;
                case 4:
                    startActivity(new Intent(context, KingsWordsActivity.class));
                    break;
                case 5:
                    openWebPage(WebActivity.createIntent(context, getString(R.string.likutei_mohoron), getString(R.string.prayers), "http://Breslev.EIP.co.il/webs/embed/", true, false), true);
                    // Screen tracking and the analytics event use the same constant, so both
                    // reports carry the same name.
                    HebrewCalendar.sendScreen(LIKUTEI_MOHORON_SCREEN_NAME);
                    Answers.getInstance().logCustom(new CustomEvent(LIKUTEI_MOHORON_SCREEN_NAME));
                    break;
                case 6:
                    startActivity(new Intent(context, IsraelLawActivity.class));
                    break;
                case 7:
                    openWebPage(WebActivity.createIntent(context, getString(R.string.shmirat_halashon), getString(R.string.prayers), "http://netsor.org/frame?font=Arial&textcolor=000000&bgcolor=fafafa&h1size=16&fontsize=12", true, false), true);
                    HebrewCalendar.sendScreen(SHMIRAT_HALASHON_SCREEN_NAME);
                    Answers.getInstance().logCustom(new CustomEvent(SHMIRAT_HALASHON_SCREEN_NAME));
                    break;
                case 8:
                    openWebPage(WebActivity.createIntent(context, getString(R.string.daily_halacha), getString(R.string.prayers), "http://old.yeshiva.org.il/ask/rndqstn.asp?bgcolor=FFFFFF&heading=330099&body=000000", true, false), true);
                    Answers.getInstance().logCustom(new CustomEvent(DAILY_HALACHA_SCREEN_NAME));
                    HebrewCalendar.sendScreen(DAILY_HALACHA_SCREEN_NAME);
                    break;
                case 9:
                    openWebPage(WebActivity.createIntent(context, getString(R.string.tariag_mizvot), getString(R.string.prayers), "file:///android_asset/tariagMizvot/index.html", false, false), false);
                    HebrewCalendar.sendScreen(TARIAG_MIZVOT_SCREEN_NAME);
                    Answers.getInstance().logCustom(new CustomEvent(TARIAG_MIZVOT_SCREEN_NAME));
                    break;
                case 10:
                    openWebPage(WebActivity.createIntent(context, getString(R.string.sfirat_omer), getString(R.string.prayers), "http://studio.example/hebrew_calendar/sfiratHomer.php", false, false), true);
                    Answers.getInstance().logCustom(new CustomEvent(SFIRAT_OMER_SCREEN_NAME));
                    HebrewCalendar.sendScreen(SFIRAT_OMER_SCREEN_NAME);
                    break;
                // Ids above 10 have no action.
                default:
                    break;
            }
        }
    }

    /**
     * No work is tied to this fragment's pause or resume.
     */
    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentResume() {

    }
}
