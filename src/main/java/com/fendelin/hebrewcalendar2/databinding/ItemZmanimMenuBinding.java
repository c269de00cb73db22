/*
 * Binds item_zmanim_menu, a LinearLayout with a divider View and two CustomFontTextViews, so
 * callers can reach those views directly. Inflation goes through bind, which resolves all three
 * children before the binding is built.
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

/** ViewBinding for R.layout.item_zmanim_menu. */
public final class ItemZmanimMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as a plain View, so any view class declared with this id in the layout satisfies the
     * lookup.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final CustomFontTextView name;
    @NonNull
    public final CustomFontTextView time;

    private ItemZmanimMenuBinding(
            @NonNull LinearLayout rootView,
            @NonNull View divider,
            @NonNull CustomFontTextView name,
            @NonNull CustomFontTextView time) {
        this.rootView = rootView;
        this.divider = divider;
        this.name = name;
        this.time = time;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching.
     */
    @NonNull
    public static ItemZmanimMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, using the parent only for layout params, and adds the root to it only
     * when attachToParent is true; true with a null parent fails at addView.
     */
    @NonNull
    public static ItemZmanimMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_zmanim_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks divider, name and time in that order and throws a NullPointerException naming the
     * first missing id in package:type/entry form.
     */
    @NonNull
    public static ItemZmanimMenuBinding bind(@NonNull View rootView) {
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.name;
        CustomFontTextView name = ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.time;
        CustomFontTextView time = ViewBindings.findChildViewById(rootView, id);
        if (time == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast assumes a LinearLayout root, the type getRoot returns.
        return new ItemZmanimMenuBinding((LinearLayout) rootView, divider, name, time);
    }
}
