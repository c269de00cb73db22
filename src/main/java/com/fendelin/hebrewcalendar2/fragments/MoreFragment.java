/*
 * Builds the More tab: a header with rate and invite actions, and a list of icon rows that each
 * open a feature screen. buildList fills a static list, buildAdapter hands it to a RowIconAdapter
 * and signals the caller, and onItemClick maps the tapped position to a screen. Because of this,
 * the row order in buildList and the case numbers must stay in step. Three rows (Bar Mitzvah,
 * reminders and gematria) are gated: without ad-free status a purchase alert runs, and the screen
 * opens only from its callback.
 */
package com.fendelin.hebrewcalendar2.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.fragment.AbsListFragment;
import com.fendelin.hebrewcalendar2.activities.AddReminderActivity;
import com.fendelin.hebrewcalendar2.activities.BarMitzvahActivity;
import com.fendelin.hebrewcalendar2.activities.ChabadCountriesActivity;
import com.fendelin.hebrewcalendar2.activities.CompassActivity;
import com.fendelin.hebrewcalendar2.activities.GematriaActivity;
import com.fendelin.hebrewcalendar2.activities.GreetingsActivity;
import com.fendelin.hebrewcalendar2.activities.HiloulotActivity;
import com.fendelin.hebrewcalendar2.activities.KotelActivity;
import com.fendelin.hebrewcalendar2.activities.MikvahsActivity;
import com.fendelin.hebrewcalendar2.activities.NewsActivity;
import com.fendelin.hebrewcalendar2.activities.NumerologyActivity;
import com.fendelin.hebrewcalendar2.activities.RadioActivity;
import com.fendelin.hebrewcalendar2.activities.RemindersManagerActivity;
import com.fendelin.hebrewcalendar2.activities.SettingsActivity;
import com.fendelin.hebrewcalendar2.activities.StickersActivity;
import com.fendelin.hebrewcalendar2.activities.SupportActivity;
import com.fendelin.hebrewcalendar2.activities.SynagoguesActivity;
import com.fendelin.hebrewcalendar2.activities.TaharaActivity;
import com.fendelin.hebrewcalendar2.activities.askrabbi.AskTheRabbiActivity;
import com.fendelin.hebrewcalendar2.activities.candle.wall.CandleWallActivity;
import com.fendelin.hebrewcalendar2.activities.eventanniverseries.EventAnniversariesActivity;
import com.fendelin.hebrewcalendar2.activities.more.CommunityWebActivity;
import com.fendelin.hebrewcalendar2.adapter.RowIconAdapter;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.interfaces.IMission;
import com.fendelin.hebrewcalendar2.messages.HCInboxActivity;
import com.fendelin.hebrewcalendar2.object.RowIcon;
import com.fendelin.hebrewcalendar2.reminders.api.RemindersV2Flag;
import com.fendelin.hebrewcalendar2.reminders.ui.AddReminderV2Activity;
import com.fendelin.hebrewcalendar2.reminders.ui.RemindersListV2Activity;
import com.fendelin.hebrewcalendar2.util.HcCustomTabs;
import com.fendelin.hebrewcalendar2.util.PurchaseManager;

import hotchemi.android.rate.AppRate;

import java.util.Calendar;
import java.util.LinkedList;

public class MoreFragment extends AbsListFragment {


    /**
     * Static, so it is built once and shared by every instance; its labels are the strings
     * resolved at that first build.
     */
    private static LinkedList<RowIcon> list;
    private static boolean alreadyUpdated;


    @Override
    protected void updateUI() {
        // dynamicMenu comes from AbsListFragment; the title and both side actions are set again on
        // each UI update.
        dynamicMenu.setTvTitleText(getString(R.string.more));

        dynamicMenu.setTvLeftText(getString(R.string.rate_us));
        dynamicMenu.setTvLeftListener(view -> {
            // Configures the rating prompt with a later button and a message that embeds the app
            // name, calls monitor(), then shows the dialog only if its conditions are met.
            AppRate.with(requireActivity())
                    .setShowLaterButton(true).setDebug(true)
                    .setMessage(getResources().getString(R.string.rate_message, getResources().getString(R.string.app_name))).monitor();
            AppRate.showRateDialogIfMeetsConditions(requireActivity());
            AppUtil.logEvent(context,"Rate_Us");
        });

        dynamicMenu.setTvRightText(getString(R.string.invite_friends));
        dynamicMenu.setTvRightListener(view -> AppUtil.showPopup(requireActivity()));



    }

