package com.fendelin.hebrewcalendar2.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.github.stephenvinouze.materialnumberpickercore.MaterialNumberPicker;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.libraries.Zodiac;

import java.util.Calendar;
import java.util.Locale;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate;
import maof.programming.service.dialog.NoConnectionDialog;
import maof.programming.service.jewish.Shabbat;

/**
 * Two-way converter between Gregorian and Hebrew dates. jd holds the Hebrew date shown in either
 * mode. The DatePicker drives it in Gregorian-to-Hebrew mode, and three number pickers (year,
 * month index, day) drive it in Hebrew-to-Gregorian mode.
 */
@SuppressWarnings("NullableProblems")
public class DateConvertFragment extends MaofFragment implements DatePicker.OnDateChangedListener {

  // Layout configuration for rootView
  private static final float ROW_HEIGHT = 0.07f;
  private static final float ZODIAC_HEIGHT = 0.75f;
  private static final float CLICK_TO_READ_HEIGHT = 0.25f;
  private static final float BOX_TEXT_SIZE = 0.48f;
  private static final String SCREEN_NAME = "Convert Date";

  /**
   * Static, so every instance of this fragment shares it.
   */
  private static Calendar selectedDay;
  private final JewishCalendar jd = new JewishCalendar();
  private final HebrewDateFormatter hdf = new HebrewDateFormatter();
  private int rowHeight, zodiacHeight, clickToReadHeight, width, height;
  private float boxTextSize;
  private String[] daysName, zodiacSign;
  private int signIndex;

  private ViewFlipper viewFlipper;
  private RadioGroup toggleGroup;
  private TextView leapYear, zodiac, clickToread, dayOfWeek;
  private SwitchCompat afterSunsetCheckbox;
  private LinearLayout zodiacContainer;

  // New Hebrew format views
  private TextView hebrewFullDate, hebrewDayOnly, hebrewMonthOnly, hebrewYearOnly, hebrewParashaOnly;
  private LinearLayout gregorianResultContainer;
  private View hebrewFormatHint;
  private boolean altHebrewFormat = false; // toggle flag

  // Hebrew to Gregorian
  private MaterialNumberPicker pickerYear, pickerMonth, pickerDay;
  private TextView gregorianMonthYear, gregorianDayOfMonth, gregorianParasha;

  // Month arrays
  private final String[] months = {"Tishrei", "Cheshvan", "Kislev", "Teves", "Shevat", "Adar", "Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul"};
  private final String[] monthsLeap = {"Tishrei", "Cheshvan", "Kislev", "Teves", "Shevat", "Adar I", "Adar II", "Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul"};
  private final String[] hebMonths = {"תשרי", "חשון", "כסלו", "טבת", "שבט", "אדר", "ניסן", "אייר", "סיון", "תמוז", "אב", "אלול"};
  private final String[] hebMonthsLeap = {"תשרי", "חשון", "כסלו", "טבת", "שבט", "אדר א", "אדר ב", "ניסן", "אייר", "סיון", "תמוז", "אב", "אלול"};
  private boolean isHebrewToGregorian = false;

  private DatePicker datePicker;
  private TextView headerTitle;
  private Button headerTodayButton;
  private View customHeaderView;

  @Override
  public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    long startTime = System.currentTimeMillis();

    // Analytics screen view tracking
    HebrewCalendarApp.sendScreen(SCREEN_NAME);

    // Prevent duplicate view inflation
    if (rootView != null) {
      try {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
      } catch (Exception ignored) {
      }
      return rootView;
    }

    hdf.setHebrewFormat(AppUtil.isHebrew);
    daysName = getResources().getStringArray(R.array.days_name);
    zodiacSign = getResources().getStringArray(R.array.zodiac);
    jd.setInIsrael(HebrewCalendarApp.isInIsrael());

    // Inflate rootView
    rootView = (ViewGroup) inflater.inflate(R.layout.fragment_date_convert, container, false);

    // Inflate custom header view
    customHeaderView = inflater.inflate(R.layout.header_date_convert, null, false);

