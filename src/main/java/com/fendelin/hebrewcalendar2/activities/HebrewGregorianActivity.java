/*
 * Converts a Hebrew date chosen on three pickers (year, month, day) into its Gregorian date, and
 * shows that date with its weekday, the year's leap status, the weekly portion and a zodiac sign.
 * All three pickers edit the single shared calendar jd, which starts at today. Each change
 * listener first keeps jd valid for the new value, then re-ranges the dependent pickers and calls
 * Gregorian to refresh the output. The month picker uses display indexes starting at Tishrei.
 * translateMonth and reverse convert these indexes to and from the library's month numbers, whose
 * layout changes in a leap year.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.stephenvinouze.materialnumberpickercore.MaterialNumberPicker;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.libraries.Zodiac;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.HcSystemBars;

import java.util.Calendar;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate;
import maof.programming.service.jewish.Shabbat;

/**
 * this is for the hebrew date to gregorian conversion screen.
 */
public class HebrewGregorianActivity extends Activity {

    private static final String[] hebrewMonths = new String[]{"ניסן", "אייר", "סיון", "תמוז", "אב", "אלול",
            "תשרי", "חשוון", "כסלו", "טבת", "שבט", "אדר", "אדר ב", "אדר א"};

    private final String[] transliteratedMonths = new String[]{"Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul",
            "Tishrei", "Cheshvan", "Kislev", "Teves", "Shevat", "Adar", "Adar II", "Adar I"};
    /**
     * Display order for a common year, with index 0 as Tishrei. The month formatter picks this
     * array or monthsLeap by the year held in jd, so the picker's range must match the chosen
     * array's length.
     */
    private final String[] months = new String[]{"Tishrei", "Cheshvan", "Kislev", "Teves", "Shevat", "Adar",
            "Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul"};
    private final String[] monthsLeap = new String[]{"Tishrei", "Cheshvan", "Kislev", "Teves", "Shevat", "Adar I",
            "Adar II", "Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul"};
    private final String[] hebMonths = new String[]{"תשרי", "חשון", "כסלו", "טבת", "שבט", "אדר", "ניסן", "אייר",
            "סיון", "תמוז", "אב", "אלול"};
    private final String[] hebMonthsLeap = new String[]{"תשרי", "חשון", "כסלו", "טבת", "שבט", "אדר א",
            "אדר ב", "ניסן", "אייר", "סיון", "תמוז", "אב", "אלול"};
    /**
     * The one date that all pickers read and write, and the source of every Gregorian value shown.
     */
    private final JewishCalendar jd = new JewishCalendar();
    private final HebrewDateFormatter hdf = new HebrewDateFormatter();
    MaterialNumberPicker pickerYear, pickerMonth, pickerDay;
    private Context context;
    private int signIndex;
    private View rootView;
    private TextView parashaHashvua, dayOfWeek, leapYear, zodiac, clickToread;
    private String[] daysName, zodiacSign;
    /**
     * Pixel sizes derived from the root view after its first layout; they stay zero until then.
     */
    private int width, height, rowHeight, zodiacHeight, clickToReadHeight;
    private float boxTextSize;

    /**
     * Fractions of a size: ROW_HEIGHT applies to the root height, while the zodiac height, the
     * click-to-read height and the text size apply to the row height.
     */
    private static final float CLICK_TO_READ_HEIGHT = 0.25f;
    private static final float ROW_HEIGHT = 0.07f;
    private static final float ZODIAC_HEIGHT = 0.75f;
    private static final float BOX_TEXT_SIZE = 0.45f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
        setContentView(R.layout.activity_hebrew_gregorian);
        context = this;
        final SimpleHeader simpleHeader = findViewById(R.id.simple_header);
        rootView = findViewById(R.id.root);
        HcSystemBars.applyNavyStatusBar(
                this,
                findViewById(R.id.hebgreg_root),
                findViewById(R.id.hc_status_scrim)
        );
        simpleHeader.setBackButtonContent(getString(R.string.back));
        simpleHeader.setTitle(getString(R.string.convert_heb_latin));
        simpleHeader.setBackButtonListener(new ISimpleHeader() {

            @Override
            public void onRightButtonClicked() {

            }

            @Override
            public void onBackButtonClicked() {
                finish();
            }
        });
        leapYear = rootView.findViewById(R.id.leap_year);
        LinearLayout zodiacContainer = rootView.findViewById(R.id.zodiac_container);
        zodiac = rootView.findViewById(R.id.zodiac);
        clickToread = rootView.findViewById(R.id.click_to_read);
        dayOfWeek = rootView.findViewById(R.id.day_of_week);
        parashaHashvua = rootView.findViewById(R.id.parasha_hashavua);
        hdf.setHebrewFormat(AppUtil.isHebrew);

