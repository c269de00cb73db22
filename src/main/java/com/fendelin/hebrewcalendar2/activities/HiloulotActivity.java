/*
 * Shows a month-by-month list of hiloulot entries, searchable by text, with options to open an
 * entry's page or add it to the device calendar. The list comes from cached raw data or, if there
 * is none, from a bundled raw file. It is held in static fields, so later instances of the screen
 * reuse it without parsing again. After the list is shown, a network request fetches fresh data
 * and caches it only if it parses into at least one month. The shown list is not replaced, so
 * fetched data is used only the next time the list is built.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsSearchCategoriesActivity;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.adapter.HiloulotAdapter;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.api.objects.Hiloula;
import com.fendelin.hebrewcalendar2.api.objects.HiloulaMonth;
import com.fendelin.hebrewcalendar2.api.parser.HiloulotParser;
import com.fendelin.hebrewcalendar2.interfaces.IHiloulaSearch;
import com.fendelin.hebrewcalendar2.interfaces.IMission;
import com.fendelin.hebrewcalendar2.interfaces.ISelectMenu;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate;
import maof.programming.service.util.Raw;

public class HiloulotActivity extends AbsSearchCategoriesActivity implements ISelectMenu, IHiloulaSearch {

    /**
     * Preference key for the last raw response that parsed into at least one month; buildList
     * reads it before trying the bundled file.
     */
    public static final String CACHE_KEY = "hiloulot";

    /**
     * These fields are static, so they outlive the activity. list holds the flattened adapter
     * rows, and hiloulotList holds the parsed months that search walks.
     */
    private static LinkedList<Hiloula> list, listSorted;
    private static LinkedList<HiloulaMonth> hiloulotList;

    /**
     * When true, buildAdapter skips the network refresh.
     */
    private static boolean alreadyUpdated;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter and its search listener are set before super.onCreate, so the field already
        // holds them while the base class's creation runs.
        this.adapter = new HiloulotAdapter(this);
        ((HiloulotAdapter) adapter).setPlaceSearchListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void updateMenu() {
    }

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.hiloulot_title));
        simpleHeader.setRightText(getString(R.string.today));
        simpleHeader.setBackButtonListener(new ISimpleHeader() {

            // Scrolls to the first entry, in list order, whose date converts to the reference
            // Jewish month with a day on or after the reference day. For example, on 10 Kislev an
            // entry on 15 Kislev matches but one on 5 Kislev does not. When the reference year is
            // common, any entry dated in month 13 also matches on its day alone. Entries with no
            // date are skipped, and with no match the list scrolls to the top.
            @Override
            public void onRightButtonClicked() {
                try {
                    JewishDate jewishDate = new JewishDate();
                    // The reference date is a new JewishDate set from its own Gregorian time.
                    jewishDate.setDate(jewishDate.getGregorianCalendar().getTime());
                    int index = -1;
                    Date hiloulotDate;
                    for (int i = 0; i < list.size(); i++) {
                        hiloulotDate = list.get(i).gregorianDate;
                        if (hiloulotDate != null) {
                            JewishDate hiloulotJewishDate = new JewishDate();
                            hiloulotJewishDate.setDate(hiloulotDate);
                            if (hiloulotJewishDate.getJewishMonth() == jewishDate.getJewishMonth() || (!jewishDate.isJewishLeapYear() && hiloulotJewishDate.getJewishMonth() == 13)) {
                                if (hiloulotJewishDate.getJewishDayOfMonth() >= jewishDate.getJewishDayOfMonth()) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                    }
                    if (index < 0) {
                        index = 0;
                    }
                    listView.smoothScrollToPositionFromTop(index, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBackButtonClicked() {
                finish();
            }
        });
    }

    @Override
    public void onSelectMenuItemClicked(int item) {
    }

    /**
     * Loads the raw data from the cache first, then from the bundled raw file. Months with no
     * entries are dropped. Every other month adds a header row (its month with type 1) followed by
     * its entries. list is replaced before parsing, so a parse failure leaves it empty or partial
     * but non-null, and buildAdapter does not try again while the process lives.
     */
    private void buildList() {
        // The preference cache is created here if it is absent; the response handler in
        // buildAdapter also writes to it.
        if (AppUtil.appCache == null) {
            AppUtil.appCache = new Preference(getBaseContext(), "appCache", 4);
        }
        String rawData = null;
        try {
            rawData = AppUtil.appCache.getShared().getString(CACHE_KEY, null);
        } catch (Exception ex) {
        }
        if (rawData == null) {
            try {
                rawData = Raw.read(getResources(), R.raw.hiloulot);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (rawData != null) {
            HiloulotParser parser = new HiloulotParser();
            try {
                list = new LinkedList<Hiloula>();
                hiloulotList = parser.parse(rawData);
                for (int i = 0, mSize = hiloulotList.size(); i < mSize; i++) {
                    HiloulaMonth tempMonth = hiloulotList.get(i);
                    int sSize = tempMonth.hiloulas.size();
                    if (sSize != 0) {
                        // month header row
                        list.add(new Hiloula(tempMonth.month, 1));
                    } else {
                        continue;
                    }
                    for (int j = 0; j < sSize; j++) {
                        try {
                            list.add(tempMonth.hiloulas.get(j));
                        } catch (Exception ex) {
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the list only on first use, passes it to the adapter, and signals the delegator
     * before any network work, so the screen does not wait for the request.
     */
    @Override
    protected void buildAdapter(IMission delegator) {
        if (list == null) {
            buildList();
        }
        adapter.setList(list);
        if (delegator != null) {
            delegator.onComplete();
        }
        if (alreadyUpdated) {
            return;
        }
        if (com.fendelin.hebrewcalendar2.AppUtil.appApi == null) {
            AppUtil.appApi = new API(getBaseContext());
        }
        // The response is parsed only to check it; a non-empty result replaces the cached text. A
        // failed request changes nothing, so the existing cache or the bundled file stays in use.
        AppUtil.appApi.hiloulot(new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        LinkedList<HiloulaMonth> list = new HiloulotParser().parse(response);
                        if (list != null && list.size() > 0) {
                            AppUtil.appCache.getEditor().putString(CACHE_KEY, response);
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

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        };
        task.execute();
    }

    /**
     * Null items and header rows (type 1) do nothing. Any other item opens a full-screen popup,
     * sized from the display metrics, with read, add-to-calendar and cancel options, and each
     * option dismisses the popup.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Hiloula hiloula = (Hiloula) adapter.getItem(position);
        if (hiloula == null || hiloula.type == 1) {
            return;
        }
        try {
            final PopupWindow popup = new PopupWindow(this);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            popup.setHeight(metrics.heightPixels);
            popup.setWidth(metrics.widthPixels);
            popup.setBackgroundDrawable(null);
            LayoutInflater inflater = LayoutInflater.from(this);
            View optionsView = inflater.inflate(R.layout.layout_hiloula_options, null);
            optionsView.findViewById(R.id.click_to_read).setOnClickListener(v -> {
                // Opens the entry's link in the in-app web screen, titled with the entry's text.
                startActivity(WebKtActivity.Companion.createIntent(HiloulotActivity.this, hiloula.text, getResources().getString(R.string.back), hiloula.link, true, true));
                popup.dismiss();
            });

            optionsView.findViewById(R.id.add_to_calendar).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        popup.dismiss();
                        final AlertDialog.Builder alert = new AlertDialog.Builder(HiloulotActivity.this);
                        // title comes from the base class. The confirm dialog opens only after the
                        // popup is dismissed.
                        alert.setTitle(title)
                                .setMessage(R.string.add_to_calendar)
                                .setPositiveButton(R.string.Add, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Without a calendar account nothing is written and a
                                        // short message is shown instead.
                                        if (com.fendelin.hebrewcalendar2.AppUtil.calendarAccount == null) {
                                            Toast.makeText(HiloulotActivity.this, R.string.no_sync_account, Toast.LENGTH_SHORT).show();
                                        } else {
                                            try {
                                                ContentValues values = new ContentValues();
                                                values.put(CalendarContract.Events.CALENDAR_ID, com.fendelin.hebrewcalendar2.AppUtil.calendarAccount.getId());
                                                values.put(CalendarContract.Events.TITLE, hiloula.text);
                                                values.put(CalendarContract.Events.EVENT_LOCATION, "");
                                                // The event covers the whole local day of the date,
                                                // and is flagged all-day. CalendarContract expects
                                                // all-day events in UTC. A null gregorianDate throws
                                                // here, is caught, and leaves the dialog open.
                                                Calendar localDay = Calendar.getInstance();
                                                localDay.setTime(hiloula.gregorianDate);
                                                long start = Util.allDayStart(localDay);
                                                values.put(CalendarContract.Events.DTSTART, start);
                                                // The event spans exactly one day: DTEND is DTSTART
                                                // plus 86,400,000 ms.
                                                values.put(CalendarContract.Events.DTEND, start + DateUtils.DAY_IN_MILLIS);
                                                values.put(CalendarContract.Events.ALL_DAY, 1);
                                                values.put(CalendarContract.Events.DESCRIPTION, "");
                                                values.put(CalendarContract.Events.HAS_ATTENDEE_DATA, 1);
                                                values.put(CalendarContract.Events.HAS_ALARM, 0);
                                                values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
                                                com.fendelin.hebrewcalendar2.AppUtil.calendarManager.addEvent(values);
                                                // The dialog is dismissed and success is reported
                                                // only after addEvent returns; a failure is only
                                                // logged.
                                                dialog.dismiss();
                                                Toast.makeText(HiloulotActivity.this, R.string.operation_success, Toast.LENGTH_SHORT).show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                })
                                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            optionsView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });

            popup.setContentView(optionsView);
            popup.showAsDropDown(rootView, 0, 0, Gravity.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Matches the search string against each entry's text as a case-insensitive substring; for
     * example, "ab" finds an entry whose text is "Abc". It walks hiloulotList rather than list, so
     * month header rows never appear in the results. An entry that throws, such as one with null
     * text, is skipped. If hiloulotList is not loaded, the outer catch leads to an empty result.
     */
    @Override
    public LinkedList<Hiloula> searchByCityName(String searchString) {
        LinkedList<Hiloula> searchResult = new LinkedList<Hiloula>();
        try {
            HiloulaMonth tempMonth;
            for (int i = 0, mSize = hiloulotList.size(); i < mSize; i++) {
                tempMonth = hiloulotList.get(i);
                int sSize = tempMonth.hiloulas.size();
                if (sSize == 0) {
                    continue;
                }
                for (int j = 0; j < sSize; j++) {
                    try {
                        if (tempMonth.hiloulas.get(j).text.toLowerCase().contains(searchString.toLowerCase())) {
                            searchResult.add(tempMonth.hiloulas.get(j));
                        }
                    } catch (Exception e) {
                        //ignore this
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchResult;
    }


}
