/*
 * Runs the app's main screen, a ViewPager whose pages come from the shared AppUtil.fragmentMap,
 * kept in step with a five-block HeaderMenu and topped by buttons that open a date picker, the
 * event editor, a Shabbat dialog and the holiday list. Two flags, scrollEventFromMenu and
 * scrollEventFromUser, stop the pager and the header menu from re-driving each other when one of
 * them changes the page. Each page change goes through onFragmentChanged, which pauses the old
 * fragment, resumes the new one, requests an inner interstitial and swaps that page's header menu
 * into menuContainer. The calendar fragment reports day selections back through CalendarListener
 * to fill the date titles. Each resume after the first re-reads events in the background and
 * refreshes the calendar.
 */
package com.fendelin.hebrewcalendar.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.fragments.CalendarFragment;
import com.fendelin.hebrewcalendar.fragments.MainFragmentAdapter;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.interfaces.OnItemSelected;
import com.fendelin.hebrewcalendar.picker.DatePickerFragment;
import com.fendelin.hebrewcalendar.ui.HeaderMenu;
import com.fendelin.hebrewcalendar.ui.HeaderMenuBlock;
import com.fendelin.hebrewcalendar.ui.MainPageTransformer;
import com.fendelin.hebrewcalendar.util.HCPermissionManager;
import com.onesignal.shortcutbadger.ShortcutBadger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.ads.AdsManager;
import maof.programming.service.ads.types.AdType;
import maof.programming.service.calendar.CalendarView;
import maof.programming.service.calendar.interfaces.CalendarListener;
import maof.programming.service.util.Ui;

public class MainActivity extends FragmentActivity implements CalendarListener, View.OnClickListener {