    // Initialize header views
    headerTitle = customHeaderView.findViewById(R.id.header_title);
    headerTodayButton = customHeaderView.findViewById(R.id.header_today_button);

    // Set today button text from resources
    headerTodayButton.setText(getString(R.string.today));

    // Rootview-specific initialization
    leapYear = rootView.findViewById(R.id.leap_year);
    zodiacContainer = rootView.findViewById(R.id.zodiac_container);
    zodiac = rootView.findViewById(R.id.zodiac);
    clickToread = rootView.findViewById(R.id.click_to_read);
    dayOfWeek = rootView.findViewById(R.id.day_of_week);
    datePicker = rootView.findViewById(R.id.date_picker);
    afterSunsetCheckbox = rootView.findViewById(R.id.after_sunset_checkbox);

    // New Hebrew format views
    hebrewFullDate = rootView.findViewById(R.id.hebrew_full_date);
    hebrewDayOnly = rootView.findViewById(R.id.hebrew_day_only);
    hebrewMonthOnly = rootView.findViewById(R.id.hebrew_month_only);
    hebrewYearOnly = rootView.findViewById(R.id.hebrew_year_only);
    hebrewParashaOnly = rootView.findViewById(R.id.hebrew_parasha_only);
    gregorianResultContainer = rootView.findViewById(R.id.gregorian_result_container);
    hebrewFormatHint = rootView.findViewById(R.id.hebrew_format_hint);

    // Enable the split Hebrew card
    View splitCard = rootView.findViewById(R.id.hebrew_split_card_container);
    if (splitCard != null) splitCard.setVisibility(View.VISIBLE);

    viewFlipper = rootView.findViewById(R.id.view_flipper);

    // Hebrew to Gregorian views
    toggleGroup = rootView.findViewById(R.id.toggle_group);
    pickerYear = rootView.findViewById(R.id.hebrew_year);
    pickerMonth = rootView.findViewById(R.id.hebrew_month);
    pickerDay = rootView.findViewById(R.id.hebrew_day);
    gregorianMonthYear = rootView.findViewById(R.id.gregorian_month_year);
    gregorianDayOfMonth = rootView.findViewById(R.id.gregorian_day_of_month);
    gregorianParasha = rootView.findViewById(R.id.gregorian_parasha);

    // Use ViewTreeObserver to get actual rootView height in layout context
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        UserInterfaceUtil.removeGlobalLayoutListener(rootView, this);

        // Get available height from rootView in layout context
        width = rootView.getWidth();
        height = rootView.getHeight();

        // Calculate dimensions from actual rootView height (available height)
        rowHeight = (int) (height * ROW_HEIGHT);
        zodiacHeight = (int) (rowHeight * ZODIAC_HEIGHT);
        clickToReadHeight = (int) (rowHeight * CLICK_TO_READ_HEIGHT);
        boxTextSize = Util.pixelsToSp(requireContext(), rowHeight * BOX_TEXT_SIZE);

