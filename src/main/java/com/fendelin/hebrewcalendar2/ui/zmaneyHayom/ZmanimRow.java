/*
 * Row of two title and content pairs side by side, sized by percentages of its own width and
 * height and ordered by reading direction. init splits the width into side padding, two columns
 * and a middle gap. It runs from the sized constructor and again from each onSizeChanged. Children
 * are added only the first time, guarded by firstShow. Text is set by position id through setText,
 * or in bulk through setStrings and updateContent.
 */
package com.fendelin.hebrewcalendar2.ui.zmaneyHayom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class ZmanimRow extends LinearLayout {

    /**
     * Position ids accepted by setText; setStrings relies on them matching array indexes 0 to 3.
     */
    public static final int FIRST_TITLE_ID = 0;
    public static final int FIRST_CONTENT_ID = 1;
    public static final int SECOND_TITLE_ID = 2;
    public static final int SECOND_CONTENT_ID = 3;

    private int width;
    private int height;

    private static final float COLUMN_WIDTH = 0.49f;
    private static final float TITLE_WIDTH = 0.7f;
    private static final float CONTENT_WIDTH = 0.3f;

    private static final float TEXT_SIZE = 0.3f;
    private static final float ROW_PADDING = 0.02f;

    private TextView columnFirstTitle;
    private TextView columnSecondTitle;
    private TextView columnFirstContent;
    private TextView columnSecondContent;

    private Context context;
    private boolean firstShow = true;

    private int titlesColor = Color.BLACK;

    /**
     * Only builds and aligns the four texts; they are sized, styled and added when init first
     * runs.
     */
    public ZmanimRow(Context context, int textColor) {
        super(context);
        setOrientation(HORIZONTAL);

        this.context = context;
        this.titlesColor = textColor;

        columnFirstTitle = new TextView(context);
        columnSecondTitle = new TextView(context);
        columnFirstContent = new TextView(context);
        columnSecondContent = new TextView(context);

        columnFirstTitle.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        columnSecondTitle.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        columnFirstContent.setGravity(Gravity.CENTER);
        columnSecondContent.setGravity(Gravity.CENTER);
    }

    public ZmanimRow(Context context, int w, int h, int textColor) {
        this(context, textColor);

        this.width = w;
        this.height = h;

        init();
    }

    private void init() {

        // For width 500: padding 10 per side, rowWidth 480, and columnWidth (int) 235.2 = 235.
        // midMargin is 480 - 470 = 10. Each column's title gets (int) 164.5 = 164 and its content
        // (int) 70.5 = 70, leaving 2 px from rounding unused.
        int rowPadding = (int) (width * ROW_PADDING);

        int rowWidth = width - rowPadding * 2;
        int columnWidth = ((int) (rowWidth * COLUMN_WIDTH));
        int midMargin = rowWidth - columnWidth * 2;

        float textSize = Util.pixelsToSp(context, height * TEXT_SIZE);
        setPadding(rowPadding, 0, rowPadding, 0);

        columnFirstTitle.setLayoutParams(UserInterfaceUtil.getParams(((int) (columnWidth * TITLE_WIDTH)), height, null));
        columnFirstTitle.setTextSize(textSize);
        columnFirstTitle.setTypeface(null, Typeface.BOLD);
        columnFirstTitle.setTextColor(titlesColor);

        // The gap goes between the pairs. In left-to-right mode it is the second title's left
        // margin. In right-to-left mode it is the first content's left margin, because that view
        // follows the second pair.
        columnSecondTitle.setLayoutParams(UserInterfaceUtil.getParams(((int) (columnWidth * TITLE_WIDTH)), height, new int[]{AppUtil.isRTL ? 0 : midMargin, 0, 0, 0}));
        columnSecondTitle.setTextSize(textSize);
        columnSecondTitle.setTextColor(titlesColor);
        columnSecondTitle.setTypeface(null, Typeface.BOLD);

        columnFirstContent.setTextSize(textSize);
        columnFirstContent.setTextColor(Color.BLACK);
        columnFirstContent.setLayoutParams(UserInterfaceUtil.getParams(((int) (columnWidth * CONTENT_WIDTH)), height, new int[]{AppUtil.isRTL ? midMargin : 0, 0, 0, 0}));

        columnSecondContent.setLayoutParams(UserInterfaceUtil.getParams((int) (columnWidth * CONTENT_WIDTH), height, null));
        columnSecondContent.setTextSize(textSize);
        columnSecondContent.setTextColor(Color.BLACK);

        if (firstShow) {
            if (AppUtil.isRTL) {
                addView(columnSecondContent);
                addView(columnSecondTitle);
                addView(columnFirstContent);
                addView(columnFirstTitle);
            } else {
                addView(columnFirstTitle);
                addView(columnFirstContent);
                addView(columnSecondTitle);
                addView(columnSecondContent);
            }
            firstShow = false;
        }
    }

    /**
     * Null text and ids outside 0 to 3 are ignored.
     */
    public void setText(int contentID, String text) {
        if (text != null) {
            switch (contentID) {
                case FIRST_TITLE_ID:
                    columnFirstTitle.setText(text);
                    break;
                case FIRST_CONTENT_ID:
                    columnFirstContent.setText(text);
                    break;
                case SECOND_TITLE_ID:
                    columnSecondTitle.setText(text);
                    break;
                case SECOND_CONTENT_ID:
                    columnSecondContent.setText(text);
                    break;
            }
        }
    }

    /**
     * Fills views in id order. Entries past index 3 fall through setText's switch and are ignored,
     * and a null array throws before the loop's try.
     */
    public void setStrings(String[] stringsToPut) {
        int len = stringsToPut.length;
        for (int i = 0; i < len; i++) {
            try {
                setText(i, stringsToPut[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Changes only the two contents: strings[0] goes to the first and strings[1] to the second.
     * With a one-element array the first is set, then the index error is caught and logged.
     */
    public void updateContent(String[] strings) {
        try {
            setText(1, strings[0]);
            setText(3, strings[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Re-running init on every resize recomputes all child sizes from the new dimensions.
        this.width = w;
        this.height = h;
        init();
    }
}
