/*
 * Backs the "More" tab, a list of icon rows that each open a separate feature. buildAdapter fills
 * a RowIconAdapter from a row list that is built once and kept in a static field, so every
 * instance shares it. onItemClick maps the tapped position straight to an action, so the row order
 * in buildList and the case numbers must stay in step. updateUI adds a rate-us button to the
 * header menu, and buildAdapter also creates the shared API client if none exists yet.
 */
package com.fendelin.hebrewcalendar.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.fragment.AbsListFragment;
import com.fendelin.hebrewcalendar.activities.AppPreferenceActivity;
import com.fendelin.hebrewcalendar.activities.CompassActivity;
import com.fendelin.hebrewcalendar.activities.FeaturedLecturesActivity;
import com.fendelin.hebrewcalendar.activities.GreetingsActivity;
import com.fendelin.hebrewcalendar.activities.HolidaysActivity;
import com.fendelin.hebrewcalendar.activities.InboxActivity;
import com.fendelin.hebrewcalendar.activities.KotelActivity;
import com.fendelin.hebrewcalendar.activities.MikvahsActivity;
import com.fendelin.hebrewcalendar.activities.NewsActivity;
import com.fendelin.hebrewcalendar.activities.NumerologyActivity;
import com.fendelin.hebrewcalendar.activities.RadioActivity;
import com.fendelin.hebrewcalendar.activities.RemindersManagerActivity;
import com.fendelin.hebrewcalendar.activities.SupportActivity;
import com.fendelin.hebrewcalendar.activities.SynagoguesActivity;
import com.fendelin.hebrewcalendar.activities.VacationsActivity;
import com.fendelin.hebrewcalendar.adapter.RowIconAdapter;
import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.object.RowIcon;
import com.fendelin.hebrewcalendar.ui.element.MenuObject;
import com.fendelin.hebrewcalendar.util.ChabadHouses;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.CountryPickerListener;

import java.util.LinkedList;

public class MoreFragment extends AbsListFragment {

    /**
     * Static, so all instances share it; while false, buildAdapter may create AppUtil.appApi.
     */
    private static boolean alreadyUpdated = false;
    /**
     * Shared by every instance and built on the first buildAdapter call, so labels are resolved
     * once per process from the resources current at that moment.
     */
    private static LinkedList<RowIcon> list;