    /**
     * Request code for HolyDaysListActivity; onActivityResult matches it before reading the chosen
     * date.
     */
    public static final int HOLYDAY_RESULTS_CODE = 120;
    private static final String TAG = "HebrewCalendarMain";
    /**
     * Static, so it is shared by all instances and readable through getCurrentFragmentPosition;
     * onFragmentChanged pauses the fragment at this index before moving on.
     */
    private static int currentFragmentPosition = 0;
    /**
     * Request code given to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int PERMISSION_KEY = 1;
    private HeaderMenu headerMenu;
    private ViewPager viewPager;
    private MainFragmentAdapter fragmentAdapter;
    private List<MaofFragment> fragmentList;
    private CalendarFragment calendarFragment;
    private TextView saturday;
    private TextView today;
    private ImageView searchButton;
    private ImageView plusButton;
    private TextView genericTitle;
    private TextView dateTitle;
    private TextView hebrewDateTitle;
    private FrameLayout menuContainer;
    private View calendarMenu;
    private LinearLayout currentDateTitle;
    /**
     * Page count; onFragmentChanged compares against it to skip the interstitial load on the last
     * page.
     */
    private int totalFragments = 0;
    /**
     * Set when the header menu moves the pager, so the following onPageSelected does not call
     * headerMenu.selectBlock back.
     */
    private boolean scrollEventFromMenu = false;
    /**
     * Set when the user swipes, so an onItemSelected that follows headerMenu.selectBlock is
     * ignored instead of moving the pager again.
     */
    private boolean scrollEventFromUser = false;
    private int currentPageId = 0;
    /**
     * Cleared on the first day selection, when the generic title is replaced by the date titles.
     */
    private boolean firstColumnClick = true;
    /**
     * Lets onResume skip the refresh work on the resume that directly follows onCreate.
     */
    private boolean firstResume = true;

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, two
     * digits per byte, so 32 characters. Masking with 0xff formats the unsigned value, e.g. byte
     * -1 becomes 255 and is written "ff". If MD5 is unavailable the stack trace is printed and an
     * empty string is returned.
     */
    public String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte b : messageDigest) {
                hexString.append(String.format("%02x", b & 0xff));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Requests only the permissions HCPermissionManager reports as still needed, and only when
     * isMarshmallow is true; a null array means there is nothing to ask. onCreate calls this one
     * second after setup.
     */
    public void permission() {
        String prm[] = HCPermissionManager.getInstance().getNeededPermission(getBaseContext());
        if (prm != null && HCPermissionManager.getInstance().isMarshmallow()) {
            requestPermissions(prm, PERMISSION_KEY);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only PERMISSION_KEY is handled; any other request code does nothing here.
        switch (requestCode) {
            case PERMISSION_KEY: {
                boolean isGranted = true;
                // An empty result array shows nothing; the toast appears only when every entry is
                // granted, and the first denial breaks the loop.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isGranted = false;
                            break;
                        }
                    }
                    if (isGranted) {
                        // The user is only asked to restart; nothing here reloads data with the
                        // new permissions.
                        Toast.makeText(this, R.string.please_restart_app, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Answers.getInstance().logCustom(new CustomEvent("Daily Zmanim"));

        fragmentList = new ArrayList<>();

        // Wrapped so an ad failure, including a null AppUtil.adsManager, does not stop the screen
        // being built; onFragmentChanged creates the manager later if it is null.
        try {
            AppUtil.adsManager.load(AdType.STARTUP_INTERSTITIAL, AppUtil.adsManager.startupInterstitial());
            AppUtil.adsManager.load(AdType.INNER_INTERSTITIAL, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //get component's instances
        headerMenu = (HeaderMenu) findViewById(R.id.header_menu);
        saturday = (TextView) findViewById(R.id.saturday);
        today = (TextView) findViewById(R.id.today);
        searchButton = (ImageView) findViewById(R.id.search_button);
        plusButton = (ImageView) findViewById(R.id.plus_button);
        viewPager = (ViewPager) findViewById(R.id.pager);
        genericTitle = (TextView) findViewById(R.id.generic_title);
        currentDateTitle = (LinearLayout) findViewById(R.id.calendar_current_date);
        dateTitle = (TextView) findViewById(R.id.date);
        menuContainer = (FrameLayout) findViewById(R.id.menu_container);
        hebrewDateTitle = (TextView) findViewById(R.id.hebrew_date);
        calendarMenu = findViewById(R.id.calendar_menu);

        //update ui properties
        updateUiProperties();

        // The true argument makes the pager draw its pages in reverse order.
        viewPager.setPageTransformer(true, new MainPageTransformer());

        // Fragments are loaded once into the static AppUtil.fragmentMap, so a recreated activity
        // reuses the same instances.
        if (AppUtil.fragmentMap == null) {
            AppUtil.loadFragments();
        }

        // The entry under key 0 must be a CalendarFragment or this cast throws; onFragmentChanged
        // likewise treats position 0 as the calendar page.
        calendarFragment = (CalendarFragment) AppUtil.fragmentMap.get(0);
        calendarFragment.setCalendarListener(this);

        // Page order is the order fragmentMap.values() yields, and it has to line up with the
        // header blocks added below, since block ids go straight to setCurrentItem.
        fragmentList.addAll(AppUtil.fragmentMap.values());

        totalFragments = fragmentList.size();

        fragmentAdapter = new MainFragmentAdapter(fragmentList, getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Trace of a swipe to page 2: onFragmentChanged(2) runs, scrollEventFromMenu is
                // false, so scrollEventFromUser is set and selectBlock(2) highlights the block;
                // when onItemSelected then fires it sees the flag, clears it and leaves the pager
                // alone.
                onFragmentChanged(position);
                if (scrollEventFromMenu) {
                    scrollEventFromMenu = false;
                } else {
                    scrollEventFromUser = true;
                    headerMenu.selectBlock(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Opens the inbox when HebrewCalendar.IS_PUSH is set.
        isPushNotification();

        // Blocks get ids by insertion order, so calendar, converter, times, prayers and more map
        // to pages 0 to 4.
        final HeaderMenuBlock calendarBlock = new HeaderMenuBlock(R.drawable.calendar_unselected, R.drawable.calendar_selected, getBaseContext());
        final HeaderMenuBlock converterBlock = new HeaderMenuBlock(R.drawable.date_convert_unselected, R.drawable.date_convert_selected, getBaseContext());
        final HeaderMenuBlock timesBlock = new HeaderMenuBlock(R.drawable.zmanim_unselected, R.drawable.zmanim_selected, getBaseContext());
        final HeaderMenuBlock shemaBlock = new HeaderMenuBlock(R.drawable.prayers_unselected, R.drawable.prayers_selected, getBaseContext());
        final HeaderMenuBlock menuBlock = new HeaderMenuBlock(R.drawable.more_unselected, R.drawable.more_selected, getBaseContext());

        headerMenu.addBlock(calendarBlock);
        headerMenu.addBlock(converterBlock);
        headerMenu.addBlock(timesBlock);
        headerMenu.addBlock(shemaBlock);
        headerMenu.addBlock(menuBlock);
        // Matches the pager's initial page 0.
        headerMenu.selectBlock(0);
        headerMenu.setOnItemSelectedListener(new OnItemSelected() {
            @Override
            public void onItemSelected(int id) {
                // Trace of a tap on block 3: scrollEventFromUser is false, so scrollEventFromMenu
                // is set and the pager moves to 3; onPageSelected then clears the flag instead of
                // reselecting the block.
                if (scrollEventFromUser) {
                    scrollEventFromUser = false;
                } else {
                    scrollEventFromMenu = true;
                    currentPageId = id;
                    viewPager.setCurrentItem(currentPageId);
                }
            }
        });
        today.setOnClickListener(this);
        saturday.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        genericTitle.setOnClickListener(this);
        currentDateTitle.setOnClickListener(this);

        // Clears the launcher icon badge count.
        ShortcutBadger.removeCount(this);

        ShortcutBadger.applyCount(getApplicationContext(), 0);

        // Posting through the today view runs the permission request on the main thread one second
        // later.
        today.postDelayed(new Runnable() {
            @Override
            public void run() {
                permission();
            }
        }, 1000);
    }

    /**
     * Sizes scale with the screen size stored in HebrewCalendar. Example for 1080 by 1920 px:
     * header item height (int) 176.6 = 176, item width 108, text size 48.6 px, button size (int)
     * 63.18 = 63, offset (176 - 63) / 2 = 56 in the margin array, and the plus button's extra
     * margin (int) 47.25 = 47.
     */
    private void updateUiProperties() {
        int headerMenuItemHeight = (int) (HebrewCalendar.height * 0.09199);
        float itemWidth = HebrewCalendar.width * 0.1f;
        float textSize = 0.45f * itemWidth;

        saturday.setTextSize(Ui.pixelsToSp(getBaseContext(), textSize));
        today.setTextSize(Ui.pixelsToSp(getBaseContext(), textSize));
        int buttonSize = (int) (textSize * 1.3);
        searchButton.setLayoutParams(UserInterfaceUtil.getParams(buttonSize, buttonSize, new int[]{0, (headerMenuItemHeight - buttonSize) / 2, 0, 0}));
        plusButton.setLayoutParams(UserInterfaceUtil.getParams(buttonSize, buttonSize, new int[]{(int) (buttonSize * 0.75f), (headerMenuItemHeight - buttonSize) / 2, 0, 0}));
    }

    private void onFragmentChanged(final int position) {
        // Pause and resume are caught separately, so one failing fragment does not stop the other
        // being notified or the new position being recorded.
        try {
            fragmentList.get(currentFragmentPosition).onFragmentPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fragmentList.get(position).onFragmentResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Updated only after both notifications, so the pause above reaches the previous page
        // rather than the new one.
        MainActivity.currentFragmentPosition = position;

        // Recreates the ads manager if it is null, for instance when creating it failed in
        // onCreate.
        if (AppUtil.adsManager == null) {
            AppUtil.adsManager = new AdsManager(getApplicationContext());
        }

        // pos is one-based, so it equals totalFragments only on the last page; with 5 pages,
        // position 4 gives pos 5 and no interstitial is loaded.
        final int pos = position + 1;
        try {
            if (pos != totalFragments) {
                AppUtil.adsManager.load(AdType.INNER_INTERSTITIAL, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onPageSelected already runs on the main thread, where runOnUiThread executes the block
        // at once.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Page 0 uses the activity's own calendarMenu, other pages supply theirs;
                    // removeAllViews before addView keeps exactly one menu in the container, sized
                    // to mainMenuWidth by mainMenuHeight.
                    View menu = (position == 0) ? calendarMenu : fragmentList.get(position).getHeaderMenu();
                    menu.setLayoutParams(UserInterfaceUtil.getFrameParams(HebrewCalendar.mainMenuWidth, HebrewCalendar.mainMenuHeight, null));
                    if (menu != null) {
                        menuContainer.removeAllViews();
                        menuContainer.addView(menu);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static int getCurrentFragmentPosition() {
        return currentFragmentPosition;
    }

    @Override
    public void onCurrentDayChanged(CalendarView view, Calendar cal) {
    }

    @Override
    public void onSelectedDayChanged(CalendarView view, Calendar cal) {
        // Only the first selection swaps the generic title for the date titles; later selections
        // just update the two texts.
        if (firstColumnClick) {
            try {
                genericTitle.setVisibility(View.GONE);
                currentDateTitle.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            firstColumnClick = false;
        }
        dateTitle.setText(view.getTextualDate());
        hebrewDateTitle.setText(view.getJewishTextualDate());
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Both the generic title and the date title open the date picker, which is tied to
            // calendarFragment to move its selection.
            case R.id.generic_title:
            case R.id.calendar_current_date:
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setCalendarFragment(calendarFragment);
                datePickerFragment.show(getSupportFragmentManager(), "datePicker");
                Answers.getInstance().logCustom(new CustomEvent("Move to Date"));
                break;
            case R.id.today:
                calendarFragment.selectCurrentDay();
                break;
            case R.id.plus_button:
                try {
                    intent = new Intent(getBaseContext(), EventManagementActivity.class);
                    // The editor receives the calendar's selected day under "selected_day_in_ms".
                    intent.putExtra("selected_day_in_ms", calendarFragment.getSelectedDay());
                    startActivity(intent);
                    Answers.getInstance().logCustom(new CustomEvent("Add Cal event"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.saturday:
                try {
                    intent = new Intent(getApplicationContext(), DialogBoxActivity.class);
                    intent.putExtra("title_content", getString(R.string.shabbat_dialog));
                    // If AppUtil.shabbatDetails is null this throws, the exception is caught and
                    // no dialog starts.
                    intent.putExtra("dialog_content", AppUtil.shabbatDetails.dialogContent);
                    Answers.getInstance().logCustom(new CustomEvent("Shabbat popup"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.search_button:
                // The chosen holiday comes back through onActivityResult under
                // HOLYDAY_RESULTS_CODE.
                startActivityForResult(new Intent(this, HolyDaysListActivity.class), HOLYDAY_RESULTS_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ad pausing is switched off here and back on in onPause, following the activity's visible
        // state.
        HebrewCalendar.admob.setPaused(false);
        // The first resume follows onCreate, which already set things up; later resumes resume the
        // current page, reload events and check for a push.
        if (firstResume) {
            firstResume = false;
        } else {
            try {
                fragmentList.get(currentFragmentPosition).onFragmentResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // readEvents runs off the main thread, and the completion posts the calendar refresh
            // back to the main thread; onFailed leaves the calendar as it was.
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    if (AppUtil.eventsManager != null) {
                        AppUtil.eventsManager.readEvents(new IMission() {
                            @Override
                            public void onComplete() {
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (calendarFragment != null) {
                                            calendarFragment.refreshCalendarEvents();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailed() {
                            }
                        });
                    }
                    return null;
                }
            }.execute();
            isPushNotification();
        }
    }

    private void isPushNotification() {
        // IS_PUSH is cleared before starting the inbox, so one push opens it at most once even if
        // startActivity fails.
        if (HebrewCalendar.IS_PUSH) {
            HebrewCalendar.IS_PUSH = false;
            try {
                startActivity(new Intent(this, InboxActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        HebrewCalendar.admob.setPaused(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == HOLYDAY_RESULTS_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Calendar cal = (Calendar) data.getSerializableExtra("holyDay_date");
                    calendarFragment.setSelectedDay(cal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing the activity, so the
        // screen keeps its state.
        moveTaskToBack(true);
    }

    /**
     * Views have a height only after layout, so text sizes are set once the window gains focus.
     * Example: a 100 px title gives date texts 100 / 2 * 0.65 = 32.5 px and a generic title of 30
     * px, each converted to sp.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            try {
                float height = genericTitle.getHeight();
                float textSize = Util.pixelsToSp(getBaseContext(), ((float) height / 2f) * 0.65f);
                genericTitle.setTextSize(Util.pixelsToSp(getBaseContext(), height * 0.3f));
                dateTitle.setTextSize(textSize);
                hebrewDateTitle.setTextSize(textSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
