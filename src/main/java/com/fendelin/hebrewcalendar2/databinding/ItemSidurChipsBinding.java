/*
 * Wraps the inflated item_sidur_chips layout, whose root is a FrameLayout, and exposes its
 * FlexboxLayout child so callers can add chip views without searching the tree themselves. Both
 * inflate overloads funnel into bind, which looks the child up once and stops with an exception if
 * it is absent.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.fendelin.hebrewcalendar2.R;

/**
 * ViewBinding for R.layout.item_sidur_chips.
 */
public final class ItemSidurChipsBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FlexboxLayout chipsFlex;

    private ItemSidurChipsBinding(
            @NonNull FrameLayout rootView,
            @NonNull FlexboxLayout chipsFlex) {
        this.rootView = rootView;
        this.chipsFlex = chipsFlex;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSidurChipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated unattached, so the parent only supplies layout params; attaching
     * happens afterwards through addView, so a true attachToParent needs a non-null parent.
     */
    @NonNull
    public static ItemSidurChipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sidur_chips,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException if chipsFlex is not found, and the cast assumes the layout
     * root is a FrameLayout.
     */
    @NonNull
    public static ItemSidurChipsBinding bind(@NonNull View rootView) {
        int id = R.id.chipsFlex;
        FlexboxLayout chipsFlex = ViewBindings.findChildViewById(rootView, id);
        if (chipsFlex == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new ItemSidurChipsBinding((FrameLayout) rootView, chipsFlex);
    }
}