    private void buildList() {

        // Called only while list is null, so a new list is made at most once per process.
        list = new LinkedList<>();

        // Positions 0 to 2: messages, community and news, in the order onItemClick expects.
        list.add(new RowIcon(R.drawable.menu_messages, getString(R.string.menu_messages)));
        list.add(new RowIcon(R.drawable.ic_community, getString(R.string.menu_community)));
        list.add(new RowIcon(R.drawable.menu_news, getString(R.string.news)));

        // Positions 3 to 6. The extra RowIcon arguments affect only the row itself; onItemClick
        // reads nothing but the position.
        list.add(new RowIcon(R.drawable.bar_mitzvah_icon_black, getString(R.string.bar_mitzva_calculator), true));
        list.add(new RowIcon(R.drawable.ic_reminder, getString(R.string.hebrew_reminders), true));
        list.add(new RowIcon(R.drawable.menu_events, getString(R.string.yahrzeits_birthdays),true, getString(R.string.family_badge)));
        list.add(new RowIcon(R.drawable.ic_yarzeit, getString(R.string.candle_wall_title),false, getString(R.string.badge_new)));


        // Positions 7 to 14.
        list.add(new RowIcon(R.drawable.ic_yarzeit, getString(R.string.hiloulot)));
        list.add(new RowIcon(R.drawable.menu_tahara, getString(R.string.Taharas_HaMishpacha)));
        list.add(new RowIcon(R.drawable.menu_chabad, getString(R.string.chabad_houses)));
        list.add(new RowIcon(R.drawable.menu_compass, getString(R.string.compass)));
        list.add(new RowIcon(R.drawable.menu_kotel, getString(R.string.live_kotel)));
        list.add(new RowIcon(R.drawable.menu_synagogues, getString(R.string.synagogues)));
        list.add(new RowIcon(R.drawable.menu_synagogues, getString(R.string.mikvas)));
        list.add(new RowIcon(R.drawable.menu_sendbless, getString(R.string.greetings)));

        // Positions 15 and 16; gematria (16) is a gated row.
        list.add(new RowIcon(R.drawable.menu_numerology, getString(R.string.numerology)));
        list.add(new RowIcon(R.drawable.menu_calculator, getString(R.string.gematria_calculator), true));

        // Positions 17 and 18.
        list.add(new RowIcon(R.drawable.menu_radio, getString(R.string.radio)));
        list.add(new RowIcon(R.drawable.menu_stickers, getString(R.string.download_stickers)));


        // Positions 19 to 22; 22 is the last index onItemClick handles.
        list.add(new RowIcon(R.drawable.ic_reminder2, getString(R.string.notifications_center)));
        list.add(new RowIcon(R.drawable.ic_ask_rabi_menu, getString(R.string.ask_the_rabbi)));
        list.add(new RowIcon(R.drawable.menu_settings, getString(R.string.settings)));

        list.add(new RowIcon(R.drawable.menu_support, getString(R.string.share_and_support)));


    }

