/*
 * Row of a bold title, a black content text and an arrow image, sized by percentages of the row's
 * size and ordered by reading direction. init sizes the children from width and height. It runs
 * from the sized constructor and again from each onSizeChanged. Children are added only on the
 * first init, guarded by firstShow, so later passes only resize them. In right-to-left mode the
 * order is reversed and the arrow points left.
 */
package com.fendelin.hebrewcalendar2.ui.zmaneyHayom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class ZmanimClickableRow extends LinearLayout {

    private Context context;
    private ImageView arrow;
    private TextView title;
    private TextView content;

    /**
     * Keeps the three children from being added twice, which would throw because a view cannot
     * have two parents.
     */
    private boolean firstShow = true;

    private int width;
    private int height;

    private static final float TITLE_WIDTH = 0.38f;
    private static final float CONTENT_WIDTH = 0.53f;
    private static final float TEXT_SIZE = 0.3f;
    private static final float ARROW_WIDTH = 0.05f;
    private static final float ARROW_HEIGHT = 0.4f;


    /**
     * Builds and styles the children without sizing or adding them; with only this constructor
     * they are added when onSizeChanged first runs init.
     */
    public ZmanimClickableRow(Context context, int textColor) {
        super(context);

        this.context = context;

        this.arrow = new ImageView(context);
        this.title = new TextView(context);
        this.content = new TextView(context);

        this.title.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        this.content.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        this.arrow.setScaleType(ImageView.ScaleType.FIT_XY);

        this.title.setTypeface(null, Typeface.BOLD);
        this.title.setTextColor(textColor);
        this.content.setTextColor(Color.BLACK);
    }

    public ZmanimClickableRow(Context context, int w, int h, int textColor) {
        this(context, textColor);
        this.width = w;
        this.height = h;
        init();
    }

    private void init() {

        // Half of 4% of the width goes on each side. For width 500, (int) 20.00001 gives 20,
        // halved to 10 px. Together with the 38%, 53% and 5% child widths this fills the row.
        int padding = ((int) (width * 0.04000002f)) / 2;
        float textSize = Util.pixelsToSp(context, height * TEXT_SIZE);
        // The arrow is 40% of the row's height and is centered by a top margin of half the
        // remainder: for height 100 it is 40 px tall with a 30 px margin.
        int realArrowHeight = (int) (height * ARROW_HEIGHT);


        setPadding(padding, 0, padding, 0);

        arrow.setLayoutParams(UserInterfaceUtil.getParams(
                (int) (width * ARROW_WIDTH),
                realArrowHeight,
                new int[]{0, (height - realArrowHeight) / 2, 0, 0}));


        title.setLayoutParams(UserInterfaceUtil.getParams(
                (int) (width * TITLE_WIDTH),
                height,
                null));
        title.setTextSize(textSize);

        content.setLayoutParams(UserInterfaceUtil.getParams(
                (int) (width * CONTENT_WIDTH),
                height,
                null));
        content.setTextSize(textSize);

        // In right-to-left mode the arrow comes first and the title last, so the title sits on the
        // right.
        if (firstShow) {
            if (AppUtil.isRTL) {
                addView(arrow);
                addView(content);
                addView(title);
                arrow.setImageResource(R.drawable.row_left_arrow);
            } else {
                addView(title);
                addView(content);
                addView(arrow);
                arrow.setImageResource(R.drawable.row_right_arrow);
            }
            firstShow = false;
        }
    }

    public void setTitle(String title) {
        if (title != null) {
            this.title.setText(title);
        }
    }

    public void setContent(String content) {
        if (content != null) {
            this.content.setText(content);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
        init();
    }
}
