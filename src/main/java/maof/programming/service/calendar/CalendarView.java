/*
 * Builds a month calendar widget as a vertical stack: a border line, a header holding two arrow
 * zones, a title and a row of weekday names, another border line, and then a CalendarGridView. The
 * grid is added from a posted runnable once onMeasure has stored the view size. The selected day
 * drives everything shown: setSelectedDay rebuilds the header title and the grid's day list
 * through calculationDays. Depending on AppUtil.isJewishCalendarView, that list covers a Jewish or
 * a Gregorian month, padded to whole Sunday-to-Saturday weeks. Header taps call moveMonth, which
 * also ends in setSelectedDay, and grid cell taps come back through onSelected to update the
 * selection and notify the registered listeners.
 */
package maof.programming.service.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.cache.Preference;
import maof.programming.service.calendar.holder.ColumnHolder;
import maof.programming.service.calendar.interfaces.CalendarListener;
import maof.programming.service.calendar.interfaces.InnerOnColumnSelectedListener;
import maof.programming.service.calendar.interfaces.OnColumnSelectedListener;
import maof.programming.service.calendar.object.Day;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.jewish.Shabbat;

/**
 * Implements InnerOnColumnSelectedListener so the grid it creates can report cell taps back to
 * this view, which then forwards them to the outside OnColumnSelectedListener.
 */
public class CalendarView extends LinearLayout implements InnerOnColumnSelectedListener {
    private final static String TAG = "maofCalendar";
    /**
     * Raw sizes from the last onMeasure call; the posted runnable in init reads them to size the
     * header and the grid.
     */
    private int width, height;
    private Context context;

    //Calendar elements
    private LinearLayout header, daysLine;
    private LinearLayout headerButtonsLayout;
    private TextView headerTitle;
    private ImageView leftArrow, rightArrow;
    private FrameLayout leftArrowContainer, rightArrowContainer;
    private CalendarGridView calendarGridView;
    private LinearLayout.LayoutParams borderParams;
    private LinearLayout.LayoutParams verticalBorderParams;
    private String daysShortNames[];
    private String dayNamePrefix;
    private String currentTextualDate;
    private LinearLayout headerContainer;
    /**
     * Day treated as today; its year, month and day of month are cached below and compared against
     * every generated Day to set its today flag.
     */
    private Calendar currentDay;
    /**
     * Day that decides which month is displayed and what the header title says; public getters
     * hand out clones only.
     */
    private Calendar selectedDay;
    /**
     * Holds whichever of currentDay or selectedDay was set last, and getJewishTextualDate reads
     * from it.
     */
    private JewishCalendar jd;
    /**
     * Shared formatter; calculationDays turns geresh marks off while building Day labels and turns
     * them back on before each return.
     */
    private HebrewDateFormatter hdf;
    private Locale locale;
    private int marginsSize;

    //design
    private final int BORDER_SIZE = 2;
    /**
     * Fraction of the view height given to the header; for example a height of 1600 gives a header
     * of 224 pixels.
     */
    private final float HEADER_HEIGHT = 0.14039f;
    private final float HEADER_LEFT_RIGHT_MARGINS = 0.02263f;
    private final float HEADER_TOP_MARGIN = 0.1843f;
    /**
     * HEADER_BUTTONS_LAYOUT_HEIGHT, HEADER_DAYS_LINE_HEIGHT and HEADER_DAYS_LINE_TOP_MARGIN are
     * fractions of the header height, while the title and arrow widths are fractions of the
     * buttons row width.
     */
    private final float HEADER_BUTTONS_LAYOUT_HEIGHT = 0.4f;
    private final float HEADER_TITLE_WIDTH = 0.75f;
    private final float HEADER_ARROWS_WIDTH = 0.1f;
    private final float HEADER_DAYS_LINE_HEIGHT = 0.25f;
    private final float HEADER_DAYS_LINE_TOP_MARGIN = 0.18f;
    private final String MONTH_DATE_FORMAT = "MMMM";
    private final String DAY_OF_WEEK_DATE_FORMAT = "EEEE";
    /**
     * Pixel drift to the right or downward from the touch-down point past which a header gesture
     * is dropped and no month change happens.
     */
    private final int MAX_MOTION_BEFORE_CLICK = 50;

    //Calendar properties
    private boolean firstShow = true;
    private int headerWidth, headerHeight;
    private int headerLeftMargin;
    private float headerDownY;
    private float headerDownX;
    private int headerTitleWidth;
    /**
     * Width of each arrow hit zone, measured from either edge of the header; it is set in
     * updateHeaderProperties.
     */
    private int arrowsClickableRange;
    /**
     * Cached fields of currentDay, refreshed by setCurrentDay, so each Day built in
     * calculationDays can test whether it is today.
     */
    private int currentDayOfMonth, currentDayYear, currentDayMonth;
    private CalendarListener calendarListener;
    private OnColumnSelectedListener columnEventListener;

