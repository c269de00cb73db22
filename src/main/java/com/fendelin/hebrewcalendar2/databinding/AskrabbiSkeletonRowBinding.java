/*
 * Wraps a placeholder row layout that has no child views to reference, so the binding holds only
 * its LinearLayout root. inflate inflates R.layout.askrabbi_skeleton_row, and bind only checks
 * that root for null and casts it.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendelin.hebrewcalendar2.R;

public final class AskrabbiSkeletonRowBinding implements ViewBinding {

    @NonNull private final LinearLayout rootView;

    private AskrabbiSkeletonRowBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AskrabbiSkeletonRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AskrabbiSkeletonRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null because it is dereferenced on the
        // next line.
        View root = inflater.inflate(R.layout.askrabbi_skeleton_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AskrabbiSkeletonRowBinding bind(@NonNull View rootView) {
        // With no children to look up, this null check is the only validation. A root of another
        // type fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new AskrabbiSkeletonRowBinding((LinearLayout) rootView);
    }
}
