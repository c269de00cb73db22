/*
 * Binds kotel_camera_row, a LinearLayout row with an ImageView and two CustomFontTextViews, to
 * typed public fields. Callers inflate through either overload or bind an existing root. Every
 * path resolves the three children in bind before constructing the binding, so an instance always
 * has all fields set.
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
 * ViewBinding for R.layout.kotel_camera_row.
 */
public final class KotelCameraRowBinding implements ViewBinding {
    /**
     * Returned by getRoot; the public fields point into this same tree.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The layout's kotel_row_check must be an ImageView or a subclass for the assignment in bind
     * to succeed.
     */
    @NonNull
    public final ImageView kotelRowCheck;

    @NonNull
    public final CustomFontTextView kotelRowDesc;

    @NonNull
    public final CustomFontTextView kotelRowTitle;

    private KotelCameraRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView kotelRowCheck,
            @NonNull CustomFontTextView kotelRowDesc,
            @NonNull CustomFontTextView kotelRowTitle) {
        this.rootView = rootView;
        this.kotelRowCheck = kotelRowCheck;
        this.kotelRowDesc = kotelRowDesc;
        this.kotelRowTitle = kotelRowTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KotelCameraRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only lends layout params during inflation; the root joins it through addView when
     * attachToParent is true, which requires parent to be non-null.
     */
    @NonNull
    public static KotelCameraRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kotel_camera_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go kotel_row_check, kotel_row_desc, kotel_row_title; the first absent id throws a
     * NullPointerException with its full resource name, and no binding is returned.
     */
    @NonNull
    public static KotelCameraRowBinding bind(@NonNull View rootView) {
        int id = R.id.kotel_row_check;
        ImageView kotelRowCheck = ViewBindings.findChildViewById(rootView, id);
        if (kotelRowCheck == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.kotel_row_desc;
        CustomFontTextView kotelRowDesc = ViewBindings.findChildViewById(rootView, id);
        if (kotelRowDesc == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.kotel_row_title;
        CustomFontTextView kotelRowTitle = ViewBindings.findChildViewById(rootView, id);
        if (kotelRowTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast fails with ClassCastException if the layout root is not a LinearLayout.
        return new KotelCameraRowBinding((LinearLayout) rootView, kotelRowCheck, kotelRowDesc,
                kotelRowTitle);
    }
}
