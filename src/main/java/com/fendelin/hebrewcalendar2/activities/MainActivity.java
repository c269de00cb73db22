/*
 * Runs the main screen: a ViewPager of fragments kept in step with a five-block header menu, plus
 * a date title, a slide-in zmanim panel and a Sefaria panel. onCreate may route to the intro or a
 * notification-permission dialog, preloads ads, builds the pager from AppUtil.fragmentMap and
 * wires the calendar fragment back to this activity as its CalendarListener. Tab changes flow
 * through onFragmentChanged, which pauses the old fragment, resumes the new one and swaps the
 * header menu view. Later resumes re-read calendar events on a worker thread and refresh the
 * calendar on the UI thread. The static methods reach the live instance through sMainActivity to
 * show interstitial or self-served ads from anywhere in the app.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.askrabbi.AskTheRabbiActivity;
import com.fendelin.hebrewcalendar2.analytics.FirstRunFunnel;
import com.fendelin.hebrewcalendar2.appintro.introscreen.IntroActivity;
import com.fendelin.hebrewcalendar2.base.BaseActivity;
import com.fendelin.hebrewcalendar2.fragments.CalendarFragment;
import com.fendelin.hebrewcalendar2.fragments.MainFragmentAdapter;
import com.fendelin.hebrewcalendar2.interfaces.IMission;
import com.fendelin.hebrewcalendar2.messages.HCInboxActivity;
import com.fendelin.hebrewcalendar2.picker.DatePickerFragment;
import com.fendelin.hebrewcalendar2.receiver.DateReceiver;
import com.fendelin.hebrewcalendar2.ui.views.HeaderMenu;
import com.fendelin.hebrewcalendar2.ui.views.HeaderMenuBlock;
import com.fendelin.hebrewcalendar2.ui.views.LockableViewPager;
import com.fendelin.hebrewcalendar2.ui.views.MainPageTransformer;
import com.fendelin.hebrewcalendar2.util.HCPermissionManager;
import com.fendelin.hebrewcalendar2.util.PurchaseManager;

import hotchemi.android.rate.AppRate;

import java.util.TimeZone;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.ads.AdImpressionTracker;
import maof.programming.service.ads.AdsManager;
import maof.programming.service.ads.networks.SelfServedAdManager;
import maof.programming.service.ads.types.AdType;
import maof.programming.service.cache.Preference;
import maof.programming.service.calendar.CalendarView;
import maof.programming.service.calendar.interfaces.CalendarListener;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.tasks.CalendarManager;

/**
 * Main screen activity; also receives selected-day callbacks from the calendar view and click
 * events for the title bar buttons.
 */
