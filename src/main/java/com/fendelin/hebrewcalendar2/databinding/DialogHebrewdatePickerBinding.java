/*
 * Binds dialog_hebrewdate_picker, whose LinearLayout root doubles as the date-picker container and
 * holds a set_date Button. inflate creates the views, and bind finds the button or throws.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

/**
 * View binding for @layout/dialog_hebrewdate_picker.
 */
public final class DialogHebrewdatePickerBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Same LinearLayout as rootView; bind passes the root for both.
     */
    public final LinearLayout datePickerContainer;

    public final Button setDate;

    private DialogHebrewdatePickerBinding(LinearLayout rootView, LinearLayout datePickerContainer,
            Button setDate) {
        this.rootView = rootView;
        this.datePickerContainer = datePickerContainer;
        this.setDate = setDate;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogHebrewdatePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogHebrewdatePickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_hebrewdate_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogHebrewdatePickerBinding bind(View rootView) {
        // With only one child to find, bind needs no labeled block. The root is cast first, so a
        // root that is not a LinearLayout fails with ClassCastException before the button lookup.
        LinearLayout datePickerContainer = (LinearLayout) rootView;

        int id = R.id.set_date;
        Button setDate = ViewBindings.findChildViewById(rootView, id);
        if (setDate == null) {
            // The message names the missing ID's resource, ending in id/set_date when the button
            // is absent.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new DialogHebrewdatePickerBinding((LinearLayout) rootView, datePickerContainer, setDate);
    }
}