        // initialing all pickers
        pickerYear = findViewById(R.id.year);
        pickerMonth = findViewById(R.id.month);
        pickerDay = findViewById(R.id.day);

        daysName = getResources().getStringArray(R.array.days_name);
        // Seeds jd with the current time, so the pickers below open on that Hebrew date.
        jd.setDate(Calendar.getInstance());

        // TODO check the max limits of the hdc
        // set the years picker
        pickerYear.setMinValue(3800);
        pickerYear.setMaxValue(7000);
        // In Hebrew mode the year is shown as Hebrew numerals; otherwise it is shown as plain
        // digits.
        pickerYear.setFormatter(value -> {
            if (AppUtil.isHebrew) {
                return hdf.formatHebrewNumber(value);
            }
            return String.valueOf(value);
        });
        pickerYear.setValue(jd.getJewishYear());
        // Order matters here. The month is corrected while jd still holds the old year, then the
        // year is set. The month range is then rebuilt for the new year's month count, the day
        // range is fitted to the month, and the output is refreshed.
        pickerYear.setOnValueChangedListener((picker1, oldVal, newVal) -> {
            JewishDate jewishDate = new JewishDate();
            jewishDate.setJewishDayOfMonth(1);
            jewishDate.setJewishMonth(1);
            jewishDate.setJewishYear(newVal);
            // Month 13 (Adar II) exists only in a leap year, so a selection of it is moved to Adar
            // (12) before a common year is set. The picker index for month 12 is 5 in both kinds
            // of year, so setting it before the year change is still correct.
            if (!jewishDate.isJewishLeapYear() && jd.getJewishMonth() == 13) {
                jd.setJewishMonth(12);
                pickerMonth.setValue(reverse(jd, 12));
            }
            jd.setJewishYear(newVal);
            setPickerMonths();
            setPickerDays();
            Gregorian();
        });


        // set the months picker
        setPickerMonths();
        // reverse depends on jd's leap status, so the range set by setPickerMonths just above
        // already matches the year.
        pickerMonth.setValue(reverse(jd, jd.getJewishMonth()));
        // A scratch date at day 1 of the target month is used to read that month's length before
        // jd is changed. jd's day is clamped first, so jd never holds a day past the end of its
        // month; for example, day 30 moving to a 29-day month becomes 29.
        pickerMonth.setOnValueChangedListener((picker12, oldVal, newVal) -> {
            JewishDate jewishDate = new JewishDate();
            jewishDate.setJewishYear(jd.getJewishYear());
            jewishDate.setJewishDayOfMonth(1);
            jewishDate.setJewishMonth(translateMonth(jd, newVal));
            if (jd.getJewishDayOfMonth() > jewishDate.getDaysInJewishMonth()) {
                jd.setJewishDayOfMonth(jewishDate.getDaysInJewishMonth());
                pickerDay.setValue(jewishDate.getDaysInJewishMonth());
            }
            jd.setJewishMonth(translateMonth(jd, newVal));
            setPickerDays();
            Gregorian();
        });
        // The formatter is asked for indexes 0 up to the picker's maximum. setPickerMonths sets
        // that maximum to 12 in a leap year and 11 otherwise, matching the 13- and 12-entry
        // arrays.
        pickerMonth.setFormatter(value -> {
            if (jd.isJewishLeapYear()) {
                if (AppUtil.isHebrew) {
                    return hebMonthsLeap[value];
                } else {
                    return monthsLeap[value];
                }
            } else {
                if (AppUtil.isHebrew) {
                    return hebMonths[value];
                } else {
                    return months[value];
                }
            }
        });


        // set the days picker
        setPickerDays();
        pickerDay.setFormatter(value -> {
            if (AppUtil.isHebrew) {
                return hdf.formatHebrewNumber(value);
            } else {
                return String.valueOf(value);
            }
        });
        pickerDay.setValue(jd.getJewishDayOfMonth()); // to avoid days of previous month
        // Any day in the picker's range is valid for jd, because setPickerDays keeps the maximum
        // at the month's length.
        pickerDay.setOnValueChangedListener((picker13, oldVal, newVal) -> {
            jd.setJewishDayOfMonth(newVal);
            Gregorian();
        });

        Gregorian();

        zodiacContainer.setOnClickListener(v -> openSignWeb(signIndex));