    //Commons
    private String[] daysShortNamesEn;
    private String[] daysShortNamesFr;
    private final int HEADER_BACKGROUND = 0xFF455987;
    private final int BORDER_COLOR = 0xFFEDEDED;


    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the header view tree right away, but defers grid creation to a posted runnable,
     * because the grid needs the measured width and height.
     */
    private void init(Context context) {
        this.jd = new JewishCalendar();
        this.hdf = new HebrewDateFormatter();
        this.marginsSize = 1;
        this.firstShow = true;
        this.locale = Locale.getDefault();
        this.daysShortNames = new String[]{"א", "ב", "ג", "ד", "ה", "ו", "שבת"};
        this.dayNamePrefix = "יום";
        this.daysShortNamesEn = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        this.daysShortNamesFr = new String[]{"Dim", "Lun", "Mar", "Mer", "Jeu", "Ven", "Sam"};
        this.context = context;
        // jd must already exist at this point, since setCurrentDay calls jd.setDate. No listener
        // is registered yet, so no onCurrentDayChanged fires. selectedDay is cloned from
        // currentDay on the next line, so this call has to come first.
        setCurrentDay(Calendar.getInstance());
        this.selectedDay = (Calendar) currentDay.clone();
        jd.setDate(this.currentDay);
        jd.setUseModernHolidays(true);
        jd.setInIsrael(HebrewCalendarApp.isInIsrael());
        hdf.setHebrewFormat(AppUtil.isHebrew);
        // One LayoutParams instance shared by every line that createBorderLine makes: full width
        // and BORDER_SIZE pixels high.
        borderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BORDER_SIZE);
        verticalBorderParams = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
        headerContainer = new LinearLayout(context);
        header = new LinearLayout(context);
        headerButtonsLayout = new LinearLayout(context);
        headerTitle = new CustomFontTextView(context);
        leftArrow = new ImageView(context);
        leftArrowContainer = new FrameLayout(context);
        rightArrow = new ImageView(context);
        rightArrowContainer = new FrameLayout(context);
        daysLine = new LinearLayout(context);
        headerTitle.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        headerTitle.setTypeface(FontManager.get(context, R.string.Assistant_Regular));

        //structure
        this.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setPadding(2, 0, 0, 0);
        headerContainer.addView(header);
        header.setOrientation(LinearLayout.VERTICAL);
        leftArrowContainer.addView(leftArrow);
        headerButtonsLayout.addView(leftArrowContainer);
        headerButtonsLayout.addView(headerTitle);
        rightArrowContainer.addView(rightArrow);
        headerButtonsLayout.addView(rightArrowContainer);

