/*
 * Wraps the item_siddur_section_header layout, a LinearLayout whose only required child is the
 * sectionTitle text.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class ItemSiddurSectionHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomFontTextView sectionTitle;

    private ItemSiddurSectionHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull CustomFontTextView sectionTitle) {
        this.rootView = rootView;
        this.sectionTitle = sectionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSiddurSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSiddurSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false returns the header's own root instead of parent, which bind needs; parent
        // only provides layout parameters.
        View root = inflater.inflate(R.layout.item_siddur_section_header, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSiddurSectionHeaderBinding bind(@NonNull View rootView) {
        // With one child, a single null check stands in for the labelled block the other bindings
        // use. A missing sectionTitle throws a NullPointerException that includes its resource
        // name.
        int id = R.id.sectionTitle;
        CustomFontTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
        if (sectionTitle == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Casting assumes a LinearLayout root; another root type throws ClassCastException.
        return new ItemSiddurSectionHeaderBinding((LinearLayout) rootView, sectionTitle);
    }
}
