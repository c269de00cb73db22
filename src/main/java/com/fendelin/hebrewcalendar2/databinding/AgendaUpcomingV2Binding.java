/*
 * Binds the upcoming strip layout, rooted at a LinearLayout, to four required TextViews for count,
 * unit, title and subtitle. It follows the same path as the other bindings: inflate the layout,
 * optionally add it to a parent, then resolve each child by id and stop at the first missing one.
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
 * Upcoming strip v2: count, unit, title and subtitle of the next event.
 */
public final class AgendaUpcomingV2Binding implements ViewBinding {

    @NonNull private final LinearLayout rootView;

    /**
     * All four fields are TextViews and follow the alphabetical order of their ids, as do the
     * constructor parameters. Swapping two arguments at the constructor call would still compile
     * but would bind the wrong views.
     */
    @NonNull public final TextView upCount;
    @NonNull public final TextView upSub;
    @NonNull public final TextView upTitle;
    @NonNull public final TextView upUnit;

    private AgendaUpcomingV2Binding(
            @NonNull LinearLayout rootView,
            @NonNull TextView upCount,
            @NonNull TextView upSub,
            @NonNull TextView upTitle,
            @NonNull TextView upUnit) {
        this.rootView = rootView;
        this.upCount  = upCount;
        this.upSub    = upSub;
        this.upTitle  = upTitle;
        this.upUnit   = upUnit;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static AgendaUpcomingV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgendaUpcomingV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout params from parent without
        // adding it. The explicit addView on the next line does the adding and requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.agenda_upcoming_v2, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static AgendaUpcomingV2Binding bind(@NonNull View rootView) {
        int id;

        // Lookups run in the order count, sub, title, unit. If up_count and up_sub exist but
        // up_title does not, id ends as R.id.up_title and that name goes into the exception.
        id = R.id.up_count;
        TextView upCount = ViewBindings.findChildViewById(rootView, id);
        if (upCount != null) {
            id = R.id.up_sub;
            TextView upSub = ViewBindings.findChildViewById(rootView, id);
            if (upSub != null) {
                id = R.id.up_title;
                TextView upTitle = ViewBindings.findChildViewById(rootView, id);
                if (upTitle != null) {
                    id = R.id.up_unit;
                    TextView upUnit = ViewBindings.findChildViewById(rootView, id);
                    if (upUnit != null) {
                        return new AgendaUpcomingV2Binding(
                                (LinearLayout) rootView, upCount, upSub, upTitle, upUnit);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
