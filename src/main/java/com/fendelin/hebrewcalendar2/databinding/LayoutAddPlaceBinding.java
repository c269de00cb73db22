/*
 * Binds layout_add_place, a LinearLayout holding a SimpleHeader and a RecyclerView, so the hosting
 * code can set up the header and the list through typed fields. inflate hands the new tree to
 * bind, which must find both children before it builds the binding.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

/**
 * ViewBinding for R.layout.layout_add_place.
 */
public final class LayoutAddPlaceBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleHeader header;

    @NonNull
    public final RecyclerView listProperties;

    private LayoutAddPlaceBinding(
            @NonNull LinearLayout rootView,
            @NonNull SimpleHeader header,
            @NonNull RecyclerView listProperties) {
        this.rootView = rootView;
        this.header = header;
        this.listProperties = listProperties;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the root is left unattached and without parent layout params.
     */
    @NonNull
    public static LayoutAddPlaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds to the parent only when attachToParent is true, so a true flag
     * with a null parent fails at addView.
     */
    @NonNull
    public static LayoutAddPlaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_add_place, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The header is looked up first, so a layout missing both views reports header in the
     * NullPointerException message.
     */
    @NonNull
    public static LayoutAddPlaceBinding bind(@NonNull View rootView) {
        int id = R.id.header;
        SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
        if (header == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.listProperties;
        RecyclerView listProperties = ViewBindings.findChildViewById(rootView, id);
        if (listProperties == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast assumes the root is a LinearLayout.
        return new LayoutAddPlaceBinding((LinearLayout) rootView, header, listProperties);
    }
}
