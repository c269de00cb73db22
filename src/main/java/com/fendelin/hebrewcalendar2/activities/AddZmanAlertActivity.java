/*
 * Edits the alert settings for one zman, which the "zman_key" intent extra identifies: whether it
 * is on, how far ahead it fires, on which weekdays, and an optional custom message. Settings load
 * from existing reminders for that key or from defaults into the fields active, timeBefore and
 * zmanDays. Days and lead time are chosen in SelectAlertDaysActivity, with request codes 111 and
 * 222, and updateControls redraws the screen after each change. The header's done button saves by
 * updating the existing reminders or adding new ones, logs analytics for known keys, and closes.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.analytics.HCFunnels;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import java.util.Date;
import java.util.HashSet;

import maof.programming.service.Util;
import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.Reminder;

public class AddZmanAlertActivity extends Activity {
    /**
     * Set only when reminders for this key existed on entry; the save path checks it to choose
     * between update and add.
     */
    private Reminder reminder;
    private RemindersManager remindersManager;

    private SimpleHeader simpleHeader;
    private EditText etCustomMessage;
    private boolean active;
    /**
     * One flag per weekday, seven entries; updateControls treats the last entry apart from the
     * first six.
     */
    private boolean[] zmanDays;
    /**
     * Index into R.array.before_time, not a count of minutes; it stays 0 for a new alert.
     */
    private int timeBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setHebrewLocale(getBaseContext());

        setContentView(R.layout.activity_add_zman_alert);

        remindersManager = new RemindersManager(this);

        simpleHeader = (SimpleHeader)findViewById(R.id.simple_header);
        etCustomMessage = ((EditText)findViewById(R.id.et_custom_message));

        simpleHeader.setBackButtonContent(getString(R.string.done));
        simpleHeader.setTitle(getIntent().getStringExtra("zman_name"));

        // Get the is active and zman days from existing reminder or by defaults
        int zmanKey = getIntent().getIntExtra("zman_key", 0);
        // Existing reminders for the key supply the current settings through one sample reminder;
        // otherwise the defaults in the else branch apply.
        if (remindersManager.getZman(zmanKey).size() > 0) {

            reminder = remindersManager.getZmanSample(zmanKey);
            active = reminder.active;
            timeBefore = reminder.timeBefore;
            zmanDays = reminder.zmanDays;
            // A stored reminder may lack day flags; it then falls back to the first six days on
            // and the last one off.
            if (zmanDays == null) {
                zmanDays = new boolean[] {true, true, true, true, true, true, false};
            }

            etCustomMessage.setText(reminder.customMessage == null ? "" : reminder.customMessage);

        } else {
            active = true;
            // Candle lighting, per the key mapping below, defaults to the sixth entry alone; every
            // other key defaults to the first six days.
            if (zmanKey == 17) { // candle light
                zmanDays = new boolean[] {false, false, false, false, false, true, false};
            } else { // all others
                zmanDays = new boolean[] {true, true, true, true, true, true, false};
            }
        }

        // Must run after zmanDays is set, because updateControls indexes it without a null check.
        updateControls();

        simpleHeader.setBackButtonListener(new ISimpleHeader() {

            @Override
            public void onBackButtonClicked() {

                // The message is trimmed before saving on either path.
                String customMessage = etCustomMessage.getText().toString().trim();

                if (reminder != null) {
                    reminder.customMessage = customMessage;
                    // save & update set of reminders
                    remindersManager.updateZmanReminders(reminder, active, timeBefore, zmanDays);
                } else {
                    // New alert path: the key, state, lead index, day flags, an empty set and the
                    // message are passed together with fixed values.
                    remindersManager.addZmanReminders(0,
                            getIntent().getStringExtra("zman_name"),
                            14, RemindersManager.Repeat.ZMANIM, 0, false, false, false,
                            getIntent().getIntExtra("zman_key", 0),
                            active,
                            timeBefore,
                            zmanDays,
                            new HashSet<>(),
                            customMessage);
                }

                int zmanName = 0;

                // Maps the key to a name resource used only for analytics; keys outside 1 to 17
                // leave zmanName at 0 and skip logging, but saving has already happened above.
                switch (getIntent().getIntExtra("zman_key", 0)) {
                    case 1:
                        zmanName = R.string.alos120;
                        break;
                    case 2:
                        zmanName = R.string.alos72;
                        break;
                    case 3:
                        zmanName = R.string.misheyakir;
                        break;
                    case 4:
                        zmanName = R.string.netz_hachama;
                        break;
                    case 5:
                        zmanName = R.string.sof_zman_shma_mga;
                        break;
                    case 6:
                        zmanName = R.string.sof_zman_shma_gra;
                        break;
                    case 7:
                        zmanName = R.string.sof_zman_tfila;
                        break;
                    case 8:
                        zmanName = R.string.chatzos;
                        break;
                    case 9:
                        zmanName = R.string.mincha_gedola;
                        break;
                    case 10:
                        zmanName = R.string.et_ratson;
                        break;
                    case 11:
                        zmanName = R.string.mincha_ketana;
                        break;
                    case 12:
                        zmanName = R.string.plag_hamincha;
                        break;
                    case 13:
                        zmanName = R.string.sunset;
                        break;
                    case 14:
                        zmanName = R.string.tzais_geonim;
                        break;
                    case 15:
                        zmanName = R.string.bain_hasmashos_rabainu_tam;
                        break;
                    case 16:
                        zmanName = R.string.chatzos_layla;
                        break;
                    case 17:
                        zmanName = R.string.candle_lights;
                        break;
                }

                if (zmanName != 0) {
                    String name = getResources().getString(zmanName);
                    AppUtil.logEvent(AddZmanAlertActivity.this, name);
                    HCFunnels.zmanAlertCreated(AddZmanAlertActivity.this, name);
                    HCFunnels.activation(AddZmanAlertActivity.this, "zman_alert", AppUtil.daysSinceInstall(AddZmanAlertActivity.this));
                }

                finish();
            }

            // The right header button is left with no action on this screen.
            @Override
            public void onRightButtonClicked() {

            }

        });

        // update the zman name and time
        ((TextView)findViewById(R.id.zman_name)).setText(getIntent().getStringExtra("zman_name"));
        ((TextView)findViewById(R.id.zman_value)).setText(AppUtil.timeFormat(this).format(new Date(getIntent().getLongExtra("zman_value", 0))));

        // rep event label;
        findViewById(R.id.layoutRepeat).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the current day flags as the preselection, in multi-select mode, under
                // request 111.
                String[] lables = getResources().getStringArray(R.array.days_name);

                Intent intent = new Intent(AddZmanAlertActivity.this, SelectAlertDaysActivity.class);
                intent.putExtra("options", lables);
                intent.putExtra("enabled", zmanDays);
                intent.putExtra("multi_options", true);

                startActivityForResult(intent, 111);
            }
        });

        ((SwitchCompat)findViewById(R.id.notification_state)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                active = isChecked;
                updateControls();
            }
        });

        findViewById(R.id.layoutAlertTime).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds a one-hot preselection: only the entry at index timeBefore is true, and
                // single-select mode is used under request 222.
                String[] lables = getResources().getStringArray(R.array.before_time);
                boolean[] enabled = new boolean[lables.length];

                for (int i = 0; i < lables.length; i++) {
                    // Each option is wrapped in the "before" format string, the same wording
                    // updateControls uses for the chosen value.
                    lables[i] = getString(R.string.before, lables[i]);
                    enabled[i] = (timeBefore == i) ? true : false;
                }

                Intent intent = new Intent(AddZmanAlertActivity.this, SelectAlertDaysActivity.class);
                intent.putExtra("options", lables);
                intent.putExtra("enabled", enabled);
                intent.putExtra("multi_options", false);

                startActivityForResult(intent, 222);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result leaves every setting unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                // The returned array replaces zmanDays as it is.
                zmanDays = data.getExtras().getBooleanArray("enabled");
            } else if (requestCode == 222) {
                boolean[] selected = data.getExtras().getBooleanArray("enabled");
                // The first selected index wins; if none comes back selected, timeBefore keeps its
                // previous value.
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i]) {
                        timeBefore = i;
                        break;
                    }
                }
            }
            updateControls();

        }
    }

    /**
     * Redraws the state switch, repeat summary and lead-time label from the fields. setChecked
     * fires the switch listener only when the state actually changes, so the listener's call back
     * into this method does not loop.
     */
    private void updateControls() {
        ((SwitchCompat)findViewById(R.id.notification_state)).setChecked(active);

        // all days except the last one are selected
        boolean firstDays = true;
        // firstDays stays true only if every entry except the last is true.
        for (int i = 0; i < zmanDays.length - 1; i++) {
            firstDays = firstDays & zmanDays[i];
        }

        // With the default array of six true entries and a false last one, weekDays is true and
        // everyDay is false; if all seven are true, everyDay wins.
        boolean everyDay = firstDays & zmanDays[zmanDays.length - 1];

        boolean weekDays = firstDays & !zmanDays[zmanDays.length - 1];

        if (weekDays || everyDay) {
            if (weekDays) {
                ((TextView)findViewById(R.id.layoutRepeat).findViewById(R.id.valueRepeat)).setText(R.string.every_week_day);
            } else {
                ((TextView)findViewById(R.id.layoutRepeat).findViewById(R.id.valueRepeat)).setText(R.string.every_day);
            }
        } else {
            // Any other mix lists the short names of the selected days separated by commas.
            String[] lables = getResources().getStringArray(R.array.days_name_short);

            String days = "";
            // The loop follows the label count, so zmanDays must have at least as many entries as
            // days_name_short.
            for (int i = 0; i < lables.length; i++) {
                if (zmanDays[i]) {
                    days = days + lables[i] + ",";
                }
            }

            // Drops the trailing comma; with no day selected the summary stays empty.
            if (days.length() > 0) {
                days = days.substring(0, days.length() - 1);
            }

            ((TextView)findViewById(R.id.layoutRepeat).findViewById(R.id.valueRepeat)).setText(days);
        }

        ((TextView)findViewById(R.id.valueChooseDate)).setText(getResources().getString(R.string.before, getResources().getStringArray(R.array.before_time)[timeBefore]));
    }

}