        // Sizes are known only after layout. The listener removes itself first, so it runs once.
        // For a root 2000 px high, rowHeight is 140, zodiacHeight is 105, clickToReadHeight is 35,
        // and boxTextSize is 63 px converted to sp.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                UserInterfaceUtil.removeGlobalLayoutListener(rootView, this);
                width = rootView.getWidth();
                height = rootView.getHeight();
                rowHeight = (int) (height * ROW_HEIGHT);
                zodiacHeight = (int) (rowHeight * ZODIAC_HEIGHT);
                clickToReadHeight = (int) (rowHeight * CLICK_TO_READ_HEIGHT);
                boxTextSize = Util.pixelsToSp(context, rowHeight * BOX_TEXT_SIZE);
                init();
            }
        });

    }

    /**
     * Fills the descriptive rows for the Gregorian calendar of the current jd.
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes days_name from 0.
     * The parasha lookup gets a clone of cal rather than cal itself. A failure in either try block
     * is only logged; it leaves that block's views unchanged and does not stop the rest.
     */
    private void SelectedDay(Calendar cal) {
        try {
            dayOfWeek.setText(daysName[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            leapYear.setText(jd.isJewishLeapYear() ? getString(R.string.jewish_leap_year) : getString(R.string.not_jewish_leap_year));
            parashaHashvua.setText(Shabbat.parshasHashavua((Calendar) cal.clone()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The zodiac lookup takes the 0-based Calendar month. A negative index clears the text,
        // and zodiacSign is kept for the title that openSignWeb shows.
        signIndex = Zodiac.getSignIndex(cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        zodiacSign = getResources().getStringArray(R.array.zodiac);
        zodiac.setText(signIndex > -1 ? zodiacSign[signIndex] : "");
    }

    /**
     * Opens the sign's page in the in-app web screen. If no URL comes back, nothing opens, and
     * errors are only logged.
     */
    private void openSignWeb(int signIndex) {
        String url = null;
        try {
            url = Zodiac.getSignUrl(signIndex, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url != null) {
            try {
                startActivity(WebKtActivity.Companion.createIntent(context, zodiacSign[signIndex], getString(R.string.gregorian_hebrew), url, true, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void init() {

    }

    /**
     * Calendar months are 0-based, so 1 is added. The + is integer addition before the string
     * concatenation, so a month index of 2 shows as "3/" followed by the year.
     */
    private void Gregorian() {
        ((TextView) findViewById(R.id.month_year)).setText(jd.getGregorianMonth() + 1 + "/" + jd.getGregorianYear());
        ((TextView) findViewById(R.id.day_of_month)).setText(jd.getGregorianDayOfMonth() + "");
        SelectedDay(jd.getGregorianCalendar());

    }

    /**
     * The index range is 0..12 in a leap year and 0..11 otherwise. The value is reset after the
     * range change because the same index can mean a different month once the leap status changes:
     * index 6 is Adar II in a leap year but Nissan in a common one.
     */
    private void setPickerMonths() {
        pickerMonth.setMinValue(0);
        if (jd.isJewishLeapYear()) {
            pickerMonth.setMaxValue(12);
        } else {
            pickerMonth.setMaxValue(11);
        }
        pickerMonth.setValue(reverse(jd, jd.getJewishMonth()));
    }

    /**
     * Re-ranges the day picker to 1 through the length of jd's month and keeps the picked day. A
     * 30 that no longer fits a 29-day month is lowered to 29.
     */
    private void setPickerDays() {
        int value = pickerDay.getValue();
        int m = jd.getDaysInJewishMonth();
        pickerDay.setMinValue(1);
        pickerDay.setMaxValue(m);
        if (jd.getDaysInJewishMonth() == 29 && value == 30) {
            pickerDay.setValue(29);
        } else {
            pickerDay.setValue(value);
        }
    }

    /**
     * Maps a picker index to a library month. In a common year, 0-5 map to 7-12 (Tishrei to Adar)
     * and 6-11 map to 1-6 (Nissan to Elul). In a leap year, 0-6 map to 7-13, so index 5 gives 12
     * (Adar I) and index 6 gives 13 (Adar II); 7-12 then map to 1-6. reverse undoes this for the
     * same year.
     */
    private int translateMonth(JewishDate jd, int m) {
        if (!jd.isJewishLeapYear()) {
            if (m < 6) {
                return m + 7;
            } else {
                return m - 5;
            }
        } else {
            if (m < 7) {
                return m + 7;
            } else {
                return m - 6;
            }
        }
    }

    /**
     * This maps a library month to a picker index. In a non-leap year, 7 gives 0, 12 gives 5 and 1
     * gives 6. In a leap year, 7 gives 0, 13 gives 6 and 1 gives 7.
     */
    private int reverse(JewishDate jd, int m) {
        if (!jd.isJewishLeapYear()) {
            if (m > 6) {
                return m - 7;
            } else {
                return m + 5;
            }
        } else {
            if (m > 6) {
                return m - 7;
            } else {
                return m + 6;
            }
        }
    }


}
