/*
 * A vertically centered header bar that inflates its own layout and offers three image buttons
 * (share, calendar, map location) to which callers attach click handlers. The one-argument
 * constructor delegates to the attribute constructor, so inflation and lookup happen once per
 * instance.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendelin.hebrewcalendar2.R;

public class ZmaneyHayomCustomToolbarView extends LinearLayout {

    private ImageView imagevShare, imagevCalendar, imagevMapLocation;

    public ZmaneyHayomCustomToolbarView(Context context) {
        this(context, null);
    }

    public ZmaneyHayomCustomToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_VERTICAL);
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflater);
        li.inflate(R.layout.layout_zmaney_hayom_header, this, true);

        // These lookups work only because inflation above attached the layout to this view; an id
        // absent from that layout leaves the field null, and calling its setter then throws
        // NullPointerException.
        imagevShare = (ImageView) findViewById(R.id.imgv_share);
        imagevCalendar = (ImageView) findViewById(R.id.imgv_calendar_button);
        imagevMapLocation = (ImageView) findViewById(R.id.imgv_map_select);
    }

    public void setImageShareListener(View.OnClickListener listener) {
        imagevShare.setOnClickListener(listener);
    }

    public void setImageMapLocationListener(View.OnClickListener listener) {
        imagevMapLocation.setOnClickListener(listener);
    }

    public void setImageCalendarListener(View.OnClickListener listener) {
        imagevCalendar.setOnClickListener(listener);
    }

}