        headerTitle.setSingleLine();
        headerTitle.setGravity(Gravity.CENTER);
        header.addView(headerButtonsLayout);
        daysLine.setOrientation(LinearLayout.HORIZONTAL);
        header.addView(daysLine);
        // In right-to-left layouts the two arrow images are swapped, so each image still points
        // away from the title toward its own side.
        leftArrow.setImageResource(Util.isRTL() ? R.drawable.ic_right : R.drawable.ic_left);
        rightArrow.setImageResource(Util.isRTL() ? R.drawable.ic_left : R.drawable.ic_right);
        leftArrow.setScaleType(ImageView.ScaleType.FIT_XY);
        rightArrow.setScaleType(ImageView.ScaleType.FIT_XY);
        headerContainer.setBackgroundResource(R.color.background_color2);
        header.setBackgroundResource(R.color.background_color2);
        // Records the touch-down point. Any later event outside the header bounds, or drifted too
        // far, returns false and so is not consumed. On ACTION_UP the x position picks the zone:
        // the left zone calls moveMonth(AppUtil.isRTL) and the right zone calls
        // moveMonth(!AppUtil.isRTL), so in a left-to-right layout left goes back and right goes
        // forward.
        header.setOnTouchListener((v, event) -> {
            float x = event.getX();
            float y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                headerDownX = x;
                headerDownY = y;
            }
            // Example: touch down at x=100 and lift at x=160 gives a drift of 60, which is more
            // than 50, so the tap is ignored. A tap on the title area is consumed but does not
            // move the month.
            if (((y < 0) || (x < 0)) || ((y > headerHeight) || (x > headerWidth)) || ((x - headerDownX) > MAX_MOTION_BEFORE_CLICK || ((y - headerDownY) > MAX_MOTION_BEFORE_CLICK))) {
                return false;
            } else {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x >= 0 && x <= arrowsClickableRange) {
                        moveMonth(AppUtil.isRTL);
                    } else if (x >= arrowsClickableRange + headerTitleWidth && x <= headerWidth) {
                        moveMonth(!AppUtil.isRTL);
                    }
                }
                return true;
            }
        });
        // Child order is border, header, border; the grid is added later as the fourth child.
        addView(createBorderLine());
        addView(headerContainer);
        addView(createBorderLine());

        // Runs after the current UI-thread work, by which time onMeasure has normally stored width
        // and height. The null check keeps a second run from creating and adding another grid.
        post(() -> {
            updateHeaderProperties();
            updateHeaderTitle();
            if (calendarGridView == null) {
                // The grid gets the height left after the header and the two border lines of
                // BORDER_SIZE 2 each, hence the 4.
                calendarGridView = new CalendarGridView(context, width, height - this.headerHeight - 4, marginsSize);
                calendarGridView.setOnColumnEventListener(this);
                calendarGridView.setGridBackground(BORDER_COLOR);
                calendarGridView.setDaysList(calculationDays());
                // The grid needs the day list before init, and init receives the month of
                // selectedDay so the grid can place the selection.
                calendarGridView.init(selectedDay.get(Calendar.MONTH), selectedDay);
                addView(calendarGridView.getView());
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is taken from each spec whatever its mode, and it is stored before anything
        // reads it in the posted runnable.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        width = widthSize;
        height = heightSize;
    }

    /**
     * Derives every header size from width and height. Example with width 1080 and height 1600:
     * headerHeight 224, buttons row 1031, arrow image 103, title 773, and each arrow zone 128.
     */
    private void updateHeaderProperties() {
        headerWidth = width - (BORDER_SIZE + BORDER_SIZE);
        headerHeight = (int) (height * HEADER_HEIGHT);
        headerContainer.setLayoutParams(getParams(width, headerHeight, null));
        header.setLayoutParams(getParams(headerWidth, headerHeight, null));
        // Example: 1080 * 0.02263 is 24.4, which truncates to 24; subtracting BORDER_SIZE gives a
        // left padding of 22. The right padding on the next line uses the same formula.
        headerLeftMargin = (int) (width * HEADER_LEFT_RIGHT_MARGINS) - BORDER_SIZE;
        header.setPadding(headerLeftMargin, (int) (headerHeight * HEADER_TOP_MARGIN), (int) (width * HEADER_LEFT_RIGHT_MARGINS) - BORDER_SIZE, 0);
        int headerButtonsLayoutHeight = (int) (headerHeight * HEADER_BUTTONS_LAYOUT_HEIGHT);
        int headerButtonsLayoutWidth = (int) (width * 0.95474f);
        headerButtonsLayout.setLayoutParams(getParams(headerButtonsLayoutWidth, headerButtonsLayoutHeight, null));
        // Worked numbers: 1031 * (1 - 0.75 - 0.1 - 0.1) is about 51.5, truncated to 51, halved to
        // 25, plus the arrow width 103 gives 128. So 128 + 773 + 128 fills 1029 of the 1031
        // pixels.
        int arrowContainerWidth = ((int) (headerButtonsLayoutWidth * HEADER_ARROWS_WIDTH));
        // each arrow area also takes half of the width left beside the title and the arrows
        arrowsClickableRange = ((int) (headerButtonsLayoutWidth * (1 - HEADER_TITLE_WIDTH - HEADER_ARROWS_WIDTH - HEADER_ARROWS_WIDTH))) / 2 + arrowContainerWidth;
        // Both containers take the full zone width, while each arrow image keeps
        // arrowContainerWidth and is pushed to its outer edge by the gravity set below.
        LinearLayout.LayoutParams arrowContainerParams =
                UserInterfaceUtil.getParams(arrowsClickableRange, headerButtonsLayoutHeight, null);
        FrameLayout.LayoutParams leftArrowParams = UserInterfaceUtil.getFrameParams(arrowContainerWidth, headerButtonsLayoutHeight, null);
        FrameLayout.LayoutParams rightArrowParams = UserInterfaceUtil.getFrameParams(arrowContainerWidth, headerButtonsLayoutHeight, null);

        leftArrowParams.gravity = Gravity.LEFT;
        rightArrowParams.gravity = Gravity.RIGHT;
        leftArrowContainer.setLayoutParams(arrowContainerParams);
        rightArrowContainer.setLayoutParams(arrowContainerParams);
        leftArrow.setLayoutParams(leftArrowParams);
        rightArrow.setLayoutParams(rightArrowParams);
        // headerTitleWidth is also read by the touch listener: the right arrow zone starts at
        // arrowsClickableRange + headerTitleWidth, which is 901 in the example above.
        headerTitleWidth = (int) (headerButtonsLayoutWidth * HEADER_TITLE_WIDTH);
        headerTitle.setLayoutParams(getParams(headerTitleWidth, headerButtonsLayoutHeight, null));
        int headerDaysLineHeight = (int) (headerHeight * HEADER_DAYS_LINE_HEIGHT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(headerButtonsLayoutWidth, headerDaysLineHeight);
        params.setMargins(0, (int) (headerHeight * HEADER_DAYS_LINE_TOP_MARGIN), 0, 0);
        daysLine.setLayoutParams(params);
        // The weekday labels are rebuilt here so their width and text size follow the current
        // layout.
        buildDaysLine(headerButtonsLayoutWidth, headerDaysLineHeight);


    }

    /**
     * In the Jewish view the title is the Jewish month and year of selectedDay. Otherwise it is
     * the Gregorian month and year followed by the Jewish month or months met between the first
     * and last day of that Gregorian month. Any exception is printed and the previous title stays.
     */
    private void updateHeaderTitle() {
        try {
            if (AppUtil.isJewishCalendarView(context)) {
                // Uses a local formatter and calendar, so the geresh setting and the date of the
                // shared fields do not affect the title.
                HebrewDateFormatter hdf = new HebrewDateFormatter();
                hdf.setHebrewFormat(AppUtil.isHebrew);
                JewishCalendar jd = new JewishCalendar();
                jd.setDate(selectedDay);
                headerTitle.setText(hdf.formatNoDay(jd));
            } else {
                // Formats in the locale given to setLocale, which is the default locale unless
                // changed.
                SimpleDateFormat sdf = new SimpleDateFormat(MONTH_DATE_FORMAT + " yyyy", locale);
                HebrewDateFormatter hdf = new HebrewDateFormatter();
                hdf.setHebrewFormat(AppUtil.isHebrew);
                JewishCalendar jd = new JewishCalendar();
                JewishCalendar jdCurrentMonth1 = new JewishCalendar();
                JewishCalendar jd2 = new JewishCalendar();

                // the first day of each month
                Calendar calendar = (Calendar) selectedDay.clone();
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                jd.setDate(calendar.getTime());
                int jewishMonth = jd.getJewishMonth();
                int jewishYear = jd.getJewishYear();
                String monthName = hdf.formatMonth(jd);

                // the last day of each month
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                jd2.setDate(calendar.getTime());
                // receive the jewish month and year
                int jewishMonth2 = jd2.getJewishMonth();
                int jewishYear2 = jd2.getJewishYear();
                String monthName2 = hdf.formatMonth(jd2);

                // the second day of each month
                calendar.set(Calendar.DAY_OF_MONTH, 2);
                jdCurrentMonth1.setDate(calendar.getTime());
                String monthName3 = hdf.formatMonth(jdCurrentMonth1);

                // The month names are compared with both the English and the Hebrew spellings.
                // When the first day is in Nissan and the last in Sivan, and day 2 is already in
                // another month, day 1 was the last day of Nissan. The title then starts from the
                // month of day 2, so only two Jewish months are shown.
                if (monthName.equals("Nissan") && monthName2.equals("Sivan") || monthName.equals("ניסן") && monthName2.equals("סיון")) {
                    if (!monthName.equals(monthName3)) {
                        monthName = monthName3;
                    }
                }

                // we have a current month name and a future month name
                if (AppUtil.isHebrew) {
                    // Hebrew text shows the years as Hebrew numbers, while the else branch prints
                    // them as plain integers.
                    String yearS = hdf.formatHebrewNumber(jd.getJewishYear());
                    String yearS2 = hdf.formatHebrewNumber(jd2.getJewishYear());
                    // Three shapes follow: one month and year, "A - B" within one year, or "A
                    // yearA - B yearB" when the Gregorian month crosses a Jewish year.
                    if (jewishMonth == jewishMonth2) {
                        //same month
                        currentTextualDate = sdf.format(selectedDay.getTime()) + " / " + monthName + " " + yearS;
                    } else if (jewishYear == jewishYear2) {
                        currentTextualDate = sdf.format(selectedDay.getTime()) + " / " + monthName + " - " + monthName2 + " " + yearS;
                    } else {
                        currentTextualDate = sdf.format(selectedDay.getTime()) + " / " + monthName + " " + yearS + " - " + monthName2 + " " + yearS2;
                    }
                } else {
                    // same month
                    if (jewishMonth == jewishMonth2) {
                        currentTextualDate = sdf.format(selectedDay.getTime()) + " / " + monthName + " " + jd.getJewishYear();
                    } else {
                        // different month
                        // same year
                        if (jewishYear == jewishYear2) {
                            currentTextualDate = sdf.format(selectedDay.getTime()) + " / " + monthName
                                    + " - " + monthName2 + " " + jd.getJewishYear();
                        } else {
                            currentTextualDate = sdf.format(selectedDay.getTime()) + " / " + monthName + " " + jd.getJewishYear()
                                    + " - " + monthName2 + " " + jd2.getJewishYear();
                        }
                    }
                }

                // Longer titles get a smaller pixel size, relative to screen width: at 1080 pixels
                // wide the sizes are 43.2, 37.8 for 34 to 42 characters, and 32.4 above 42.
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                float startSize = 0.04f * metrics.widthPixels;
                float size = 0;
                size = startSize;
                int length = currentTextualDate.length();
                if (length > 42) {
                    size = 0.03f * metrics.widthPixels;
                } else if (length > 33) {
                    size = 0.035f * metrics.widthPixels;
                }
                headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                headerTitle.setText(currentTextualDate);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * margins, when not null, must hold four values in left, top, right, bottom order; null leaves
     * the margins at zero.
     */
    private LinearLayout.LayoutParams getParams(int width, int height, int[] margins) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        if (margins != null) {
            params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        return params;
    }

    /**
     * Clears the line first, so repeated layout passes do not stack duplicate labels.
     */
    private void buildDaysLine(int layoutWidth, int lineHeight) {
        daysLine.removeAllViews();
        // Integer division: 1031 / 7 gives 147 per label, so a few pixels at the end stay empty.
        int singleDayWidth = layoutWidth / 7;
        for (int i = 0; i < 7; i++) {
            CustomFontTextView dayName = new CustomFontTextView(context);
            dayName.setLayoutParams(new LinearLayout.LayoutParams(singleDayWidth, lineHeight));
            // set local typeFace from assets
            dayName.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
            dayName.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dayName.setTextColor(getResources().getColor(android.R.color.white));
            dayName.setSingleLine();
            // The label text fills 90% of the line height, converted from pixels to sp because
            // setTextSize takes sp.
            dayName.setTextSize(Util.pixelsToSp(context, lineHeight * 0.9f));
            // Labels come from the resource array, indexed 0 to 6, so the array needs at least
            // seven entries, starting with Sunday.
            String[] daysNames = getResources().getStringArray(R.array.days_name_short);
            // Both "he" and "iw" are checked, since Java can report Hebrew under either code. In
            // Hebrew the first six labels get dayNamePrefix and the last label is used alone.
            if (Locale.getDefault().getLanguage().equals("he") || Locale.getDefault().getLanguage().equals("iw")) {
                if (i != 6) {
                    dayName.setText(dayNamePrefix + " " + daysNames[i]);
                } else {
                    dayName.setText(daysNames[i]);
                }
            } else {
                dayName.setText(daysNames[i]);
            }
            daysLine.addView(dayName);
        }
    }

    /**
     * Returns the Day list for the grid: the days of the displayed month plus leading days back to
     * the preceding Sunday and trailing days up to Saturday, so the count is always a multiple of
     * seven. Each Day carries the Gregorian fields, the Jewish day of month, holiday and Rosh
     * Chodesh data, a Shabbat value and a today flag.
     */
    private List<Day> calculationDays() {
        Preference preference = new Preference(context);
        if (AppUtil.isJewishCalendarView(context)) {
            JewishCalendar jc = new JewishCalendar();
            jc.setUseModernHolidays(true);
            jc.setInIsrael(HebrewCalendarApp.isInIsrael());
            List<Day> days = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(((Calendar) selectedDay.clone()).getTime());
            jc.setDate(calendar);
            if (calendar.get(Calendar.DAY_OF_MONTH) < 7) {
                calendar.add(Calendar.DAY_OF_MONTH, 15);
            } else if (calendar.get(Calendar.DAY_OF_MONTH) > 22) {
                calendar.add(Calendar.DAY_OF_MONTH, -15);
            }


            // Moves jc to day 1 of the Jewish month that contains selectedDay, then backs calendar
            // up to the Sunday on or before it. Day-of-week runs from 1 for Sunday to 7 for
            // Saturday, so the offset is the number of days since Sunday.
            jc.setJewishDayOfMonth(1);
            int offset = Math.abs(1 - jc.getDayOfWeek());
            calendar.setTime(jc.getGregorianCalendar().getTime());
            calendar.add(Calendar.DAY_OF_MONTH, -offset);
            jc.setDate(calendar);
            hdf.setUseGershGershayim(false);
            // Adds offset + 1 entries, ending with Jewish day 1. Example: if day 1 falls on
            // Wednesday (4), the offset is 3, the entries are Sunday to Wednesday, and calendar is
            // left on Thursday.
            for (int i = 0; i <= offset; i++) {
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
                // find the closet shabbat to set at the end of the week (St)
                String shabbatNumber = null;
                // Only Saturdays get element 2 of Shabbat.closetShabbat; a failure is printed and
                // leaves the value null.
                if (dayOfWeek == Calendar.SATURDAY) {
                    try {
                        shabbatNumber = (String) Shabbat.closetShabbat((Calendar) calendar.clone())[2];
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                jc.setDate(calendar);
                days.add(new Day(dayOfMonth, hdf.formatHebrewNumber(jc.getJewishDayOfMonth()), month, year
                        , dayOfYear, dayOfWeek, weekOfYear, jc.getYomTovIndex(), jc.isRoshChodesh(),
                        shabbatNumber, (currentDayYear == year &&
                        currentDayMonth == month && currentDayOfMonth == dayOfMonth), jc.isYomTovMinHatorah()));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            jc.setDate(calendar);
            // calendar now sits on the day after day 1. Setting Jewish day 2 and copying it back
            // keeps the main loop starting right after the entry for day 1.
            jc.setJewishDayOfMonth(2);  // important! ensure that we're at daymonth of 2
            calendar.setTime(jc.getGregorianCalendar().getTime());

            // obtain the jewish months
            int jewishMonth = jc.getJewishMonth();
            // obtain the date day
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            int tempMonth = jewishMonth;
            // Adds one entry per day while jc stays in the same Jewish month. On exit, calendar
            // and dayOfWeek refer to day 1 of the next Jewish month.
            while (tempMonth == jewishMonth) {
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
                jc.setDate(calendar);
                String shabbatNumber = null;
                if (dayOfWeek == Calendar.SATURDAY) {
                    try {
                        shabbatNumber = (String) Shabbat.closetShabbat((Calendar) calendar.clone())[2];
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                days.add(new Day(dayOfMonth, hdf.formatHebrewNumber(jc.getJewishDayOfMonth()), month, year
                        , dayOfYear, dayOfWeek, weekOfYear, jc.getYomTovIndex(), jc.isRoshChodesh(),
                        shabbatNumber, (currentDayYear == year &&
                        currentDayMonth == month && currentDayOfMonth == dayOfMonth), jc.isYomTovMinHatorah()));
                // advance one day
                calendar.add(Calendar.DAY_OF_MONTH, 1);  // incrementing "Calendar" object
                jc.setDate(calendar); // Refresh jc object using Java "Calendar" object
                tempMonth = jc.getJewishMonth();
                dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            }
            // When the next month starts on Sunday the last week is already full, so no trailing
            // days are added.
            if (dayOfWeek == 1) {
                hdf.setUseGershGershayim(true);
                return days;
            }
            int dayName = dayOfWeek;
            // Adds 8 - dayName trailing days through Saturday. Example: the next month starts on
            // Tuesday (3), so Tuesday to Saturday are added, 5 entries.
            for (int i = dayName; i <= 7; i++) {
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
                jc.setDate(calendar);
                String shabbatNumber = null;
                if (dayName == Calendar.SATURDAY) {
                    try {
                        shabbatNumber = (String) Shabbat.closetShabbat((Calendar) calendar.clone())[2];
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                days.add(new Day(dayOfMonth, hdf.formatHebrewNumber(jc.getJewishDayOfMonth()), month, year
                        , dayOfYear, dayName, weekOfYear, jc.getYomTovIndex(), jc.isRoshChodesh(),
                        shabbatNumber, (currentDayYear == year &&
                        currentDayMonth == month && currentDayOfMonth == dayOfMonth), jc.isYomTovMinHatorah()));
                // advance one day
                calendar.add(Calendar.DAY_OF_MONTH, 1);  // incrementing "Calendar" object
                dayName = calendar.get(Calendar.DAY_OF_WEEK);
            }
            hdf.setUseGershGershayim(true);
            return days;
        } else {
            JewishCalendar jc = new JewishCalendar();
            jc.setUseModernHolidays(true);
            jc.setInIsrael(HebrewCalendarApp.isInIsrael());
            List<Day> days = new ArrayList<>();
            // Gregorian branch: same padding scheme, driven by the Gregorian month of selectedDay.
            // The calendar keeps the current time of day from getInstance.
            int firstYear = selectedDay.get(Calendar.YEAR);
            int currentMonth = selectedDay.get(Calendar.MONTH);
            Calendar calendar = Calendar.getInstance();
            calendar.set(firstYear, currentMonth, 1);

            int firstDay = calendar.get(Calendar.DAY_OF_WEEK);
            // Example: a month whose 1st is a Wednesday gets offset 3, and the loop below adds
            // Sunday to Wednesday; a month starting on Sunday adds only the 1st.
            int offset = Math.abs(1 - firstDay);
            calendar.add(Calendar.DAY_OF_MONTH, -offset);
            hdf.setUseGershGershayim(false);
            for (int i = 0; i <= offset; i++) {
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
                String shabbatNumber = null;
                if (dayOfWeek == Calendar.SATURDAY) {
                    try {
                        shabbatNumber = (String) Shabbat.closetShabbat((Calendar) calendar.clone())[2];
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                jc.setDate(calendar);
                days.add(new Day(dayOfMonth, hdf.formatHebrewNumber(jc.getJewishDayOfMonth()), month, year
                        , dayOfYear, dayOfWeek, weekOfYear, jc.getYomTovIndex(), jc.isRoshChodesh(),
                        shabbatNumber, (currentDayYear == year &&
                        currentDayMonth == month && currentDayOfMonth == dayOfMonth), jc.isYomTovMinHatorah()));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Reset explicitly to day 2 so the main loop starts right after the leading loop's
            // last entry.
            calendar.set(firstYear, currentMonth, 2);

            int dayName = calendar.get(Calendar.DAY_OF_WEEK);
            int month = currentMonth;
            // month is re-read after each step, so the loop ends once calendar reaches the 1st of
            // the next month. Example: a 30-day month that starts on Wednesday ends on Thursday,
            // the next 1st is Friday, 2 trailing days follow, and the total is 4 + 29 + 2 = 35
            // entries.
            while (month == currentMonth) {
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
                String shabbatNumber = null;
                if (dayName == Calendar.SATURDAY) {
                    try {
                        shabbatNumber = (String) Shabbat.closetShabbat((Calendar) calendar.clone())[2];
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                jc.setDate(calendar);
                days.add(new Day(dayOfMonth, hdf.formatHebrewNumber(jc.getJewishDayOfMonth()), month, year
                        , dayOfYear, dayName, weekOfYear, jc.getYomTovIndex(), jc.isRoshChodesh(),
                        shabbatNumber, (currentDayYear == year &&
                        currentDayMonth == month && currentDayOfMonth == dayOfMonth), jc.isYomTovMinHatorah()));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                month = calendar.get(Calendar.MONTH);
                dayName = calendar.get(Calendar.DAY_OF_WEEK);
            }
            if (dayName == 1) {
                hdf.setUseGershGershayim(true);
                return days;
            }
            for (int i = dayName; i <= 7; i++) {
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
                String shabbatNumber = null;
                jc.setDate(calendar);
                if (dayName == Calendar.SATURDAY) {
                    try {
                        shabbatNumber = (String) Shabbat.closetShabbat((Calendar) calendar.clone())[2];
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                days.add(new Day(dayOfMonth, hdf.formatHebrewNumber(jc.getJewishDayOfMonth()), month, year, dayOfYear, dayName,
                        weekOfYear, jc.getYomTovIndex(), jc.isRoshChodesh(),
                        shabbatNumber, (currentDayYear == year &&
                        (currentDayMonth == month && currentDayOfMonth == dayOfMonth))
                        , jc.isYomTovMinHatorah()));
                calendar.add(Calendar.DAY_OF_MONTH, 1);

                dayName = calendar.get(Calendar.DAY_OF_WEEK);
            }
            hdf.setUseGershGershayim(true);
            return days;
        }
    }

    /**
     * Each line is a new View, but all of them share borderParams.
     */
    private View createBorderLine() {
        View newBorder = new View(context);
        newBorder.setBackgroundColor(BORDER_COLOR);
        newBorder.setLayoutParams(borderParams);
        return newBorder;
    }

    /**
     * Stores a clone, so later changes to the caller's Calendar do not leak in. The grid is not
     * rebuilt here; the today flag follows on the next calculationDays run.
     */
    public void setCurrentDay(Calendar calendar) {
        this.currentDay = (Calendar) calendar.clone();
        jd.setDate(this.currentDay);
        currentDayYear = currentDay.get(Calendar.YEAR);
        currentDayMonth = currentDay.get(Calendar.MONTH);
        currentDayOfMonth = currentDay.get(Calendar.DAY_OF_MONTH);
        if (calendarListener != null) {
            calendarListener.onCurrentDayChanged(this, currentDay);
        }
    }

    /**
     * Rebuilds only when the instant differs in milliseconds, so the same date at another time of
     * day still triggers a rebuild. calendarGridView is used without a null check, so this must
     * only run after the posted runnable in init has created the grid.
     */
    public void setSelectedDay(Calendar newSelection) {
        if (newSelection.getTimeInMillis() != selectedDay.getTimeInMillis()) {
            this.selectedDay = (Calendar) newSelection.clone();
            jd.setDate(selectedDay);
            updateHeaderTitle();
            // The new day list has to be in place before the grid is told which day is selected
            // and re-initialised for the month.
            calendarGridView.setDaysList(calculationDays());
            calendarGridView.setSelectedDay(selectedDay.get(Calendar.DAY_OF_MONTH));
            calendarGridView.init(selectedDay.get(Calendar.MONTH), selectedDay);
            if (calendarListener != null) {
                calendarListener.onSelectedDayChanged(this, selectedDay);
            }
        }
    }


    /**
     * Gregorian view: selection moves to the 1st of the next or previous month, for example from
     * the 31st of one month to the 1st of the next. Jewish view: moves to day 1 of the adjacent
     * Jewish month, using the month numbers the branches below test.
     */
    public void moveMonth(boolean isNext) {
        if (!AppUtil.isJewishCalendarView(context)){
            Calendar calendarTemp = (Calendar) selectedDay.clone();
            calendarTemp.set(Calendar.DAY_OF_MONTH, 1);
            calendarTemp.add(Calendar.MONTH, isNext ? 1 : -1);
            setSelectedDay(calendarTemp);
        } else {
            JewishCalendar jdTemp = new JewishCalendar();
            jdTemp.setDate(selectedDay);
            jdTemp.setJewishDayOfMonth(1);
            int month = jdTemp.getJewishMonth();
            if (isNext){
                // special case - next year if required
                if (jdTemp.getJewishMonth() == 6){
                    jdTemp.setJewishYear((jdTemp.getJewishYear() +1));
                }
                //move the next month
                month = jdTemp.getJewishMonth() + 1;
            } else {
                // special case - previous year if required
                if (jdTemp.getJewishMonth() == 7){
                    jdTemp.setJewishYear((jdTemp.getJewishYear() -1));
                }
                //move the previous month
                month = jdTemp.getJewishMonth() - 1;
            }

            // before Nisan comes the last Adar of the year
            if (month == 0){
                if (jdTemp.isJewishLeapYear()) month = 13;
                else  month = 12;
            }
            // after Adar II comes Nisan
            else if (month == 14){
                month = 1;
            }
            // Adar II exists only in a leap year, otherwise Nisan follows
            else if (month == 13){
                // within leap year!
                if (jdTemp.isJewishLeapYear()){
                    // do nothing..
                }
                else  month = 1;
            }
            jdTemp.setJewishMonth(month);
            // Goes through setSelectedDay, so the grid, the title and the listener all update
            // exactly as for a Gregorian move.
            setSelectedDay(jdTemp.getGregorianCalendar());
        }

    }

    public void setLocale(Locale locale){
        this.locale = locale;
    }

    /**
     * Rejects any array whose length is not 7 with a plain Exception.
     */
    public void setDaysNames(String names[]) throws Exception {
        if (names.length != 7) throw new Exception();
        this.daysShortNames = names;
    }

    public void setDayPrefix(String dayPrefix){
        this.dayNamePrefix = dayPrefix;
    }

    public String getTextualDate() {
        return AppUtil.getDateFormat(context).format(selectedDay.getTime());
    }
    /**
     * Reads jd, so the result follows whichever of setCurrentDay, setSelectedDay or onSelected
     * last set it. Outside calculationDays, hdf has geresh marks turned on.
     */
    public String getJewishTextualDate() {
        return hdf.formatHebrewNumber(jd.getJewishDayOfMonth()) + " " +
                hdf.formatMonth(jd) + " " +
                hdf.formatHebrewNumber(jd.getJewishYear());
    }

    public Calendar getSelectedDay(){
        return (Calendar) selectedDay.clone();
    }
    /**
     * Uses the grid, so it is only usable after the posted runnable in init has run.
     */
    public int getCurrentElementHeight(){
        return this.headerHeight +  calendarGridView.getRowsHeight();
    }

    public CalendarGridView getGridView(){
        return calendarGridView;
    }

    /**
     * Today is cached first, so the Day list built by setSelectedDay flags the right cell.
     */
    public void selectCurrentDay(){
        setCurrentDay(Calendar.getInstance());
        setSelectedDay(currentDay);
    }

    public void refreshEvents(){
        if (calendarGridView != null){
            // Passes the month of currentDay, not of selectedDay.
            calendarGridView.refreshEvents(this.currentDay.get(Calendar.MONTH));
        }
    }

    public void setOnColumnEventListener(OnColumnSelectedListener listener){
        this.columnEventListener = listener;
    }
    public void setCalendarListener(CalendarListener calendarListener){
        this.calendarListener = calendarListener;
    }


    private LinearLayout getLinearLayout(int orientation) {
        LinearLayout newLayout = new LinearLayout(context);
        newLayout.setOrientation(orientation);
        return newLayout;
    }

    // Column is the cell in the calendar
    // Triggered when the user use touch gestures
    @Override
    public void onSelected(ColumnHolder holder) {
        Calendar selectedDayClone = (Calendar) selectedDay.clone();
        selectedDayClone.set(Calendar.YEAR, holder.getDay().getYear());
        selectedDayClone.set(Calendar.MONTH, holder.getDay().getMonth());
        selectedDayClone.set(Calendar.DAY_OF_MONTH, holder.getDay().getDayOfMonth());
        if (!holder.isInTheSameMonth()) {
            setSelectedDay(selectedDayClone);
        } else {
            this.selectedDay = (Calendar) selectedDayClone.clone();
            jd.setDate(selectedDay);
            if (calendarListener != null) {
                calendarListener.onSelectedDayChanged(this, selectedDay);
            }
        }
        if (columnEventListener != null) {
            columnEventListener.onSelected(this, holder);
        }
        updateHeaderTitle();
    }

    // Triggered when a column gets selected while the grid is initialized
    @Override
    public void onSelectedFromInit(ColumnHolder holder) {
        // Only forwards to the outside listener; selectedDay and the header stay unchanged.
        if (columnEventListener != null) {
            columnEventListener.onSelected(this, holder);
        }
    }

}