    @Override
    protected void buildAdapter(IMission iMission) {

        // A new adapter is made on each call, but it receives the same static list.
        adapter = new RowIconAdapter(context);
        // Rows are drawn at 95% of the inherited height; for example, 100 becomes 95.
        rowHeight *= 0.95F;

        // listView may be absent when this runs, and its styling is skipped then.
        if(listView!=null) {
            listView.setBackgroundColor(ContextCompat.getColor(context,R.color.cal2_page));
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }


        ((RowIconAdapter) adapter).setRowDimensions(rowWidth, rowHeight);
        // The list is built only on first use; later instances reuse it.
        if (list == null)
            buildList();


        ((RowIconAdapter) adapter).setList(list);



        // The caller is signalled only after the adapter holds its rows.
        if (iMission != null) {
            iMission.onComplete();
        }

        // Creates the shared API object only when none exists and alreadyUpdated is false.
        if (!alreadyUpdated && AppUtil.appApi == null) {
            AppUtil.appApi = new API(context);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // Cases that set intent are started at the end; cases that open something themselves leave
        // it null.
        Intent intent = null;

        switch (pos) {
            //MESSAGES
            case 0: {
                intent = new Intent(context, HCInboxActivity.class);
                break;
            }

            //COMMUNITY
                case 1: {
                    // Opened through HcCustomTabs with CommunityWebActivity passed along; no
                    // intent is set.
                    HcCustomTabs.open(context, "https://www.community.example/", CommunityWebActivity.class);
                    break;
                }

                //NEWS
            case 2: {

                intent = new Intent(context, NewsActivity.class);
                break;
            }

            //BAR MITZVA
            case 3: {

                // Without ad-free status, a purchase alert is shown and the screen opens only from
                // its callback; intent stays null, so nothing else starts. With ad-free status,
                // the screen opens at once through intent.
                if (!AppUtil.isAdFree(requireActivity())) {
                    PurchaseManager.getInstance(context).makePurchaseAlert(requireActivity(), rootView, "more_tab", () -> {
                        Intent intent1 = new Intent(context, BarMitzvahActivity.class);
                        startActivity(intent1);
                    });
                } else {
                    intent = new Intent(context, BarMitzvahActivity.class);
                }

                break;
            }

            //REMINDERS
            case 4: {

                // Both branches go through startAddReminder, the first one only from the purchase
                // alert's callback.
                if (!AppUtil.isAdFree(requireActivity())) {
                    PurchaseManager.getInstance(context).makePurchaseAlert(requireActivity(), rootView, "more_tab", () -> {
                        startAddReminder();
                    });
                } else {
                    startAddReminder();
                }
                break;
            }
            //EVENTS ANIVERSARIES
            case 5: {
                intent = new Intent(context, EventAnniversariesActivity.class);
                break;
            }

            //CANDLE WALL
            case 6: {
                intent = new Intent(context, CandleWallActivity.class);
                // The candle wall and Chabad houses rows also log an event through AppUtil before
                // opening.
                AppUtil.logEvent(context, "Memorial_Wall");
                break;
            }
            //HILLOULOT
            case 7: {
                intent = new Intent(context, HiloulotActivity.class);
                break;
            }

            //TAHARA
            case 8: {
                intent = new Intent(context, TaharaActivity.class);
                break;
            }
            //CHABAD HOUSES
            case 9: {
                intent = new Intent(context, ChabadCountriesActivity.class);
                AppUtil.logEvent(context, "Chabad_houses");
                break;
            }

            //COMPASS
            case 10: {
                intent = new Intent(context, CompassActivity.class);
                break;
            }

            //KOTEL
            case 11: {
                intent = new Intent(context, KotelActivity.class);
                break;
            }

            //SYNAGOGUES
            case 12: {
                intent = new Intent(context, SynagoguesActivity.class);
                break;
            }

            //MIKVAS
            case 13: {
                intent = new Intent(context, MikvahsActivity.class);
                break;
            }

            //GREETINGS
            case 14: {
                intent = new Intent(context, GreetingsActivity.class);
                break;
            }
            //NUMEROLOGY
            case 15: {
                intent = new Intent(context, NumerologyActivity.class);
                break;
            }

            //GEMATRIA
            case 16: {
                // Same gating as case 3, with the gematria screen.
                if (!AppUtil.isAdFree(requireActivity())) {
                    PurchaseManager.getInstance(context).makePurchaseAlert(requireActivity(), rootView, "more_tab", () -> {
                        startActivity(new Intent(context, GematriaActivity.class));
                    });
                } else {
                    intent = new Intent(context, GematriaActivity.class);
                }

                break;
            }

            //RADIO
            case 17: {
                intent = new Intent(context, RadioActivity.class);
                break;
            }

            //STICKERS
            case 18: {
                intent = new Intent(context, StickersActivity.class);
                break;
            }

            //REMINDER CENTER
            case 19: {
                // RemindersV2Flag chooses between the V2 list screen and the older manager screen.
                if (RemindersV2Flag.INSTANCE.isEnabled(context)) {
                    intent = new Intent(context, RemindersListV2Activity.class);
                } else {
                    intent = new Intent(context, RemindersManagerActivity.class);
                }
                break;
            }

            //ASK THE RABBI
            case 20: {
                intent = new Intent(context, AskTheRabbiActivity.class);
                break;
            }

            //SETTINGS
            case 21: {
                intent = new Intent(context, SettingsActivity.class);

                break;
            }
            //SHARE AND SUPPORT
            case 22: {
                intent = new Intent(context, SupportActivity.class);
                break;
            }


            // Positions past 22 open nothing.
            default: {
                break;
            }
        }
        if (intent != null)
            startActivity(intent);
    }

    private void startAddReminder() {
        // The V2 screen gets no extras; the older screen gets the current time as a Calendar under
        // current_date.
        if (RemindersV2Flag.INSTANCE.isEnabled(context)) {
            startActivity(new Intent(context, AddReminderV2Activity.class));
        } else {
            Intent intent = new Intent(context, AddReminderActivity.class);
            intent.putExtra("current_date", Calendar.getInstance());
            startActivity(intent);
        }
        // Logged on either branch.
        AppUtil.logEvent(context, "Add_Reminder");
    }

    /**
     * No work is done on pager pause or resume.
     */
    @Override
    public void onFragmentPause() {
    }

    @Override
    public void onFragmentResume() {

    }

}
