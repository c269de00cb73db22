/*
 * Binds the item_zmanim row, a LinearLayout holding two ImageViews and three CustomFontTextViews,
 * to typed fields that callers fill for each row. Both inflate overloads end in bind, which
 * resolves all five children before the private constructor runs, so a returned binding never has
 * an unresolved field.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

/**
 * ViewBinding for R.layout.item_zmanim.
 */
public final class ItemZmanimBinding implements ViewBinding {
    /**
     * Private; reached through getRoot, which returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView bell;

    @NonNull
    public final CustomFontTextView name;

    @NonNull
    public final CustomFontTextView nameSub;

    @NonNull
    public final ImageView point;

    @NonNull
    public final CustomFontTextView time;

    private ItemZmanimBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView bell,
            @NonNull CustomFontTextView name,
            @NonNull CustomFontTextView nameSub,
            @NonNull ImageView point,
            @NonNull CustomFontTextView time) {
        this.rootView = rootView;
        this.bell = bell;
        this.name = name;
        this.nameSub = nameSub;
        this.point = point;
        this.time = time;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent, so the root is neither attached nor given parent
     * layout params.
     */
    @NonNull
    public static ItemZmanimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and only added through addView when attachToParent is true,
     * which then needs a non-null parent.
     */
    @NonNull
    public static ItemZmanimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_zmanim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first missing view with a NullPointerException
     * carrying the full resource name.
     */
    @NonNull
    public static ItemZmanimBinding bind(@NonNull View rootView) {
        // Declared without a value and set before each lookup, so the error message reports
        // whichever id failed.
        int id;
        id = R.id.bell;
        ImageView bell = ViewBindings.findChildViewById(rootView, id);
        if (bell == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.name;
        CustomFontTextView name = ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // name and name_sub are separate ids; a layout that drops name_sub fails here even though
        // name was found.
        id = R.id.name_sub;
        CustomFontTextView nameSub = ViewBindings.findChildViewById(rootView, id);
        if (nameSub == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.point;
        ImageView point = ViewBindings.findChildViewById(rootView, id);
        if (point == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.time;
        CustomFontTextView time = ViewBindings.findChildViewById(rootView, id);
        if (time == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        return new ItemZmanimBinding((LinearLayout) rootView, bell, name, nameSub, point, time);
    }
}
