/*
 * Shows a form for creating a yearly recurring reminder and saves it through RemindersManager.
 * onCreate inflates the layout, has initUI look up the widgets, wires the header's back and save
 * buttons, fills the three spinners and attaches a date picker to the date row. The picker mutates
 * the shared currentDate and writes its formatted text into curDateView. On save, the form values
 * become a Reminder, which is stored before the activity finishes.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.analytics.HCFunnels;
import com.fendelin.hebrewcalendar2.fragments.DatePickerFragment;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.Reminder;

public class AddRecurringReminderActivity  extends FragmentActivity {

    private TextView curDateView;
    private EditText etTitle;
    /**
     * Starts as the current moment and is changed in place by the picker listener, and the same
     * Calendar object is passed to the Reminder on save.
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
        // With false, the status bar draws light icons.
        insetsController.setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_add_event);
        // Must run before the header and spinner setup below, which use the fields it assigns.
        initUI();

        SimpleHeader header = findViewById(R.id.header);
        header.setTitle(getResources().getString(R.string.add_event));
        header.setBackButtonContent(getResources().getString(R.string.back));
        header.setRightText(getResources().getString(R.string.save));
        header.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
                // In this class the date text is set only by the picker listener, so saving is
                // refused until a date has been picked and a title typed.
                if (TextUtils.isEmpty(etTitle.getText()) || TextUtils.isEmpty(curDateView.getText())) {
                    Toast.makeText(AddRecurringReminderActivity.this, R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
                    return;
                }
                remindersManager = new RemindersManager(getBaseContext());
                Reminder reminder;
                // Positions follow arraySpinner's order: 0 yahrzeit, 1 birthday, 2 anniversary.
                // Any other position, such as -1 when nothing is selected, keeps the anniversary
                // default.
                int selectPosition = spinnerSelectType.getSelectedItemPosition();
                int type = Reminder.REMINDER_TYPE_ANNIVERSARY;
                if (selectPosition == 0) {
                    type = Reminder.REMINDER_TYPE_YAHRZEIT;
                } else if (selectPosition == 1) {
                    type = Reminder.REMINDER_TYPE_BIRTHDAY;
                } else if (selectPosition == 2) {
                    type = Reminder.REMINDER_TYPE_ANNIVERSARY;
                }
                // Position 1 of the sunset spinner is the after_sunset entry.
                boolean afterSunset = spinnerSunSet.getSelectedItemPosition() == 1;
                boolean includeYizkor = switchYizkor.isChecked();
                boolean isHebrewDateInclude = switchHebrew.isChecked();
                // The years spinner lists 1 to 50, so the preselected position 19 gives 20
                // repetitions.
                int nbRepetitions = spinnerNumberYears.getSelectedItemPosition() + 1;
                HCFunnels.activation(AddRecurringReminderActivity.this, "reminder_created", AppUtil.daysSinceInstall(AddRecurringReminderActivity.this));
                // A new reminder gets id 0 and a yearly repeat, and the trailing constant
                // arguments are the same for every reminder made here.
                reminder = new Reminder(0, etTitle.getText().toString(), currentDate, type,
                        RemindersManager.Repeat.EVERY_YEAR, nbRepetitions, afterSunset, isHebrewDateInclude, includeYizkor, 0, true, 0, null, null);

                remindersManager.addReminder(reminder);
                Toast.makeText(AddRecurringReminderActivity.this, R.string.operation_success, Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        // This order must match the position mapping in onRightButtonClicked.
        String[] arraySpinner = {getResources().getString(R.string.yahrtzeit),
                getResources().getString(R.string.birthday),
                getResources().getString(R.string.anniversary),
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSelectType.setAdapter(adapter);

        // A caller may pass a reminder type under preselected_type, and it is turned back into a
        // spinner index. For example, REMINDER_TYPE_BIRTHDAY becomes 1, while an unrecognised type
        // falls back to 0.
        int preselected = getIntent().getIntExtra("preselected_type", Reminder.REMINDER_TYPE_YAHRZEIT);
        int selectedIndex = 0;
        if (preselected == Reminder.REMINDER_TYPE_BIRTHDAY) selectedIndex = 1;
        else if (preselected == Reminder.REMINDER_TYPE_ANNIVERSARY) selectedIndex = 2;
        spinnerSelectType.setSelection(selectedIndex);

        currentDate = Calendar.getInstance();
        findViewById(R.id.layoutChooseDate).setOnClickListener((View v) -> {
            DatePickerFragment fragment = new DatePickerFragment();
            // Opens the picker on the date already chosen, or on today before any choice.
            fragment.setCurrentDay(currentDate, true);

            fragment.setListener((DatePicker datePicker1, int year, int month, int day) -> {
                // Setting these fields keeps the Calendar's time of day, so only the date part
                // changes.
                currentDate.set(Calendar.YEAR, year);
                currentDate.set(Calendar.MONTH, month);
                currentDate.set(Calendar.DAY_OF_MONTH, day);
                // The pattern gives weekday, month name, two-digit day and four-digit year in the
                // default locale.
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
            // Index i shows the label i + 1.
            years[i] = "" + (i + 1);
        }
        ArrayAdapter<String> adapterNbYears = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, years);
        adapterNbYears.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNumberYears.setAdapter(adapterNbYears);
        spinnerNumberYears.setSelection(19);
    }

    private void initUI() {
        curDateView = findViewById(R.id.valueChooseDate);
        etTitle = findViewById(R.id.title);
        switchYizkor = findViewById(R.id.valueYizkorDates);
        switchHebrew = findViewById(R.id.valueHebrewDates);
        spinnerSelectType = findViewById(R.id.valueSelectType);
        spinnerSunSet = findViewById(R.id.valueSunset);
        spinnerNumberYears = findViewById(R.id.valueNumberYears);

        // The defaults are set before the listeners are attached, so the initial on or off labels
        // are written by hand just below.
        switchHebrew.setChecked(true);
        switchYizkor.setChecked(false);

        switchHebrew.setText(getString(switchHebrew.isChecked() ? R.string.switch_on : R.string.switch_off));
        switchYizkor.setText(getString(switchYizkor.isChecked() ? R.string.switch_on : R.string.switch_off));

        switchHebrew.setOnCheckedChangeListener((buttonView, isChecked) -> {
            switchHebrew.setText(getString(isChecked ? R.string.switch_on : R.string.switch_off));
        });

        switchYizkor.setOnCheckedChangeListener((buttonView, isChecked) -> {
            switchYizkor.setText(getString(isChecked ? R.string.switch_on : R.string.switch_off));
        });

        View infoButton = findViewById(R.id.btn_intro_info);
        // The info dialog is wired only when the layout contains this button.
        if (infoButton != null) {
            infoButton.setOnClickListener(v -> {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.yahrtzeis_intro_long)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            });
        }
    }
}
