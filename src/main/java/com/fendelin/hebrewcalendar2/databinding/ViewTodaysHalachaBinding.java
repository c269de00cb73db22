/*
 * Gives typed access to the view_todays_halacha layout, whose FrameLayout root holds one required
 * LinearLayout. inflate builds the tree, and bind looks that child up and wraps both, throwing if
 * it is absent.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class ViewTodaysHalachaBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout halachaLines;

    private ViewTodaysHalachaBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout halachaLines) {
        this.rootView = rootView;
        this.halachaLines = halachaLines;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewTodaysHalachaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTodaysHalachaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout parameters for the root. Attaching follows the flag and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_todays_halacha, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTodaysHalachaBinding bind(@NonNull View rootView) {
        // With a single required view no labeled block is needed. The error is raised in place,
        // with its message ending in the resource name of halacha_lines.
        int id = R.id.halacha_lines;
        LinearLayout halachaLines = ViewBindings.findChildViewById(rootView, id);
        if (halachaLines == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        return new ViewTodaysHalachaBinding((FrameLayout) rootView, halachaLines);
    }
}
