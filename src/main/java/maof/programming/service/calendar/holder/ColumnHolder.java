/*
 * Builds one day cell of a month grid and restyles it as the day, selection or task list changes.
 * The constructor measures the screen, inflates the column layout, wraps it in a FrameLayout sized
 * for a LinearLayout row, and sizes the tasks symbol; nothing is bound to the Day until init()
 * runs. init() derives the colors, fills in the day number, Hebrew day, moon icon, and holiday or
 * parasha text, and lays a grey overlay over days outside the shown month. onSelected and
 * onUnSelected recolor the cell from fields that init set, and setTasksList updates the task
 * indicator on the UI thread. setDay followed by init rebinds the same views to another day, and
 * getView hands out the outer frame.
 */
package maof.programming.service.calendar.holder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.Iterator;
import java.util.List;

import maof.programming.service.Util;
import maof.programming.service.calendar.object.Day;
import maof.programming.service.tasks.object.Event;

public class ColumnHolder {
    private final int GRID_BACKGROUND_COLOR = 0xFFEDEDED;
    Context context;
    TextView dayOfMonth, hebrewDate, tvBottomHolidayName;
    ImageView roshChodesh, tasksSymbol;
    ConstraintLayout container;
    FrameLayout frameContainer;
    View overlayBackground;
    Day day;

    /**
     * Computed once when the class loads, so every holder shares the same value.
     */
    private static boolean isRTL = Util.isRTL();
    List<Event> tasksList;

    /**
     * Fixed ARGB colors; setAsCurrentDay, init, onSelected and onUnSelected choose among them
     * depending on whether the day is today, selected, a Yom Tov or outside the month.
     */
    private static final int columnHebrewDateColor = 0xFF4B5C86;
    private static final int columnDateOfWeekColor = 0xFF4B5C86;
    private static final int columnTitelsColor = 0xFF3C4F7C;
    private static final int columnBackgroundColor = 0xFFFFFFFF;
    private static final int selectedDayBackground = 0xFF222E4C;
    private static final int currentDayBackground = 0xFFC9A84C;
    private static final int selectedDayTitelsColor = 0xFFFFFFFF;
    private static final int currentDayTitelsColor = 0xFF222E4C;
    private static final int currentDayUnselectedBackground = 0xFFC9A84C;
    private static final int highPriorityColumnBackground = 0xFFFFFFFF;
    private static final int selectedFromOtherMonthColor = 0xFFCCCBD0;
    private static final int yomTovBackground = 0xFFD3DBEB;
    private static final float TASKS_SYMBOL_SIZE = 0.07f;

    /**
     * Set by setAsCurrentDay and read later by init and onUnSelected to restore the unselected
     * look.
     */
    int columnBackground;
    int dayTitleColor;
    int hebrewDayColor;
    /**
     * Assigned only in init, from the holiday index; updateParshasHashavua copies it into a
     * parasha event, so init has to run before setTasksList for the title to come from this day.
     */
    String jewishHoliday;
    private float screenDensity;
    private int screenWidthDp;
    private int screenHeightDp;
    /**
     * Multiplier for the tasks symbol size, one of 0.85, 1.0 or 1.2, chosen by initScreenMetrics
     * from the screen diagonal.
     */
    private float scaleFactor;
    int width, height, marginsSize;



    boolean isInTheSameMonth;

    /**
     * Mirrors the size of tasksList, with 0 when the list is null; the indicator logic and
     * getTotalTasks read it.
     */
    int totalTasks;

    public ColumnHolder(Context context, int width, int height, int marginsSize, boolean isInTheSameMonth, Day day) {
        this.context = context;
        this.day = day;
        this.width = width;
        this.height = height;
        this.marginsSize = marginsSize;
        this.isInTheSameMonth = isInTheSameMonth;
        // Metrics must come first because initElementsFromLayout sizes the tasks symbol with
        // scaleFactor and with the width and height just stored.
        initScreenMetrics();
        initElementsFromLayout();
    }

    private void initScreenMetrics() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenDensity = displayMetrics.density;
        // Converts the full display from pixels to dp, e.g. 1080x2400 px at density 3.0 gives
        // 360x800 dp, a diagonal of about 877 dp, so scaleFactor becomes 1.2.
        screenWidthDp = (int) (displayMetrics.widthPixels / screenDensity);
        screenHeightDp = (int) (displayMetrics.heightPixels / screenDensity);