    /**
     * Rebuilds the header menu: the title, then a rate-us element whose tap opens the rating flow
     * through AppUtil and records a "Rate us" analytics event.
     */
    @Override
    protected void updateUI() {
        dynamicMenu.setTitle(getString(R.string.more));
        MenuObject shareAndSupport = new MenuObject(1f, 0f, MenuObject.getTextView(context, getString(R.string.rate_us)));
        shareAndSupport.element.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.rateUs(context);
                Answers.getInstance().logCustom(new CustomEvent("Rate us"));
            }
        });
        dynamicMenu.addElementToLeft(shareAndSupport);
        // Runs after addElementToLeft so that the menu lays out the newly added element.
        dynamicMenu.refreshElements();
    }

    /**
     * Row order here is the position contract for onItemClick: index 0 is messages, 3 is Chabad
     * houses and 16 is share and support, 17 rows in total. Inserting or moving a row without
     * updating the switch makes taps open the wrong screen. getString needs the fragment attached,
     * and this method is called only from buildAdapter.
     */
    private void buildList() {
        list = new LinkedList<>();
        list.add(new RowIcon(R.drawable.messages_icon, getString(R.string.messages)));
        list.add(new RowIcon(R.drawable.increase_the_torah_icon, getString(R.string.community)));
        list.add(new RowIcon(R.drawable.news_icon, getString(R.string.news)));
        list.add(new RowIcon(R.drawable.increase_the_torah_icon, getString(R.string.chabad_houses)));
        list.add(new RowIcon(R.drawable.compass_icon, getString(R.string.compass)));
        list.add(new RowIcon(R.drawable.greetings_icon, getString(R.string.greetings)));
        list.add(new RowIcon(R.drawable.live_kotel_icon, getString(R.string.live_kotel)));
        list.add(new RowIcon(R.drawable.synagogues_icon, getString(R.string.synagogues)));
        list.add(new RowIcon(R.drawable.mikvahs_icon, getString(R.string.mikvahs)));
        list.add(new RowIcon(R.drawable.holydays_icon, getString(R.string.holydays)));
        list.add(new RowIcon(R.drawable.featured_lectures, getString(R.string.featured_lectures)));
        list.add(new RowIcon(R.drawable.numerology_icon, getString(R.string.numerology)));
        list.add(new RowIcon(R.drawable.vacations, getString(R.string.vacations_more_fragment)));
        list.add(new RowIcon(R.drawable.radio_icon, getString(R.string.radio)));
        list.add(new RowIcon(R.drawable.reminders_icon, getString(R.string.reminders_management)));
        list.add(new RowIcon(R.drawable.settings_icon, getString(R.string.settings)));
        list.add(new RowIcon(R.drawable.contact_icon, getString(R.string.share_and_support)));
    }

    @Override
    protected void buildAdapter(IMission listener) {
        adapter = new RowIconAdapter(context);
        // Scales the inherited row height by 1.35 before it is handed to the adapter, e.g. 100
        // becomes 135.
        rowHeight *= 1.35f;
        ((RowIconAdapter) adapter).setRowDimensions(rowWidth, rowHeight);
        // An existing static list is reused, so a second instance skips rebuilding it.
        if (list == null) {
            buildList();
        }
        ((RowIconAdapter) adapter).setList(list);
        // Tells the caller that the adapter is ready; a null listener is allowed.
        if (listener != null) {
            listener.onComplete();
        }

        // Creates the shared API client only when none exists; an instance created elsewhere in
        // the app is left as it is.
        if (!alreadyUpdated && AppUtil.appApi == null) {
            AppUtil.appApi = new API(context);
        }
    }

    /**
     * Dispatches on the raw list position. Most cases only choose an Intent, which is started at
     * the end; positions 1 and 3 act directly and leave intent null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(context, InboxActivity.class);
                break;
            case 1:
                // Opens the community page in an external viewer via ACTION_VIEW. Any failure,
                // such as no app being able to handle the URI, is swallowed, and then nothing is
                // logged.
                try {
                    Uri myUri = Uri.parse("http://studio.example/forum/");
                    Intent communityIntent = new Intent(Intent.ACTION_VIEW, myUri);
                    startActivity(communityIntent);
                    Answers.getInstance().logCustom(new CustomEvent("Community"));
                } catch (Exception e) {
                }
                break;
            case 2:
                intent = new Intent(context, NewsActivity.class);
                break;
            case 3:
                // Chabad houses first asks for a country, and the list is opened only from the
                // picker callback.
                final CountryPicker picker = CountryPicker.newInstance(getString(R.string.select_country));
                picker.setListener(new CountryPickerListener() {
                    @Override
                    public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                        // resetLastKey runs before openList for the chosen country name. The
                        // picker is then dismissed and the name is logged as an analytics
                        // attribute.
                        ChabadHouses.getInstance().resetLastKey();
                        ChabadHouses.getInstance().openList(name);
                        picker.dismiss();
                        CustomEvent customEvent = new CustomEvent("Chabad houses");
                        customEvent.putCustomAttribute("country", name);
                        Answers.getInstance().logCustom(customEvent);
                    }
                });
                picker.show(getFragmentManager(), "COUNTRY_PICKER");
                break;
            case 4:
                intent = new Intent(context, CompassActivity.class);
                break;
            case 5:
                intent = new Intent(context, GreetingsActivity.class);
                break;
            case 6:
                intent = new Intent(context, KotelActivity.class);
                break;
            case 7:
                intent = new Intent(context, SynagoguesActivity.class);
                break;
            case 8:
                intent = new Intent(context, MikvahsActivity.class);
                break;
            case 9:
                intent = new Intent(context, HolidaysActivity.class);
                Answers.getInstance().logCustom(new CustomEvent("Holiday list"));
                break;
            case 10:
                intent = new Intent(context, FeaturedLecturesActivity.class);
                break;
            case 11:
                intent = new Intent(context, NumerologyActivity.class);
                break;
            case 12:
                intent = new Intent(context, VacationsActivity.class);
                break;
            case 13:
                intent = new Intent(context, RadioActivity.class);
                break;
            case 14:
                intent = new Intent(context, RemindersManagerActivity.class);
                break;
            case 15:
                intent = new Intent(context, AppPreferenceActivity.class);
                break;
            case 16:
                intent = new Intent(context, SupportActivity.class);
                break;
        }

        // Null for positions 1 and 3 and for any position above 16, so those start nothing here.
        if (intent != null) {
            startActivity(intent);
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
