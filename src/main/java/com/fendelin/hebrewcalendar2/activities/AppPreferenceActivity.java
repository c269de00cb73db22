/*
 * Builds the app's settings screen and ties each preference row to its side effects. onCreate sets
 * up an edge-to-edge window with a hand-built header and a ListView, which PreferenceActivity
 * fills from the preferences XML. It then finds each row by key and attaches listeners. Most
 * listeners write the new value through the Preference class's editor, commit it and show a
 * restart toast. The reminder switches and the reminder hour also delete stored reminders of the
 * matching types through RemindersManager, and the purchase rows go through PurchaseManager.
 * accountId, read once in onCreate, is shared with setListPreferenceData to choose which calendar
 * account row is selected.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.analytics.HCFunnels;
import com.fendelin.hebrewcalendar2.push.HEPushRegistrar;
import com.fendelin.hebrewcalendar2.ui.views.TimePreference;
import com.fendelin.hebrewcalendar2.util.PurchaseManager;
import com.fendelin.hebrewcalendar2.widget.TodaysDateProvider;
import com.fendelin.hebrewcalendar2.widget.TodaysDateSmallProvider;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;
import maof.programming.service.tasks.CalendarManager;
import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.CalendarAccount;
import maof.programming.service.tasks.object.Reminder;

public class AppPreferenceActivity extends PreferenceActivity {

    /**
     * Id of the chosen calendar account, kept as a decimal string because it is later passed to
     * Long.parseLong. It stays "0" when the stored value is absent or reading the store throws.
     */
    private String accountId = "0";

    /**
     * The calls run in a fixed order. The theme and the no-title feature are set before
     * super.onCreate and setContentView, because window features can't be requested once content
     * exists. The preferences are loaded after the custom content view exists, and every
     * findPreference lookup runs after that load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Use the DeviceDefault light theme
        setTheme(android.R.style.Theme_DeviceDefault_Light);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Enable edge-to-edge
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);

        // Create main container
        LinearLayout mainContainer = new LinearLayout(this);
        mainContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        mainContainer.setOrientation(LinearLayout.VERTICAL);
        mainContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        // Decor no longer fits system windows, so this container takes the system-bar insets as
        // padding and keeps the header out from under the status bar.
        mainContainer.setFitsSystemWindows(true);

        // Create header container
        LinearLayout headerContainer = new LinearLayout(this);
        // Sizes are given in dp and turned into pixels by multiplying by the display density, with
        // the int cast truncating; 56 dp at density 2.75 gives 154 px.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (56 * getResources().getDisplayMetrics().density)
        );
        headerContainer.setLayoutParams(headerParams);
        headerContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        headerContainer.setGravity(Gravity.CENTER_VERTICAL);
        headerContainer.setPadding(
                (int) (16 * getResources().getDisplayMetrics().density),
                0,
                (int) (16 * getResources().getDisplayMetrics().density),
                0
        );
        headerContainer.setOrientation(LinearLayout.HORIZONTAL);
        headerContainer.setElevation(8);

        // Create back button
        ImageView backButton = new ImageView(this);
        // The arrow is mirrored for right-to-left layouts so it still points toward "back".
        if (Util.isRTL()) {
            backButton.setImageResource(R.drawable.right_arrow);
        } else {
            backButton.setImageResource(R.drawable.left_arrow);
        }
        backButton.setColorFilter(-1); // White color
        LinearLayout.LayoutParams backButtonParams = new LinearLayout.LayoutParams(
                (int) (24 * getResources().getDisplayMetrics().density),
                (int) (24 * getResources().getDisplayMetrics().density)
        );
        backButtonParams.setMargins(0, 0, (int) (16 * getResources().getDisplayMetrics().density), 0);
        backButton.setLayoutParams(backButtonParams);

        // Create title text view
        TextView titleTextView = new TextView(this);
        titleTextView.setText(getString(R.string.settings));
        titleTextView.setTextColor(-1); // White color
        titleTextView.setTextSize(20);
        titleTextView.setTypeface(null, Typeface.BOLD);

        // Add views to header
        headerContainer.addView(backButton);
        headerContainer.addView(titleTextView);

        // Set header click listener
        headerContainer.setClickable(true);
        headerContainer.setFocusable(true);
        // The whole header strip is the back target, so tapping the title also leaves the screen.
        headerContainer.setOnClickListener(v -> onBackPressed());

        // Create content container for preferences
        ListView listView = new ListView(this);
        // PreferenceActivity, like ListActivity, binds its list to the view with id
        // android.R.id.list. Without this id, getListView and the preference loading below would
        // not find this list.
        listView.setId(android.R.id.list);
        listView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));

        // Add views to main container
        mainContainer.addView(headerContainer);
        // The header is added first so it sits above the list in the vertical layout.
        mainContainer.addView(listView);

        // Set the main container as the content view
        setContentView(mainContainer);

        // Adjust status bar to use light icons since header is dark
        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (insetsController != null) {
            insetsController.setAppearanceLightStatusBars(false); // Dark background, light icons
        }

        // All rows come from this XML, so every findPreference call below returns null for any key
        // it doesn't declare.
        addPreferencesFromResource(R.xml.preferences);
        // Remove the divider from the ListView and increase bar height
        getListView().setDivider(null); // Remove divider
        getListView().setDividerHeight(0); // Set height of the divider
        // These 16 are raw pixels, not dp-scaled like the header sizes.
        getListView().setPadding(0, 0, 0, 16); // Add bottom padding to increase the bar height
        getListView().setClipToPadding(false); // Prevent clipping to show padding
        getListView().setBackgroundColor(Color.WHITE); // Change background color to white

        try {
            // A failure here is only logged, and accountId keeps its "0" default.
            Preference pref = new Preference(getBaseContext());
            accountId = pref.getShared().getString("selected_calendar_account", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        final CheckBoxPreference notificationPreference = (CheckBoxPreference) getPreferenceManager().findPreference(getString(R.string.pref_notification_key));
        // Analytics records the current switch state as 1 or 0, and any exception is swallowed so
        // logging can't stop the screen from opening.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("Notifications", (notificationPreference.isChecked()) ? 1 : 0);
            AppUtil.logEventBundle(this, "Settings", bundle);
        } catch (Exception ignored){}

        notificationPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            if (newValue instanceof Boolean) {
                boolean checked = (boolean) newValue;
                HCFunnels.notificationSettingChanged(getApplicationContext(), "all", checked);
                // A change listener runs before the preference stores the new value itself, so it
                // is stored here first: updatePrefs reads it back.
                notificationPreference.setChecked(checked);
                HEPushRegistrar.updatePrefs(getApplicationContext());
            }
            // Returning true lets the preference also persist the value the usual way.
            return true;
        });

        // App Language Setup
        final ListPreference languagePreference = (ListPreference) getPreferenceManager().findPreference(getString(R.string.pref_app_language));
        // The language row is optional, so everything about it runs only when the XML provides it.
        if (languagePreference != null) {
            Preference pref = new Preference(getBaseContext());
            String currentLang = pref.getShared().getString(getString(R.string.pref_app_language), "system");
            
            // Migration / Initial Setup
            if (!pref.getShared().contains(getString(R.string.pref_app_language))) {
               boolean isHebrew = pref.getShared().getBoolean(getString(R.string.pref_default_hebrew), false);
               String initialLang = isHebrew ? "he" : "system";
               pref.getEditor().putString(getString(R.string.pref_app_language), initialLang).apply();
               currentLang = initialLang;
            }
            
            // Update summary
            updateLanguageSummary(languagePreference, currentLang);
            // The list's selected value is kept in line with the stored code, including a freshly
            // migrated one.
            languagePreference.setValue(currentLang);

            languagePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof String) {
                    String newLang = (String) newValue;
                    Preference prefInstance = new Preference(getBaseContext());
                    // The new code is stored before applyLanguage runs. AppUtil.isHebrew is then
                    // updated so code that reads the static flag sees the choice without waiting
                    // for a restart.
                    prefInstance.getEditor().putString(getString(R.string.pref_app_language), newLang);
                    prefInstance.getEditor().commit();
                    applyLanguage(newLang);
                    AppUtil.isHebrew = newLang.equals("he");
                    updateLanguageSummary(languagePreference, newLang);
                    Toast.makeText(getBaseContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();
                    // Both home-screen widget providers get an update broadcast so they can redraw
                    // with the new language.
                    updateWidgets();
                }
                return true;
            });
        }

        final CheckBoxPreference calendarDisplayPreference = (CheckBoxPreference) getPreferenceManager().findPreference(getString(R.string.pref_jewish_calendar_display));
        // Only the stored flag changes here; the display itself changes after a restart, as the
        // toast says.
        calendarDisplayPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            if(newValue instanceof Boolean){
                Preference pref = new Preference(getBaseContext());
                pref.getEditor().putBoolean(getString(R.string.pref_jewish_calendar_display), (boolean) newValue);
                pref.getEditor().commit();
                Toast.makeText(getBaseContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();
            }
            return true;
        });

        final CheckBoxPreference shabbatPreference = (CheckBoxPreference) getPreferenceManager().findPreference(getString(R.string.pref_shabbat_reminders_key));
        shabbatPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            if(newValue instanceof Boolean){
                boolean value = (boolean) newValue;
                Preference pref = new Preference(getBaseContext());
                pref.getEditor().putBoolean(getString(R.string.pref_shabbat_reminders_key), value);
                pref.getEditor().commit();
                // Turning the switch off deletes every stored reminder whose type is Shabbat and
                // keeps all other types. Turning it on only stores the flag and shows the restart
                // toast, without creating reminders here.
                if(!value){
                    RemindersManager manager = new RemindersManager(this);
                    LinkedList<Reminder> all =  manager.getAllReminders();
                    for(int i = 0; i < all.size(); i++)
                        if(all.get(i).type == Reminder.REMINDER_TYPE_SHABAT)
                            manager.deleteReminder(all.get(i));
                    Toast.makeText(getBaseContext(), "Shabbat reminders removed", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getBaseContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        });

        final CheckBoxPreference roshHodeshPreference = (CheckBoxPreference) getPreferenceManager().findPreference(getString(R.string.pref_rosh_hodesh_reminders_key));
        roshHodeshPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            if(newValue instanceof Boolean){
                boolean value = (boolean) newValue;
                Preference pref = new Preference(getBaseContext());
                pref.getEditor().putBoolean(getString(R.string.pref_rosh_hodesh_reminders_key), value);
                pref.getEditor().commit();
                // This branch works like the Shabbat switch, but it deletes only reminders of the
                // Rosh Hodesh type.
                if(!value){
                    RemindersManager manager = new RemindersManager(this);
                    LinkedList<Reminder> all =  manager.getAllReminders();
                    for(int i = 0; i < all.size(); i++)
                        if(all.get(i).type == Reminder.REMINDER_TYPE_ROSH_HODESH)
                            manager.deleteReminder(all.get(i));
                    Toast.makeText(getBaseContext(), "Rosh Hodesh reminders removed", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getBaseContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        });

        final TimePreference hourPreference = (TimePreference) getPreferenceManager().findPreference(getString(R.string.pref_hour_reminder));
        hourPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            if(newValue instanceof String){
                Preference pref = new Preference(getBaseContext());
                // A time equal to the stored one, or to hourDefaultValue when nothing is stored,
                // returns early and deletes nothing. Otherwise all Shabbat and Rosh Hodesh
                // reminders are deleted before the new time is saved, so none set for the old hour
                // remain.
                if(newValue.equals(pref.getShared().getString(getString(R.string.pref_hour_reminder), getString(R.string.hourDefaultValue)))){
                   return true;
                }
                RemindersManager manager = new RemindersManager(this);
                LinkedList<Reminder> all =  manager.getAllReminders();
                for(int i = 0; i < all.size(); i++)
                    if(all.get(i).type == Reminder.REMINDER_TYPE_SHABAT || all.get(i).type == Reminder.REMINDER_TYPE_ROSH_HODESH)
                        manager.deleteReminder(all.get(i));

                pref.getEditor().putString(getString(R.string.pref_hour_reminder), (String) newValue);
                pref.getEditor().commit();
                Toast.makeText(getBaseContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();

            }
            return true;
        });

        android.preference.Preference reminderCenter = getPreferenceManager().findPreference(getString(R.string.pref_notifications_center));
        reminderCenter.setOnPreferenceClickListener(preference -> {
            // This row only opens RemindersManagerActivity and stores no value.
            startActivity(new Intent(AppPreferenceActivity.this, RemindersManagerActivity.class));
            return true;
        });

        final CheckBoxPreference israelPreference = (CheckBoxPreference) getPreferenceManager().findPreference(getString(R.string.pref_in_israel_key));
        // The row shows the value the app keeps (HebrewCalendarApp's store and default).
        israelPreference.setChecked(new Preference(getBaseContext()).getShared()
                .getBoolean(getString(R.string.pref_in_israel_key), true));
        // Writes the choice to the same store the row was just loaded from, under the same key.
        israelPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            if(newValue instanceof Boolean){
                Preference pref = new Preference(getBaseContext());
                pref.getEditor().putBoolean(getString(R.string.pref_in_israel_key), ((boolean) newValue));
                pref.getEditor().commit();
                Toast.makeText(getBaseContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();

            }
            return true;
        });

        // This instance is used only for the cached price read in the not-ad-free branch.
        Preference pref = new Preference(getBaseContext());
        // A user who is not ad-free gets working purchase and restore rows. An ad-free user has
        // the whole ads category removed from the screen instead.
        if (!AppUtil.isAdFree(this)) {
            android.preference.Preference adsPref = getPreferenceManager().findPreference(getString(R.string.pref_ads_free));
            // The summary first shows a cached price string, or empty text if none is stored, and
            // is then replaced with PurchaseManager's current subscription price.
            adsPref.setSummary(pref.getShared().getString(getString(R.string.ads_free_price), ""));
            final String matColor = "#757575";
            Drawable adsDrawable = getResources().getDrawable(R.drawable.ic_gold_subscriptions2, getTheme());
            adsDrawable.setColorFilter(Color.parseColor(matColor), PorterDuff.Mode.SRC_IN);
            adsPref.setIcon(adsDrawable);

            adsPref.setSummary(PurchaseManager.getInstance(this).getSubscriptionPrice());
            adsPref.setOnPreferenceClickListener(v -> {

                // On success, the ad-free flag is set and recreate is queued on the UI thread. The
                // ads category is removed from the current instance right away, so the rows
                // disappear even before the recreated screen is built.
                PurchaseManager.getInstance(this).makePurchaseAlert(this, getListView(), "preferences", () -> {
                    AppUtil.setAdFree(this, true);
                    runOnUiThread(this::recreate);

                    PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference(getResources().getString(R.string.preferenceScreen));

                    PreferenceCategory removeCategory = (PreferenceCategory) findPreference(getResources().getString(R.string.pref_ads_category));

                    if (preferenceScreen != null && removeCategory != null) {
                        preferenceScreen.removePreference(removeCategory);
                        Log.d("AppPreferenceActivity", "Successfully removed Ads Preference Category.");
                    } else
                        Log.w("AppPreferenceActivity", "PreferenceScreen or PreferenceCategory is null. Skipping removal.");
                });

                return true;
            });

            android.preference.Preference svPref = getPreferenceManager().findPreference(getString(R.string.pref_restore_purchases));
            if (svPref != null) {
                Drawable svDrawable = getResources().getDrawable(R.drawable.ic_restore_purchases);
                svDrawable.setTint(Color.parseColor(matColor)); // Material grey
                svPref.setIcon(svDrawable);
            }
            svPref.setOnPreferenceClickListener(v -> {

                // The restore succeeds when either the "Gold Membership" or the "Ads Free"
                // entitlement exists and is active. Each lookup is null-checked before isActive,
                // since a missing entitlement yields null.
                PurchaseManager.getInstance(this).restorePurchases(new com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback() {
                    @Override
                    public void onReceived(@NonNull com.revenuecat.purchases.CustomerInfo customerInfo) {
                        if ((customerInfo.getEntitlements().get("Gold Membership") != null &&
                                customerInfo.getEntitlements().get("Gold Membership").isActive()) ||
                                (customerInfo.getEntitlements().get("Ads Free") != null &&
                                        customerInfo.getEntitlements().get("Ads Free").isActive())) {
                            AppUtil.setAdFree(AppPreferenceActivity.this, true);
                            runOnUiThread(() -> {
                                AppPreferenceActivity.this.recreate();
                            });

                            PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference(getResources().getString(R.string.preferenceScreen));

                            PreferenceCategory removeCategory = (PreferenceCategory) findPreference(getResources().getString(R.string.pref_ads_category));

                            if (preferenceScreen != null && removeCategory != null) {
                                preferenceScreen.removePreference(removeCategory);
                                Log.d("AppPreferenceActivity", "Successfully removed Ads Preference Category.");
                            } else
                                Log.w("AppPreferenceActivity", "PreferenceScreen or PreferenceCategory is null. Skipping removal.");
                            Toast.makeText(AppPreferenceActivity.this, R.string.purchase_success, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // A restore that finds neither entitlement active clears the ad-free
                            // flag, so restoring can also turn ad-free status off.
                            AppUtil.setAdFree(AppPreferenceActivity.this, false);
                            Toast.makeText(AppPreferenceActivity.this, R.string.error_purchase_failed, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(@NonNull com.revenuecat.purchases.PurchasesError error) {
                        // Library errors only show the failure toast and leave the stored ad-free
                        // flag as it was.
                        Toast.makeText(AppPreferenceActivity.this, R.string.error_purchase_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
                return true;
            });
        } else{
            // At startup an ad-free user loses the whole ads category. If either key is missing
            // from the XML, findPreference returns null and only a warning is logged.
            PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference(getResources().getString(R.string.preferenceScreen));

            PreferenceCategory removeCategory = (PreferenceCategory) findPreference(getResources().getString(R.string.pref_ads_category));

            if (preferenceScreen != null && removeCategory != null) {
                preferenceScreen.removePreference(removeCategory);
            } else
                Log.w("AppPreferenceActivity", "PreferenceScreen or PreferenceCategory is null. Skipping removal.");
        }

        // Update the price summary (the row is gone with its category for ad-free users)
        android.preference.Preference adsFreeRow = getPreferenceManager().findPreference(getString(R.string.pref_ads_free));
        if (adsFreeRow != null) adsFreeRow.setSummary(PurchaseManager.getInstance(this).getSubscriptionPrice());

        android.preference.Preference subscriptionRestoration = getPreferenceManager().findPreference(getString(R.string.pref_subscription_restoration));

        // Ensure subscriptionRestoration preference is not null
        if (subscriptionRestoration != null) {
            // The icon is tinted only when the drawable loaded.
            final String matColor = "#757575";

            Drawable subsDrawable = getResources().getDrawable(R.drawable.ic_open_external);
            if (subsDrawable != null) {
                subsDrawable.setTint(Color.parseColor(matColor));
            }
            subscriptionRestoration.setIcon(subsDrawable);
        }

        // Opens the store's subscription management page through ACTION_VIEW; this row keeps no
        // value of its own.
        subscriptionRestoration.setOnPreferenceClickListener(v -> {
            Intent intent;
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?sku=55555&package=com.fendelin.hebrewcalendar"));
            startActivity(intent);
            return true;
        });

        // The accounts are fetched once, and the same list feeds the initial entries, the click
        // refresh and the summary lookup.
        final CalendarManager calendarManager = new CalendarManager(this);
        final LinkedList<CalendarAccount> accounts = calendarManager.getAccounts();
        ListPreference accountPreference = (ListPreference) getPreferenceManager().findPreference(getString(R.string.pref_account_key));
        setListPreferenceData(accountPreference, accounts);
        // With no accounts the row can't be opened, and its summary explains why instead of
        // showing an empty list.
        if (accounts.isEmpty()) {
            accountPreference.setEnabled(false);
            accountPreference.setSummary(getString(R.string.no_sync_account));
        } else {
            Log.d("Settings", "accountsjson " + accounts.size());
            // Returning false leaves the click unhandled, so the list dialog still opens after its
            // entries are rebuilt.
            accountPreference.setOnPreferenceClickListener(v -> {
                setListPreferenceData(accountPreference, accounts);
                return false;
            });
            // The summary shows the name of any account related to the stored id; if several
            // match, the last one wins.
            for (CalendarAccount acc : accounts)
                if (acc.isRelated(Long.parseLong(accountId))) {
                    accountPreference.setSummary(acc.getDisplayName());
                }
            // The new value is an entry value, which is an account id string, stored under
            // selected_calendar_account. The summary is then looked up by that id.
            accountPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof CharSequence) {
                    Preference pref1 = new Preference(getBaseContext());
                    pref1.getEditor().putString("selected_calendar_account", newValue.toString());
                    pref1.getEditor().commit();
                    accountPreference.setSummary(new CalendarManager(getBaseContext()).getAccountById(Long.parseLong((String) newValue)).getDisplayName());
                    Toast.makeText(getBaseContext(), getString(R.string.please_restart_app), Toast.LENGTH_SHORT).show();
                }
                return true;
            });

        }
    }

    /**
     * Fills a ListPreference from calendar accounts using two parallel arrays, where index i of
     * the display names matches index i of the id strings. A null list returns without touching
     * the preference. An account whose handling throws is logged and the loop moves on. The value
     * is set only when some account is related to accountId, so with no match the current value
     * stays. For example, accounts with ids 3 and 7 and accountId "7" related to account 7 give
     * entry values ["3","7"] and value "7".
     */
    protected void setListPreferenceData(ListPreference accPreference, List<CalendarAccount> list) {
        if (list == null)
            return;
        int size = list.size();

        final List<String> parsed = new ArrayList<>();
        final List<String> entryValues = new ArrayList<>();
        String def = null;
        for (int i = 0; i < size; i++) {
            try {
                final CalendarAccount acc = list.get(i);
                parsed.add(acc.getDisplayName());
                entryValues.add(String.valueOf(acc.getId()));
                // The related account (selected_calendar_account) is the row's value.
                if (acc.isRelated(Long.parseLong(accountId)))
                    def = String.valueOf(acc.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        accPreference.setEntries(parsed.toArray(new String[0]));
        accPreference.setEntryValues(entryValues.toArray(new String[0]));
        if (def != null)
            accPreference.setValue(def);
    }
    /**
     * Finds the entry whose value equals the given code and shows its label as the summary. The
     * search stops at the first match. A missing match, or null entries or values, leaves the
     * summary unchanged. For example, with values ["system","he"] and value "he", the summary
     * becomes entries[1].
     */
    private void updateLanguageSummary(ListPreference etiquette, String value) {
        CharSequence[] entries = etiquette.getEntries();
        CharSequence[] values = etiquette.getEntryValues();
        if (entries != null && values != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i].equals(value)) {
                    etiquette.setSummary(entries[i]);
                    break;
                }
            }
        }
    }

    /**
     * Turns a stored language code into a Locale and applies it to this activity's resources.
     * "system" takes the device configuration's locale, and "pt-rBR" is written as an Android
     * resource qualifier, so it is mapped by hand to language pt and country BR. Any other string
     * is used directly as a language code.
     */
    private void applyLanguage(String lang) {
        Locale locale;
        if (lang.equals("system")) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else if (lang.equals("pt-rBR")) {
            locale = new Locale("pt", "BR");
        } else {
            locale = new Locale(lang);
        }
        
        // The JVM default changes too, so Locale-dependent formatting elsewhere in the process
        // follows the choice.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        
        // From API 24 the locale list is set both as the process default and on the configuration;
        // older versions use only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
        } else {
            config.locale = locale;
        }
        
        // Only this activity's Resources get the new configuration, which is why the other screens
        // rely on the restart toast.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLayoutDirection(locale);
        }
    }

    /**
     * Sends an explicit ACTION_APPWIDGET_UPDATE broadcast to each of the two widget providers,
     * carrying all the widget ids currently placed for that provider. When no widget of a kind is
     * on the home screen, its id array is empty. Any exception is logged so a widget problem can't
     * undo the setting change that called this.
     */
    private void updateWidgets() {
        try {
            Intent intent = new Intent(this, TodaysDateProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int ids[] = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), TodaysDateProvider.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            sendBroadcast(intent);

            Intent intent1 = new Intent(this, TodaysDateSmallProvider.class);
            intent1.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int ids1[] = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), TodaysDateSmallProvider.class));
            intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids1);
            sendBroadcast(intent1);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
