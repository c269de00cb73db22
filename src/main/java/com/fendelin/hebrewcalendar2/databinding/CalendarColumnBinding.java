/*
 * Wraps the calendar_column layout. inflate creates the view hierarchy and passes it to bind,
 * which casts the root to ConstraintLayout and then fetches six descendants by ID, among them a
 * Guideline. If any one is absent, bind throws a NullPointerException naming the resource, so a
 * binding it returns holds a found reference for every child field. The root appears twice: as
 * rootView for getRoot and as container for callers.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

/**
 * View binding for @layout/calendar_column.
 */
public final class CalendarColumnBinding implements ViewBinding {
    /**
     * Same object as container; getRoot returns this reference.
     */
    private final @NonNull ConstraintLayout rootView;

    public final @NonNull ConstraintLayout container;

    public final @NonNull TextView dayOfMonth;

    public final @NonNull Guideline guidelineHeader;

    public final @NonNull TextView hebrewDate;

    public final @NonNull ImageView roshChodesh;

    public final @NonNull ImageView tasksSymbol;

    public final @NonNull TextView tvBottomHolidayName;

    private CalendarColumnBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull TextView dayOfMonth,
            @NonNull Guideline guidelineHeader,
            @NonNull TextView hebrewDate,
            @NonNull ImageView roshChodesh,
            @NonNull ImageView tasksSymbol,
            @NonNull TextView tvBottomHolidayName) {
        this.rootView = rootView;
        this.container = container;
        this.dayOfMonth = dayOfMonth;
        this.guidelineHeader = guidelineHeader;
        this.hebrewDate = hebrewDate;
        this.roshChodesh = roshChodesh;
        this.tasksSymbol = tasksSymbol;
        this.tvBottomHolidayName = tvBottomHolidayName;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarColumnBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent, so the root is neither attached nor given layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarColumnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Handing the parent to the inflater with false lets it build the root's layout params for
        // that container without adding it. The explicit addView afterwards does the attaching,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.calendar_column, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarColumnBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of the wrong type fails with
            // ClassCastException even when children are also missing.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // id is reassigned before every search so that, after a break, it still holds the ID
            // of the view that was not found. Lookups run in this fixed order and stop at the
            // first gap.
            id = R.id.dayOfMonth;
            TextView dayOfMonth = ViewBindings.findChildViewById(rootView, id);
            if (dayOfMonth == null) {
                break missingId;
            }

            id = R.id.guideline_header;
            Guideline guidelineHeader = ViewBindings.findChildViewById(rootView, id);
            if (guidelineHeader == null) {
                break missingId;
            }

            id = R.id.hebrewDate;
            TextView hebrewDate = ViewBindings.findChildViewById(rootView, id);
            if (hebrewDate == null) {
                break missingId;
            }

            id = R.id.roshChodesh;
            ImageView roshChodesh = ViewBindings.findChildViewById(rootView, id);
            if (roshChodesh == null) {
                break missingId;
            }

            id = R.id.tasksSymbol;
            ImageView tasksSymbol = ViewBindings.findChildViewById(rootView, id);
            if (tasksSymbol == null) {
                break missingId;
            }

            id = R.id.tvBottomHolidayName;
            TextView tvBottomHolidayName = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomHolidayName == null) {
                break missingId;
            }

            return new CalendarColumnBinding((ConstraintLayout) rootView, container, dayOfMonth,
                    guidelineHeader, hebrewDate, roshChodesh, tasksSymbol,
                    tvBottomHolidayName);
        }
        // Turns the numeric ID into its package:type/name resource string for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
