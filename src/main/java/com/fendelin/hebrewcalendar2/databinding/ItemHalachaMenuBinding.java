/*
 * Gives typed access to the divider view and the CustomFontTextView name in the item_halacha_menu
 * layout, whose root is a LinearLayout. Both inflate paths end in bind, which checks divider
 * before name and throws on the first one it cannot find. A built binding therefore always holds
 * both children.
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

public final class ItemHalachaMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final CustomFontTextView name;

    private ItemHalachaMenuBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull CustomFontTextView name) {
        this.rootView = rootView;
        this.divider = divider;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHalachaMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHalachaMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the menu item's own root; a given parent only contributes
        // layout parameters.
        View root = inflater.inflate(R.layout.item_halacha_menu, parent, false);
        if (attachToParent) {
            // Attaching manually means parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHalachaMenuBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the exception names whichever child was not found; if both
        // are missing, divider is reported.
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.name;
            CustomFontTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check, so a layout with another root type
            // throws ClassCastException.
            return new ItemHalachaMenuBinding((LinearLayout) rootView, divider, name);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
