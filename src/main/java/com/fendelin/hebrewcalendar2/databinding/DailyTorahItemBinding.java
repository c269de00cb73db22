/*
 * Connects the daily_torah_item layout to code. inflate produces the view tree, and bind resolves
 * six children by ID: an ImageView and five TextViews. bind stops at the first absent view and
 * throws a NullPointerException carrying its resource name; otherwise it casts the root to
 * ConstraintLayout and returns the binding. Nothing here is annotated for nullability, but each
 * child field that bind fills has passed a null check.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

/**
 * View binding for @layout/daily_torah_item.
 */
public final class DailyTorahItemBinding implements ViewBinding {
    /**
     * Its type is fixed by the root cast in bind; a root that is not a ConstraintLayout throws
     * ClassCastException before construction.
     */
    private final ConstraintLayout rootView;

    public final ImageView arrow;

    public final TextView firstBracha;

    public final TextView firstBrachaText;

    public final TextView secondBracha;

    public final TextView secondBrachaText;

    public final TextView title;

    private DailyTorahItemBinding(ConstraintLayout rootView, ImageView arrow, TextView firstBracha,
            TextView firstBrachaText, TextView secondBracha, TextView secondBrachaText,
            TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.firstBracha = firstBracha;
        this.firstBrachaText = firstBrachaText;
        this.secondBracha = secondBracha;
        this.secondBrachaText = secondBrachaText;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DailyTorahItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DailyTorahItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while attach is false lets the inflater create layout params suited to
        // parent. The root is added only by the explicit addView, which fails with
        // NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.daily_torah_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DailyTorahItemBinding bind(View rootView) {
        int id;
        // id is overwritten before each of the six searches, in the order arrow, first_bracha,
        // first_bracha_text, second_bracha, second_bracha_text, title; a break leaves id on the
        // one that failed.
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.first_bracha;
            TextView firstBracha = ViewBindings.findChildViewById(rootView, id);
            if (firstBracha == null) {
                break missingId;
            }

            id = R.id.first_bracha_text;
            TextView firstBrachaText = ViewBindings.findChildViewById(rootView, id);
            if (firstBrachaText == null) {
                break missingId;
            }

            id = R.id.second_bracha;
            TextView secondBracha = ViewBindings.findChildViewById(rootView, id);
            if (secondBracha == null) {
                break missingId;
            }

            id = R.id.second_bracha_text;
            TextView secondBrachaText = ViewBindings.findChildViewById(rootView, id);
            if (secondBrachaText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only if every lookup succeeded.
            return new DailyTorahItemBinding((ConstraintLayout) rootView, arrow, firstBracha,
                    firstBrachaText, secondBracha, secondBrachaText, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
