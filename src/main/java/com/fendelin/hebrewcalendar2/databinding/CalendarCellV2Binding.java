/*
 * Binds the calendar_cell_v2 layout to typed references. inflate builds the view tree from the
 * layout resource, optionally attaches it to a parent, and hands it to bind. bind looks up five
 * child views by ID and throws if any is absent. The resulting object holds those views plus the
 * root, so callers can set text, images and visibility without further lookups. bind also works on
 * a view inflated elsewhere, as long as its root is a ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

/**
 * View binding for @layout/calendar_cell_v2.
 */
public final class CalendarCellV2Binding implements ViewBinding {
    /**
     * Returned by getRoot; the same ConstraintLayout instance is also exposed as cellRoot.
     */
    private final @NonNull ConstraintLayout rootView;

    public final @NonNull TextView cellBottom;

    public final @NonNull View cellDot;

    public final @NonNull TextView cellGreg;

    public final @NonNull TextView cellHeb;

    public final @NonNull ImageView cellMoon;

    public final @NonNull ConstraintLayout cellRoot;

    private CalendarCellV2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView cellBottom,
            @NonNull View cellDot, @NonNull TextView cellGreg, @NonNull TextView cellHeb,
            @NonNull ImageView cellMoon, @NonNull ConstraintLayout cellRoot) {
        this.rootView = rootView;
        this.cellBottom = cellBottom;
        this.cellDot = cellDot;
        this.cellGreg = cellGreg;
        this.cellHeb = cellHeb;
        this.cellMoon = cellMoon;
        this.cellRoot = cellRoot;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarCellV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarCellV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still handed to the inflater so the root's layout parameters are built for
        // that container, but false keeps it from being attached here. Attaching, if asked for,
        // happens on the next line, and parent must then be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.calendar_cell_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarCellV2Binding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching. The first null breaks out of this
        // block, so the message below names that first missing view and later ones are never
        // checked.
        missingId: {
            id = R.id.cell_bottom;
            TextView cellBottom = ViewBindings.findChildViewById(rootView, id);
            if (cellBottom == null) {
                break missingId;
            }

            id = R.id.cell_dot;
            View cellDot = ViewBindings.findChildViewById(rootView, id);
            if (cellDot == null) {
                break missingId;
            }

            id = R.id.cell_greg;
            TextView cellGreg = ViewBindings.findChildViewById(rootView, id);
            if (cellGreg == null) {
                break missingId;
            }

            id = R.id.cell_heb;
            TextView cellHeb = ViewBindings.findChildViewById(rootView, id);
            if (cellHeb == null) {
                break missingId;
            }

            id = R.id.cell_moon;
            ImageView cellMoon = ViewBindings.findChildViewById(rootView, id);
            if (cellMoon == null) {
                break missingId;
            }

            // The cast happens only after all five children are found; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            ConstraintLayout cellRoot = (ConstraintLayout) rootView;

            return new CalendarCellV2Binding(cellRoot, cellBottom, cellDot, cellGreg, cellHeb,
                    cellMoon, cellRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
