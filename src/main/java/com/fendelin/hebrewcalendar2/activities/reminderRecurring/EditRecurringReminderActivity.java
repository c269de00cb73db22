/*
 * Shows the reminder form pre-filled from a passed Reminder and saves the edited version through
 * RemindersManager. onCreate reads the reminder, wires the header, fills the spinners with
 * defaults and attaches the date picker. It calls setReminderValues last, which overwrites those
 * defaults and points currentDate at the reminder's own Calendar. On save, the form becomes a new
 * Reminder carrying the original id, which is handed to editReminder.
 */
package com.fendelin.hebrewcalendar2.activities.reminderRecurring;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.fragments.DatePickerFragment;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.Reminder;

public class EditRecurringReminderActivity  extends FragmentActivity {

    private TextView curDateView;
    private EditText etTitle;
    /**
     * setReminderValues replaces this with the passed reminder's own Calendar, so picker edits
     * change that object directly.
     */
    private Calendar currentDate;
    RemindersManager remindersManager;
    SwitchCompat switchYizkor;
    SwitchCompat switchHebrew;
    Spinner spinnerNumberYears;
    Spinner spinnerSunSet;
    Spinner spinnerSelectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable full-bleed (content behind system bars)
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(
                getWindow(), getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_add_event);
        initUI();

        // The reminder comes as a Parcelable extra under the key reminder. It is read here so the
        // save handler can copy its id.
        Reminder reminder = getIntent().getParcelableExtra("reminder");
        remindersManager = new RemindersManager(getBaseContext());

        SimpleHeader header = findViewById(R.id.header);
        header.setTitle(getResources().getString(R.string.edit_event));
        header.setBackButtonContent(getResources().getString(R.string.back));
        header.setRightText(getResources().getString(R.string.save));
        header.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
                // Title and date text must both be non-empty. Otherwise a toast asks the user to
                // fill all fields and nothing is saved.
                if (!TextUtils.isEmpty(etTitle.getText()) && !TextUtils.isEmpty(curDateView.getText())) {
                    // Positions map as in arraySpinner: 0 yahrzeit, 1 birthday, 2 anniversary.
                    // Anything else keeps the anniversary default.
                    int selectPosition = spinnerSelectType.getSelectedItemPosition();
                    int type = Reminder.REMINDER_TYPE_ANNIVERSARY;
                    if (selectPosition == 0) {
                        type = Reminder.REMINDER_TYPE_YAHRZEIT;
                    } else if (selectPosition == 1) {
                        type = Reminder.REMINDER_TYPE_BIRTHDAY;
                    } else if (selectPosition == 2) {
                        type = Reminder.REMINDER_TYPE_ANNIVERSARY;
                    }
                    boolean afterSunset = spinnerSunSet.getSelectedItemPosition() == 1;
                    boolean includeYizkor = switchYizkor.isChecked();
                    boolean isHebrewDateInclude = switchHebrew.isChecked();
                    // A spinner position from 0 to 49 becomes a count from 1 to 50.
                    int nbRepetitions = spinnerNumberYears.getSelectedItemPosition() + 1;
                    // Keeps the incoming reminder's id, while every other field is rebuilt from
                    // the form with a yearly repeat and the same fixed trailing arguments used
                    // when adding.
                    Reminder remindernew = new Reminder(reminder.id, etTitle.getText().toString(), currentDate, type,
                            RemindersManager.Repeat.EVERY_YEAR, nbRepetitions, afterSunset, isHebrewDateInclude, includeYizkor, 0, true, 0, null, null);
                    remindersManager.editReminder(remindernew);
                    Toast.makeText(EditRecurringReminderActivity.this, R.string.operation_success, Toast.LENGTH_SHORT).show();
                    finish();

                } else {
                    Toast.makeText(EditRecurringReminderActivity.this, R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
                }
            }
        });

        String[] arraySpinner = {getResources().getString(R.string.yahrtzeit),
                getResources().getString(R.string.birthday),
                getResources().getString(R.string.anniversary),
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSelectType.setAdapter(adapter);
        // This is only a placeholder until setReminderValues selects the reminder's real type.
        spinnerSelectType.setSelection(0);

        currentDate = Calendar.getInstance();
        findViewById(R.id.layoutChooseDate).setOnClickListener((View v) -> {
            DatePickerFragment fragment = new DatePickerFragment();
            // By the time the row can be tapped, the field holds the reminder's date, so the
            // picker opens on it.
            fragment.setCurrentDay(currentDate, true);

            fragment.setListener((DatePicker datePicker1, int year, int month, int day) -> {
                // The lambda reads the currentDate field when it runs, so it changes whichever
                // Calendar setReminderValues stored.
                currentDate.set(Calendar.YEAR, year);
                currentDate.set(Calendar.MONTH, month);
                currentDate.set(Calendar.DAY_OF_MONTH, day);
                curDateView.setText(new SimpleDateFormat("EEEE, MMMM dd, yyyy").format(currentDate.getTime()));
            });
            fragment.show(getSupportFragmentManager(), "rowEventDatePicker");
        });

        String[] so = {getResources().getString(R.string.before_sunset), getResources().getString(R.string.after_sunset)};
        ArrayAdapter<String> adapterS = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, so);
        adapterS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSunSet.setAdapter(adapterS);
        spinnerSunSet.setSelection(0);

        String[] years = new String[50];
        for (int i = 0; i < 50; i++) {
            years[i] = "" + (i + 1);
        }
        ArrayAdapter<String> adapterNbYears = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, years);
        adapterNbYears.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNumberYears.setAdapter(adapterNbYears);
        // Position 19 means 20 years, but setReminderValues overrides it.
        spinnerNumberYears.setSelection(19);

        // Runs last so its selections replace the defaults above, and the adapters are already
        // attached for setSelection to land on an entry.
        setReminderValues(reminder);
    }

    private void initUI() {
    curDateView = findViewById(R.id.valueChooseDate);
    etTitle = findViewById(R.id.title);
    switchYizkor = findViewById(R.id.valueYizkorDates);
    switchHebrew = findViewById(R.id.valueHebrewDates);
    spinnerSunSet = findViewById(R.id.valueSunset);
    spinnerNumberYears = findViewById(R.id.valueNumberYears);
    spinnerSelectType = findViewById(R.id.valueSelectType);
    }

    private void setReminderValues(Reminder reminder) {
    switchYizkor.setChecked(reminder.includeYizkor);
    switchHebrew.setChecked(reminder.isHebrewDateInclude);
        etTitle.setText(reminder.title);
    // Stores the reminder's Calendar itself, not a copy, so later picker changes also show up in
    // reminder.date.
    currentDate = reminder.date;
        curDateView.setText(new SimpleDateFormat("EEEE, MMMM dd, yyyy").format(reminder.date.getTime()));
    // Repetition counts 1 to 50 map to indices 0 to 49. For example, 20 repetitions selects index
    // 19.
    spinnerNumberYears.setSelection(reminder.nbRepetitions - 1);
    spinnerSunSet.setSelection(reminder.afterSunset ? 1 : 0);
        // Types other than these three leave the type spinner at position 0.
        switch (reminder.type) {
            case Reminder.REMINDER_TYPE_YAHRZEIT:
                spinnerSelectType.setSelection(0);
                break;
            case Reminder.REMINDER_TYPE_BIRTHDAY:
                spinnerSelectType.setSelection(1);
                break;
            case Reminder.REMINDER_TYPE_ANNIVERSARY:
                spinnerSelectType.setSelection(2);
                break;
            default:
                break;
        }
    }
}