        // חישוב גודל מסך יחסי לקביעת Scale Factor
        float screenDiagonalDp = (float) Math.sqrt(screenWidthDp * screenWidthDp + screenHeightDp * screenHeightDp);

        // קביעת Scale Factor לפי גודל מסך
        if (screenDiagonalDp >= 700) { // מסכים גדולים
            scaleFactor = 1.2f;
        } else if (screenDiagonalDp <= 400) { // מכשירים קטנים
            scaleFactor = 0.85f;
        } else {
            scaleFactor = 1.0f;
        }
    }

    private void initElementsFromLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root discards the layout params of the XML root, so explicit
        // FrameLayout params are set on the container below.
        container = (ConstraintLayout) inflater.inflate(R.layout.calendar_column, null);

        dayOfMonth = container.findViewById(R.id.dayOfMonth);
        roshChodesh = container.findViewById(R.id.roshChodesh);
        hebrewDate = container.findViewById(R.id.hebrewDate);
        tasksSymbol = container.findViewById(R.id.tasksSymbol);
        tvBottomHolidayName = container.findViewById(R.id.tvBottomHolidayName);

        // הגדרת גופנים בסיסיים
        dayOfMonth.setTypeface(FontManager.get(context, R.string.Rubik_Medium));
        hebrewDate.setTypeface(FontManager.get(context, R.string.Assistant_Bold));
        tvBottomHolidayName.setTypeface(FontManager.get(context, R.string.Assistant_SemiBold));

        // החלת גדלים דינמיים
        applyDynamicTextSizes();

        frameContainer = new FrameLayout(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(width, height);
        // Only a right margin is set, so cells in a row are spaced by marginsSize and the last
        // cell still has a margin after it.
        containerParams.setMargins(0, 0, marginsSize, 0);
        frameContainer.setLayoutParams(containerParams);

        FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(width, height);

        container.setLayoutParams(columnParams);

        frameContainer.addView(container);

        // Created once and reused; buildFrameContainer attaches it above the column for days
        // outside the month, and init detaches it otherwise.
        overlayBackground = new View(context);
    }

    /**
     * גודל סמל המשימות יחסי לגובה התא
     */
    private void applyDynamicTextSizes() {
        float holidaySize = context.getResources().getDimension(R.dimen.calendar_holiday_text_size);

        Log.d("ColumnHolder", "Device: " + context.getResources().getConfiguration().smallestScreenWidthDp +
                "dp, Holiday size: " + holidaySize);

        // Sizes the symbol in pixels from the cell height, e.g. height 200 and scaleFactor 1.0
        // give 200 * 0.62 * 0.07 = 8.68, truncated to 8 px square.
        int tasksItemSize = (int) (height * 0.62f * TASKS_SYMBOL_SIZE * scaleFactor);
        ViewGroup.LayoutParams params = tasksSymbol.getLayoutParams();
        params.width = tasksItemSize;
        params.height = tasksItemSize;
        tasksSymbol.setLayoutParams(params);
    }

    /**
     * חישוב גודל טקסט תאריך לעברית עם הגבלת מינימום ומקסימום
     */
    private float calculateHebrewDateTextSize() {
        // Starts from 65% of the upper 62% of the cell height, then applies width and density
        // factors. For example, height 200, smallest width 411 dp and density 2.625 give 80.6 *
        // 0.90 = 72.54, which is then capped at 19 * 2.625 = 49.875 px.
        float baseSize = height * 0.62f * 0.65f;
        Configuration cfg = context.getResources().getConfiguration();
        int smallestWidth = cfg.smallestScreenWidthDp;
        // התאמות לפי רוחב המסך
        if (isSmallDevice()) {
            baseSize *= 0.80f;
        } else if (smallestWidth < 420) {
            baseSize *= 0.90f;
        } else {
            baseSize *= 0.98f;
        }

        // Screen density
        if (screenDensity < 1.5f) {
            baseSize *= 0.85f;
        } else if (screenDensity > 3.0f) {

            if(isSmallDevice()){
                baseSize *= 0.90f;
            }else {
                if (smallestWidth < 420) {
                    baseSize *= 0.92f;
                } else {
                    baseSize *= 0.93f;
                }
            }
        }

        // הגבלה קפדנית
        float minSize, maxSize;

        if (isSmallDevice()) {
            // The bounds are dp values multiplied by density, so the result is in pixels.
            minSize = 9 * screenDensity;
            maxSize = 16 * screenDensity;
        } else if (smallestWidth < 420) {
            minSize = 10.5f * screenDensity;
            maxSize = 19 * screenDensity;
        } else {
            minSize = 12 * screenDensity;
            maxSize = 22 * screenDensity;
        }
        return Math.max(minSize, Math.min(maxSize, baseSize));
    }

    private float calculateHolidayTextSize() {
        // השטח שנותר מתחת לאזור התאריך והתאריך העברי
        int columnHeightPx = height;
        // The lower 62% of the height is split 65/35, and the 35% part is what the holiday text
        // size starts from. With height 200, remaining is 124 - 80.6 = 43.4; at 411 dp this
        // becomes 22.57, which is then raised to the 10 * 2.625 = 26.25 px minimum.
        float dateAreaHeight = columnHeightPx * 0.38f;
        float available = columnHeightPx - dateAreaHeight;
        float hebrewSize = available * 0.65f;
        float remaining = available - hebrewSize ;

        Configuration cfg = context.getResources().getConfiguration();
        int smallestWidth = cfg.smallestScreenWidthDp;
        float baseSize =  remaining;
        // התאמות לפי רוחב המסך
        if (isSmallDevice()) {
            baseSize *= 0.22f;
        } else if (smallestWidth < 395) {

            baseSize *= 0.45f;
        } else if (smallestWidth < 420) {
            baseSize *= 0.52f;
        } else {
            baseSize *= 0.48f;
        }

        int widthDp = screenWidthDp; // כבר מחושב ב-initScreenMetrics
        // Uses the current screen width in dp, which changes with orientation, unlike
        // smallestScreenWidthDp.
        if (widthDp < 360) {
            baseSize *= 0.7f;
        } else if (widthDp > 600) {
            baseSize *= 1.15f;
        }

        // הגבלה קפדנית
        float minSize, maxSize;

        if (isSmallDevice()) {
            minSize = 6 * screenDensity;
            maxSize = 10 * screenDensity;
        } else if (smallestWidth < 395) {
            minSize = 8 * screenDensity;
            maxSize = 14 * screenDensity;
        } else if (smallestWidth < 420) {
            minSize = 10 * screenDensity;
            maxSize = 17 * screenDensity;
        } else {
            minSize = 11 * screenDensity;
            maxSize = 19 * screenDensity;
        }
        return Math.max(minSize, Math.min(maxSize, baseSize));
    }

    /**
     * חישוב גודל טקסט מספר יום עם הגבלת מינימום ומקסימום
     */
    private float calculateDayOfMonthTextSize() {
        // גודל בסיסי יחסי לרוחב התא
        float baseSize = width * 0.22f;

        // התאמה למכשירים קטנים
        if (isSmallDevice()) {
            // Replaces the 22% base rather than scaling it, so small devices get 18% of the cell
            // width.
            baseSize = width * 0.18f;
        }

        // Screen density
        float densityFactor = screenDensity;
        // Very low and very high densities both shrink the size by 20% before clamping. For
        // example, width 150 at density 2.625 stays at 33 px, inside the 26.25 to 47.25 range.
        if (densityFactor < 1.5f || densityFactor > 3.0f) {
            baseSize *= 0.8f;
        }

        // הגבלה קפדנית
        float minSize = screenDensity * (isSmallDevice() ? 8f : 10f);
        float maxSize = screenDensity * (isSmallDevice() ? 14f : 18f);

        return Math.max(minSize, Math.min(maxSize, baseSize));
    }

    /**
     * Only computes the color fields and touches no views; init passes day.isCurrentDay() here. A
     * Yom Tov that is not today gets its tinted background here.
     */
    public void setAsCurrentDay(boolean isSelected) {
        if (isSelected) {
            columnBackground = currentDayBackground;
            dayTitleColor = currentDayTitelsColor;
            hebrewDayColor = currentDayTitelsColor;
        } else {
            if (day.isYomTov()) {
                columnBackground = yomTovBackground;
            } else {
                columnBackground = columnBackgroundColor;
            }
            dayTitleColor = columnDateOfWeekColor;
            hebrewDayColor = columnHebrewDateColor;

        }
    }

    public void updateRoshChodeshSymbol(String roshChodeshDay) {
        // Matches the Hebrew day text exactly against three literals; any other value leaves
        // whatever image the view already had.
        if (roshChodeshDay.equals("ל")) {
            roshChodesh.setImageResource(R.drawable.ic_end_moon_v2);
        }

        if (roshChodeshDay.equals("א")){
            roshChodesh.setImageResource(R.drawable.ic_start_moon_v2);
        }
        if (roshChodeshDay.equals("ט״ו")){
            roshChodesh.setImageResource(R.drawable.ic_full_moon_v2);
        }
    }

    /**
     * Resizes both the inner column and the outer frame. Of the dynamic sizes, only the tasks
     * symbol is recomputed, and scaleFactor keeps its value from construction.
     */
    public void updateRowDimensions(int width, int height, int marginsSize) {
        this.width = width;
        this.height = height;
        this.marginsSize = marginsSize;

        // עדכון גודל המיכל הפנימי
        FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(width, height);
        container.setLayoutParams(columnParams);

        // עדכון הגדלים בהתאם לגודל החדש
        applyDynamicTextSizes();

        // עדכון גודל המיכל החיצוני
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(width, height);
        containerParams.setMargins(0, 0, marginsSize, 0);
        frameContainer.setLayoutParams(containerParams);
    }

    public void init() {
        // Must run before the view updates below, because they read the color fields this call
        // sets.
        setAsCurrentDay(day.isCurrentDay());
        container.setBackgroundColor(columnBackground);
        dayOfMonth.setTextColor(dayTitleColor);

        // מונעים מהרקע של dayOfMonth להסתיר את רקע הselected
        if (day.isYomTov()) {
            // Clears the day number's own background so the column's Yom Tov color shows through.
            dayOfMonth.setBackgroundColor(0x00000000);
        }

        // An exception from the Day lookups is printed and init continues, so the rest of the cell
        // is still bound.
        try {
            if (day.isRoshChodesh() || day.getHebrewDay().equals("ט״ו")) {
                roshChodesh.setVisibility(View.VISIBLE);

                updateRoshChodeshSymbol(day.getHebrewDay());
            } else {
                roshChodesh.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dayOfMonth.setText(day.getDayOfMonth() + "");
        // Clears a white tint that onSelected may have left from the day previously bound to this
        // holder.
        tasksSymbol.setColorFilter(null);

        hebrewDate.setTextColor(hebrewDayColor);
        hebrewDate.setText(day.getHebrewDay());

        tvBottomHolidayName.setTextColor(columnTitelsColor);
        int holidayIndex = day.getHolidayIndex();

        // A holiday index takes priority over the parasha. If the translation returns null, the
        // text from the previous binding stays.
        if (holidayIndex > -1) {
            jewishHoliday = Util.translateHolidayIndex(holidayIndex);
            if (jewishHoliday != null)
                tvBottomHolidayName.setText(jewishHoliday);
        } else {
            String parasha = day.getParasha();
            if (parasha != null) {
                tvBottomHolidayName.setText(day.getParasha());
            } else {
                tvBottomHolidayName.setText("");

            }
        }

        // Days outside the shown month are covered by the grey overlay; for in-month days
        // removeView is harmless even when the overlay is not attached.
        if (!isInTheSameMonth) {
            buildFrameContainer();
        } else {
            frameContainer.removeView(overlayBackground);
        }

    }

    private void buildFrameContainer() {
        try {

            // Detaches the overlay first, since adding a view that already has a parent throws,
            // and init can run repeatedly on the same holder.
            if (overlayBackground != null && overlayBackground.getParent() != null)
                ((FrameLayout) overlayBackground.getParent()).removeView(overlayBackground);

            overlayBackground.setBackgroundColor(GRID_BACKGROUND_COLOR);
            frameContainer.addView(overlayBackground);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateParshasHashavua() {
        // Renames only the first parasha-type event, giving it the holiday name computed in init.
        if (tasksList == null || totalTasks < 1)
            return;

        Iterator<Event> iterator = tasksList.iterator();
        while (iterator.hasNext()) {
            Event event = iterator.next();
            if (event.type == Event.EVENT_TYPE_PARASHA) {
                event.title = jewishHoliday;
                break;
            }
        }
    }


    /**
     * Only stores the new values; the views keep showing the old day until init is called.
     */
    public void setDay(Day day, boolean isInCurrentMonth) {
        this.day = day;
        this.isInTheSameMonth = isInCurrentMonth;
    }

    public void onSelected() {
        dayOfMonth.setBackgroundColor(0x00000000);
        tasksSymbol.setColorFilter(selectedDayTitelsColor, PorterDuff.Mode.SRC_ATOP);
        // Three looks: today keeps its gold background, an in-month day turns dark with white
        // text, and a day from another month gets a light grey.
        if (day.isCurrentDay()) {
            container.setBackgroundColor(currentDayBackground);
            tvBottomHolidayName.setTextColor(currentDayTitelsColor);
        } else if (isInTheSameMonth) {
            container.setBackgroundColor(selectedDayBackground);
            dayOfMonth.setBackgroundColor(0x00000000);
            dayOfMonth.setTextColor(selectedDayTitelsColor);
            hebrewDate.setTextColor(selectedDayTitelsColor);
            tvBottomHolidayName.setTextColor(selectedDayTitelsColor);
        } else {
            container.setBackgroundColor(selectedFromOtherMonthColor);
        }
    }

    public void onUnSelected() {
        tvBottomHolidayName.setTextColor(columnTitelsColor);
        // For today only the text colors are restored, since the background already equals
        // columnBackground from setAsCurrentDay(true).
        if (day.isCurrentDay()) {
            dayOfMonth.setTextColor(dayTitleColor);
            hebrewDate.setTextColor(hebrewDayColor);
            tvBottomHolidayName.setTextColor(columnTitelsColor);
        } else {
            tasksSymbol.setColorFilter(null);

            if (day.isYomTov()) {
                container.setBackgroundColor(yomTovBackground);
                dayOfMonth.setBackgroundColor(0x00000000);
            } else {
                container.setBackgroundColor(columnBackground);
            }
            dayOfMonth.setTextColor(dayTitleColor);
            hebrewDate.setTextColor(hebrewDayColor);
            tvBottomHolidayName.setTextColor(columnTitelsColor);
        }
        // Re-runs the indicator logic with the current list so the symbol reflects it after the
        // recoloring.
        setTasksList(tasksList);
    }

    public void setTasksList(List<Event> tasksList) {
        try {
            this.tasksList = tasksList;
            totalTasks = tasksList == null ? 0 : tasksList.size();

            if (this.tasksList != null && totalTasks > 0)
                if (day.getDayOfWeek() == 7 && day.getHolidayIndex() == 16)
                    updateParshasHashavua();

            ((Activity) context).runOnUiThread(() -> {
                // INVISIBLE keeps the symbol's space in the layout. A list holding only one zmanim
                // event counts as no tasks.
                if (this.tasksList == null || totalTasks == 0 || (totalTasks == 1 && this.tasksList.get(0).type == Event.EVENT_TYPE_ZMANIM)) {
                    tasksSymbol.setVisibility(View.INVISIBLE);
                } else {
                    // Three or more events show the red ball; one or two events show the blue
                    // ball.
                    if (totalTasks > 2) {
                        tasksSymbol.setImageResource(R.drawable.red_tasks_ball);
                    } else {
                        tasksSymbol.setImageResource(R.drawable.blue_tasks_ball);
                    }
                    tasksSymbol.setVisibility(View.VISIBLE);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSmallDevice() {
        // 360 dp or less counts as small; every size calculation checks this before its other
        // width thresholds.
        return context.getResources().getConfiguration().smallestScreenWidthDp <= 360;
    }

    public List<Event> getTasksList() {
        return tasksList;
    }

    public Day getDay() {
        return day;
    }

    public int getTotalTasks() {
        return totalTasks;
    }

    public boolean isInTheSameMonth() {
        return isInTheSameMonth;
    }

    /**
     * Returns the outer frame, which carries the LinearLayout params and margin, and not the
     * inflated column.
     */
    public View getView() {
        return frameContainer;
    }


}