        // Continue with initialization
        DateConvertFragment.this.init();
        applyDynamicScaling(); // Apply scaling after initialization
        applyDynamicTextScaling(); // Apply dynamic text scaling
        configureScrollBehavior(); // Configure scroll behavior
      }
    });

    selectedDay = Calendar.getInstance();
    updateSelectedDay(selectedDay);
    datePicker.init(selectedDay.get(Calendar.YEAR), selectedDay.get(Calendar.MONTH), selectedDay.get(Calendar.DAY_OF_MONTH), this);
    initializeHebrewPickers();

    RadioButton gregorianToHebrew = rootView.findViewById(R.id.button_gregorian_to_hebrew);
    RadioButton hebrewToGregorian = rootView.findViewById(R.id.button_hebrew_to_gregorian);

    gregorianToHebrew.setText(getString(R.string.gregorian_to_hebrew));
    hebrewToGregorian.setText(getString(R.string.hebrew_to_gregorian));
    afterSunsetCheckbox.setText(getString(R.string.converter_after_sunset));

    // Toggle extended hint + making split card interactive only in Hebrew UI mode
    if (hebrewFormatHint != null) hebrewFormatHint.setVisibility(AppUtil.isHebrew ? View.VISIBLE : View.GONE);
    View splitCardView = rootView.findViewById(R.id.hebrew_split_card_container);
    // The split card toggles between formats only in the Hebrew UI.
    if (splitCardView != null && AppUtil.isHebrew) {
      splitCardView.setOnClickListener(v -> {
        altHebrewFormat = !altHebrewFormat;
        // Only the Gregorian-to-Hebrew mode shows the full date. In the other mode the flag is
        // kept and applied on the next update.
        if (!isHebrewToGregorian) { // only update in convert mode
          hebrewFullDate.setText(buildHebrewFullDate());
        }
      });
    }

    // Add checkbox listener to update the converted date when checkbox is toggled
    afterSunsetCheckbox.setOnCheckedChangeListener((checkboxView, isChecked) -> {
      // Only update if we're in Gregorian to Hebrew mode (checkbox is visible)
      if (!isHebrewToGregorian) {
        // Recomputes from selectedDay, so unchecking drops the one-day shift and checking applies
        // it again.
        updateSelectedDay(selectedDay);
      }
    });

    // Header click listeners
    headerTodayButton.setOnClickListener(v -> {
      Calendar calendar = Calendar.getInstance();
      if (!isHebrewToGregorian) {
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Today is shown without the after-sunset shift. Unchecking also fires the checkbox
        // listener for the old day before the call below shows today.
        afterSunsetCheckbox.setChecked(false);
        updateSelectedDay(calendar);
      } else {
        JewishCalendar jd1 = new JewishCalendar();
        jd1.setDate(calendar);
        jd.setDate(calendar);
        pickerYear.setValue(jd1.getJewishYear());
        // Ranges are rebuilt before the month and day are set because today's year may differ in
        // leap status or month length from the year shown.
        setPickerMonths();
        setPickerDays();
        pickerMonth.setValue(reverse(jd1, jd1.getJewishMonth()));
        pickerDay.setValue(jd1.getJewishDayOfMonth());
        updateFromHebrewPickers();
      }
      AppUtil.logEvent(requireContext(), "Today_Button_Clicked");
    });

    // Initialize visibility right away
    updateVisibilityForMode();

    // Entering Hebrew mode seeds the pickers from jd, including any after-sunset shift. Leaving it
    // rebuilds the Gregorian side from jd's Gregorian date.
    toggleGroup.setOnCheckedChangeListener((group, checkedId) -> {
      if (checkedId == R.id.button_hebrew_to_gregorian) {
        isHebrewToGregorian = true;
        viewFlipper.setDisplayedChild(1);
        pickerYear.setValue(jd.getJewishYear());
        setPickerMonths();
        setPickerDays();
        pickerMonth.setValue(reverse(jd, jd.getJewishMonth()));
        pickerDay.setValue(jd.getJewishDayOfMonth());
        updateFromHebrewPickers();
        updateVisibilityForMode();
      } else if (checkedId == R.id.button_gregorian_to_hebrew) {
        isHebrewToGregorian = false;
        viewFlipper.setDisplayedChild(0);
        Calendar back = jd.getGregorianCalendar();
        // jd already carries the after-sunset shift, so the Gregorian day is one day earlier.
        if (afterSunsetCheckbox.isChecked()) back.add(Calendar.DATE, -1);
        datePicker.updateDate(back.get(Calendar.YEAR), back.get(Calendar.MONTH), back.get(Calendar.DAY_OF_MONTH));
        updateSelectedDay(back);
        updateVisibilityForMode();
      }
    });

    zodiacContainer.setOnClickListener(v -> openSignWeb(signIndex));

    // Hide legacy hebrew text box cluster if present in the layout
    View legacyHebTV = rootView.findViewById(R.id.convertHeb);
    if (legacyHebTV != null) legacyHebTV.setVisibility(View.GONE);

    long elapsed = System.currentTimeMillis() - startTime;
    android.util.Log.d("MAIN_PERF", "DateConvert view built in " + elapsed + "ms");

    return rootView;
  }

  private void initializeHebrewPickers() {
    Calendar today = Calendar.getInstance();
    jd.setDate(today);

    // Years 3800 to 7000. The Hebrew UI shows them as Hebrew numerals.
    pickerYear.setMinValue(3800);
    pickerYear.setMaxValue(7000);
    pickerYear.setFormatter(value -> AppUtil.isHebrew ? hdf.formatHebrewNumber(value) : value + "");
    pickerYear.setValue(jd.getJewishYear());
    pickerYear.setOnValueChangedListener((picker, oldVal, newVal) -> {
      JewishDate temp = new JewishDate();
      temp.setJewishDayOfMonth(1);
      temp.setJewishMonth(1);
      temp.setJewishYear(newVal);
      // The new year's leap status is read from a scratch date at day 1 of month 1, which exists
      // in every year. If Adar II (13) was selected and the new year is not leap, month 12 is set
      // first, so jd never holds month 13 in a non-leap year.
      if (!temp.isJewishLeapYear() && jd.getJewishMonth() == 13) {
        jd.setJewishMonth(12);
        // reverse still sees the old leap year here, so 12 gives index 5, which is Adar in both
        // name lists.
        pickerMonth.setValue(reverse(jd, 12));
      }
      // The year is set before the ranges are rebuilt. The month count follows the year's leap
      // status and the day count follows the month length.
      jd.setJewishYear(newVal);
      setPickerMonths();
      setPickerDays();
      updateFromHebrewPickers();
    });

    pickerMonth.setValue(reverse(jd, jd.getJewishMonth()));
    setPickerMonths();
    pickerMonth.setOnValueChangedListener((picker, oldVal, newVal) -> {
      JewishDate temp = new JewishDate();
      temp.setJewishYear(jd.getJewishYear());
      temp.setJewishDayOfMonth(1);
      temp.setJewishMonth(translateMonth(jd, newVal));
      // If the new month is shorter than the chosen day, the day is clamped first. For example,
      // day 30 moving into a 29-day month becomes 29.
      if (jd.getJewishDayOfMonth() > temp.getDaysInJewishMonth()) {
        jd.setJewishDayOfMonth(temp.getDaysInJewishMonth());
        pickerDay.setValue(temp.getDaysInJewishMonth());
      }
      jd.setJewishMonth(translateMonth(jd, newVal));
      setPickerDays();
      updateFromHebrewPickers();
    });
    pickerMonth.setFormatter(value -> {
      // The picker value indexes the name arrays directly: 0..12 in a leap year, 0..11 otherwise,
      // matching the range set in setPickerMonths.
      if (jd.isJewishLeapYear()) {
        return AppUtil.isHebrew ? hebMonthsLeap[value] : monthsLeap[value];
      } else {
        return AppUtil.isHebrew ? hebMonths[value] : months[value];
      }
    });

    setPickerDays();
    pickerDay.setFormatter(value -> AppUtil.isHebrew ? hdf.formatHebrewNumber(value) : value + "");
    pickerDay.setValue(jd.getJewishDayOfMonth());
    pickerDay.setOnValueChangedListener((picker, oldVal, newVal) -> {
      jd.setJewishDayOfMonth(newVal);
      updateFromHebrewPickers();
    });
  }

  private void updateFromHebrewPickers() {
    if (gregorianMonthYear != null) {
      try {
        // "iw" is the code Java's Locale uses for Hebrew. If formatting throws, a numeric
        // day/month/year is shown instead, with one added to the month.
        java.util.Locale locale = AppUtil.isHebrew ? new java.util.Locale("iw") : java.util.Locale.getDefault();
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("d MMMM yyyy", locale);
        gregorianMonthYear.setText(sdf.format(jd.getGregorianCalendar().getTime()));
      } catch (Exception e) {
        gregorianMonthYear.setText(String.format(Locale.US, "%02d/%02d/%04d",
          jd.getGregorianDayOfMonth(),
          jd.getGregorianMonth() + 1,
          jd.getGregorianYear()));
      }
    }
    updateCommonFields(jd.getGregorianCalendar());
  }

  private String buildHebrewFullDate() {
    String monthName = hdf.formatMonth(jd);
    int day = jd.getJewishDayOfMonth();
    int year = jd.getJewishYear();
    // The default form uses the string resource. The alternate form uses plain digits for day and
    // year, even in the Hebrew UI, and in Hebrew joins the prefix letter directly to the month
    // name.
    if (!altHebrewFormat) {
      if (AppUtil.isHebrew) {
        String dayHeb = hdf.formatHebrewNumber(day);
        String yearHeb = hdf.formatHebrewNumber(year);
        return getString(R.string.hebrew_full_date_format, dayHeb, monthName, yearHeb);
      }
      return getString(R.string.hebrew_full_date_format, String.valueOf(day), monthName, String.valueOf(year));
    } else { // alternate minimal
      if (AppUtil.isHebrew) {
        return day + " ב" + monthName + ", " + year;
      }
      return day + " " + monthName + ", " + year;
    }
  }

  // Show the views that belong to the current conversion direction
  private void updateVisibilityForMode() {
    View splitCard = rootView.findViewById(R.id.hebrew_split_card_container);
    if (isHebrewToGregorian) {
      afterSunsetCheckbox.setVisibility(View.GONE);
      gregorianResultContainer.setVisibility(View.VISIBLE);
      if (splitCard != null) splitCard.setVisibility(View.GONE);
    } else {
      afterSunsetCheckbox.setVisibility(View.VISIBLE);
      gregorianResultContainer.setVisibility(View.GONE);
      if (splitCard != null) splitCard.setVisibility(View.VISIBLE);
    }
  }

  private void setPickerMonths() {
    // The index of jd's month in the new range is restored afterwards, so the label, which the
    // formatter reads from jd's leap status, matches the month jd holds.
    int currentMonth = reverse(jd, jd.getJewishMonth());
    pickerMonth.setMinValue(0);
    if (jd.isJewishLeapYear()) {
      pickerMonth.setMaxValue(12);
    } else {
      pickerMonth.setMaxValue(11);
    }
    pickerMonth.setValue(currentMonth);
  }

  private void setPickerDays() {
    // Read before the range changes. Only day 30 in a 29-day month is pulled back here.
    int currentDay = pickerDay.getValue();
    int daysInMonth = jd.getDaysInJewishMonth();
    pickerDay.setMinValue(1);
    pickerDay.setMaxValue(daysInMonth);
    if (jd.getDaysInJewishMonth() == 29 && currentDay == 30) {
      pickerDay.setValue(29);
    } else {
      pickerDay.setValue(currentDay);
    }
  }

  /**
   * Maps a picker index, listed from Tishrei, to the month number jd uses, where Tishrei is 7 and
   * the months after Adar start again at 1. Non-leap: index 0 (Tishrei) gives 7, 5 (Adar) gives
   * 12, 6 (Nissan) gives 1, 11 (Elul) gives 6. Leap: 5 (Adar I) gives 12, 6 (Adar II) gives 13, 7
   * (Nissan) gives 1.
   */
  private int translateMonth(JewishDate temp, int month) {
    if (!temp.isJewishLeapYear()) {
      if (month < 6) return month + 7;
      else return month - 5;
    } else {
      if (month < 7) return month + 7;
      else return month - 6;
    }
  }

  /**
   * Maps a jd month number to a picker index, using temp's leap status. Non-leap: 7 gives 0, 12
   * gives 5, 1 gives 6, 6 gives 11. Leap: 7 gives 0, 8 gives 1, 13 gives 6, 1 gives 7, 6 gives 12.
   */
  private int reverse(JewishDate temp, int month) {
    if (!temp.isJewishLeapYear()) {
      if (month > 6) return month - 7;
      else return month + 5;
    } else {
      if (month > 6) return month - 7;
      else return month + 6;
    }
  }

  private void updateSelectedDay(Calendar calendar) {
    // Cloned so that later changes to the caller's Calendar don't alter selectedDay.
    selectedDay = (Calendar) calendar.clone();
    jd.setDate(selectedDay);

    // After sunset the Hebrew day has already turned, so only the Hebrew date moves forward one
    // day. selectedDay, the weekday and the zodiac stay on the Gregorian date passed in.
    if (!isHebrewToGregorian && afterSunsetCheckbox != null && afterSunsetCheckbox.isChecked()) {
      jd.forward();
    }

    if (!isHebrewToGregorian) {
      try {
        hebrewFullDate.setText(buildHebrewFullDate());
        hebrewDayOnly.setText(hdf.formatHebrewNumber(jd.getJewishDayOfMonth()));
        hebrewMonthOnly.setText(hdf.formatMonth(jd));
        hebrewYearOnly.setText(AppUtil.isHebrew ? hdf.formatHebrewNumber(jd.getJewishYear()) : jd.getJewishYear() + "");
        // Set weekly parasha
        String p = Shabbat.parshasHashavua((Calendar) selectedDay.clone());
        hebrewParashaOnly.setText(p != null ? p : "");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    updateCommonFields(calendar);
  }

  private void updateCommonFields(Calendar calendar) {
    try {
      // DAY_OF_WEEK runs from 1 (Sunday) to 7, so it is shifted down to index 0..6 of daysName.
      dayOfWeek.setText(daysName[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
    } catch (Exception ignored) {
    }
    try {
      String leapTxt = jd.isJewishLeapYear() ? getString(R.string.jewish_leap_year) : getString(R.string.not_jewish_leap_year);
      leapYear.setText(leapTxt);
    } catch (Exception e) {
      e.printStackTrace();
    }

    int gMonth = calendar.get(Calendar.MONTH);
    int gDay = calendar.get(Calendar.DATE);
    // Calendar.MONTH is 0-based and is passed as is. A signIndex of -1 shows empty text. signIndex
    // is kept for the zodiac click.
    signIndex = Zodiac.getSignIndex(gMonth, gDay);
    zodiac.setText(signIndex > -1 ? zodiacSign[signIndex] : "");

    // Also set Gregorian-based parasha in Hebrew->Gregorian mode
    if (isHebrewToGregorian && hebrewParashaOnly != null) {
      try {
        String p = Shabbat.parshasHashavua((Calendar) calendar.clone());
        hebrewParashaOnly.setText(p != null ? p : "");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void openSignWeb(int signIndex) {
    String url = null;
    try {
      url = Zodiac.getSignUrl(signIndex, true);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Nothing opens when no URL was found for the sign.
    if (url != null) {
      // Check network, show NoConnectionDialog when offline
      if (!Util.isOnline(requireContext())) {
        NoConnectionDialog noConnectionDialog = new NoConnectionDialog();
        noConnectionDialog.show(getChildFragmentManager(), "DateConvertNoConnection");
        return;
      }

      try {
        Intent intent = WebKtActivity.Companion.createIntent(requireContext(), zodiacSign[signIndex], getString(R.string.gregorian_hebrew), url, true, true);
        startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onFragmentResume() {
    // No specific resume logic needed for DateConvert
  }

  @Override
  public void onFragmentPause() {
    // No specific pause logic needed for DateConvert
  }

  private Calendar newSelectedDay;

  @Override
  public void onDateChanged(DatePicker view, int year, int month, int day) {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DATE, day);
    newSelectedDay = (Calendar) cal.clone();
    // Debounce: wait 500ms before updating
    new Handler(Looper.myLooper()).postDelayed(() -> {
      if (newSelectedDay.getTimeInMillis() != cal.getTimeInMillis()) return;
      updateSelectedDay(newSelectedDay);
    }, 500);
  }

  @Nullable
  @Override
  public View getHeaderMenu() {
    return customHeaderView;
  }

  private int dpToPx(int dp) {
    // Example: 120 dp at density 2.75 gives 330 px.
    float density = getResources().getDisplayMetrics().density;
    return Math.round(dp * density);
  }

  /**
   * Finds the first ScrollView in the given view hierarchy
   */
  private android.widget.ScrollView findScrollView(View view) {
    // Depth-first in child order, and the view itself counts. The first match wins.
    if (view instanceof android.widget.ScrollView) {
      return (android.widget.ScrollView) view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        android.widget.ScrollView found = findScrollView(group.getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Get device screen information for responsive scaling
   */
  private float getDeviceScreenInfo() {
    // Example: 1080x2400 px at density 3.0 is 360x800 dp, so the smallest width is 360.
    android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
    float screenWidthDp = metrics.widthPixels / metrics.density;
    float screenHeightDp = metrics.heightPixels / metrics.density;
    float smallestWidthDp = Math.min(screenWidthDp, screenHeightDp);

    android.util.Log.d("DateConvert", "Screen: " + screenWidthDp + "x" + screenHeightDp +
      "dp, Smallest: " + smallestWidthDp + "dp");

    return smallestWidthDp;
  }

  /**
   * Calculate appropriate scale factor for DatePicker (Gregorian mode)
   */
  private float calculateDatePickerScale() {
    float smallestWidthDp = getDeviceScreenInfo();

    // Lower bounds are inclusive, so exactly 360 dp gives 0.9.
    if (smallestWidthDp < 320) {
      // Very small phones (<320dp) - scale to 0.75x
      return 0.75f;
    } else if (smallestWidthDp < 360) {
      // Small phones (320-360dp) - scale to 0.85x
      return 0.85f;
    } else if (smallestWidthDp < 400) {
      // Medium phones (360-400dp) - scale to 0.9x
      return 0.9f;
    } else if (smallestWidthDp < 500) {
      // Large phones (400-500dp) - scale to 1.0x
      return 1.0f;
    } else if (smallestWidthDp < 600) {
      // Small tablets (500-600dp) - scale to 1.1x
      return 1.1f;
    } else if (smallestWidthDp < 720) {
      // Medium tablets (600-720dp) - scale to 1.1x
      return 1.1f;
    } else {
      // Large tablets (720dp+) - scale to 1.2x
      return 1.2f;
    }
  }

  /**
   * Calculate appropriate scale factor for MaterialNumberPicker (Hebrew mode)
   */
  private float calculateHebrewPickerScale() {
    float smallestWidthDp = getDeviceScreenInfo();

    if (smallestWidthDp < 320) {
      // Very small phones (<320dp) - scale to 0.7x
      return 0.7f;
    } else if (smallestWidthDp < 360) {
      // Small phones (320-360dp) - scale to 0.8x
      return 0.8f;
    } else if (smallestWidthDp < 400) {
      // Medium phones (360-400dp) - scale to 0.95x
      return 0.95f;
    } else if (smallestWidthDp < 500) {
      // Large phones (400-500dp) - scale to 1.0x
      return 1.0f;
    } else if (smallestWidthDp < 600) {
      // Small tablets (500-600dp) - scale to 1.1x
      return 1.1f;
    } else if (smallestWidthDp < 720) {
      // Medium tablets (600-720dp) - scale to 1.15x
      return 1.15f;
    } else {
      // Large tablets (720dp+) - scale to 1.25x
      return 1.25f;
    }
  }

  /**
   * Determines if ScrollView is needed based on screen size
   */
  private boolean needsScrollView() {
    android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
    float heightDp = metrics.heightPixels / metrics.density;
    float widthDp = metrics.widthPixels / metrics.density;
    float smallestWidthDp = Math.min(widthDp, heightDp);

    // Use ScrollView if:
    // 1. Smallest width is 320dp or less
    // 2. Height is less than 710dp
    boolean needsScroll = smallestWidthDp <= 320 || heightDp < 710;

    android.util.Log.d("DateConvert", "Height: " + heightDp + "dp, Width: " + widthDp +
      "dp, Smallest: " + smallestWidthDp + "dp, Needs scroll: " + needsScroll);

    return needsScroll;
  }

  /**
   * Apply dynamic scaling to DatePicker and ViewFlipper based on screen size
   */
  private void applyDynamicScaling() {
    float smallestWidthDp = getDeviceScreenInfo();

    // Scale Gregorian DatePicker
    if (datePicker != null) {
      float scaleFactor = calculateDatePickerScale();
      // Scaling changes only how the view is drawn, not its measured size, so neighbouring views
      // keep the same space.
      datePicker.setScaleX(scaleFactor);
      datePicker.setScaleY(scaleFactor);

      android.util.Log.d("DateConvert", "Gregorian picker scale: " + scaleFactor);
    }

    // Scale Hebrew MaterialNumberPickers
    if (pickerMonth != null && pickerMonth.getParent() != null) {
      // Scales the month picker's parent, so every view in that container scales together.
      View pickerContainer = (View) pickerMonth.getParent();
      float scaleFactor = calculateHebrewPickerScale();
      pickerContainer.setScaleX(scaleFactor);
      pickerContainer.setScaleY(scaleFactor);

      android.util.Log.d("DateConvert", "Hebrew picker scale: " + scaleFactor);
    }

    // Set minimum ViewFlipper height based on screen size
    if (viewFlipper != null) {
      int flipperMinHeight;
      // The same inclusive bands apply: 360 dp falls in the 130 dp band.
      if (smallestWidthDp < 360) {
        flipperMinHeight = dpToPx(120); // Reduced for very small
      } else if (smallestWidthDp < 500) {
        flipperMinHeight = dpToPx(130); // Reduced for small
      } else if (smallestWidthDp < 600) {
        flipperMinHeight = dpToPx(160); // Small tablets
      } else {
        flipperMinHeight = dpToPx(190); // Large screens
      }

      viewFlipper.setMinimumHeight(flipperMinHeight);
    }
  }

  /**
   * Apply dynamic text scaling to TextViews based on screen size
   */
  private void applyDynamicTextScaling() {
    float smallestWidthDp = getDeviceScreenInfo();

    // Responsive base font sizes
    float baseFontSize;
    float hebrewDateFontSize;

    // Each band's lower bound is inclusive. The full date gets the larger size, and the split
    // fields share the base size.
    if (smallestWidthDp < 320) {
      // Very small phones (<320dp)
      baseFontSize = 14f;
      hebrewDateFontSize = 18f;
    } else if (smallestWidthDp < 360) {
      // Small phones (320-360dp)
      baseFontSize = 15f;
      hebrewDateFontSize = 20f;
    } else if (smallestWidthDp < 400) {
      // Medium phones (360-400dp)
      baseFontSize = 16f;
      hebrewDateFontSize = 22f;
    } else if (smallestWidthDp < 500) {
      // Large phones (400-500dp)
      baseFontSize = 18f;
      hebrewDateFontSize = 25f;
    } else if (smallestWidthDp < 600) {
      // Small tablets (500-600dp)
      baseFontSize = 20f;
      hebrewDateFontSize = 28f;
    } else {
      // Large screens (600dp+)
      baseFontSize = 24f;
      hebrewDateFontSize = 32f;
    }

    // Apply to Hebrew date views (main Hebrew date display)
    if (hebrewFullDate != null) hebrewFullDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, hebrewDateFontSize);
    if (hebrewDayOnly != null) hebrewDayOnly.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseFontSize);
    if (hebrewMonthOnly != null) hebrewMonthOnly.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseFontSize);
    if (hebrewYearOnly != null) hebrewYearOnly.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseFontSize);
    if (hebrewParashaOnly != null) hebrewParashaOnly.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseFontSize);

    // Apply to other text views with appropriate sizing
    if (leapYear != null) {
      // Leap year text
      float leapFontSize = smallestWidthDp < 360 ? 14f : smallestWidthDp < 500 ? 16f : 18f;
      leapYear.setTextSize(TypedValue.COMPLEX_UNIT_SP, leapFontSize);
    }

    if (dayOfWeek != null) {
      // Day of week
      float dayFontSize = smallestWidthDp < 360 ? 14f : smallestWidthDp < 500 ? 16f : 18f;
      dayOfWeek.setTextSize(TypedValue.COMPLEX_UNIT_SP, dayFontSize);
    }

    if (zodiac != null) {
      // Zodiac
      float zodiacFontSize = smallestWidthDp < 360 ? 16f : smallestWidthDp < 500 ? 18f : 20f;
      zodiac.setTextSize(TypedValue.COMPLEX_UNIT_SP, zodiacFontSize);
    }
  }

  /**
   * Hook for scroll configuration after layout; currently does nothing
   */
  private void configureScrollBehavior() {}

  /**
   * Hook run after dimension calculation; currently does nothing
   */
  private void init() {}
}
