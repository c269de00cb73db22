/*
 * Form screen that creates, edits or deletes a calendar event through AppUtil.calendarManager.
 * onCreate reads an optional event and preselected day from the starting intent and wires the
 * confirm header: confirm inserts when no event was passed, updates otherwise, and finishes in
 * both cases. Rows need the container's measured size, so the first focused window callback
 * computes sizes and calls createRows. createRows builds each row, keys it in formRows by its id
 * constant and pre-fills it from the event or the selected day. The repeat rule is kept as an
 * RRULE string in byday, set through RepeatWindowActivity and onActivityResult, and
 * onRowDateChanged stops the start from moving past the end.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.IConfirmHeader;
import com.fendelin.hebrewcalendar2.interfaces.IRowDateChanged;
import com.fendelin.hebrewcalendar2.ui.views.ConfirmHeader;

import java.util.Calendar;
import java.util.HashMap;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.form.FormCheckBox;
import maof.programming.service.form.FormDateRow;
import maof.programming.service.form.FormRow;
import maof.programming.service.interfaces.OnChecked;
import maof.programming.service.tasks.Tasks;
import maof.programming.service.tasks.object.Event;

public class EventManagementActivity extends FragmentActivity implements OnChecked, IRowDateChanged {

    /**
     * These four values are fractions: height and top margin of the container's height, width of
     * its width, and text size of a row's height.
     */
    private static final float ROW_HEIGHT = 0.06f;
    private static final float ROW_TOP_MARGIN = 0.02f;
    private static final float ROW_TEXT_SIZE = 0.55f;
    private static final float ROW_WIDTH = 0.95f;

    public static final int DELETE_ROW_BACKGROUND = 0xffd9d9d9;
    public static final int DEFAULT_TEXT_COLOR = 0xff000000;

    /**
     * Row ids double as formRows keys and as the rowId a date row reports back; every lookup casts
     * by id, so each id must stay paired with the row type created for it.
     */
    private static final int EVENT_NAME_ID = 0;
    private static final int EVENT_PLACE_ID = 1;
    private static final int EVENT_FROM_DATE_ID = 2;
    private static final int EVENT_UNTIL_DATE_ID = 3;
    private static final int ALL_DAY_ID = 4;
    private static final int REPEAT_ID = 5;
    private static final int GUESTS_ID = 6;
    private static final int DESCRIPTION_ID = 7;
    private static final int DELETE_ID = 8;

    public static final String SELECTED_DAY_INDEX = "selected_day_in_ms";
    public static final String EVENT_PARCELABLE_INDEX = "parcelable_event";
    /**
     * Ensures the form is built once, on the first focus gain, even though focus changes many
     * times.
     */
    private boolean firstRunning = true;
    private ScrollView listContainer;
    private int rowWidth;
    private int rowHeight;
    private int rowTopMargin;
    private int rowLeftMargin;
    private int containerHeight;
    private int containerWidth;
    private HashMap<Integer, FormRow> formRows;
    /**
     * Null means create mode; non-null means edit mode, which pre-fills rows, adds the delete row
     * and switches save to update.
     */
    private Event event;
    private Calendar selectedDay = null;
    private LinearLayout list;
    public static final int REPEAT_WIN_RESULTS_CODE = 121;
    /**
     * RRULE text of the repeat rule; an empty string or null means a one-time event and no rule is
     * written.
     */
    private String byday;
    private TextView eventRules;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_event_manager);
        // Get the Intent that started this activity and extract the information
        Intent intent = getIntent();
        try {
            // If reading the extras throws, both fields stay null and the form opens in create
            // mode with no preset day.
            this.event = intent.getParcelableExtra(EVENT_PARCELABLE_INDEX);
            this.selectedDay = (Calendar) intent.getSerializableExtra(SELECTED_DAY_INDEX);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.formRows = new HashMap<Integer, FormRow>();
        this.listContainer = (ScrollView) findViewById(R.id.list_container);
        // Built before any row exists so createRows and onActivityResult can both change its text.
        this.eventRules = new TextView(getBaseContext());
        this.eventRules.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        this.eventRules.setText(getString(R.string.one_time_event));
        this.eventRules.setTextColor(0xFF000000);
        this.eventRules.setSingleLine();
        this.list = new LinearLayout(getBaseContext());
        this.list.setOrientation(LinearLayout.VERTICAL);
        ConfirmHeader header = (ConfirmHeader) findViewById(R.id.header);
        header.setListener(new IConfirmHeader() {
            @Override
            public void onConfirmed() {
                try {
                    // The choice between insert and update rests only on whether an event arrived
                    // in the intent.
                    if (event == null)
                        insertEvent();
                    else
                        updateEvent();

                    //success toast
                    Toast.makeText(getBaseContext(), getString(R.string.successfully_saved_event), Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    //failure toast
                    if (event == null) {
                        Toast.makeText(getBaseContext(), getString(R.string.failed_to_create_event), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getBaseContext(), getString(R.string.failed_to_update_event), Toast.LENGTH_LONG).show();
                    }
                } finally {
                    // In finally, so the screen closes after either the success or the failure
                    // toast.
                    finish();
                }

            }

            @Override
            public void onCanceled() {
                finish();
            }

        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes are read here rather than in onCreate because the container has no measured size
        // before layout.
        if (hasFocus && this.firstRunning) {
            this.containerWidth = this.listContainer.getWidth();
            this.containerHeight = this.listContainer.getHeight();
            this.rowTopMargin = (int) (this.containerHeight * ROW_TOP_MARGIN);
            this.rowHeight = (int) (this.containerHeight * ROW_HEIGHT);
            this.rowWidth = (int) (this.containerWidth * ROW_WIDTH);
            // Worked example: a 600 x 1000 container gives rowTopMargin 20, rowHeight 60, rowWidth
            // 570 and rowLeftMargin (600 - 570) / 2 = 15, centring each row.
            this.rowLeftMargin = (this.containerWidth - this.rowWidth) / 2;

            // Add the parent list to the activity view
            this.list.setLayoutParams(new FrameLayout.LayoutParams(this.containerWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
            createRows();
            this.listContainer.addView(this.list);
            this.firstRunning = false;
        }
    }

    private void createRows() {
        // Add the name row
        addRow(EVENT_NAME_ID, buildRow(getString(R.string.name), getEditText(getString(R.string.name), this.rowHeight, true, EVENT_NAME_ID), false, false));

        // Add the place row
        addRow(EVENT_PLACE_ID, buildRow(getString(R.string.place), getEditText(getString(R.string.place), this.rowHeight, true, EVENT_PLACE_ID), false, false));

        // Add the from date row
        addRow(EVENT_FROM_DATE_ID, buildDateRow(getString(R.string.from), EVENT_FROM_DATE_ID));

        // Add the until date row
        addRow(EVENT_UNTIL_DATE_ID, buildDateRow(getString(R.string.until), EVENT_UNTIL_DATE_ID));

        // Add the all day row
        addRow(ALL_DAY_ID, buildCheckBoxRow(getString(R.string.all_day), this));

        // Add the repeat row
        this.eventRules.setTextSize(Util.pixelsToSp(getBaseContext(), this.rowHeight * 0.5f));
        if (this.event != null) {
            // A null ical becomes empty, which later saves the event without a rule.
            this.byday = this.event.ical == null ? "" : this.event.ical;
            try {
                String translatedByday = Tasks.translateEventRules(getBaseContext(), this.byday);
                // A null or empty translation falls back to the one-time label so the row never
                // shows blank.
                if (translatedByday == null || translatedByday.equals("")) {
                    this.eventRules.setText(getString(R.string.one_time_event));
                } else {
                    this.eventRules.setText(translatedByday);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                this.eventRules.setText(getString(R.string.one_time_event));
            }
        }
        addRow(REPEAT_ID, buildRow(getString(R.string.repeat), this.eventRules, false, false));
        this.formRows.get(REPEAT_ID).getUiElement().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent repeatWindowIntent = new Intent(getApplicationContext(), RepeatWindowActivity.class);
                // The current byday is preferred; the event's stored ical is sent only when byday
                // is empty.
                if (byday != null && !byday.equals(""))
                    repeatWindowIntent.putExtra("byday", byday);
                else if (event != null)
                    repeatWindowIntent.putExtra("byday", event.ical);
                startActivityForResult(repeatWindowIntent, REPEAT_WIN_RESULTS_CODE);
            }
        });

        // Add the description row
        addRow(DESCRIPTION_ID, buildRow(getString(R.string.description), getEditText(getString(R.string.description), this.rowHeight, true, DESCRIPTION_ID), false, false));

        // If this is an existing event add the delete event row
        if (this.event != null)
            this.list.addView(buildDeleteEventRow());

        // Focus on the event name and activate the keyboard
        EditText nameEditText = (EditText) this.formRows.get(EVENT_NAME_ID).getUiElement();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open and focuses the name field so typing can begin at once.
        inputMethodManager.toggleSoftInputFromWindow(nameEditText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        nameEditText.requestFocus();
    }

    private void addRow(int rowId, FormRow row) {
        // Each row is both keyed for later lookup and appended, so call order in createRows sets
        // on-screen order.
        this.formRows.put(rowId, row);
        this.list.addView(row);
    }

    private EditText getEditText(String hint, int rowHeight, boolean singleLine, int rowId) {
        EditText editText = new EditText(getBaseContext());
        if (singleLine)
            editText.setSingleLine();
        // Text height is 55% of the row, converted to sp; a 60 px row gives 33 px of text.
        float textSize = Util.pixelsToSp(getBaseContext(), rowHeight * ROW_TEXT_SIZE);
        editText.setHint(hint);
        editText.setTextColor(DEFAULT_TEXT_COLOR);
        editText.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        editText.setHintTextColor(Color.GRAY);
        editText.setTextSize(textSize);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setPadding(0, 0, 0, 0);
        if (this.event != null) {
            switch (rowId) {
                case EVENT_NAME_ID:
                    editText.setText(this.event.title + "");
                    break;
                case EVENT_PLACE_ID:
                    // Missing location or description is shown as empty text rather than left for
                    // setText to handle.
                    editText.setText(this.event.location == null ? "" : this.event.location);
                    break;
                case DESCRIPTION_ID:
                    editText.setText(this.event.description == null ? "" : this.event.description);
                    break;
            }
        }
        return editText;
    }

    private View buildDeleteEventRow() {
        final TextView deleteText = new TextView(getBaseContext());
        deleteText.setGravity(Gravity.CENTER);
        deleteText.setTextSize(Util.pixelsToSp(getBaseContext(), this.rowHeight * 0.5f));
        deleteText.setTextColor(DEFAULT_TEXT_COLOR);
        deleteText.setText(getString(R.string.delete_event));
        // The doubled top margin sets the delete row further apart from the form rows above it.
        deleteText.setLayoutParams(UserInterfaceUtil.getParams(this.rowWidth, this.rowHeight, new int[]{this.rowLeftMargin, this.rowTopMargin * 2, 0, 0}));
        deleteText.setBackgroundColor(DELETE_ROW_BACKGROUND);
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteDialog deleteDialog = new DeleteDialog();
                deleteDialog.show(getSupportFragmentManager(), "DeleteEventAlert");
            }
        });
        return deleteText;
    }

    private FormRow buildRow(String title, View uiElement, boolean fullElementWidth, boolean bigHeight) {
        // bigHeight doubles the row height; every caller in this class passes false.
        FormRow formRow = new FormRow(getBaseContext(), this.rowWidth, (bigHeight ? this.rowHeight * 2 : this.rowHeight), title, uiElement, fullElementWidth, bigHeight);
        formRow.setLayoutParams(getRowParams());
        return formRow;
    }

    private FormRow buildCheckBoxRow(String title, OnChecked onCheckedListener) {
        FormCheckBox formRow = new FormCheckBox(getBaseContext(), this.rowWidth, this.rowHeight, title);
        formRow.setOnCheckedListener(onCheckedListener);
        formRow.setLayoutParams(getRowParams());
        if (this.event != null) {
            // Any positive allDay value counts as checked.
            formRow.setChecked(this.event.allDay > 0);
        }
        return formRow;
    }

    private FormRow buildDateRow(String title, int rowId) {
        FormDateRow formRow = new FormDateRow(getBaseContext(), this.rowWidth, this.rowHeight, title, false, getSupportFragmentManager());
        formRow.setLayoutParams(getRowParams());
        formRow.setRowId(rowId);
        formRow.setOnDateChangeListener(this);
        if (this.event == null) {
            // Both date rows get separate clones, so changing one row never moves the other or
            // alters selectedDay or the event's dates.
            if (this.selectedDay != null)
                formRow.setSelectedDay((Calendar) this.selectedDay.clone());
        } else {
            switch (rowId) {
                case EVENT_FROM_DATE_ID:
                    if (this.event.start != null)
                        formRow.setSelectedDay((Calendar) this.event.start.clone());
                    break;
                case EVENT_UNTIL_DATE_ID:
                    if (this.event.end != null)
                        formRow.setSelectedDay((Calendar) this.event.end.clone());
                    break;
            }
        }
        return formRow;
    }

    private LinearLayout.LayoutParams getRowParams() {
        return UserInterfaceUtil.getParams(this.rowWidth, this.rowHeight,
                new int[]{this.rowLeftMargin, this.rowTopMargin, 0, 0});
    }

    private void insertEvent() throws Exception {
        ContentValues values = new ContentValues();
        // Every saved event goes to the calendar of AppUtil.calendarAccount, with times as epoch
        // milliseconds from the date rows.
        values.put(Events.CALENDAR_ID, AppUtil.calendarAccount.getId());
        values.put(Events.TITLE, ((EditText) this.formRows.get(EVENT_NAME_ID).getUiElement()).getText().toString());
        values.put(Events.EVENT_LOCATION, ((EditText) this.formRows.get(EVENT_PLACE_ID).getUiElement()).getText().toString());
        values.put(Events.DTSTART, ((FormDateRow) this.formRows.get(EVENT_FROM_DATE_ID)).getSelectedDay().getTimeInMillis());
        values.put(Events.DTEND, ((FormDateRow) this.formRows.get(EVENT_UNTIL_DATE_ID)).getSelectedDay().getTimeInMillis());
        values.put(Events.ALL_DAY, ((FormCheckBox) this.formRows.get(ALL_DAY_ID)).isChecked() ? 1 : 0);
        values.put(Events.DESCRIPTION, ((EditText) this.formRows.get(DESCRIPTION_ID).getUiElement()).getText().toString());
        values.put(Events.HAS_ATTENDEE_DATA, 1);
        values.put(Events.HAS_ALARM, 0);
        // On insert the RRULE key is simply left out when there is no rule.
        if (this.byday != null && !this.byday.equals(""))
            values.put(Events.RRULE, this.byday);
        // The timezone is always written as UTC, for both insert and update.
        values.put(Events.EVENT_TIMEZONE, "UTC");
        AppUtil.calendarManager.addEvent(values);
    }

    private void updateEvent() throws Exception {
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, AppUtil.calendarAccount.getId());
        values.put(Events.TITLE, ((EditText) this.formRows.get(EVENT_NAME_ID).getUiElement()).getText().toString());
        values.put(Events.EVENT_LOCATION, ((EditText) this.formRows.get(EVENT_PLACE_ID).getUiElement()).getText().toString());
        values.put(Events.DTSTART, ((FormDateRow) this.formRows.get(EVENT_FROM_DATE_ID)).getSelectedDay().getTimeInMillis());
        values.put(Events.DTEND, ((FormDateRow) this.formRows.get(EVENT_UNTIL_DATE_ID)).getSelectedDay().getTimeInMillis());
        values.put(Events.ALL_DAY, ((FormCheckBox) this.formRows.get(ALL_DAY_ID)).isChecked() ? 1 : 0);
        values.put(Events.DESCRIPTION, ((EditText) this.formRows.get(DESCRIPTION_ID).getUiElement()).getText().toString());
        values.put(Events.HAS_ATTENDEE_DATA, 1);
        values.put(Events.HAS_ALARM, 0);
        // Unlike insert, an empty rule here writes an explicit null so a rule stored on the event
        // is removed.
        if (this.byday != null && !this.byday.equals(""))
            values.put(Events.RRULE, this.byday);
        else
            values.putNull(Events.RRULE);
        values.put(Events.EVENT_TIMEZONE, "UTC");
        // The row is addressed by the id of the event passed in the intent.
        AppUtil.calendarManager.updateEvent(AppUtil.calendarAccount, this.event.id, values);
    }

    @Override
    public void onRowDateChanged(int rowId, Calendar cal) {
        // Moving the start past the end pulls the end forward: start 10 March with end 8 March
        // sets the end to a clone of 10 March; a start before the end leaves it alone.
        if (rowId == EVENT_FROM_DATE_ID && this.formRows.containsKey(EVENT_UNTIL_DATE_ID)) {
            FormDateRow untilRow = (FormDateRow) this.formRows.get(EVENT_UNTIL_DATE_ID);
            if (untilRow != null && cal.getTimeInMillis() > untilRow.getSelectedDay().getTimeInMillis())
                untilRow.setSelectedDay((Calendar) cal.clone());
        } else {
            if (rowId == EVENT_UNTIL_DATE_ID && this.formRows.containsKey(EVENT_FROM_DATE_ID)) {
                // Despite its name this variable holds the start row; an end set before the start
                // pulls the start back to the same moment.
                FormDateRow untilRow = (FormDateRow) this.formRows.get(EVENT_FROM_DATE_ID);
                if (untilRow != null && untilRow.getSelectedDay().getTimeInMillis() > cal.getTimeInMillis())
                    untilRow.setSelectedDay((Calendar) cal.clone());
            }
        }
    }

    @Override
    public void onChecked(View v, boolean isChecked) {
        // Toggling all-day switches both date rows together; a missing row or failed cast is
        // logged instead of crashing.
        try {
            ((FormDateRow) this.formRows.get(EVENT_FROM_DATE_ID)).setAllDay(isChecked);
            ((FormDateRow) this.formRows.get(EVENT_UNTIL_DATE_ID)).setAllDay(isChecked);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the showing activity's event and calls its finish.
     */
    public static class DeleteDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog casts its host, so it must only be shown from an EventManagementActivity.
            EventManagementActivity activity = (EventManagementActivity) requireActivity();
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.delete_event_are_you_sure))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                            if (activity.event != null) {
                                try {
                                    AppUtil.calendarManager.deleteEvent(activity.event.id);

                                    //success toast
                                    Toast.makeText(activity.getBaseContext(), getString(R.string.successfully_delete_event), Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    //failure toast
                                    Toast.makeText(activity.getBaseContext(), getString(R.string.failed_delete_event), Toast.LENGTH_SHORT).show();
                                }
                                activity.finish();
                            }
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REPEAT_WIN_RESULTS_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK result carries the new rule in the "byday" extra, which the next
                // save writes as the RRULE.
                this.byday = data.getStringExtra("byday");
                try {
                    this.eventRules.setText(Tasks.translateEventRules(getBaseContext(), this.byday));
                } catch (Exception eex) {
                    eex.printStackTrace();
                }
            } else {
                // Any other result, including backing out, clears the rule, so the next save
                // stores a one-time event even when editing a repeating one.
                this.byday = "";
                this.eventRules.setText(getString(R.string.one_time_event));
            }
        }
    }
}
