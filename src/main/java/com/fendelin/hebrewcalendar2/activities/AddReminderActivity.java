/*
 * Builds a personal reminder from a title and a date the user picks in either Gregorian or Hebrew
 * terms, and saves it through RemindersManager, optionally repeating every year. onCreate needs a
 * Calendar in the intent and finishes at once without one; it then sets up the shared currentDate
 * and its Hebrew mirror hebrewDate, the header buttons, the repeat switch and, through init, the
 * calendar-type spinner and date chooser. The two pickers write into currentDate and hebrewDate
 * and keep them in step. Save asks through a dialog whether to also add the reminder's occurrences
 * to the synced device calendar as all-day events.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.analytics.HCFunnels;
import com.fendelin.hebrewcalendar2.fragments.DatePickerFragment;
import com.fendelin.hebrewcalendar2.fragments.HebrewDatePickerFragment;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import maof.programming.service.Util;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.Reminder;

public class AddReminderActivity extends FragmentActivity {
    public static final String DIALOG_RESULT = "dialog_result";
    /**
     * Intent extra key that must hold a serializable Calendar; without it the screen closes with
     * an error toast.
     */
    public static final String CURRENT_DATE_KEY = "current_date";

    private TextView curDateView;
    /**
     * The chosen date, changed in place by the pickers and read when the reminder is saved.
     */
    private Calendar currentDate;
    private Spinner spinnerCalendar;
    private SimpleHeader simpleHeader;
    private SimpleDateFormat dateFormat;
    /**
     * Hebrew view of currentDate; whichever picker runs updates the other one so the two stay the
     * same day.
     */
    private JewishCalendar hebrewDate;
    private HebrewDateFormatter hebrewDateFormatter;
    private RemindersManager remindersManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setHebrewLocale(getBaseContext());

        setContentView(R.layout.activity_add_reminder);


        Intent intent = getIntent();
        // The cast throws if the extra is not a Calendar; the exception is logged and currentDate
        // stays null, which the check below handles.
        try {
            currentDate = (Calendar)intent.getSerializableExtra(CURRENT_DATE_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The return is needed because finish() does not end onCreate, and every later step
        // dereferences currentDate.
        if (currentDate == null) {
            Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        remindersManager = new RemindersManager(getBaseContext());

        hebrewDate = new JewishCalendar();
        // Synced once here so that the first setCalendar(0) call in init shows the right Hebrew
        // day.
        hebrewDate.setDate(currentDate);

        hebrewDateFormatter = new HebrewDateFormatter();
        // The app-wide isHebrew flag decides the formatter's output style for every label on this
        // screen.
        hebrewDateFormatter.setHebrewFormat(AppUtil.isHebrew);

        // Fixed pattern with zero-padded day and month, day first, for example day 5 of month 3
        // prints as 05/03 followed by the four-digit year.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        simpleHeader = (SimpleHeader)findViewById(R.id.simple_header);

        simpleHeader.setBackButtonContent(getString(R.string.back));
        simpleHeader.setTitle(getString(R.string.add_reminder));
        simpleHeader.setRightText(getString(R.string.save));
        simpleHeader.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        simpleHeader.setBackButtonListener(new ISimpleHeader() {

            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
                // TextUtils.isEmpty treats null and zero length as empty, so a title made only of
                // spaces still passes and is saved.
                if (TextUtils.isEmpty((((EditText)findViewById(R.id.reminder_title)).getText()))) {
                    Toast.makeText(AddReminderActivity.this, R.string.title_required, Toast.LENGTH_SHORT).show();
                } else {
                    insertReminder(((EditText)findViewById(R.id.reminder_title)).getText().toString());
                }
            }

        });

        curDateView = (TextView)findViewById(R.id.valueChooseDate);

        // Opens the reminders list on top of this screen without finishing it.
        findViewById(R.id.layoutNotificationsCenter).setOnClickListener(view -> {
            startActivity(new Intent(this, RemindersManagerActivity.class));
        });

        SwitchMaterial valueRepeat = (SwitchMaterial)findViewById(R.id.valueRepeat);

        // The label is set once from the initial checked state; the listener below keeps it
        // matching every later toggle.
        valueRepeat.setText(getString(valueRepeat.isChecked() ? R.string.switch_on : R.string.switch_off));
        valueRepeat.setOnCheckedChangeListener((compoundButton, b) -> valueRepeat.setText(getString(b ? R.string.switch_on : R.string.switch_off)));

        init();
    }

    /**
     * Position 0 (Gregorian) shows the numeric date plus the Hebrew day and month. Any other
     * position re-derives hebrewDate from currentDate and shows it without the year.
     */
    public void setCalendar(int calendarType) {
        if (calendarType == 0) {
            curDateView.setText(dateFormat.format(currentDate.getTime()) + " | " + hebrewDateFormatter.formatNoYear(hebrewDate));
        } else {
            hebrewDate.setDate(currentDate);
            curDateView.setText(hebrewDateFormatter.formatNoYear(hebrewDate));
        }
    }

    /**
     * Both dialog buttons save the same reminder; only the positive one also exports occurrences
     * to the device calendar, and both show success and close the screen.
     */
    private void insertReminder(final String title) {
        try {
            new AlertDialog.Builder(AddReminderActivity.this).setTitle(title).setMessage(R.string.add_to_calendar)
                    .setPositiveButton(R.string.Add, (dialog, which) -> {
                        // The switch is read when the button is pressed: checked gives EVERY_YEAR,
                        // unchecked gives NONE.
                        final RemindersManager.Repeat repeat = ((SwitchMaterial)findViewById(R.id.valueRepeat)).isChecked() ? RemindersManager.Repeat.EVERY_YEAR : RemindersManager.Repeat.NONE;

                        Reminder reminder = new Reminder(0, title, currentDate, Reminder.REMINDER_TYPE_PERSONAL, repeat);
                        remindersManager.addReminder(reminder);

                        HCFunnels.activation(AddReminderActivity.this, "reminder_created", AppUtil.daysSinceInstall(AddReminderActivity.this));

                        // Each returned Calendar becomes one calendar event in the loop below.
                        List<Calendar> dates = RemindersManager.getHebrewDateOccurences(reminder);

                        // With no sync account the reminder is already saved, and the success
                        // toast and finish below still run; only the export is skipped.
                        if (AppUtil.calendarAccount == null) {
                            Toast.makeText(AddReminderActivity.this, R.string.no_sync_account, Toast.LENGTH_SHORT).show();
                        } else {
                            // One try covers the whole loop, so a failure stops the remaining
                            // inserts, but events already added stay.
                            try {
                                for (Calendar date : dates) {
                                    // insert event to calendar
                                    ContentValues event = new ContentValues();
                                    event.put(CalendarContract.Events.CALENDAR_ID, AppUtil.calendarAccount.getId());
                                    event.put(CalendarContract.Events.TITLE, reminder.title);
                                    event.put(CalendarContract.Events.EVENT_LOCATION, "");
                                    // The event covers the whole day of the date, and is marked all-day.
                                    long start = Util.allDayStart(date);
                                    event.put(CalendarContract.Events.DTSTART, start);
                                    // DTEND is exactly one day after DTSTART, so each event spans
                                    // a single day, matching ALL_DAY = 1 and the UTC time zone set
                                    // below.
                                    event.put(CalendarContract.Events.DTEND, start + DateUtils.DAY_IN_MILLIS);
                                    event.put(CalendarContract.Events.ALL_DAY, 1);
                                    event.put(CalendarContract.Events.DESCRIPTION, "");
                                    event.put(CalendarContract.Events.HAS_ATTENDEE_DATA, 1);
                                    event.put(CalendarContract.Events.HAS_ALARM, 0);
                                    event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
                                    AppUtil.calendarManager.addEvent(event);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Runs whether or not the calendar export succeeded.
                        Toast.makeText(AddReminderActivity.this, R.string.operation_success, Toast.LENGTH_SHORT).show();
                        finish();
                    }).setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
                    // Same reminder as the positive path, but no occurrence lookup and no calendar
                    // events.
                    final RemindersManager.Repeat repeat = ((SwitchMaterial)findViewById(R.id.valueRepeat)).isChecked() ? RemindersManager.Repeat.EVERY_YEAR : RemindersManager.Repeat.NONE;

                    // only reminder
                    Reminder reminder = new Reminder(0, title, currentDate, Reminder.REMINDER_TYPE_PERSONAL, repeat);
                    remindersManager.addReminder(reminder);

                    HCFunnels.activation(AddReminderActivity.this, "reminder_created", AppUtil.daysSinceInstall(AddReminderActivity.this));

                    Toast.makeText(AddReminderActivity.this, R.string.operation_success, Toast.LENGTH_SHORT).show();
                    finish();
                }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the calendar-type spinner and the date chooser; it reads curDateView, hebrewDate and
     * currentDate, so onCreate calls it last.
     */
    private void init() {
        spinnerCalendar = (Spinner)findViewById(R.id.valueChooseCalendar);

        String[] items = new String[]{
                getResources().getString(R.string.gregorian),
                getResources().getString(R.string.hebrew)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, items);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerCalendar.setAdapter(adapter);
        // Position 0 is Gregorian; the explicit setCalendar(0) fills the date label right away
        // instead of waiting for a selection callback.
        spinnerCalendar.setSelection(0);

        setCalendar(0);

        spinnerCalendar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Positions follow the items array: 0 is Gregorian and 1 is Hebrew.
                setCalendar(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        findViewById(R.id.layoutChooseDate).setOnClickListener(view -> {
            // The picker type follows the current spinner position, not the position the screen
            // opened with.
            if (spinnerCalendar.getSelectedItemPosition() == 0) {
                DatePickerFragment fragment = new DatePickerFragment();
                fragment.setCurrentDay(currentDate, true);

                fragment.setListener((DatePicker view1, int year, int month, int day) -> {
                    // Only year, month and day change, so currentDate keeps its time-of-day
                    // fields; month is zero-based, as in both DatePicker and Calendar.
                    currentDate.set(Calendar.YEAR, year);
                    currentDate.set(Calendar.MONTH, month);
                    currentDate.set(Calendar.DAY_OF_MONTH, day);

                    // Resynced here so the label and any later Hebrew picker start from the newly
                    // chosen day.
                    hebrewDate.setDate(currentDate);

                    curDateView.setText(dateFormat.format(currentDate.getTime()) + " | " + hebrewDateFormatter.formatNoYear(hebrewDate));
                });

                // Limits the Gregorian picker to the current year, from January 1 to December 31,
                // with the current time of day.
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.set(Calendar.DAY_OF_MONTH, 1);
                calendarStart.set(Calendar.MONTH, 0);
                long minDate = calendarStart.getTimeInMillis();

                Calendar calendarEnd = Calendar.getInstance();
                // Calendar defers recomputing its fields until getTimeInMillis, so setting day 31
                // before month 11 still yields December 31 even when today's month is shorter.
                calendarEnd.set(Calendar.DAY_OF_MONTH, 31);
                calendarEnd.set(Calendar.MONTH, 11);
                long maxDate = calendarEnd.getTimeInMillis();

                fragment.setMinMaxDate(minDate, maxDate);
                fragment.show(getSupportFragmentManager(), "rowEventDatePicker");
            } else {
                HebrewDatePickerFragment fragment = new HebrewDatePickerFragment();
                fragment.setCurrentDay(hebrewDate);

                fragment.setListener((dayOfMonth, month) -> {
                    // Only the Hebrew month and day are picked; the Hebrew year stays the one
                    // hebrewDate already holds.
                    hebrewDate.setJewishMonth(month);
                    hebrewDate.setJewishDayOfMonth(dayOfMonth);

                    // Copies the resulting instant back so the saved reminder uses the Gregorian
                    // date of the chosen Hebrew day.
                    currentDate.setTime(hebrewDate.getGregorianCalendar().getTime());

                    // Shows the Hebrew date alone, the same as setCalendar does for the Hebrew
                    // position.
                    curDateView.setText(hebrewDateFormatter.formatNoYear(hebrewDate));
                });

                fragment.show(getSupportFragmentManager(), "hebrewDatePicker");
            }
        });
    }

}
