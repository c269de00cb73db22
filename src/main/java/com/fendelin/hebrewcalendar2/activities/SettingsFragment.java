/*
 * Builds the app's settings screen from an XML preference resource and wires its rows to stored
 * values, runtime permissions, reminders, purchases, calendar accounts, the home location and the
 * app language. onCreatePreferences first loads the selected calendar account id into accountId,
 * which the account rows later parse, and then runs each setup method to attach summaries and
 * listeners. Most change listeners write the new value through the app's Preference wrapper with
 * commit() and then show a restart prompt. Two activity-result launchers, registered when the
 * fragment is constructed, handle permission requests and the map picker. onResume and the
 * permission callback both refresh the permission row summaries.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.TwoStatePreference;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.more.TimezoneMapper;
import com.fendelin.hebrewcalendar2.location.LocationChooser;
import com.fendelin.hebrewcalendar2.location.LocationStore;
import com.fendelin.hebrewcalendar2.push.HEPushRegistrar;
import com.fendelin.hebrewcalendar2.reminders.api.RemindersV2Flag;
import com.fendelin.hebrewcalendar2.reminders.ui.RemindersListV2Activity;
import com.fendelin.hebrewcalendar2.util.PurchaseManager;
import com.fendelin.hebrewcalendar2.widget.TodaysDateProvider;
import com.fendelin.hebrewcalendar2.widget.TodaysDateSmallProvider;
import com.fendelin.hebrewcalendar2.widget.WidgetLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import maof.programming.service.cache.Preference;
import maof.programming.service.tasks.CalendarManager;
import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.CalendarAccount;
import maof.programming.service.tasks.object.Reminder;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * Id of the calendar account the app reads, kept as a string and parsed with Long.parseLong by
     * setupAccountSync and setListPreferenceData; it stays "0" when the stored value is missing or
     * reading it throws.
     */
    private String accountId = "0";

    /** Batched runtime-permission request used by the Permissions category rows. */
    private final ActivityResultLauncher<String[]> permissionsLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                // Only a batch with at least one denial reaches the rationale check; a fully
                // granted batch goes straight to the summary refresh.
                if (result.containsValue(false)) {
                    // Only when no denied permission can be asked for again → only Settings can grant it.
                    boolean canAskAgain = false;
                    for (String perm : result.keySet()) {
                        if (Boolean.FALSE.equals(result.get(perm))
                                && shouldShowRequestPermissionRationale(perm)) {
                            canAskAgain = true;
                            break;
                        }
                    }
                    if (!canAskAgain) {
                        openAppDetailsSettings();
                    }
                }
                // Summaries are refreshed for every outcome, so a grant shows at once; onResume
                // refreshes them again after a return from system settings.
                refreshPermissionSummaries();
            });

    /** Map picker launcher — returns lat/lng of the pinned location. */
    private final ActivityResultLauncher<Intent> mapPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled picker or a result without data leaves the stored home location
                // untouched.
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
                double lat = result.getData().getDoubleExtra("latitude", 0);
                double lng = result.getData().getDoubleExtra("longitude", 0);
                // Both extras default to 0, so a result of exactly 0,0 is treated as no pin,
                // whether the extras were absent or the pin really sits at 0,0.
                if (lat == 0 && lng == 0) return;

                // The time zone comes from the coordinates alone, before geocoding runs, so it
                // exists even when no locality is found.
                String tz = TimezoneMapper.latLngToTimezoneString(lat, lng);
                // Reverse geocoding may wait on the network, so it runs off the main thread; the
                // save follows on the main thread, and the summary and toast if the screen is still
                // there.
                Context appContext = requireContext().getApplicationContext();
                new Thread(() -> {
                    // Stays empty when geocoding throws, returns no addresses or has no locality;
                    // the empty name then makes the toast use the time zone as its label.
                    String locality = "";
                    try {
                        // The geocoder uses the current default locale, so the locality name comes
                        // back in that language.
                        Geocoder gc = new Geocoder(appContext, Locale.getDefault());
                        List<Address> addrs = gc.getFromLocation(lat, lng, 1);
                        // Only one address is requested, and only its locality is used.
                        if (addrs != null && !addrs.isEmpty() && addrs.get(0).getLocality() != null)
                            locality = addrs.get(0).getLocality();
                    } catch (Exception ignored) {}
                    // Copied into an effectively final local so the posted lambda can capture it.
                    String city = locality;
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                        // The offset is looked up by city name, so with an empty name the result
                        // is whatever LocationChooser.offsetFor gives for an empty string.
                        int offsetMinutes = LocationChooser.offsetFor(appContext, city);

                        // Store the pinned location as the Home location.
                        WidgetLocation.saveHome(appContext, lat, lng, tz, city, offsetMinutes);
                        // The save above happens whether or not the fragment is attached; only the
                        // summary and toast need it, since requireContext throws once detached.
                        if (!isAdded()) return;
                        updateHomeLocationSummary();
                        // Example: a pin with no locality and time zone string tz shows tz in the
                        // toast; a pin with locality city shows city.
                        String label = city.isEmpty() ? tz : city;
                        Toast.makeText(requireContext(),
                                getString(R.string.loc_saved, label), Toast.LENGTH_SHORT).show();
                    });
                }).start();
            });

    /**
     * Inflates the screen, then reads selected_calendar_account before any setup runs, because
     * setupAccountSync and setListPreferenceData parse accountId. Most setup methods look up their
     * own row by key and return quietly when it is absent.
     */
    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        setPreferencesFromResource(R.xml.preferences_modern, rootKey);

        // A failure here is printed and leaves accountId at "0".
        try {
            // Preference here is the app's wrapper around shared preferences, not the androidx row
            // class, which is why rows are typed with the full androidx name throughout.
            Preference pref = new Preference(requireContext());
            accountId = pref.getShared().getString("selected_calendar_account", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupNotificationPreference();
        setupLanguagePreference();
        setupJewishCalendarPreference();
        setupCalendarV2Preference();
        setupShabbatReminders();
        setupRoshHodeshReminders();
        setupTimePreference();
        setupNotificationCenter();
        setupDiasporaPreference();
        setupPremiumFeatures();
        setupAccountSync();
        setupAddCalendarAccount();
        setupHomeLocation();
        setupPermissions();
    }

    /**
     * Shows a confirmation dialog before leaving the app; only the positive button opens system
     * account settings, and cancel just dismisses it.
     */
    private void setupAddCalendarAccount() {
        androidx.preference.Preference addAccount = findPreference(getString(R.string.pref_add_account_key));
        if (addAccount == null) return;

        addAccount.setOnPreferenceClickListener(p -> {
            new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    .setTitle(R.string.add_account_title)
                    .setMessage(R.string.add_account_body)
                    .setPositiveButton(R.string.add_account_open, (d, w) -> openAndroidAccountSettings())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        });
    }

    /**
     * Tries each intent in turn and stops at the first one startActivity accepts; if all three
     * throw, nothing happens and no message is shown.
     */
    private void openAndroidAccountSettings() {
        // Several fallbacks — different ROMs expose different intents
        Intent[] candidates = new Intent[]{
                new Intent(android.provider.Settings.ACTION_ADD_ACCOUNT),
                new Intent(android.provider.Settings.ACTION_SYNC_SETTINGS),
                new Intent(android.provider.Settings.ACTION_SETTINGS),
        };
        for (Intent c : candidates) {
            try {
                startActivity(c);
                return;
            } catch (Exception ignored) {}
        }
    }

    /**
     * Summaries are recomputed on every return to the screen, because permissions can change in
     * system settings while the fragment is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionSummaries();
    }

    /**
     * Notifications count as granted only when the runtime permission holds (always true below API
     * 33, where POST_NOTIFICATIONS is not a runtime permission) and the app's notifications are
     * also enabled in system settings.
     */
    private boolean isPushGranted() {
        boolean osAllowed = android.os.Build.VERSION.SDK_INT < 33
                || ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        return osAllowed && NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
    }

    private boolean isGranted(String perm) {
        return ContextCompat.checkSelfPermission(requireContext(), perm) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns early when detached, since the checks below call requireContext, which throws then.
     * Calendar counts as granted only with both read and write; location with either fine or
     * coarse.
     */
    private void refreshPermissionSummaries() {
        if (getContext() == null) return;
        setPermSummary("pref_perm_push", isPushGranted());
        setPermSummary("pref_perm_calendar", isGranted(Manifest.permission.READ_CALENDAR)
                && isGranted(Manifest.permission.WRITE_CALENDAR));
        setPermSummary("pref_perm_location",
                isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                        || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    /**
     * Keys missing from the layout are ignored, so a screen without one of these rows still works.
     */
    private void setPermSummary(String key, boolean on) {
        androidx.preference.Preference p = findPreference(key);
        if (p != null) p.setSummary(getString(on ? R.string.perm_granted : R.string.perm_not_granted));
    }

    /**
     * Opens this app's system details page, addressed through a package URI; a failure to start is
     * printed and swallowed.
     */
    private void openAppDetailsSettings() {
        try {
            Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the app's notification settings page; if that intent cannot be started, falls back to
     * the app details page.
     */
    private void openNotificationSettings() {
        try {
            Intent i = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE,
                            requireContext().getPackageName());
            startActivity(i);
        } catch (Exception e) {
            openAppDetailsSettings();
        }
    }

    /**
     * Each row either opens a system settings page when its permission is already held or launches
     * a runtime request through permissionsLauncher, whose callback refreshes the summaries.
     */
    private void setupPermissions() {
        refreshPermissionSummaries();

        androidx.preference.Preference push = findPreference("pref_perm_push");
        if (push != null) push.setOnPreferenceClickListener(p -> {
            // The notification settings page opens whenever the runtime permission is not needed
            // or already held, even if notifications are switched off at app level; only a missing
            // POST_NOTIFICATIONS on API 33 and above leads to a runtime request.
            if (isPushGranted() || android.os.Build.VERSION.SDK_INT < 33
                    || ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                openNotificationSettings();
            } else {
                permissionsLauncher.launch(new String[]{Manifest.permission.POST_NOTIFICATIONS});
            }
            return true;
        });

        androidx.preference.Preference cal = findPreference("pref_perm_calendar");
        if (cal != null) cal.setOnPreferenceClickListener(p -> {
            // Both calendar permissions are requested together, so holding only one of them still
            // leads to a request for the pair.
            if (isGranted(Manifest.permission.READ_CALENDAR) && isGranted(Manifest.permission.WRITE_CALENDAR)) {
                openAppDetailsSettings();
            } else {
                permissionsLauncher.launch(new String[]{
                        Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR});
            }
            return true;
        });

        androidx.preference.Preference loc = findPreference("pref_perm_location");
        if (loc != null) loc.setOnPreferenceClickListener(p -> {
            // Either location permission counts as held; the request asks for both, and a user who
            // grants only coarse still passes this check next time.
            if (isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                openAppDetailsSettings();
            } else {
                permissionsLauncher.launch(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION});
            }
            return true;
        });
    }

    /**
     * The summary is set here once and again after each pinned save; a click opens the map picker,
     * whose result mapPickerLauncher handles.
     */
    private void setupHomeLocation() {
        androidx.preference.Preference home = findPreference("pref_home_location");
        if (home == null) return;
        updateHomeLocationSummary();
        home.setOnPreferenceClickListener(p -> {
            mapPickerLauncher.launch(LocationChooser.mapPickerIntent(requireContext()));
            return true;
        });
    }

    /**
     * Falls back to the not-set text whenever no location is stored or the stored name is null or
     * empty.
     */
    private void updateHomeLocationSummary() {
        androidx.preference.Preference home = findPreference("pref_home_location");
        if (home == null) return;
        String name = LocationStore.cityName(requireContext());
        if (LocationStore.has(requireContext()) && name != null && !name.isEmpty()) {
            home.setSummary(name + " · " + getString(R.string.loc_permanent));
        } else {
            home.setSummary(getString(R.string.loc_not_set));
        }
    }

    /**
     * Each time the screen is built, the current switch state is logged as 1 or 0 in a Settings
     * analytics event; a logging failure is printed and does not stop the listener setup.
     */
    private void setupNotificationPreference() {
        TwoStatePreference notificationPref = findPreference(getString(R.string.pref_notification_key));
        if (notificationPref != null) {
            try {
                Bundle params = new Bundle();
                params.putInt("Notifications", notificationPref.isChecked() ? 1 : 0);
                AppUtil.logEventBundle(requireContext(), "Settings", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            notificationPref.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof Boolean) {
                    boolean isEnabled = (boolean) newValue;
                    // A change listener runs before the preference stores the new value itself,
                    // so it is stored here first: updatePrefs reads it back.
                    notificationPref.setChecked(isEnabled);
                    HEPushRegistrar.updatePrefs(requireContext());
                }
                // Returning true accepts the change, so the row keeps the value it was given.
                return true;
            });
        }
    }

    /**
     * The stored language code, with "system" as the default, becomes both the row value and its
     * summary.
     */
    private void setupLanguagePreference() {
        ListPreference languagePref = findPreference(getString(R.string.pref_app_language));
        if (languagePref != null) {
            Preference pref = new Preference(requireContext());
            String currentLanguage = pref.getShared().getString(getString(R.string.pref_app_language), "system");

            // Migrate legacy preferences if needed
            if (!pref.getShared().contains(getString(R.string.pref_app_language))) {
                boolean isHebrewDefault = pref.getShared().getBoolean(getString(R.string.pref_default_hebrew), false);
                currentLanguage = isHebrewDefault ? "he" : "system";
                pref.getEditor().putString(getString(R.string.pref_app_language), currentLanguage).apply();
            }

            updateLanguageSummary(languagePref, currentLanguage);
            languagePref.setValue(currentLanguage);

            languagePref.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof String) {
                    String newLanguage = (String) newValue;

                    // Save immediately and synchronously to guarantee it's written before any restart
                    Preference syncPref = new Preference(requireContext());
                    syncPref.getEditor().putString(getString(R.string.pref_app_language), newLanguage);
                    syncPref.getEditor().commit(); // Use commit() not apply() — must be written before restart

                    // Changes the default locale and this fragment's resources in the running
                    // process before the restart below.
                    applyLanguage(newLanguage);

                    if ("he".equals(newLanguage)) {

                    } else if ("en".equals(newLanguage)) {

                    } else {

                    }

                    // Example: choosing "he" sets AppUtil.isHebrew to true; "en", "system" or any
                    // other code sets it to false.
                    AppUtil.isHebrew = newLanguage.equals("he");
                    updateLanguageSummary(languagePref, newLanguage);

                    // Update widgets with new language
                    updateWidgets();

                    // Full app restart: relaunch the main activity in a fresh process so the new
                    // locale is applied everywhere.
                    final android.content.Context appCtx = requireContext().getApplicationContext();
                    // The relaunch runs 350 ms later on the main looper, after this listener has
                    // returned; NEW_TASK with CLEAR_TASK starts the launcher activity with the old
                    // task cleared.
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                        try {
                            android.content.Intent launch = appCtx.getPackageManager()
                                    .getLaunchIntentForPackage(appCtx.getPackageName());
                            if (launch != null) {
                                launch.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                                        | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                appCtx.startActivity(launch);
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                        // Runs even when no launch intent was found or starting it threw, so the
                        // process always ends here.
                        Runtime.getRuntime().exit(0);
                    }, 350);
                }
                return true;
            });
        }
    }

    /**
     * The listener commits the new value itself and only prompts for a restart; nothing else on
     * this screen reacts to the change.
     */
    private void setupJewishCalendarPreference() {
        TwoStatePreference pref = findPreference(getString(R.string.pref_jewish_calendar_display));
        if (pref != null) {
            pref.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof Boolean) {
                    Preference p = new Preference(requireContext());
                    p.getEditor().putBoolean(getString(R.string.pref_jewish_calendar_display), (boolean) newValue);
                    p.getEditor().commit();
                    Toast.makeText(requireContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();
                }
                return true;
            });
        }
    }

    /**
     * Stores the engine choice, logs which engine was picked, and marks pref_v2_intro_shown as
     * true whichever way the switch goes.
     */
    private void setupCalendarV2Preference() {
        TwoStatePreference pref = findPreference(getString(R.string.pref_calendar_v2_key));
        if (pref != null) {
            pref.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof Boolean) {
                    boolean enabled = (boolean) newValue;
                    Preference p = new Preference(requireContext());
                    p.getEditor().putBoolean(getString(R.string.pref_calendar_v2_key), enabled);
                    p.getEditor().commit();
                    // Analytics: which calendar engine the user switched to.
                    AppUtil.logEvent(requireContext(),
                            enabled ? "calendar_switched_to_v2" : "calendar_switched_to_v1");
                    // The user made the call themselves — don't nag with the intro dialog later.
                    p.getEditor().putBoolean("pref_v2_intro_shown", true).commit();
                }
                return true;
            });
        }
    }

    /**
     * Turning the switch off deletes every stored reminder of the Shabbat type and shows a fixed
     * English toast; turning it on only clears suppressions through RemindersManager and asks for
     * a restart.
     */
    private void setupShabbatReminders() {
        TwoStatePreference pref = findPreference(getString(R.string.pref_shabbat_reminders_key));
        if (pref != null) {
            pref.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof Boolean) {
                    boolean enabled = (boolean) newValue;
                    Preference p = new Preference(requireContext());
                    p.getEditor().putBoolean(getString(R.string.pref_shabbat_reminders_key), enabled);
                    p.getEditor().commit();
                    if (!enabled) {
                        RemindersManager manager = new RemindersManager(requireActivity());
                        java.util.LinkedList<Reminder> reminders = manager.getAllReminders();
                        for (int i = 0; i < reminders.size(); i++) {
                            if (reminders.get(i).type == Reminder.REMINDER_TYPE_SHABAT) {
                                manager.deleteReminder(reminders.get(i));
                            }
                        }
                        Toast.makeText(requireContext(), "Shabbat reminders removed", Toast.LENGTH_SHORT).show();
                    } else {
                        RemindersManager manager = new RemindersManager(requireActivity());
                        manager.clearSuppressions(4, 0);
                        Toast.makeText(requireContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            });
        }
    }

    /**
     * Same flow as the Shabbat row for the Rosh Hodesh reminder type: off deletes matching
     * reminders, and on clears suppressions with a different first argument and prompts a restart.
     */
    private void setupRoshHodeshReminders() {
        TwoStatePreference pref = findPreference(getString(R.string.pref_rosh_hodesh_reminders_key));
        if (pref != null) {
            pref.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof Boolean) {
                    boolean enabled = (boolean) newValue;
                    Preference p = new Preference(requireContext());
                    p.getEditor().putBoolean(getString(R.string.pref_rosh_hodesh_reminders_key), enabled);
                    p.getEditor().commit();
                    if (!enabled) {
                        RemindersManager manager = new RemindersManager(requireActivity());
                        java.util.LinkedList<Reminder> reminders = manager.getAllReminders();
                        for (int i = 0; i < reminders.size(); i++) {
                            if (reminders.get(i).type == Reminder.REMINDER_TYPE_ROSH_HODESH) {
                                manager.deleteReminder(reminders.get(i));
                            }
                        }
                        Toast.makeText(requireContext(), "Rosh Hodesh reminders removed", Toast.LENGTH_SHORT).show();
                    } else {
                        RemindersManager manager = new RemindersManager(requireActivity());
                        manager.clearSuppressions(6, 0);
                        Toast.makeText(requireContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            });
        }
    }

    /**
     * The summary shows the stored reminder hour string, or the hourDefaultValue resource when
     * none is stored.
     */
    private void setupTimePreference() {
        androidx.preference.Preference pref = findPreference(getString(R.string.pref_hour_reminder));
        if (pref != null) {
            Preference p = new Preference(requireContext());
            pref.setSummary(p.getShared().getString(getString(R.string.pref_hour_reminder), getString(R.string.hourDefaultValue)));
            pref.setOnPreferenceClickListener(preference -> {
                Toast.makeText(requireContext(), "Time picker needs to be implemented", Toast.LENGTH_SHORT).show();
                return true;
            });
        }
    }

    /**
     * The flag is read on each click, not at setup, so switching it takes effect on the next tap:
     * enabled opens the newer reminders list, disabled the older RemindersManagerActivity.
     */
    private void setupNotificationCenter() {
        androidx.preference.Preference pref = findPreference(getString(R.string.pref_notifications_center));
        if (pref != null) {
            pref.setOnPreferenceClickListener(preference -> {
                Intent intent;
                if (RemindersV2Flag.INSTANCE.isEnabled(requireActivity())) {
                    intent = new Intent(requireActivity(), RemindersListV2Activity.class);
                } else {
                    intent = new Intent(requireActivity(), RemindersManagerActivity.class);
                }
                startActivity(intent);
                return true;
            });
        }
    }

    private void setupDiasporaPreference() {
        TwoStatePreference pref = findPreference(getString(R.string.pref_in_israel_key));
        if (pref != null) {
            Preference p = new Preference(requireContext());
            // The checked state comes from the stored value, with HebrewCalendarApp's default. The
            // listener writes through the same Preference object.
            boolean inIsrael = p.getShared().getBoolean(getString(R.string.pref_in_israel_key), true);
            pref.setChecked(inIsrael);

            // The listener reuses the captured p object and commits before showing the restart
            // prompt.
            pref.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof Boolean) {
                    p.getEditor().putBoolean(getString(R.string.pref_in_israel_key), (boolean) newValue);
                    p.getEditor().commit();
                    Toast.makeText(requireContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();
                }
                return true;
            });
        }
    }

    /**
     * Users who are not ad-free get the purchase and restore rows; ad-free users lose the whole
     * premium category. The subscription row is set up after either branch and does nothing if its
     * row can no longer be found.
     */
    private void setupPremiumFeatures() {
        Preference pref = new Preference(requireContext());

        if (!AppUtil.isAdFree(requireActivity())) {
            setupPurchaseOptions(pref);
        } else {
            removePremiumCategory();
        }

        setupSubscriptionRestoration();
    }

    /**
     * The ad-free row shows the subscription price from PurchaseManager; after a completed
     * purchase the callback marks the app ad-free and removes the premium category from the screen
     * at once. The restore row is only wired in this branch.
     */
    private void setupPurchaseOptions(Preference pref) {
        androidx.preference.Preference adsFree = findPreference(getString(R.string.pref_ads_free));
        if (adsFree != null) {
            adsFree.setIcon(R.drawable.ic_crown_gold);
            adsFree.setSummary(PurchaseManager.getInstance(requireActivity()).getSubscriptionPrice());
            adsFree.setOnPreferenceClickListener(preference -> {
                PurchaseManager.getInstance(requireActivity()).makePurchaseAlert(requireActivity(), null, "settings", () -> {
                    AppUtil.setAdFree(requireContext(), true);
                    PreferenceCategory cat = findPreference(getString(R.string.pref_ads_category));
                    if (cat != null) {
                        getPreferenceScreen().removePreference(cat);
                    }
                });
                return true;
            });
        }

        setupRestorePurchases();
    }

    /**
     * Asks PurchaseManager to restore purchases; an active Gold Membership or Ads Free entitlement
     * unlocks the app, and otherwise the ad-free flag is cleared.
     */
    private void setupRestorePurchases() {
        androidx.preference.Preference restore = findPreference(getString(R.string.pref_restore_purchases));
        if (restore != null) {
            restore.setIcon(R.drawable.ic_restore);
            restore.setOnPreferenceClickListener(preference -> {
                PurchaseManager.getInstance(requireActivity()).restorePurchases(
                        new com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback() {
                            @Override
                            public void onReceived(@NonNull com.revenuecat.purchases.CustomerInfo customerInfo) {
                                // Each entitlement is checked for presence before isActive, so a
                                // missing key counts as inactive instead of throwing.
                                boolean isGold = customerInfo.getEntitlements().get("Gold Membership") != null &&
                                        customerInfo.getEntitlements().get("Gold Membership").isActive();
                                boolean isAdsFree = customerInfo.getEntitlements().get("Ads Free") != null && 
                                        customerInfo.getEntitlements().get("Ads Free").isActive();
                                
                                // Example: an active Ads Free entitlement with no Gold Membership
                                // still sets ad-free to true, recreates the activity and shows the
                                // success toast.
                                if (isGold || isAdsFree) {
                                    // Unlocked
                                    AppUtil.setAdFree(requireActivity(), true);
                                    requireActivity().runOnUiThread(() -> requireActivity().recreate());
                                    removePremiumCategory();
                                    Toast.makeText(requireActivity(), R.string.purchase_success, Toast.LENGTH_SHORT).show();
                                } else {
                                    // A restore with no active entitlement turns ad-free off,
                                    // which also clears a flag set earlier.
                                    AppUtil.setAdFree(requireActivity(), false);
                                    Toast.makeText(requireActivity(), R.string.error_purchase_failed, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(@NonNull com.revenuecat.purchases.PurchasesError error) {
                                Toast.makeText(requireActivity(), R.string.error_purchase_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                );
                return true;
            });
        }
    }

    /**
     * The row opens the store's subscription page through an ACTION_VIEW intent.
     */
    private void setupSubscriptionRestoration() {
        androidx.preference.Preference subRestore = findPreference(getString(R.string.pref_subscription_restoration));
        if (subRestore != null) {
            subRestore.setIcon(R.drawable.ic_play_store);
            subRestore.setOnPreferenceClickListener(preference -> {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions?sku=55555&package=com.fendelin.hebrewcalendar"));
                startActivity(intent);
                return true;
            });
        }
    }

    /**
     * Fills the account row from CalendarManager.getAccounts and the displayed-calendars row from
     * getCalendars. With no accounts the row is disabled with a no-sync summary and gets no
     * listener.
     */
    private void setupAccountSync() {
        CalendarManager ca = new CalendarManager(requireActivity());
        java.util.LinkedList<CalendarAccount> accounts = ca.getAccounts();
        ListPreference accountList = findPreference(getString(R.string.pref_account_key));

        if (accountList != null) {
            setListPreferenceData(accountList, accounts);

            if (accounts.isEmpty()) {
                accountList.setEnabled(false);
                accountList.setSummary(getString(R.string.no_sync_account));
            } else {
                Log.d("Settings", "accountsjson " + accounts.size());
                for (CalendarAccount account : accounts) {
                    // When several accounts are related to accountId, the last match sets the
                    // summary; with none the summary keeps its XML text.
                    if (account.isRelated(Long.parseLong(accountId))) {
                        accountList.setSummary(account.getDisplayName());
                    }
                }

                // The new id is committed under selected_calendar_account, the key
                // onCreatePreferences reads, and the summary comes from a fresh CalendarManager
                // lookup of that id.
                accountList.setOnPreferenceChangeListener((preference, newValue) -> {
                    if (newValue instanceof CharSequence) {
                        Preference pref = new Preference(requireContext());
                        pref.getEditor().putString("selected_calendar_account", newValue.toString());
                        pref.getEditor().commit();

                        CalendarManager calendarManager = new CalendarManager(requireContext());
                        CalendarAccount selectedAccount = calendarManager.getAccountById(
                                Long.parseLong((String) newValue));
                        accountList.setSummary(selectedAccount.getDisplayName());

                        Toast.makeText(requireContext(),
                                getString(R.string.please_restart_app),
                                Toast.LENGTH_SHORT).show();
                    }
                    return true;
                });
            }
        }

        setupDisplayedAccounts(ca.getCalendars());
    }

    /**
     * Builds a multi-select row of calendars keyed by id. An absent or empty stored set means all
     * calendars are shown, so in that case the row starts with every entry checked.
     */
    private void setupDisplayedAccounts(java.util.LinkedList<CalendarAccount> calendars) {
        MultiSelectListPreference pref = findPreference(getString(R.string.pref_displayed_accounts_key));
        if (pref == null) return;
        if (calendars == null || calendars.isEmpty()) {
            pref.setEnabled(false);
            pref.setSummary(getString(R.string.no_sync_account));
            return;
        }

        java.util.List<CharSequence> entries = new java.util.ArrayList<>();
        java.util.List<String> entryValues = new java.util.ArrayList<>();
        for (CalendarAccount account : calendars) {
            entries.add(account.getDisplayName());
            // Values are ids as strings, the same form stored in displayed_calendar_accounts.
            entryValues.add(String.valueOf(account.getId()));
        }
        pref.setEntries(entries.toArray(new CharSequence[0]));
        pref.setEntryValues(entryValues.toArray(new CharSequence[0]));

        Preference p = new Preference(requireContext());
        java.util.Set<String> stored = p.getShared().getStringSet("displayed_calendar_accounts", null);
        java.util.Set<String> selected;
        if (stored == null || stored.isEmpty()) {
            // A new HashSet is built in both branches, so the set returned by getStringSet is
            // never changed here.
            selected = new java.util.HashSet<>(entryValues);
        } else {
            selected = new java.util.HashSet<>(stored);
        }
        pref.setValues(selected);
        updateDisplayedAccountsSummary(pref, calendars, selected);

        pref.setOnPreferenceChangeListener((preference, newValue) -> {
            if (newValue instanceof java.util.Set) {
                @SuppressWarnings("unchecked")
                java.util.Set<String> newSelection = new java.util.HashSet<>((java.util.Set<String>) newValue);
                Preference mainPref = new Preference(requireContext());
                // Selecting every calendar removes the key; an empty selection is widened to every
                // calendar and stored as that full set. Example: with three calendars and every
                // box unchecked, all three ids are stored and the summary reads as all.
                if (newSelection.size() >= entryValues.size()) {
                    mainPref.getEditor().remove("displayed_calendar_accounts").commit();
                } else {
                    if (newSelection.isEmpty()) newSelection.addAll(entryValues);
                    mainPref.getEditor().putStringSet("displayed_calendar_accounts", newSelection).commit();
                }
                updateDisplayedAccountsSummary(pref, calendars, newSelection);
                Toast.makeText(requireContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();
            }
            return true;
        });
    }

    /**
     * Shows the all-calendars text when the selection is at least as large as the calendar list,
     * otherwise the selected names in list order joined by commas. Example: calendars A(1), B(2),
     * C(3) with selection {"1","3"} give "A, C".
     */
    private void updateDisplayedAccountsSummary(MultiSelectListPreference pref,
                                                java.util.LinkedList<CalendarAccount> calendars,
                                                java.util.Set<String> selected) {
        if (selected.size() >= calendars.size()) {
            pref.setSummary(getString(R.string.displayed_accounts_all));
            return;
        }
        java.util.List<String> names = new java.util.ArrayList<>();
        for (CalendarAccount account : calendars) {
            if (selected.contains(String.valueOf(account.getId()))) {
                names.add(account.getDisplayName());
            }
        }
        pref.setSummary(TextUtils.join(", ", names));
    }

    /**
     * Removes the premium category from the current screen when both the screen and the category
     * exist; once it is removed, later calls find nothing and do nothing.
     */
    private void removePremiumCategory() {
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        PreferenceCategory pref = (PreferenceCategory) findPreference(getResources()
                .getString(R.string.pref_ads_category));
        if (preferenceScreen != null && pref != null) {
            preferenceScreen.removePreference(pref);
        }
    }

    /**
     * Matches langValue against the entry values and shows the paired label; an unknown value
     * leaves the summary unchanged. Example: with values system, he, en and langValue "he", the
     * second label is shown.
     */
    private void updateLanguageSummary(ListPreference pref, String langValue) {
        CharSequence[] entries = pref.getEntries();
        CharSequence[] values = pref.getEntryValues();
        if (entries != null && values != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i].equals(langValue)) {
                    pref.setSummary(entries[i]);
                    break;
                }
            }
        }
    }

    /**
     * Maps the stored code to a Locale: "system" takes the device locale, "pt-rBR" becomes
     * Portuguese with region BR, and any other code is used as a bare language. The locale becomes
     * the JVM default and is pushed into this fragment's resources.
     */
    private void applyLanguage(String languageCode) {
        Locale locale;
        if (languageCode.equals("system")) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else if (languageCode.equals("pt-rBR")) {
            locale = new Locale("pt", "BR");
        } else {
            locale = new Locale(languageCode);
        }

        Locale.setDefault(locale);
        Configuration config = new Configuration();

        // API 24 and above use locale lists, so the default LocaleList is replaced as well; older
        // releases only have the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
        } else {
            config.locale = locale;
        }

        getResources().updateConfiguration(config,
                getResources().getDisplayMetrics());
        config.setLayoutDirection(locale);
    }

    /**
     * Entries are display names and values are ids as strings, in the order the accounts arrive. A
     * null or empty list clears both arrays, leaving the row nothing to choose.
     */
    private void setListPreferenceData(ListPreference lp, List<CalendarAccount> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            lp.setEntries(new CharSequence[0]);
            lp.setEntryValues(new CharSequence[0]);
            return;
        }

        List<String> entries = new ArrayList<>();
        List<String> entryValues = new ArrayList<>();
        String defaultValue = null;

        for (CalendarAccount account : accounts) {
            entries.add(account.getDisplayName());
            entryValues.add(String.valueOf(account.getId()));

            // When several accounts are related to accountId, the last one's id becomes the
            // selected value.
            if (account.isRelated(Long.parseLong(accountId))) {
                defaultValue = String.valueOf(account.getId());
            }
        }

        lp.setEntries(entries.toArray(new String[0]));
        lp.setEntryValues(entryValues.toArray(new String[0]));
        if (defaultValue != null) {
            // The row shows the account the app reads (selected_calendar_account), not the row's
            // own stored key.
            lp.setValue(defaultValue);
        }
    }

    /**
     * Called after a language change: sends an update broadcast to each of the two widget
     * providers, each carrying the ids of that provider's placed widgets; any failure is printed
     * and the language change goes on.
     */
    private void updateWidgets() {
        try {
            Intent widgetUpdateIntent = new Intent(requireActivity(), TodaysDateProvider.class);
            widgetUpdateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(requireActivity().getApplication());
            int[] ids = widgetManager.getAppWidgetIds(
                    new android.content.ComponentName(requireActivity().getApplication(), TodaysDateProvider.class));
            widgetUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            requireActivity().sendBroadcast(widgetUpdateIntent);

            Intent widgetUpdateIntent2 = new Intent(requireActivity(), TodaysDateSmallProvider.class);
            widgetUpdateIntent2.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            AppWidgetManager widgetManager2 = AppWidgetManager.getInstance(requireActivity().getApplication());
            int[] ids2 = widgetManager2.getAppWidgetIds(
                    new android.content.ComponentName(requireActivity().getApplication(), TodaysDateSmallProvider.class));
            widgetUpdateIntent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids2);
            requireActivity().sendBroadcast(widgetUpdateIntent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
