/*
 * A horizontal, vertically centered header bar built from an inflated layout, with a title and two
 * side text labels whose text and click listeners callers set after construction. Both
 * constructors end in the two-argument one, so the child views are looked up once, when the view
 * is built.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.R;

public class TopHeaderCustomToolbarView extends LinearLayout {

    private TextView tvTitle, tvLeft, tvRight;

    public TopHeaderCustomToolbarView(Context context) {
        this(context, null);
    }

    public TopHeaderCustomToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflater);
        // Inflating with this view as parent and attaching the result makes the layout's views
        // children of this LinearLayout, which is why findViewById below can find them.
        li.inflate(R.layout.layout_more_header, this, true);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
    }

    public void setTvTitleListener(View.OnClickListener listener) {
        tvTitle.setOnClickListener(listener);
    }

    public void setTvLeftListener(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    public void setTvRightListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setTvTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTvLeftText(String text) {
        tvLeft.setText(text);
    }

    public void setTvRightText(String text) {
        tvRight.setText(text);
    }

}