public class MainActivity extends BaseActivity implements
        CalendarListener,
		View.OnClickListener {

	/**
	 * Set in onCreate and never cleared here, so the static ad methods can still see an instance
	 * that is finishing; they check isFinishing before using it.
	 */
	public static MainActivity sMainActivity;

	public static final String SCREEN_NAME = "Daily_Calendar";
	public static final String CACHE_KEY = "Daily Calendar";
	public static final String EXTRA_INDEX = "extra_index";

	public static final String SHOW_PERMISSION_NOTIFICATION = "show_permission_notification";

	View rootView;
	/**
	 * Request code for permission(); onRequestPermissionsResult handles it under case 1.
	 */
	private final int PERMISSION_KEY = 1;
	private final static String TAG = "HebrewCalendarMain";
	private final SefariaPanelController sefariaPanel = new SefariaPanelController(this);

	private HeaderMenu headerMenu;

	private TextView saturday;
	private TextView today;
	private View genericTitle;
	private LinearLayout currentDateTitle;
	private TextView dateTitle;
	private TextView hebrewDateTitle;

	private ImageView searchButton;
	private ImageView holidaysButton;
	private ImageView plusButton;
	private ImageView agendaButton;

	private ViewPager viewPager;
	private FrameLayout menuContainer;
	private CalendarFragment calendarFragment;

	private MainFragmentAdapter fragmentAdapter;
	private List<maof.programming.service.abstracts.MaofFragment> fragmentList;
	private View calendarMenu;
	/**
	 * Page count, used by onFragmentChanged to skip the inner-interstitial preload on the last
	 * page.
	 */
	private int totalFragments = 0;

	/**
	 * These two flags stop the pager and header menu from driving each other in a loop: each side
	 * sets its flag before moving the other, and the receiving listener clears it instead of
	 * echoing the change back.
	 */
	private boolean scrollEventFromMenu = false;
	private boolean scrollEventFromUser = false;
	private int currentPageId = 0;

	private boolean firstColumnClick = true;
	/**
	 * Static, so the value outlives this instance and is shared with any later MainActivity, such
	 * as the one started by the restart in onResume.
	 */
	private static int currentFragmentPosition;
	/**
	 * Lets onResume skip fragment and event refresh on the resume that directly follows onCreate.
	 */
	private boolean firstResume = true;
	/**
	 * True when onCreate launched the intro; together with resumeCount it keeps the first-run
	 * funnel from reporting the main screen while the intro is still in front.
	 */
	private boolean showedIntroThisRun = false;
	private int resumeCount = 0;

	/**
	 * Day shown by the zmanim panel; set in openZmanim and read by calculateZmaneyHayom, the date
	 * texts and refreshHalachos.
	 */
	private Calendar selectedDay;
	/**
	 * Insertion order is kept, so refreshRows lists the times in the order calculateZmaneyHayom
	 * adds them, from dawn to midnight.
	 */
	private final LinkedHashMap<String, Date> zmaneyHayom = new LinkedHashMap<>();

	/**
	 * Read once when the class loads; showDorriTro reports each shown ad's delay since then in
	 * whole seconds.
	 */
	private static final long sProcessStartMs = System.currentTimeMillis();
	/**
	 * Zero means no shown ad is waiting for its dismissal report; set when an ad goes full screen
	 * and reset after the dismissal is reported.
	 */
	private static long sAdShownAtMs = 0;

	// --- attachBaseContext locks font scale to 1.0
	@Override
	protected void attachBaseContext(android.content.Context newBase) {
		// Applied to the base context so every resource lookup in this activity sees the fixed
		// font scale, not only views made after onCreate.
		super.attachBaseContext(applyFontScale(newBase));
	}

	private android.content.Context applyFontScale(android.content.Context context) {
		android.content.res.Configuration config = new android.content.res.Configuration(
				context.getResources().getConfiguration());
		// With a system font scale of 1.3, sp text here is still sized as if the scale were 1.0,
		// which keeps the fixed-size tab and title layouts from overflowing.
		config.fontScale = 1.0f;
		return context.createConfigurationContext(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		long t0 = System.currentTimeMillis();
		Log.d("MAIN_PERF", "onCreate start");
		// always portrait, except on tablets
		if (getResources().getConfiguration().smallestScreenWidthDp < 600) {
			// A phone with a smallest width of 411dp is locked to portrait; a 600dp tablet keeps
			// free rotation. This is requested before super.onCreate so the first layout already
			// uses it.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		// Edge-to-edge drawing: content goes behind the system bars, and the status bar icons are
		// set light for the dark header.
		androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		androidx.core.view.WindowInsetsControllerCompat insetsController = new androidx.core.view.WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
		insetsController.setAppearanceLightStatusBars(false); // white icons on dark background
		Util.setHebrewLocale(getBaseContext());
		sMainActivity = this;
		// Inflated with a null parent, so the root view's own layout params from the XML are not
		// applied before setContentView.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);

		setContentView(rootView);
		Log.d("MAIN_PERF", "layout inflated t=" + (System.currentTimeMillis() - t0));

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Log analytics event
		AppUtil.logEvent(this, "Daily_Zmanim");
		// Check if we need to show intro screen (first launch or missing permissions)
		showedIntroThisRun = !prefs.getBoolean("intro_passed", false)
				&& (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED);
		// The intro starts only if it was never passed and either location or calendar access is
		// missing; for example, location granted but calendar denied still starts it. Otherwise,
		// on Android 13 and later, the notification dialog shows once, guarded by
		// SHOW_PERMISSION_NOTIFICATION.
		if (showedIntroThisRun) {
			Intent intent = new Intent(this, IntroActivity.class);
			startActivity(intent);
		} else if (AppUtil.API_VERSION >= Build.VERSION_CODES.TIRAMISU &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
						PackageManager.PERMISSION_GRANTED &&
				!prefs.getBoolean(SHOW_PERMISSION_NOTIFICATION, false)) {
			// Show notification permission dialog for Android 13+
			showNotificationPermissionDialog();
		}

		// Handle special intents
		if (getIntent().hasExtra(HebrewCalendarApp.ASK_RABBI)) {
			// The extra is removed before acting so a later check of the same intent does not open
			// the screen a second time.
			getIntent().removeExtra(HebrewCalendarApp.ASK_RABBI);
			Intent intent1 = new Intent(this, AskTheRabbiActivity.class);
			startActivity(intent1);
		}
		if (getIntent().hasExtra(HebrewCalendarApp.NOTIFICATION_ONE_SIGNAL)) {
			getIntent().removeExtra(HebrewCalendarApp.NOTIFICATION_ONE_SIGNAL);
			isOneSignalPushNotification();
		}

		// preload ads
		try {
			// Both interstitial types are loaded early so they are ready when needed; a failure
			// here is logged and does not stop the screen from building.
			AppUtil.getAdsManager().load(AdType.STARTUP_INTERSTITIAL, AppUtil.getAdsManager().startupInterstitial());
			AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Log.d("MAIN_PERF", "ads preload done t=" + (System.currentTimeMillis() - t0));

		// find views
		headerMenu = (HeaderMenu) findViewById(R.id.header_menu);

		saturday = (TextView) findViewById(R.id.saturday);
		today = (TextView) findViewById(R.id.today);

		searchButton = (ImageView) findViewById(R.id.search_button);
		holidaysButton = (ImageView) findViewById(R.id.holidays_button);
		plusButton = (ImageView) findViewById(R.id.plus_button);
		agendaButton = (ImageView) findViewById(R.id.agenda_button);

		viewPager = (ViewPager) findViewById(R.id.pager);
		// Runs before the adapter is set so the calendar tab starts with the right swipe state
		// when calendar V2 is on.
		updatePagerSwipeLock(0);
		genericTitle = findViewById(R.id.generic_title);
		currentDateTitle = (LinearLayout) findViewById(R.id.calendar_current_date);

		dateTitle = (TextView) findViewById(R.id.date);
		hebrewDateTitle = (TextView) findViewById(R.id.hebrew_date);
		calendarMenu = findViewById(R.id.calendar_menu);
		menuContainer = (FrameLayout) findViewById(R.id.menu_container);

		// setup view pager
		viewPager.setPageTransformer(true, new MainPageTransformer());
		fragmentList = new ArrayList<>();
		// The pager pages come from the shared fragment map; if it is null or empty, a lone
		// CalendarFragment keeps the pager usable with one page.
		if (AppUtil.fragmentMap != null && !AppUtil.fragmentMap.isEmpty()) {
			fragmentList.addAll(AppUtil.fragmentMap.values());
		} else {
			Log.e(TAG, "Fragment map is null or empty. Adding default CalendarFragment.");
			fragmentList.add(new CalendarFragment());
		}
		totalFragments = fragmentList.size();

		if (!fragmentList.isEmpty()) {
			fragmentAdapter = new MainFragmentAdapter(fragmentList, getSupportFragmentManager());
			viewPager.setAdapter(fragmentAdapter);
			Log.d("MAIN_PERF", "pager adapter set t=" + (System.currentTimeMillis() - t0));
		} else {
			Log.e(TAG, "fragmentList is empty. Not setting adapter.");
		}

		// select current day
		if (AppUtil.fragmentMap != null) {
			// Map key 0 is the calendar page; when the map is missing, calendarFragment stays null
			// and every later use of it in this class is guarded or caught.
			calendarFragment = (CalendarFragment) AppUtil.fragmentMap.get(0);
			if (calendarFragment != null) {
				calendarFragment.setCalendarListener(this); // listen for selected day changes
				calendarFragment.setDate();
			} else {
				Log.e(TAG, "calendarFragment is null. Skipping setCalendarListener and setDate.");
			}
		} else {
			Log.e(TAG, "AppUtil.fragmentMap is null. Cannot retrieve calendarFragment.");
		}
		rootView.post(() -> Log.d("MAIN_PERF", "FIRST FRAME t=" + (System.currentTimeMillis() - t0)));
		// event fragment change
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				onFragmentChanged(position);
				updatePagerSwipeLock(position);
				// A menu tap already selected the block, so only a swipe needs to push the new
				// position into the header menu.
				if (!scrollEventFromMenu) {
					scrollEventFromUser = true;
					headerMenu.selectBlock(position);
				} else {
					scrollEventFromMenu = false;
				}
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		Log.d("MAIN_PERF", "before initBottomMenuBar t=" + (System.currentTimeMillis() - t0));
		initBottomMenuBar();
		Log.d("MAIN_PERF", "initBottomMenuBar done t=" + (System.currentTimeMillis() - t0));
		// select the first tab
		if (headerMenu != null) {
			// Runs before the item listener is attached below, so this first selection does not
			// move the pager.
			headerMenu.selectBlock(0);
		} else {
			Log.e(TAG, "headerMenu is null. Skipping selectBlock(0).");
		}
		// set listeners
		if (headerMenu != null) {
			headerMenu.setOnItemSelectedListener(position -> {
				// This selection came from a swipe through onPageSelected, so the pager is already
				// on the page; the flag is cleared and nothing else happens.
				if (scrollEventFromUser) {
					scrollEventFromUser = false;
				} else {
					try {
						if (currentFragmentPosition >= 0 && currentFragmentPosition < fragmentList.size()) {
							maof.programming.service.abstracts.MaofFragment fragment = fragmentList.get(currentFragmentPosition);
							if (fragment instanceof CalendarFragment) {
								((CalendarFragment) fragment).dismissPopups();
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// Set before setCurrentItem so the resulting onPageSelected does not call
					// selectBlock again.
					scrollEventFromMenu = true;
					currentPageId = position;
					try {
						// Skipped after the fragment manager has saved its state, since page
						// changes then would start fragment transactions that are not allowed.
						if (!getSupportFragmentManager().isStateSaved()) {
							viewPager.setCurrentItem(currentPageId);
						}
					} catch (Exception e) {
						android.util.Log.e(TAG, "Tab switch failed", e);
					}
				}
			});
		} else {
			Log.e(TAG, "headerMenu is null. Skipping setOnItemSelectedListener.");
		}

		initListeners();
		Log.d("MAIN_PERF", "initListeners done t=" + (System.currentTimeMillis() - t0));
		if (prefs.getBoolean("intro_passed", false)) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
				// Asked only when intro_passed is set and both location and calendar access are
				// missing, one second after creation so the screen is up before the system dialog
				// appears.
				today.postDelayed(() -> permission(), 1000);
			}
		}
		showRateAppDialog();

		// ACTION_TIME_TICK arrives once a minute and only reaches receivers registered at runtime,
		// which is why this one is registered in code.
		DateReceiver r = new DateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(r, intentFilter);
		try {
			if (AppUtil.adsPolicyManager != null && AppUtil.adsPolicyManager.getLocalPolicy().forceupdate) {
				// A forced update shows a dialog that can't be cancelled; its only button opens
				// the store listing and finishes this activity.
				new AlertDialog.Builder(this)
						.setTitle(R.string.update_required)
						.setMessage(R.string.need_update)
						.setPositiveButton(android.R.string.yes, (dialog, which) -> {
							Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
							goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(goToMarket);
							finish();
						})
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setCancelable(false)
						.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			// Asking for the subscription status early starts the billing setup; a failure is
			// logged and the screen continues.
			PurchaseManager.getInstance(this).getSubscriptionStatus(); // pre-init billing
		} catch (Exception e) {
			Log.e(TAG, "Error initializing billing: " + e.getMessage());
		}
		Log.d("MAIN_PERF", "onCreate END t=" + (System.currentTimeMillis() - t0));
	}

	private void showRateAppDialog() {
		// Delayed one second so the activity is visible. The AppRate settings ask for at least
		// three days since install and three launches, with a one-day remind interval after
		// "later".
		today.postDelayed(() -> {
			AppRate.with(this) // use this for Activity, getActivity() for Fragment
					.setInstallDays(3)
					.setLaunchTimes(3)
					.setRemindInterval(1)
					.setShowLaterButton(true)
					.setDebug(false)
					.setMessage(getResources().getString(R.string.rate_message, getResources().getString(R.string.app_name)))
					.monitor();

			// Show a dialog if meets conditions
			AppRate.showRateDialogIfMeetsConditions(this);
		}, 1000);
	}

	/**
	 * Disables swiping on the calendar tab (position 0) when calendar V2 is enabled.
	 */
	private void updatePagerSwipeLock(int position) {
		try {
			if (viewPager instanceof LockableViewPager) {
				// Example: on position 0 with V2 on, swiping is turned off so horizontal gestures
				// reach the calendar; on position 2, or with V2 off, swiping stays on.
				boolean calendarTab = position == 0
						&& com.fendelin.hebrewcalendar2.AppUtil.isCalendarV2Enabled(this);
				((LockableViewPager) viewPager).setSwipeEnabled(!calendarTab);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Block order defines tab positions 0 to 4 and must match the page order in fragmentList.
	 * showDorriTro relies on the Siddur block being position 3.
	 */
	private void initBottomMenuBar() {
		HeaderMenuBlock b1 = new HeaderMenuBlock(R.drawable.calendar, R.drawable.calendar, R.string.tab_bar_calendar, this);
		HeaderMenuBlock b2 = new HeaderMenuBlock(R.drawable.convertor, R.drawable.convertor, R.string.tab_bar_convertor, this);
		HeaderMenuBlock b3 = new HeaderMenuBlock(R.drawable.zmanim, R.drawable.zmanim, R.string.tab_bar_zmanim, this);
		HeaderMenuBlock b4 = new HeaderMenuBlock(R.drawable.sidur, R.drawable.sidur, R.string.tab_bar_siddur, this);
		HeaderMenuBlock b5 = new HeaderMenuBlock(R.drawable.more_unselected, R.drawable.more_selected, R.string.tab_bar_more, this);
		headerMenu.addBlock(b1);
		headerMenu.addBlock(b2);
		headerMenu.addBlock(b3);
		headerMenu.addBlock(b4);
		headerMenu.addBlock(b5);
	}

	private void initListeners() {
		today.setOnClickListener(this);
		saturday.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		holidaysButton.setOnClickListener(this);
		agendaButton.setOnClickListener(this);
		genericTitle.setOnClickListener(this);
		currentDateTitle.setOnClickListener(this);
	}

	public void permission() {
		// Requests only the permissions the manager reports as still needed, and only when it
		// reports the runtime-permission model; a null list means nothing to ask for.
		String permissions[] = HCPermissionManager.getInstance().getNeededPermission(getBaseContext());
		if (permissions != null && HCPermissionManager.getInstance().isMarshmallow()) {
			requestPermissions(permissions, PERMISSION_KEY);
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A cancelled request can arrive with empty arrays; returning here keeps the loops below
		// from reading a result that was never given.
		if (permissions.length == 0 || grantResults.length == 0) {
			Log.w(TAG, "Permission request cancelled - empty results");
			return;
		}
		switch (requestCode) {
			case 1:
				if (grantResults.length > 0) {
					// A single denied permission ends handling, so the default calendar account is
					// set and the restart toast is shown only when every requested permission was
					// granted.
					for (int i = 0; i < grantResults.length; i++) {
						if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
							return;
						}
					}
					try {
						Preference pref = new Preference(getBaseContext());
						// The stored account id is a string defaulting to "0"; a value that
						// doesn't parse throws and is caught below, leaving the account unchanged.
						int accountId = Integer.parseInt(pref.getShared().getString("selected_calendar_account", "0"));
						if (accountId == 0) {
							CalendarManager cm = new CalendarManager(this);
							// With no account chosen yet, the first account found becomes the
							// selected one, both in preferences and in AppUtil.calendarAccount.
							if (cm.getAccounts().size() > 0) {
								pref.getEditor().putString("selected_calendar_account", String.valueOf(cm.getAccounts().get(0).getId())).commit();
								AppUtil.calendarAccount = AppUtil.calendarManager.getAccountById(cm.getAccounts().get(0).getId());
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					Toast.makeText(this, R.string.please_restart_app, Toast.LENGTH_LONG).show();
				}
				break;
			case 2434:
				// For request code 2434, a grant recomputes the zmanim source from the current
				// location and refreshes the date; a denial shows a toast about Jerusalem zmanim.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					try {
						calculateCzc();
						updateLocation(getCurrentLocation());
						refreshDate();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(this, getString(R.string.jerusalem_zmanim), Toast.LENGTH_SHORT).show();
				}
			default:
		}

	}


	@Override
	protected void onNewIntent(Intent intent) {
		Util.setHebrewLocale(getBaseContext());
		super.onNewIntent(intent);
		if (intent.hasExtra(EXTRA_INDEX)) {
			// A missing value falls back to page 0, the calendar tab.
			int index = intent.getIntExtra(EXTRA_INDEX, 0);
			viewPager.setCurrentItem(index);
		}
		if (intent.hasExtra(HebrewCalendarApp.ASK_RABBI)) {
			intent.removeExtra(HebrewCalendarApp.ASK_RABBI);
			Intent intent1 = new Intent(this, AskTheRabbiActivity.class);
			startActivity(intent1);
		}
		if (intent.hasExtra(HebrewCalendarApp.NOTIFICATION_ONE_SIGNAL)) {
			intent.removeExtra(HebrewCalendarApp.NOTIFICATION_ONE_SIGNAL);
			isOneSignalPushNotification();
		}
	}

	private void onFragmentChanged(final int position) {
		// An index past the list is ignored, so a pager or menu with more pages than fragments
		// can't cause an out-of-range read here.
		if (fragmentList == null || fragmentList.isEmpty() || position >= fragmentList.size()) {
			Log.e(TAG, "onFragmentChanged: Invalid position " + position + ", skipping fragment change.");
			return;
		}
		// The previous page is told it is paused before the new one resumes; the stored position
		// starts at 0, so on the first change page 0 is paused.
		if (currentFragmentPosition >= 0 && currentFragmentPosition < fragmentList.size()) {
			try {
				fragmentList.get(currentFragmentPosition).onFragmentPause();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "onFragmentChanged: Invalid currentFragmentPosition " + currentFragmentPosition);
		}
		try {
			fragmentList.get(position).onFragmentResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Saved before the ad work so onResume and the tab listener see the new page even if the
		// ad preload fails.
		currentFragmentPosition = position;
		if (AppUtil.adsManager == null) {
			AppUtil.adsManager = new AdsManager(getApplicationContext());
		}
		try {
			// With five pages, moving to positions 0 to 3 preloads an inner interstitial; moving
			// to position 4, the last page, does not.
			if (position + 1 != totalFragments) {
				AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Handler handler = new Handler(Looper.getMainLooper());
		// Posted with zero delay, so the menu swap runs after the current page-change work
		// finishes instead of inside it.
		handler.postDelayed(
				() -> {
                    View fragmentMenu = this.calendarMenu;
                    try {
						if (position >= 0 && position < this.fragmentList.size() && this.fragmentList.get(position) != null) {
                            View menu = this.fragmentList.get(position).getHeaderMenu();
                            if (menu != null) {
                                fragmentMenu = menu;
                            } else {
                                Log.e(TAG, "getHeaderMenu() returned null for position: " + position);
                            }
                        } else {
                            Log.e(TAG, "Invalid fragment position: " + position);
                        }
                        // A fragment without its own header menu falls back to calendarMenu, so
                        // the container is never left empty; the chosen view is resized to the
                        // app-wide menu size before insertion.
                        if (fragmentMenu != null) {
                            fragmentMenu.setLayoutParams(UserInterfaceUtil.getFrameParams(HebrewCalendarApp.mainMenuWidth,
                                    HebrewCalendarApp.mainMenuHeight, null));
                            menuContainer.removeAllViews();
 							menuContainer.addView(fragmentMenu);
 						} else {
 							Log.e(TAG, "fragmentMenu is null, skipping menu update.");
 						}
 					} catch (Exception ex) {
 						Log.e(TAG, "Error updating menu: " + ex.getMessage());
 					}
 				}, 0);
	}

	@Override
	public void onSelectedDayChanged(CalendarView calendarView, Calendar calendar) {
		// The flag only ever goes from true to false and is read nowhere else in this class.
		if (firstColumnClick) {
			firstColumnClick = false;
		}
		dateTitle.setText(calendarView.getTextualDate());
		hebrewDateTitle.setText(calendarView.getJewishTextualDate());
		// The header titles take their text from the calendar view, then the calendar fragment is
		// asked to apply the new date.
		calendarFragment.setDate();

	}

	@Override
	public void onCurrentDayChanged(CalendarView calendarView, Calendar calendar) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.today) {
			if (calendarFragment != null) {
				// Jumps the calendar back to today; without a calendar fragment the user sees a
				// generic error toast instead.
				calendarFragment.selectCurrentDay();
			} else {
				Log.w("MainActivity", "calendarFragment is null when trying to select current day.");
				Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.saturday) {
			try {
				Intent i = new Intent(getApplicationContext(), DialogBoxActivity.class);
				i.putExtra("title_content", getString(R.string.shabbat_dialog));
				i.putExtra("dialog_content", AppUtil.shabbatDetails.dialogContent);
				AppUtil.logEvent(this, "Shabbat_Popup");
				startActivity(i);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (id == R.id.plus_button) {
			try {
				Intent i = new Intent(Intent.ACTION_EDIT);
				i.setType("vnd.android.cursor.item/event");
				// Start and end are both set to the selected day's time, giving a zero-length,
				// timed event that the calendar app can then edit.
				i.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarFragment.getSelectedDay().getTimeInMillis());
				i.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calendarFragment.getSelectedDay().getTimeInMillis());
				i.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
				startActivity(i);
				AppUtil.logEvent(this, "Add_Cal_Event");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (id == R.id.search_button) {
			// The search and holidays buttons open the same screen under the same request code; a
			// chosen date comes back through onActivityResult.
			startActivityForResult(new Intent(this, JewishHolidaysActivity.class), HOLYDAY_RESULTS_CODE);
		} else if (id == R.id.holidays_button) {
			startActivityForResult(new Intent(this, JewishHolidaysActivity.class), HOLYDAY_RESULTS_CODE);
		} else if (id == R.id.agenda_button) {
			startActivity(new Intent(this, CalendarAgendaActivity.class));
			AppUtil.logEvent(this, "Open_Calendar_Agenda");
			FirstRunFunnel.firstValue(this, "calendar_agenda");
		} else if (id == R.id.generic_title || id == R.id.calendar_current_date) { // pick another day
			// The picker receives the calendar fragment so the date it picks is applied there
			// directly.
			DatePickerFragment picker = new DatePickerFragment();
			picker.setCalendarFragment(calendarFragment);
			picker.show(getSupportFragmentManager(), "datePicker");
			AppUtil.logEvent(this, "Move_To_Date");
			FirstRunFunnel.firstValue(this, "date_change");
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Util.setHebrewLocale(newConfig, getBaseContext());
		super.onConfigurationChanged(newConfig);
	}

	private void maybeShowInvitePopup() {
		AppUtil.incrementNumberOfLaunches(this);
		if (AppUtil.hasShared(this)) {
			return;
		}
		// Example: the popup is offered from the 25th launch on, unless the user already shared or
		// has pressed "remind later" three or more times; the launch count is incremented first,
		// so this call counts itself.
		if (AppUtil.getNumberOfLaunches(this) < 25) {
			return;
		}
		if (AppUtil.getNumberOfRemindLater(this) >= 3) {
			return;
		}
		AppUtil.showPopup(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restart when the calendar V2 setting no longer matches the loaded fragment
		if (calendarFragment != null && (calendarFragment instanceof com.fendelin.hebrewcalendar2.calendarv2.CalendarFragmentV2)
				!= com.fendelin.hebrewcalendar2.AppUtil.isCalendarV2Enabled(this)) {
			com.fendelin.hebrewcalendar2.AppUtil.loadFragments();
			finish();
			startActivity(new Intent(this, MainActivity.class));
			overridePendingTransition(0, 0);
			return;
		}
		// Invite a friend
		maybeShowInvitePopup();
		// Report the main screen as shown, unless the intro was just launched
		// on the first resume and has not been passed yet.
		android.content.SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
		resumeCount++;
		// Example: on a first run with the intro launched, the first resume has resumeCount 1 and
		// intro_passed false, so nothing is reported; when the user comes back from the intro,
		// resumeCount is 2 and the main screen is reported.
		if (!showedIntroThisRun || resumeCount > 1 || p.getBoolean("intro_passed", false)) {
			FirstRunFunnel.mainShown(this, showedIntroThisRun);
		}
		// first resume is ignored
		if (firstResume) {
			// onCreate has just set up the current page, so the fragment resume and event reload
			// below are skipped on this first pass.
			firstResume = false;
			return;
		}
		// notify fragment on resume
		try {
			// The current page is told it resumed, since returning from another activity doesn't
			// raise a page change.
			fragmentList.get(currentFragmentPosition).onFragmentResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Events are read off the main thread; the calendar refresh is then posted back to the UI
		// thread and dropped if there is no calendar fragment.
		Runnable runnable = () -> {
            if (AppUtil.eventsManager == null) {
                return;
            }
            AppUtil.eventsManager.readEvents(new IMission() {
                @Override
                public void onComplete() {
                    runOnUiThread(() -> {
                        if (calendarFragment == null) {
                            return;
                        }
                        calendarFragment.refreshCalendarEvents();
                    });
                }

                @Override
                public void onFailed() {
                }
            });
        };
		Thread packageStoreThread = new Thread(runnable);
		packageStoreThread.start();
		// Runs on every resume, so a family push that arrived while the app was in the background
		// opens its screen when the user returns.
		openFamilyIfPending();
	}

	private void isOneSignalPushNotification() {
		try {
			Preference preference = new Preference(getBaseContext());
			boolean isFamilyPending = preference.getShared().getBoolean("family_pending_push", false);
			Log.d("FAMILY_DEBUG", "isOneSignalPushNotification: FAMILY_PENDING=" + isFamilyPending);
			// When a family push is pending, the inbox is not opened; openFamilyIfPending, called
			// from onResume, handles that case instead.
			if (isFamilyPending) return;
			Intent intent = new Intent(this, HCInboxActivity.class);
			startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public static final int HOLYDAY_RESULTS_CODE = 120;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == HOLYDAY_RESULTS_CODE && resultCode == Activity.RESULT_OK) {
			try {
				// The holidays screen returns the chosen day in milliseconds; a missing extra
				// reads as 0 and is ignored.
				long timestamp = data.getLongExtra("selected_date", 0);
				if (timestamp > 0) {
					Calendar selectedDay = Calendar.getInstance();
					selectedDay.setTimeInMillis(timestamp);
					calendarFragment.setSelectedDay(selectedDay);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Back moves the whole task to the background instead of finishing, so this instance and its
	 * state stay alive for the next launch.
	 */
	@Override
	public void onBackPressed() {
		// hide app
		moveTaskToBack(true);
		return;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus)
			return;
		try {
			// the title height is known only once the window has focus
			float pagerHeight = genericTitle.getHeight();
			// The title's height is split between the two date lines with some padding: a 120px
			// title gives 60 * 0.65 = 39px, which is converted to sp for both text views.
			float titleTextHeight = (pagerHeight / 2) * 0.65f;
			float textSize = Util.pixelsToSp(getBaseContext(), titleTextHeight);
			dateTitle.setTextSize(textSize);
			hebrewDateTitle.setTextSize(textSize);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void openSefaria(Calendar date) {
		sefariaPanel.open(date);
	}


	@Override
	public void onLocationChanged(Location location) {
		// Location updates are converted and passed straight to updateLocation; the three provider
		// callbacks below do nothing.
		updateLocation(convertLocation(location));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	public void closeSefaria() {
		sefariaPanel.close();
	}

	public void openZmanim(Calendar selectedDay) {
        this.selectedDay = selectedDay;

		TextView dateTitle = (TextView) findViewById(R.id.zmanim_date);
		// selectedDay must be set before this line, because both date texts read it.
		dateTitle.setText(getTextualDate() + " | " + getJewishTextualDate());

		calculateCzc();
		updateLocation(getCurrentLocation());
		final View view = findViewById(R.id.layout_zmanim);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		final boolean isRTL = Util.isRTL();
		// The panel starts pushed off screen by a negative side margin; the animation scales that
		// margin to zero. Example: a margin of -630px is -315px halfway through and 0 at the end,
		// which slides the panel fully in. The side used follows the layout direction.
		final int marginSide = isRTL ? lp.rightMargin : lp.leftMargin;
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
				if (isRTL) {
					lp.rightMargin = (int) (marginSide * (1.0f - interpolatedTime));
				} else {
					lp.leftMargin = (int) (marginSide * (1.0f - interpolatedTime));
				}
				view.setLayoutParams(lp);
			}
		};
		a.setDuration(300);  // in ms
		view.startAnimation(a);

		findViewById(R.id.blank).setVisibility(View.VISIBLE);
		// The blank overlay covers the rest of the screen, so a tap outside the panel closes it.
		findViewById(R.id.blank).setOnClickListener((view1) -> closeZmanim());  // closing menu
	}

	private void closeZmanim() {
		final View view = findViewById(R.id.layout_zmanim);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		final boolean isRTL = Util.isRTL();
		// Example: at a density of 3, 210dp is 630px; from a margin of 0 the panel ends at -630px,
		// moved fully off screen on the side given by the layout direction.
		final int width = (int) Util.convertDpToPixel(210, this);  // this should be in xml
		final int marginSide = isRTL ? lp.rightMargin : lp.leftMargin;
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
				if (isRTL) {
					lp.rightMargin = (int) (marginSide + width * -interpolatedTime);
				} else {
					lp.leftMargin = (int) (marginSide - width * interpolatedTime);
				}
				view.setLayoutParams(lp);
			}
		};
		a.setDuration(300);  // in ms
		view.startAnimation(a);

		// blank
		findViewById(R.id.blank).setVisibility(View.GONE);
	}

	@Override
	public void refreshRows() {
		// add rows
		LinearLayout list = (LinearLayout) findViewById(R.id.list_zmanim);
		if (zmaneyHayom == null) {
			return;
		}
		// Keys are copied to an array so the index can mark the last row; every row is rebuilt
		// from scratch on each call.
		Object[] nameArray = zmaneyHayom.keySet().toArray();
		list.removeAllViews();
		for (int i = 0; i < nameArray.length; i++) {
			Object rowName = nameArray[i];
			try {
				View layout = LayoutInflater.from(this).inflate(R.layout.item_zmanim_menu, list, false);
				TextView time = (TextView) layout.findViewById(R.id.time);
				TextView name = (TextView) layout.findViewById(R.id.name);
				DateFormat format = AppUtil.timeFormat(this);
				// When a result time zone is set, times are shown in that zone rather than the
				// device's; an empty string keeps the device zone.
				if (!getResultTimeZone().isEmpty()) {
					format.setTimeZone(TimeZone.getTimeZone(getResultTimeZone()));
				}
				time.setText(format.format(zmaneyHayom.get(rowName)));
				name.setText((String) rowName);

				// last item no Line on bottom.
				if (i == nameArray.length - 1) {
					// Only the last row loses its divider, so the list has no line under its final
					// entry.
					layout.findViewById(R.id.divider).setVisibility(View.GONE);
				}
				list.addView(layout);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		TextView zmanimCount = (TextView) findViewById(R.id.zmanim_count);
		if (zmanimCount != null) {
			zmanimCount.setText(String.valueOf(nameArray.length));
		}
		refreshHalachos();
	}

	private void refreshHalachos() {
		View card = findViewById(R.id.halacha_card);
		LinearLayout list = (LinearLayout) findViewById(R.id.halacha_lines);
		TextView count = (TextView) findViewById(R.id.halacha_count);
		if (card == null || list == null) return;
		// Without a day chosen in the zmanim panel, today's halachot are shown.
		Calendar day = selectedDay != null ? selectedDay : Calendar.getInstance();
		java.util.List<String> lines = com.fendelin.hebrewcalendar2.calendar.TodaysHalacha.forDate(this, day);
		list.removeAllViews();
		// An empty list hides the whole card instead of showing an empty one.
		if (lines.isEmpty()) {
			card.setVisibility(View.GONE);
			return;
		}
		card.setVisibility(View.VISIBLE);
		if (count != null) count.setText(String.valueOf(lines.size()));
		for (int i = 0; i < lines.size(); i++) {
			View row = LayoutInflater.from(this).inflate(R.layout.item_halacha_menu, list, false);
			((TextView) row.findViewById(R.id.name)).setText(lines.get(i));
			if (i == lines.size() - 1) row.findViewById(R.id.divider).setVisibility(View.GONE);
			list.addView(row);
		}
	}

	@Override
	public boolean calculateZmaneyHayom() {
		// Returns false without touching the map when there is nothing to compute with.
		if (getCzc() == null) {
			return false;
		}
		getCzc().setCalendar(selectedDay);
		// A null early-dawn time means this day can't be computed for the current location; the
		// default location is applied and false returned, so the old list stays until a new call
		// succeeds.
		if (getCzc().getAlos120() == null) {
			updateLocation(getDefaultLocation());
			return false;
		}
		// The map is cleared before filling so the rows match this day only; insertion order below
		// is the display order.
		zmaneyHayom.clear();
		zmaneyHayom.put(getString(R.string.alos120), getCzc().getAlos120());
		zmaneyHayom.put(getString(R.string.alos72), getCzc().getAlos72());
		zmaneyHayom.put(getString(R.string.misheyakir), getCzc().getMisheyakir10Point2Degrees());
		zmaneyHayom.put(getString(R.string.netz_hachama), getCzc().getSunrise());
		zmaneyHayom.put(getString(R.string.sof_zman_shma_mga), getCzc().getSofZmanShmaMGA());
		zmaneyHayom.put(getString(R.string.sof_zman_shma_gra), getCzc().getSofZmanShmaGRA());
		zmaneyHayom.put(getString(R.string.sof_zman_tfila), getCzc().getSofZmanTfilaGRA());
		zmaneyHayom.put(getString(R.string.chatzos), getCzc().getChatzos());
		zmaneyHayom.put(getString(R.string.mincha_gedola), getCzc().getMinchaGedola());
		// Nine seasonal hours after sunrise: with sunrise at 06:00 and an hour of 60 minutes,
		// 06:00 + 9h = 15:00; with 70-minute hours it is 16:30.
		zmaneyHayom.put(getString(R.string.et_ratson), new Date(getCzc().getSunrise().getTime() + 9 * getCzc().getShaahZmanisGra()));
		zmaneyHayom.put(getString(R.string.mincha_ketana), getCzc().getMinchaKetana());
		zmaneyHayom.put(getString(R.string.plag_hamincha), getCzc().getPlagHamincha());
		zmaneyHayom.put(getString(R.string.sunset), getCzc().getSunset());
		zmaneyHayom.put(getString(R.string.tzais_geonim), getCzc().getTzaisGeonim5Point88Degrees());
		zmaneyHayom.put(getString(R.string.bain_hasmashos_rabainu_tam), getCzc().getTzais16Point1Degrees());
		// twelve hours after midday
		zmaneyHayom.put(getString(R.string.chatzos_layla), new Date(getCzc().getChatzos().getTime() + 43200000L));
		return true;
	}

	public String getTextualDate() {
		// Needs selectedDay set, as openZmanim does before calling it.
		return AppUtil.getDateFormat(this).format(selectedDay.getTime());
	}

	public String getJewishTextualDate() {
		JewishCalendar jewishCalendar = new JewishCalendar();
		jewishCalendar.setDate(selectedDay);
		HebrewDateFormatter formatter = new HebrewDateFormatter();
		// Builds "day month year" from the Jewish date of selectedDay, with day and year written
		// as Hebrew numerals.
		return formatter.formatHebrewNumber(jewishCalendar.getJewishDayOfMonth()) + " " + formatter.formatMonth(jewishCalendar)
				+ " " + formatter.formatHebrewNumber(jewishCalendar.getJewishYear());
	}

	/**
	 * Holds the last loaded interstitial until it is dismissed or fails; showDorriTro loads a
	 * fresh one on every call.
	 */
	private static AdManagerInterstitialAd interstitialAd;

	public static void showDorriTro() {
		// Static entry point: it works only through the live main activity, and every path that
		// ends without showing an ad reports why to the impression tracker.
		if (sMainActivity == null || sMainActivity.isFinishing()) {
			AdImpressionTracker.onAttemptAbandoned("no activity");
			return;
		}
		// Skip while the Siddur tab is shown.
		if (sMainActivity.viewPager.getCurrentItem() == 3) {
			AdImpressionTracker.onAttemptAbandoned("viewPager on Siddur (item 3)");
			return;
		}
		// No unit id means no inner interstitial is configured, so nothing is loaded.
		String adUnitId = AppUtil.getAdsManager().getUnitId(AdType.INNER_INTERSTITIAL);
		if (adUnitId == null) {
			AdImpressionTracker.onAttemptAbandoned("no ad unit id");
			return;
		}
		// The load is started on the UI thread, since callers may invoke this method from any
		// thread.
		sMainActivity.runOnUiThread(() -> {
			try {
				AdManagerAdRequest gamAdRequest = new AdManagerAdRequest.Builder().build();
				// The ad is requested now and shown as soon as it loads, not kept for a later
				// moment.
				AdManagerInterstitialAd.load(sMainActivity, adUnitId, gamAdRequest, new AdManagerInterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
						interstitialAd = ad;
						ad.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdShowedFullScreenContent() {
								AdImpressionTracker.recordImpression(ad);
								com.fendelin.hebrewcalendar2.analytics.FirstRunFunnel.firstAd(com.fendelin.hebrewcalendar2.HebrewCalendarApp.getApp());
								// Marks when the ad went full screen and reports its delay since
								// the class loaded, for example 95 for an ad shown 95 seconds in.
								sAdShownAtMs = System.currentTimeMillis();
								com.fendelin.hebrewcalendar2.analytics.HCFunnels.adShown(com.fendelin.hebrewcalendar2.HebrewCalendarApp.getApp(), "main_interstitial", (System.currentTimeMillis() - sProcessStartMs) / 1000L);
							}

							@Override
							public void onAdImpression() {
								AdImpressionTracker.recordImpression(ad);
								if (sMainActivity != null) {
									AppUtil.logEvent(sMainActivity, "interstitialAdDidRecordImpression");
								}
							}

							@Override
							public void onAdClicked() {
								if (sMainActivity != null) {
									AppUtil.logEvent(sMainActivity, "interstitialAdDidRecordClick");
								}
							}

							@Override
							public void onAdDismissedFullScreenContent() {
								// Reports how many seconds the ad stayed on screen, then resets
								// the timestamp so one showing is reported only once.
								if (sAdShownAtMs > 0) {
									com.fendelin.hebrewcalendar2.analytics.HCFunnels.adDismissed(com.fendelin.hebrewcalendar2.HebrewCalendarApp.getApp(), "main_interstitial", (System.currentTimeMillis() - sAdShownAtMs) / 1000L);
									sAdShownAtMs = 0;
								}
								interstitialAd = null;
							}

							@Override
							public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
								interstitialAd = null;
								AdImpressionTracker.onAttemptAbandoned("failed to show: " + adError.getCode());
								if (sMainActivity != null) {
									AppUtil.logEvent(sMainActivity, "interstitialAdDidRecordError");
								}
							}
						});

						// The activity may have finished while the ad loaded; showing it then is
						// skipped and logged as abandoned.
						if (sMainActivity != null && !sMainActivity.isFinishing()) {
							ad.show(sMainActivity);
						} else {
							AdImpressionTracker.onAttemptAbandoned("activity gone before show");
						}
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						interstitialAd = null;
						AdImpressionTracker.onAttemptAbandoned("failed to load: " + loadAdError.getCode());
						if (sMainActivity != null) {
							AppUtil.logEvent(sMainActivity, "interstitialAdDidRecordError");
						}
					}
				});
			} catch (Exception ex) {
				AdImpressionTracker.onAttemptAbandoned("exception dispatching GAM request");
				ex.printStackTrace();
			}
		});
	}


	private void showOnceADayADInformationDialog() {
	}

	private boolean dialogEveryDay(Context context) {
		// A missing stored time defaults to one day ago; when more than one day has passed, the
		// current time is stored and true is returned, so a second call within the same day gets
		// false.
		long duration = context.getSharedPreferences("ldk_calendar_store", 0).getLong("duration", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
		if (System.currentTimeMillis() - duration > TimeUnit.DAYS.toMillis(1)) {
			context.getSharedPreferences("ldk_calendar_store", 0)
					.edit()
					.putLong("duration", System.currentTimeMillis())
					.apply();
			return true;
		} else {
			return false;
		}
	}

	public CalendarFragment getCalendarFragment() {
		return calendarFragment;
	}


	/**
	 * Shows the self-served ad on the main activity, if there is one.
	 */
	public static void showSelfServed() {
		// Shows through the live main activity; with none yet set, the attempt is reported as
		// abandoned.
		if (sMainActivity != null) {
			SelfServedAdManager.getInstance().show(sMainActivity);
		} else {
			AdImpressionTracker.onAttemptAbandoned("no activity for self-served");
		}
	}

	private void openFamilyIfPending() {
		try {
			Preference preference = new Preference(getBaseContext());
			boolean isFamilyPending = preference.getShared().getBoolean("family_pending_push", false);
			Log.d("FAMILY_DEBUG", "openFamilyIfPending: FAMILY_PENDING=" + isFamilyPending);
			if (isFamilyPending) {
				// The flag is cleared with commit before launching, so the family screen opens
				// once per pending push and not again on the next resume.
				preference.getEditor().putBoolean("family_pending_push", false).commit();
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(getPackageName(), "com.fendelin.hebrewcalendar2.activities.family.FamilyCalendarsActivity"));
				startActivity(intent);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The self-served ad manager is a singleton, so its cleanup runs whenever any MainActivity
		// is destroyed.
		SelfServedAdManager.getInstance().cleanup();
	}

	// Notification permission launcher
	private ActivityResultLauncher<String> requestPermissionLauncher =
			registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
				// Registered in a field initializer because a result launcher must be registered
				// before the activity starts; the result is reported and the dialog flag is set
				// whatever the answer.
				FirstRunFunnel.permissionResult(this, "notifications", isGranted);
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(SHOW_PERMISSION_NOTIFICATION, true).apply();
			});

	private void showNotificationPermissionDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.view_permission_notification_dialog, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.RoundedPermissionDialog);
		builder.setView(dialogView);
		AlertDialog dialog = builder.create();

		Button allowBtn = dialogView.findViewById(R.id.dialog_yes_btn);
		Button cancelBtn = dialogView.findViewById(R.id.dialog_cancel_btn);

		// The system prompt is launched only if the permission is still missing; the dialog closes
		// either way.
		allowBtn.setOnClickListener(view -> {
			if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
					!= PackageManager.PERMISSION_GRANTED) {
				FirstRunFunnel.permissionPrompt(this, "notifications");
				requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
			}
			dialog.dismiss();
		});

		cancelBtn.setOnClickListener(view -> {
			FirstRunFunnel.permissionResult(this, "notifications", false);
			dialog.dismiss();
		});

		// A transparent window background lets the rounded shape of the dialog's own layout show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();

		// The flag is set as soon as the dialog is shown, so it appears at most once even if the
		// user leaves without pressing a button.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(SHOW_PERMISSION_NOTIFICATION, true).apply();
	}
}
