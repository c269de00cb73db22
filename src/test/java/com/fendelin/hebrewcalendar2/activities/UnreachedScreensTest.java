/*
 * Starts activities directly through start, which sets the target class on the intent and runs
 * setup. It then drives them through their views and checks returned results, started intents,
 * toasts, popups, log lines and content-resolver writes. Several helpers are shared. find does a
 * depth-first search for the first view matching a predicate. tap and tapView climb from a matched
 * view to its nearest ancestor that has a click listener. pick fires a NumberPicker's listener by
 * hand. await polls a probe while idling the main looper and sleeping, so background work can
 * finish, and fails after 200 rounds.
 */
package com.fendelin.hebrewcalendar2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adevinta.leku.LocationPickerActivity;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.prayers.PrayersWebActivity;
import com.fendelin.hebrewcalendar2.activities.splash.SplashScreenActivity;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.api.objects.Message;
import com.fendelin.hebrewcalendar2.api.objects.Prayer;
import com.fendelin.hebrewcalendar2.api.objects.Vacation;
import com.fendelin.hebrewcalendar2.object.HolyDay;
import com.fendelin.hebrewcalendar2.ui.feature.locationPicker.LocationPickerMapActivity;
import com.fendelin.hebrewcalendar2.ui.web.HcWebHostView;
import com.fendelin.hebrewcalendar2.util.LocalDataManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.tasks.CalendarManager;
import maof.programming.service.tasks.object.CalendarAccount;
import maof.programming.service.tasks.object.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens nothing in the app opens, each started by its explicit
 * intent as a host would; their servers are the local stand-in (stubs/localserver/OlderScreens).
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass overwrites any component already on the intent, so callers can pass intents
        // that have no target.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    @Test
    public void addPlaceRefusesAnEmptyRequiredFieldThenPostsTheSynagogue() {
        AddPlaceActivity form = start(AddPlaceActivity.class, new Intent().putExtra("synagogue", true));
        // Pressing end with every field empty must be refused with a toast that names the first
        // required field.
        tap(form, form.getString(R.string.end));
        assertEquals(form.getString(R.string.synagogue_name) + " " + form.getString(R.string.required), ShadowToast.getTextOfLatestToast());

        RecyclerView rows = form.findViewById(R.id.listProperties);
        String[] values = {"Great Synagogue", "Israel", "Jerusalem", "King George", "56", "Ashkenaz"};
        for (int i = 0; i < values.length; i++) {
            // every row on screen (as after the list's layout pass)
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 20000);
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(values[i]);
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(form, form.getString(R.string.end));
        String added = form.getString(R.string.synagogue_added);
        // A successful post is seen through the latest popup window whose title is
        // synagogue_added.
        await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && added.equals(text(popup.getContentView(), R.id.title)) ? popup : null;
        });
    }

    @Test
    public void textDialogReturnsTheEnteredText() {
        EditTextDialogActivity dialog = start(EditTextDialogActivity.class, new Intent().putExtra(EditTextDialogActivity.DIALOG_TITLE_KEY, "Your name"));
        // The dialog's views are read only after it has been told it has window focus.
        dialog.onWindowFocusChanged(true);
        assertEquals("Your name", text(dialog.getWindow().getDecorView(), R.id.title));
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Sarah");
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // OK must finish with RESULT_OK and return the text under "dialog_result".
        assertEquals("Sarah", shadowOf(dialog).getResultIntent().getStringExtra("dialog_result"));
    }

    @Test
    public void hebrewDatePickedShowsItsGregorianDate() {
        HebrewGregorianActivity screen = start(HebrewGregorianActivity.class, new Intent());
        // pick calls the change listener for each field, so the Gregorian fields are recomputed
        // after each pick.
        pick(screen.findViewById(R.id.year), 5784);
        pick(screen.findViewById(R.id.month), 7); // leap year: Tishrei first, Nissan is the 8th month
        pick(screen.findViewById(R.id.day), 15);
        assertEquals("23", text(screen.findViewById(R.id.root), R.id.day_of_month));
        assertEquals("4/2024", text(screen.findViewById(R.id.root), R.id.month_year));
        // Calendar's weekday constants start at SUNDAY = 1 while the array starts at index 0, so
        // Tuesday (3) is array index 2.
        assertEquals(screen.getResources().getStringArray(R.array.days_name)[Calendar.TUESDAY - 1], text(screen.findViewById(R.id.root), R.id.day_of_week));
        assertEquals(screen.getString(R.string.jewish_leap_year), text(screen.findViewById(R.id.root), R.id.leap_year));
    }

    @Test
    public void holidaysFromTheServerReturnTheChosenDate() {
        HolidaysActivity screen = start(HolidaysActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.list);
        // Waits until the adapter has rows and the first holder is laid out.
        RecyclerView.ViewHolder first = await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list.findViewHolderForAdapterPosition(0) : null);
        String shownDate = text(first.itemView, R.id.date);
        first.itemView.findViewById(R.id.calendar).performClick();
        Calendar day = (Calendar) shadowOf(screen).getResultIntent().getSerializableExtra(HolidaysActivity.HOLYDAY_DATE_INDEX);
        assertEquals(shownDate, new java.text.SimpleDateFormat("dd/MM/yyyy").format(day.getTime()));
        // A yom tov index other than -1 means the returned day is a holiday according to the
        // KosherJava calendar.
        assertTrue(new com.kosherjava.zmanim.hebrewcalendar.JewishCalendar(day).getYomTovIndex() != -1);
        // Loading the list must also have written the holidays_cache entry.
        assertNotNull(AppUtil.appCache.getShared().getString("holidays_cache", null));
    }

    @Test
    public void localHolidayListReturnsTheNextDateOfTheChosenHoliday() {
        HolyDaysListActivity screen = start(HolyDaysListActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.list);
        int row = await(() -> {
            if (list.getAdapter() == null) return null;
            // The wait returns the first position whose item is not null.
            for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getItem(i) != null) return i;
            return null;
        });
        HolyDay holiday = (HolyDay) list.getAdapter().getItem(row);
        // the list at its top does not re-enable the pull to refresh this screen turned off
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh)).isEnabled());
        list.performItemClick(null, row, row);
        long millis = shadowOf(screen).getResultIntent().getLongExtra(HolyDaysListActivity.HOLDAY_DATE_INDEX, 0);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        // The returned date must be no earlier than 24 hours ago, that is, the next occurrence and
        // not a past one.
        assertTrue(millis >= System.currentTimeMillis() - 24 * 3600_000L);
        assertTrue(new JewishCalendar(day).getYomTovIndex() != -1);
        // The result must be exactly the date the chosen row carries.
        assertEquals(holiday.gregorianCalenda.getTimeInMillis(), millis);
    }

    @Test
    public void oldInboxShowsTheServersAndroidMessagesAndDeletesAll() {
        InboxActivity inbox = start(InboxActivity.class, new Intent());
        ListView list = inbox.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null);
        assertEquals(2, list.getAdapter().getCount());
        // The sticky message is listed before the other one.
        assertEquals("Welcome", ((Message) list.getAdapter().getItem(0)).getTitle()); // sticky first
        assertEquals("Chanukah times", ((Message) list.getAdapter().getItem(1)).getTitle());

        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(inbox).getNextStartedActivity();
        assertEquals(WebKtActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://backend.appservice.example/chanukah", page.getStringExtra(WebKtActivity.LINK_EXTRA));

        // The menu opener is found as the header's first ImageView that has a click listener.
        tapView(inbox.findViewById(R.id.header), v -> v instanceof android.widget.ImageView && v.hasOnClickListeners());
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Menu item 0 clears both the list and the locally stored JSON.
        menu.getListView().performItemClick(null, 0, 0);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, new LocalDataManager().getLocalJson(inbox).length());
    }

    @Test
    public void oldInboxRowOfTheStickyMessageReusedForAnotherLosesItsBadge() {
        InboxActivity inbox = start(InboxActivity.class, new Intent());
        ListView list = inbox.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null);
        // getView(1, row, list) passes the sticky row as the convertView, as a scrolling list
        // would. The badge must be hidden when the row is rebound to the non-sticky message.
        View row = list.getAdapter().getView(0, null, list); // sticky "Welcome"
        list.getAdapter().getView(1, row, list); // scrolled: the row now shows "Chanukah times"
        assertEquals(View.GONE, row.findViewById(R.id.sticky_badge).getVisibility());
    }

    @Test
    public void pushEntryMarksThePushAndHandsOverToTheSplash() {
        ParseActivity entry = start(ParseActivity.class, new Intent());
        // ParseActivity.isPushNotification is a static flag. It stays set after the entry screen
        // has finished.
        assertTrue(ParseActivity.isPushNotification);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void optionMenuLoadsThePageOfTheTappedLabel() {
        HashMap<Integer, Prayer> links = new HashMap<>();
        links.put(0, new Prayer("Morning", "https://prayerbook.example/sidur/shacharit.html"));
        links.put(1, new Prayer("Evening", "https://prayerbook.example/sidur/arvit.html"));
        SelectWebActivity screen = start(SelectWebActivity.class,
                SelectWebActivity.createIntent(ctx, "Prayers", "Back", links.get(0).url, links, true));
        WebView web = ((HcWebHostView) find(screen.getWindow().getDecorView(), v -> v instanceof HcWebHostView)).getWebView();
        // On start, the screen loads the URL passed in as the initial page, which here is entry
        // 0's.
        assertEquals(links.get(0).url, shadowOf(web).getLastLoadedUrl());
        View evening = find(screen.getWindow().getDecorView(), v -> v instanceof TextView && "Evening".equals(((TextView) v).getText().toString()));
        // The label is tapped with a raw down/up touch pair at (1, 1) rather than with
        // performClick.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) evening.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        assertEquals(links.get(1).url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void dailyPortionListsTheFeedAndOpensAnItem() {
        SivanActivity screen = start(SivanActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null);
        // The feed must give exactly two rows. Tapping the first opens WebKtActivity with that
        // entry's URL.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebKtActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.sivanrahavmeir.com/vayeshev-coat/", page.getStringExtra(WebKtActivity.URL_EXTRA));
    }

    @Test
    public void vacationsFromTheServerOpenTheirDescription() {
        VacationsActivity screen = start(VacationsActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.list);
        // The wait ends only when the first vacation is the expected one, not just when any rows
        // exist.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && "חופשת חנוכה".equals(((Vacation) list.getAdapter().getItem(0)).name) ? list : null);
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        // The details screen is built from the intent that the list click started.
        VacationDetailsActivity page = start(VacationDetailsActivity.class, details);
        assertEquals("בתי הספר סגורים מהיום השלישי של חנוכה עד סוף החג.", text(page.getWindow().getDecorView(), R.id.content));
    }

    @Test
    public void olderViewerShowsAnHtmlMessageWithItsLinkButton() {
        WebActivity screen = start(WebActivity.class, WebActivity.createIntent(ctx, "Message", "Back",
                "<p>Shabbat shalom</p>", "https://backend.appservice.example/shabbat", "Read more", true, true, false));
        WebView web = (WebView) find(screen.getWindow().getDecorView(), v -> v instanceof WebView);
        // The HTML is loaded with loadDataWithBaseURL. The link becomes a button whose onclick
        // sets parent.location to the link.
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<p>Shabbat shalom</p>"));
        assertTrue(page, page.contains("parent.location='https://backend.appservice.example/shabbat'\">Read more</button>"));
    }

    @Test
    public void prayersPageLoadsAPdfThroughTheViewerAndSharesIt() {
        PrayersWebActivity screen = start(PrayersWebActivity.class, new Intent().putExtra("url", "https://prayerbook.example/tikun.pdf"));
        // The PDF address is wrapped in an embedded online document viewer URL, and that is the
        // URL the page loads.
        String viewer = "https://docs.google.com/gview?embedded=true&url=https://prayerbook.example/tikun.pdf";
        HcWebHostView host = screen.findViewById(R.id.web_host);
        assertEquals(viewer, shadowOf(host.getWebView()).getLastLoadedUrl());
        screen.findViewById(R.id.imgv_button_open_browser).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The open-browser button shares the viewer URL, not the bare PDF address, inside a
        // chooser.
        assertEquals(viewer, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void locationPickerDemoLogsThePointAndThePoiPickedInThePicker() {
        LocationPickerMapActivity demo = start(LocationPickerMapActivity.class, new Intent());
        // Log lines accumulate in ShadowLog across both picks, so the second pick's latitude is
        // read at index 1.
        pickInThePicker(demo, R.id.map_button, null); // the demo's given point, as the picker shows it
        assertEquals("41.4036299", ShadowLog.getLogsForTag("LATITUDE****").get(0).msg);
        assertEquals("41.4036299, 2.1743558", ShadowLog.getLogsForTag("ADDRESS****").get(0).msg);
        pickInThePicker(demo, R.id.map_button_with_pois, "Starbucks\nPlaça de la Sagrada Família, 19, 08013 Barcelona");
        assertEquals("41.4023265", ShadowLog.getLogsForTag("LATITUDE****").get(1).msg);
        assertTrue(ShadowLog.getLogsForTag("LekuPoi****").get(0).msg.contains("title=Starbucks"));
    }

    /** Opens the picker from [button] of the demo, taps [poi] (if any) and OK, and hands the picker's result back. */
    private static void pickInThePicker(LocationPickerMapActivity demo, int button, String poi) {
        // The picker started by the demo is built from the captured intent, because Robolectric
        // does not launch it.
        demo.findViewById(button).performClick();
        Intent intent = shadowOf(demo).getNextStartedActivity();
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, intent).setup().get();
        if (poi != null) tap(picker, poi);
        tap(picker, picker.getString(android.R.string.ok));
        // Waits until the picker has finished, so its result code and intent are set before they
        // are passed back.
        await(() -> picker.isFinishing() ? picker : null);
        shadowOf(demo).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void eventEditorWritesTheNewEventWithItsRepeatRuleToTheDeviceCalendar() {
        // The calendar account the splash picks on a device (Robolectric's provider has none).
        AppUtil.calendarManager = new CalendarManager(ctx);
        AppUtil.calendarAccount = new CalendarAccount(7, "me@example.com", "me@example.com", "com.example");
        Calendar day = Calendar.getInstance();
        // set leaves the milliseconds that getInstance had, which is why the start time is
        // compared below to the minute.
        day.set(2027, Calendar.MARCH, 3, 10, 0, 0);
        EventManagementActivity editor = start(EventManagementActivity.class, new Intent().putExtra(EventManagementActivity.SELECTED_DAY_INDEX, day));
        editor.onWindowFocusChanged(true);
        ((EditText) find(editor.getWindow().getDecorView(), v -> v instanceof EditText && editor.getString(R.string.name).equals(((EditText) v).getHint()))).setText("Siyum");
        // Tapping the one_time_event label opens RepeatWindowActivity. The rule it returns is fed
        // back as its result.
        tap(editor, editor.getString(R.string.one_time_event));
        Intent repeat = shadowOf(editor).getNextStartedActivity();
        assertEquals(RepeatWindowActivity.class.getName(), repeat.getComponent().getClassName());
        shadowOf(editor).receiveResult(repeat, Activity.RESULT_OK, new Intent().putExtra("byday", "FREQ=WEEKLY;BYDAY=WE"));
        tap(editor, ctx.getString(android.R.string.ok));

        // The first insert recorded by the shadow resolver is the new event.
        ContentValues event = shadowOf(ctx.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Siyum", event.getAsString(Events.TITLE));
        assertEquals(7L, (long) event.getAsLong(Events.CALENDAR_ID));
        // Dividing both values by 60,000 drops the leftover seconds and milliseconds, so only
        // whole minutes are compared.
        assertEquals(day.getTimeInMillis() / 60000, event.getAsLong(Events.DTSTART) / 60000);
        assertEquals("FREQ=WEEKLY;BYDAY=WE", event.getAsString(Events.RRULE));
        assertEquals(editor.getString(R.string.successfully_saved_event), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void eventEditorDeletesTheEventItWasOpenedWith() {
        AppUtil.calendarManager = new CalendarManager(ctx);
        Calendar day = Calendar.getInstance();
        // Event id 42 is what must appear as the last path segment of the delete URI.
        Event event = new Event(42, day.getTimeInMillis(), day.getTimeInMillis() + 3600000, new HashMap<>(), null, 0, "Siyum", "", "", 0, 0);
        EventManagementActivity editor = start(EventManagementActivity.class, new Intent()
                .putExtra(EventManagementActivity.SELECTED_DAY_INDEX, day).putExtra(EventManagementActivity.EVENT_PARCELABLE_INDEX, event));
        editor.onWindowFocusChanged(true);
        tap(editor, editor.getString(R.string.delete_event));
        // The main looper is idled before the confirmation dialog is looked up, and again after
        // its positive button, so the delete and the toast are recorded.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("42", shadowOf(ctx.getContentResolver()).getDeleteStatements().get(0).getUri().getLastPathSegment());
        assertEquals(editor.getString(R.string.successfully_delete_event), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    // helpers

    static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        // setValue does not call the OnValueChangeListener, so the listener is called by hand with
        // the old and new values.
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view showing [label] (or its nearest clickable parent). */
    private static void tap(Activity activity, String label) {
        // Matches on the exact text of a TextView. The first match in a depth-first search wins.
        tapView(activity.getWindow().getDecorView(), v -> v instanceof TextView && label.equals(((TextView) v).getText().toString()));
    }

    private static void tapView(View root, Predicate<View> which) {
        View v = find(root, which);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View root, Predicate<View> which) {
        // The search is pre-order. Returns the root if it matches, otherwise the first match among
        // its children in order, otherwise null.
        if (which.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), which);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the main looper and the network threads run until [probe] answers. */
    private static <T> T await(Supplier<T> probe) {
        // Each round runs 100 ms of looper time and then a 50 ms real sleep. A non-null probe
        // value ends the wait, and 200 rounds, at least 10 s of real time, give up.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = probe.get();
            if (value != null) return value;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt during the sleep fails the test rather than continuing the loop.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
