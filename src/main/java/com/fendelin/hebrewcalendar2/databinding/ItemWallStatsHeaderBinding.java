/*
 * Binds the item_wall_stats_header layout, a LinearLayout root holding three TextViews, so the
 * caller can set their text directly. inflate builds the view and hands it to bind. bind resolves
 * every id before constructing the binding, so a partly found layout never yields an instance.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

/**
 * ViewBinding for R.layout.item_wall_stats_header.
 */
public final class ItemWallStatsHeaderBinding implements ViewBinding {

    /**
     * Typed as LinearLayout so getRoot can return it without a cast at the call site.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cwStatBurningNum;

    @NonNull
    public final TextView cwStatTodayNum;

    @NonNull
    public final TextView cwStatYearNum;

    private ItemWallStatsHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView cwStatBurningNum,
            @NonNull TextView cwStatTodayNum,
            @NonNull TextView cwStatYearNum) {
        this.rootView = rootView;
        this.cwStatBurningNum = cwStatBurningNum;
        this.cwStatTodayNum = cwStatTodayNum;
        this.cwStatYearNum = cwStatYearNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWallStatsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout params during inflation; the root is added to
     * it only when attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static ItemWallStatsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_wall_stats_header,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resource ids use underscores while the fields use camel case, so cw_stat_burning_num maps to
     * cwStatBurningNum. The first missing id stops binding with a NullPointerException carrying
     * its full resource name.
     */
    @NonNull
    public static ItemWallStatsHeaderBinding bind(@NonNull View rootView) {
        int id = R.id.cw_stat_burning_num;
        TextView cwStatBurningNum = ViewBindings.findChildViewById(rootView, id);
        if (cwStatBurningNum == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.cw_stat_today_num;
        TextView cwStatTodayNum = ViewBindings.findChildViewById(rootView, id);
        if (cwStatTodayNum == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.cw_stat_year_num;
        TextView cwStatYearNum = ViewBindings.findChildViewById(rootView, id);
        if (cwStatYearNum == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast assumes the layout root is a LinearLayout, matching getRoot's return type.
        return new ItemWallStatsHeaderBinding((LinearLayout) rootView, cwStatBurningNum,
                cwStatTodayNum, cwStatYearNum);
    }
}
