/*
 * Lays out a month as a vertical container of horizontal rows, each holding seven ColumnHolder
 * cells, and turns touches into day selection. Callers first pass a day list to setDaysList, which
 * derives the row count and cell sizes. Then init creates or reuses rows and cells, marks which
 * days fall inside the shown month, picks the selected cell and calls refreshEvents to load each
 * day's events after a delay. Rows and cells persist across months and are only shown, hidden,
 * resized or refilled. A touch position is mapped to a cell index, and the selection is reported
 * on release.
 */
package maof.programming.service.calendar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import maof.programming.service.calendar.holder.ColumnHolder;
import maof.programming.service.calendar.interfaces.InnerOnColumnSelectedListener;
import maof.programming.service.calendar.object.Day;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;

public class CalendarGridView implements View.OnTouchListener {


    /**
     * Thickness in pixels of the border lines between rows and of each row's leading padding.
     */
    private int borderSize = 1;


    private int width;
    private int height;
    private int rowHeight;
    private int gridBackground;

    private List<LinearLayout> rowsList;
    private List<ColumnHolder> columnsList;

    private int totalRows;
    /**
     * Counts the rows built so far. It only grows, because rows are reused and hidden rather than
     * removed.
     */
    private int totalCreatedRows = 0;
    private int totalDays;
    private int currentCalendarMonth;
    private int selectedDay;

    private int columnWidth;
    private int marginsSize;

    private List<Day> daysList;

    private LinearLayout container;

    /**
     * Set when the row count changes so that init resizes the existing rows and cells; init clears
     * it when it finishes.
     */
    private boolean rebuild;
    /**
     * True only while a touch that started inside the filled rows is in progress; dispatchOnHover
     * does nothing while it is false.
     */
    private boolean waitingForHoverEvent = false;

    private InnerOnColumnSelectedListener columnEventListener;
    /**
     * The cell currently highlighted. setDaysList resets it, init picks it again, and touches move
     * it.
     */
    private ColumnHolder selectedColumn;
    private Context context;



    public CalendarGridView(Context context,int width, int height,int marginsSize){
        this.rowsList = new ArrayList<>();
        this.columnsList = new ArrayList<>();

        this.context = context;
        this.marginsSize = marginsSize;

        this.setProperties(width,height);
        container = CalendarUtil.getLinearLayout(this.context,1,width,height,null);

        container.setOnTouchListener(this);
    }


    public void setOnColumnEventListener(InnerOnColumnSelectedListener columnEventListener){
        this.columnEventListener = columnEventListener;
    }


    public void setProperties(int width, int height){
        this.width = width;
        this.height = height;
    }


    public void setGridBackground(int gridBackground){
        this.gridBackground = gridBackground;

        container.setBackgroundColor(context.getResources().getColor(R.color.grey2_bg));
    }


    /**
     * Must be called before init, which reads totalDays, totalRows and rebuild from here.
     */
    public void setDaysList(List<Day> daysList){
        this.selectedColumn = null;

        this.daysList = daysList;

        this.totalDays = this.daysList.size();

        // Integer division, so a 42-day list gives 6 rows and a 35-day list gives 5.
        int totalRows = totalDays/7;

        if(this.totalRows != totalRows){
            this.rebuild = true;

            // The height is always divided by six, whatever the row count. For example, height 600
            // with 6 rows gives (600 - 6) / 6 = 99.
            this.rowHeight = (this.height - (borderSize*totalRows))/6;

            // Leaves room for five margins and two borders. For example, width 720 with margins 4
            // gives (720 - 20 - 2) / 7 = 99 after truncation.
            this.columnWidth = (this.width-(this.marginsSize*5)-(2*borderSize))/7;

        }

        // Stored after the comparison above so that the next call can detect a change in the row
        // count.
        this.totalRows = totalRows;

    }


    public void setSelectedDay(int selectedDay){
        this.selectedDay = selectedDay;
    }



    private LinearLayout buildRow(){
        LinearLayout row = new LinearLayout(this.context);

        row.setOrientation(LinearLayout.HORIZONTAL);

        row.setLayoutParams(CalendarUtil.getParams(this.width, this.rowHeight, null));

        row.setPadding(borderSize,0,0,0);

        row.setBackgroundColor(this.gridBackground);

        // Counted here so that init knows which rows already exist and builds only the missing
        // ones.
        this.totalCreatedRows++;

        return row;
    }



