/*
 * Horizontal row with a left arrow image followed by a single-line text label, sized from the
 * view's own measured size. On every measure pass onMeasure passes the measured width and height
 * to init. init gives the arrow 20% of the width and the text 78% after a 2% left margin, and sets
 * the text size to 63% of the height.
 */
package com.fendelin.hebrewcalendar2.ui.element;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.R;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class BackButton extends LinearLayout {

    private Context context;

    private ImageView button;
    private TextView content;

    private static final float BUTTON_WIDTH = 0.20f;
    private static final float CONTENT_WIDTH = 0.78f;

    public BackButton(Context context) {
        super(context);
        this.context = context;

        button = new ImageView(context);
        button.setScaleType(ImageView.ScaleType.FIT_XY);
        button.setImageResource(R.drawable.blue_left_arrow);

        content = new TextView(context);
        content.setSingleLine();
        content.setTextColor(getResources().getColor(R.color.header_text_color));
        content.setGravity(Gravity.LEFT);

        addView(button);
        addView(content);
    }

    private void init(int width, int height) {
        button.setLayoutParams(UserInterfaceUtil.getParams((int) (width * BUTTON_WIDTH), height, null));

        content.setLayoutParams(UserInterfaceUtil.getParams((int) (width * CONTENT_WIDTH), height,
                new int[]{(int) (width * 0.02000004f), 0, 0, 0}
        ));
        content.setTextSize(Util.pixelsToSp(context, height * 0.63f));
    }

    public void setContent(String contentString) {
        content.setText(contentString);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // init runs after super.onMeasure so that getMeasuredWidth and getMeasuredHeight hold this
        // pass's values. For a 500x60 view the arrow gets 100 px and the text 390 px after a 10 px
        // margin, with 37.8 px of text converted to sp.
        init(getMeasuredWidth(), getMeasuredHeight());
    }
}
