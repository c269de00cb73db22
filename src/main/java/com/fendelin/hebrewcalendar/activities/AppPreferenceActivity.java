/*
 * Shows the app's settings from an XML resource and attaches behaviour to three of them. The
 * notifications checkbox reports its current state to Answers once per creation and turns the
 * OneSignal subscription on or off when changed. The in-Israel checkbox also writes its value to a
 * separate preference cache and asks for a restart. The account list takes its emails and ids from
 * a cached JSON array. It is disabled when that array is missing or empty, and otherwise stores
 * the chosen id under its own key.
 */
package com.fendelin.hebrewcalendar.activities;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppPreferenceActivity extends PreferenceActivity {

    private JSONArray accountsJson;
    /**
     * Falls back to "0" when no account is stored or the read fails; it becomes the list's
     * default.
     */
    private String accountId = "0";

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        try {
            // Read before setListPreferenceData, which uses accountId as the default value.
            accountId = AppUtil.appCache.getShared().getString(getString(R.string.pref_account_key), accountId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CheckBoxPreference checkboxPref = (CheckBoxPreference) getPreferenceManager().findPreference(getString(R.string.pref_notification_key));

        // Log Stats of the notifications checked
        try {
            CustomEvent customEvent = new CustomEvent("Settings");
            // Sends 1 when notifications are checked and 0 otherwise.
            customEvent.putCustomAttribute("Notifications", checkboxPref.isChecked() ? 1 : 0);
            Answers.getInstance().logCustom(customEvent);
        } catch (Exception e) {}

        checkboxPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference p, Object value) {
                if (value instanceof Boolean) {
                    // Returning true below lets the checkbox also save its new value as usual.
                    OneSignal.setSubscription((Boolean) value);
                }

                return true;
            }

        });

        CheckBoxPreference diasporaCheckboxPref = (CheckBoxPreference) getPreferenceManager().findPreference(getString(R.string.pref_in_israel_key));
        diasporaCheckboxPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference p, Object value) {
                if (value instanceof Boolean) {
                    // The value is written to a second store through a new cache object and
                    // committed at once; the restart toast suggests other screens read it only at
                    // startup.
                    maof.programming.service.cache.Preference appCache = new maof.programming.service.cache.Preference(getBaseContext());
                    appCache.getEditor().putBoolean(getString(R.string.pref_in_israel_key), (Boolean) value);
                    appCache.getEditor().commit();
                    Toast.makeText(getBaseContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();
                }

                return true;
            }

        });

        try {
            // If reading or parsing fails, accountsJson stays null and the list below is disabled.
            accountsJson = new JSONArray(AppUtil.appCache.getShared().getString("accounts_cache", null));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final ListPreference listPreference = (ListPreference) getPreferenceManager().findPreference(getString(R.string.pref_account_key));
        // Filled before the empty check, so even a disabled list holds arrays, empty ones when
        // accountsJson is null.
        setListPreferenceData(listPreference, accountsJson);

        if (accountsJson == null || accountsJson.length() < 1) {
            listPreference.setEnabled(false);
            listPreference.setSummary(getString(R.string.no_sync_account));
        } else {
            listPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Refills the list from the same array before it opens; returning false keeps
                    // the default click handling that shows the choices.
                    setListPreferenceData(listPreference, accountsJson);

                    return false;
                }
            });

            listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object value) {
                    if (value instanceof CharSequence) {
                        maof.programming.service.cache.Preference appCache = new maof.programming.service.cache.Preference(getBaseContext());
                        // value is the chosen entry value, which is the account's id.
                        appCache.getEditor().putString("selected_calendar_account", value.toString());
                        appCache.getEditor().commit();
                        Toast.makeText(getBaseContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }
            });
        }
    }

    /**
     * Builds parallel arrays by index: shown entries are the emails and stored values are the ids.
     * An element that fails to read leaves null at its index, and the loop goes on.
     */
    protected void setListPreferenceData(ListPreference lp, JSONArray accountsJson) {
        CharSequence[] entries;
        CharSequence[] names;

        if (accountsJson == null) {
            entries = new CharSequence[0];
            names = new CharSequence[0];
        } else {
            int length = accountsJson.length();
            entries = new CharSequence[length];
            names = new CharSequence[length];

            for (int i = 0; i < length; i++) {
                try {
                    JSONObject account = (JSONObject) accountsJson.get(i);
                    entries[i] = account.getString("email");
                    names[i] = account.getString("id");

                    if (i == 0) {
                        lp.setDefaultValue(entries[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        lp.setEntries(entries);
        // The default ends up as the stored account id, replacing the one set inside the loop.
        lp.setDefaultValue(accountId);
        lp.setEntryValues(names);
    }
}