    /**
     * Only the first totalRows rows are resized. An index without a built row throws, and the
     * empty catch skips it.
     */
    private void updateRowsDimensions(){
        for(int i = 0; i < this.totalRows; i++){
            try {
                this.rowsList.get(i).setLayoutParams(CalendarUtil.getParams(this.width,this.rowHeight,null));
            } catch(Exception e){}
        }
    }






    /**
     * currentCalendarMonth drives the Gregorian inside test and the selectedDay match, while
     * currentCalendar is used only for the Jewish-month comparison.
     */
    public void init(int currentCalendarMonth, Calendar currentCalendar){
        this.currentCalendarMonth = currentCalendarMonth;

        // Existing rows are resized only here; freshly built rows get the current height in
        // buildRow.
        if(this.rebuild && this.totalCreatedRows > 0){
            this.updateRowsDimensions();
        }

        /**
         * Create necessary rows
         */
        for (int i = this.totalCreatedRows; i < this.totalRows; i++){
            // Each new row is followed by a border line in the container, and row i holds list
            // positions 7i to 7i + 6.
            LinearLayout row = this.buildRow();

            this.container.addView(row);

            this.container.addView(CalendarUtil.createBorderLine(this.context,this.gridBackground, width, borderSize));

            this.rowsList.add(row);
        }


        // Rows beyond the current count stay in the container but are hidden, so a five-week month
        // after a six-week one shows five rows.
        for (int i = 0; i < this.totalCreatedRows;i++){
            if (i < this.totalRows){
                this.rowsList.get(i).setVisibility(View.VISIBLE);
            }else{
                this.rowsList.get(i).setVisibility(View.GONE);
            }
        }


        /**
         * Update or create the column of each day
         */
        for(int i = 0; i < this.totalDays; i++){
            // columnsList.get throws past the cells built so far, which leaves column null so that
            // a new cell is created below.
            ColumnHolder column = null;

            try {
                column = this.columnsList.get(i);
            } catch(Exception e){
            }


            boolean inside = true;

            Day day;

            if (AppUtil.isRTL){
                // mirror the day's position inside its week
                int adjustedIndex = i/7 * 7 + 6 - i%7;

                // Mirrors the index within its week. For example, i = 8 gives 7 + 6 - 1 = 13, so
                // each week's days are read from last to first.
                day = this.daysList.get(adjustedIndex);
            }else{
                day = this.daysList.get(i);
            }



            if (AppUtil.isJewishCalendarView(this.context)){
                // get the jewish month of the day
                Calendar c = Calendar.getInstance();

                // Calendar.getInstance keeps the current time of day, and only the date fields are
                // overwritten. The month is zero-based, as Calendar expects.
                c.set(Calendar.DAY_OF_MONTH,day.getDayOfMonth());
                c.set(Calendar.MONTH,day.getMonth());
                c.set(Calendar.YEAR,day.getYear());

                JewishCalendar dayJewishCalendar = new JewishCalendar();
                dayJewishCalendar.setDate(c);


                // get the jewish month that represents the current month
                JewishCalendar currentCalendarJewishCalendar = new JewishCalendar();
                currentCalendarJewishCalendar.setDate(currentCalendar);


                // Only the Jewish month numbers are compared, not the years.
                inside = dayJewishCalendar.getJewishMonth() == currentCalendarJewishCalendar.getJewishMonth();
            }else {
                // In the Gregorian view a day counts as inside when its month equals the month
                // passed to init; other days in the list are marked outside.
                inside = day.getMonth() == currentCalendarMonth;
            }


            try {

                if(column != null){
                    column.setDay(day,inside);

                    // Reused cells are resized only when the row count has changed.
                    if(this.rebuild){
                        column.updateRowDimensions(this.columnWidth,this.rowHeight,this.marginsSize);
                    }

                    column.init();
                } else {
                    column = new ColumnHolder(this.context,this.columnWidth,this.rowHeight,this.marginsSize,inside,day);

                    column.init();


                    // In RTL each new cell is inserted at the start of its row, so the last cell
                    // added ends up first in the row.
                    if(AppUtil.isRTL){
                        this.rowsList.get(i/7).addView(column.getView(),0);
                    } else {
                        this.rowsList.get(i/7).addView(column.getView());
                    }

                    this.columnsList.add(column);
                }


            } catch (Exception e){
            }


            // Today's cell becomes the selection unless a later day in the loop matches
            // selectedDay within the shown month, in which case that later day wins.
            if(day.isCurrentDay()){
                this.selectedColumn = column;
            }



            /**
             * find selected column that equals to selected day
             */
            if(day.getMonth() == currentCalendarMonth) {
                //check day

                if (this.selectedDay == day.getDayOfMonth()){
                    this.selectedColumn = column;
                }
            }



            // Clears tasks left from the previous month; refreshEvents fills them in later.
            column.setTasksList(null);

        }

        this.rebuild = false;


        // Highlights the chosen cell, then notifies the listener, which receives null when no day
        // matched.
        if(this.selectedColumn != null){
            this.selectedColumn.onSelected();
        }

        this.refreshEvents(currentCalendarMonth);

        if(this.columnEventListener != null){
            this.columnEventListener.onSelectedFromInit(selectedColumn);
        }

    }


