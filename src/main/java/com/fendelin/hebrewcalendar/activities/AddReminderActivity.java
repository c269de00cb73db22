/*
 * Lets the user turn a date passed in by the caller into a saved reminder. The caller's Calendar
 * is shown with its Hebrew date, the TimePicker rewrites its hour and minute, and a list of
 * selectable lines built from a string array picks the repeat type. The header's right button
 * opens a name dialog. Only its result, in onActivityResult, leads to insertReminder, which saves
 * the reminder, shows a summary and closes. currentDate, selectedRepeatOption and hebrewDate are
 * shared between these steps, and hebrewDate is only valid after updateBlockDate has run.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.interfaces.OnStateChangedListener;
import com.fendelin.hebrewcalendar.ui.SelectableLine;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.Reminder;

public class AddReminderActivity extends FragmentActivity implements TimePicker.OnTimeChangedListener {

    /**
     * Extra key under which the caller must put a Serializable Calendar; without it the activity
     * closes at once.
     */
    public static final String CURRENT_DATE_KEY = "current_date";
    /**
     * Key under which the name dialog returns the typed name, read in onActivityResult.
     */
    public static final String DIALOG_RESULT = "dialog_result";
    /**
     * Screen fractions: a 1920 px tall screen gives a 115 px block (1920 * 0.06 = 115.2,
     * truncated) and 46 px text (115 * 0.4) before conversion to sp.
     */
    private static final float DATE_BLOCK_TEXT_SIZE = 0.4f;
    private static final float DATE_BLOCK_HEIGHT = 0.06f;
    private static final float PADDING = 0.02f;
    /**
     * Request code that ties the name dialog's result back to onActivityResult.
     */
    private static final int DIALOG_RESULT_CODE = 156;

    private TextView selectHour, currentDateBlock;
    private TimePicker timePicker;
    private HebrewDateFormatter hdf;
    private JewishCalendar jc;
    private Calendar currentDate;
    private RemindersManager remindersManager;
    private LinkedList<SelectableLine> repeatOptionsList;
    private SimpleHeader simpleHeader;
    private LinearLayout repeatOptions;

    /**
     * Bounds the loop in onOptionSelected; it equals the number of lines in repeatOptionsList.
     */
    private int totalRepeatOptions;
    private String options[];
    private int repeatOptionHeight;
    /**
     * Index into options and repeatOptionsList; 0 matches the first line, which buildRepeatMenu
     * marks selected.
     */
    private int selectedRepeatOption = 0;
    /**
     * Set by updateBlockDate and reused in the summary built by insertReminder.
     */
    private String hebrewDate;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_add_reminder);
        Intent intent = getIntent();

        // A failed cast or read is swallowed here and leaves currentDate null, which the check
        // below handles.
        try {
            currentDate = (Calendar) intent.getSerializableExtra(CURRENT_DATE_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a date nothing else is set up, so the activity only shows an error and finishes.
        if (currentDate == null) {
            Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            remindersManager = new RemindersManager(getBaseContext());
            repeatOptionsList = new LinkedList<>();

            jc = new JewishCalendar();
            jc.setDate(currentDate);
            hdf = new HebrewDateFormatter();
            hdf.setHebrewFormat(AppUtil.isHebrew);

            // Each repeat line gets the same height as the date block, e.g. 115 px on a 1920 px
            // screen.
            repeatOptionHeight = (int) (HebrewCalendar.height * DATE_BLOCK_HEIGHT);

            currentDateBlock = (TextView) findViewById(R.id.current_date);
            simpleHeader = (SimpleHeader) findViewById(R.id.simple_header);
            repeatOptions = (LinearLayout) findViewById(R.id.repeat_options);
            selectHour = (TextView) findViewById(R.id.select_hour);
            timePicker = (TimePicker) findViewById(R.id.time_picker);

            selectHour.setText(getString(R.string.select_hour));
            timePicker.setOnTimeChangedListener(this);
            simpleHeader.setBackButtonContent(getString(R.string.gregorian_hebrew));
            simpleHeader.setTitle(getString(R.string.add_reminder));
            simpleHeader.setRightText(getString(R.string.ok));
            // Back closes without saving; the right button only asks for a name, and saving waits
            // for the dialog result.
            simpleHeader.setBackButtonListener(new ISimpleHeader() {
                @Override
                public void onBackButtonClicked() {
                    finish();
                }

                @Override
                public void onRightButtonClicked() {
                    Intent intent = new Intent(getApplicationContext(), EditTextDialogActivity.class);
                    intent.putExtra("title_content", getString(R.string.please_insert_name));
                    intent.putExtra("dialog_content", AppUtil.shabbatDetails.dialogContent);
                    startActivityForResult(intent, DIALOG_RESULT_CODE);
                }
            });

            // Must run after repeatOptionHeight and repeatOptionsList are set, since each line
            // uses both.
            buildRepeatMenu();
            // init ends with updateBlockDate, which fills hebrewDate before insertReminder can
            // read it.
            init();
        }
    }

    /**
     * Saves the reminder under the repeat type mapped from selectedRepeatOption, then opens a
     * summary dialog whose title is the name.
     */
    private void insertReminder(String result) {
        try {
            remindersManager.addReminder(Reminder.translateIntToRepeat(selectedRepeatOption), new Reminder(result, currentDate, selectedRepeatOption));

            // The summary joins the repeat label, the Hebrew date and the Gregorian date with
            // time, one per line with CRLF endings.
            String options_str = this.options[selectedRepeatOption] + "\r\n";
            String hebrewDate_str = this.hebrewDate + "\r\n";
            String gregDate_str = new Date(currentDate.getTimeInMillis()).toString() + "\r\n";

            Intent intent = new Intent(getApplicationContext(), DialogBoxActivity.class);
            intent.putExtra("title_content", result);
            intent.putExtra("dialog_content", options_str + hebrewDate_str + gregDate_str);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so the activity closes even if saving or the summary fails.
        finish();
    }

    /**
     * Each array entry becomes one line whose id is its index, so ids, options and
     * repeatOptionsList stay aligned.
     */
    private void buildRepeatMenu() {
        options = getResources().getStringArray(R.array.repeat_options);

        if (options != null) {
            totalRepeatOptions = options.length;

            for (int i = 0; i < totalRepeatOptions; i++) {
                addRepeatOption(i, options[i], i == 0);
            }
        }
    }

    /**
     * Stores id as the choice whatever b is, deselects every other line, and reselects the tapped
     * line when its reported state is false, so the tapped line stays marked. A failure on one
     * line is ignored and the loop goes on.
     */
    private void onOptionSelected(int id, boolean b) {
        selectedRepeatOption = id;

        for (int i = 0; i < totalRepeatOptions; i++) {
            try {
                if (i != id) {
                    repeatOptionsList.get(i).setSelected(false);
                } else if (i == id && !b) {
                    repeatOptionsList.get(i).setSelected(true);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * id is final so the listener can pass it back. Lines are appended in index order, which lets
     * onOptionSelected reach them with get(i).
     */
    private void addRepeatOption(final int id, String content, boolean selected) {
        SelectableLine repeatOption = new SelectableLine(getBaseContext());
        repeatOption.setLayoutParams(UserInterfaceUtil.getParams(HebrewCalendar.width, repeatOptionHeight, null));
        repeatOption.setText(content);

        if (selected) {
            repeatOption.setSelected(true);
        }

        repeatOption.setOnChangedStateListener(new OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean b) {
                onOptionSelected(id, b);
            }
        });
        repeatOptionsList.add(repeatOption);
        repeatOptions.addView(repeatOption);
    }

    /**
     * Sizes both text blocks from screen dimensions, e.g. 21 px side padding on a 1080 px wide
     * screen (1080 * 0.02 = 21.6, truncated).
     */
    private void init() {
        int padding = (int) (HebrewCalendar.width * PADDING);
        int dateBlockHeight = (int) (HebrewCalendar.height * DATE_BLOCK_HEIGHT);

        currentDateBlock.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        currentDateBlock.setTextSize(Util.pixelsToSp(getBaseContext(), dateBlockHeight * DATE_BLOCK_TEXT_SIZE));
        currentDateBlock.setPadding(padding, 0, padding, 0);

        selectHour.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        selectHour.setTextSize(Util.pixelsToSp(getBaseContext(), dateBlockHeight * DATE_BLOCK_TEXT_SIZE));
        selectHour.setPadding(padding, 0, padding, 0);

        updateBlockDate();
    }

    /**
     * Builds the label from the time (9:05 becomes "09:05"), the app's date format and the Hebrew
     * date from jc. In RTL the Hebrew date goes last, otherwise first.
     */
    private void updateBlockDate() {
        hebrewDate = hdf.format(jc);

        if (AppUtil.isRTL) {
            currentDateBlock.setText(String.format("%02d:%02d", currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE))
                    + " " + AppUtil.getDateFormat(getBaseContext()).format(currentDate.getTime()) + " | " + hebrewDate);
        } else {
            currentDateBlock.setText(hebrewDate + " | " + String.format("%02d:%02d", currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE))
                    + " " + AppUtil.getDateFormat(getBaseContext()).format(currentDate.getTime()));
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, final int hourOfDay, final int minute) {
        final int temporaryHour = hourOfDay;
        final int temporaryMinute = minute;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (temporaryHour == hourOfDay && temporaryMinute == minute) {
                    AddReminderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the time fields change; the day set by the caller stays, and
                            // this is the value insertReminder stores.
                            currentDate.set(Calendar.HOUR_OF_DAY, temporaryHour);
                            currentDate.set(Calendar.MINUTE, temporaryMinute);
                            updateBlockDate();
                        }
                    });
                }
            }
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the name dialog that carries data is handled; cancelling leaves
        // the screen open.
        if (resultCode == RESULT_OK && requestCode == DIALOG_RESULT_CODE && data != null) {
            try {
                // A null extras bundle throws here and is caught, so nothing is saved.
                String result = data.getExtras().getString(AddReminderActivity.DIALOG_RESULT);

                // An empty or null name only shows a toast; the screen stays open so OK can be
                // pressed again.
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(this, getString(R.string.invalid_empty_name), Toast.LENGTH_SHORT).show();
                } else {
                    insertReminder(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