    /**
     * Posts the work to the calling thread's Looper, so this must be called on a thread that has
     * one. The work runs 500 ms later over the cells for whatever totalDays is at that moment.
     */
    public void refreshEvents(int currentCalendarMonth){
        new Handler(Looper.myLooper()).postDelayed(()->{

            for(int i = 0; i < this.totalDays; i++){
                initColumnt(i);
            }

        },500);

    }



    /**
     * Does nothing when no events manager is set. The month is passed as day.getMonth() + 1, which
     * turns Calendar's zero-based month into 1..12. The listener is notified again for the
     * selected cell once its events are loaded.
     */
    private void initColumnt(int i){
        if (AppUtil.eventsManager != null){
            try {
                ColumnHolder column = this.columnsList.get(i);

                if (column != null){
                    Day day = column.getDay();

                    column.setTasksList(AppUtil.eventsManager.getEventsListByDate(day.getYear(),day.getMonth() + 1,day.getDayOfWeek(),day.getDayOfMonth(),day.getDayOfYear(),day.getWeekOfYear()));


                    if (this.columnEventListener != null){
                        if (column == this.selectedColumn){
                            this.columnEventListener.onSelectedFromInit(column);
                        }
                    }
                }

            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }






    /**
     * Height of the visible rows, not counting the border lines between them.
     */
    public int getRowsHeight(){
        return this.totalRows * this.rowHeight;
    }


    public int getRowHeight(){
        return this.rowHeight;
    }


    public int getTotalRows(){
        return this.totalRows;
    }


    public View getView(){
        return this.container;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int currentX		= (int)event.getX();
        int currentY		= (int)event.getY();

        int columnViewWidth = columnWidth + marginsSize;

        // Maps the pointer to a cell. For example, x = 250 and y = 150 with columnWidth 99,
        // marginsSize 4 and rowHeight 99 give xPos 250 / 103 = 2 and yPos 1, so the position below
        // is 9.
        int xPos = (int) (event.getX()/columnViewWidth);
        int yPos = (int) (event.getY()/this.rowHeight);


        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                // A press outside the filled rows is not consumed, and hover stays disabled until
                // the next press inside.
                if ((currentX < 0) || (currentX > this.width) || (currentY < 0) || (currentY > (this.rowHeight*this.totalRows))) {
                    waitingForHoverEvent = false;
                    return false;
                } else {
                    waitingForHoverEvent = true;
                }


                int position = ( yPos * 7 + xPos);

                this.dispatchOnHover(position);


                break;
            }


            // Reports whichever cell the press or drag last selected; waitingForHoverEvent is not
            // checked here.
            case MotionEvent.ACTION_UP: {

                if(this.columnEventListener != null){
                    this.columnEventListener.onSelected(selectedColumn);
                }

                break;
            }


            case MotionEvent.ACTION_MOVE: {


                // Leaving the grid while dragging stops selection for the rest of the gesture,
                // because waitingForHoverEvent stays false until another ACTION_DOWN.
                if ((currentX < 0) || (currentX > this.width) || (currentY < 0) || (currentY > (this.rowHeight*this.totalRows))) {
                    waitingForHoverEvent = false;
                    return false;
                }

                int position = ( yPos * 7 + xPos);

                this.dispatchOnHover(position);


                break;
            }

        }




        return true;
    }



    /**
     * The previous cell is unhighlighted only when it differs from the new one. An index past the
     * built cells throws and is logged, and the selection stays unchanged.
     */
    private void dispatchOnHover(int position){
        if(!waitingForHoverEvent){
            return;
        }


        try {
            ColumnHolder columnHolder = this.columnsList.get(position);

            if (this.selectedColumn != null){
                if(columnHolder != this.selectedColumn){
                    this.selectedColumn.onUnSelected();
                }
            }

            columnHolder.onSelected();

            this.selectedColumn = columnHolder;
        } catch (Exception e){
            e.printStackTrace();
        }

    }









}
