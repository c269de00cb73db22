/*
 * Wraps the item_ev_empty layout, whose root is a LinearLayout, and keeps typed references to its
 * icon and message views so callers need no repeated lookups. Both inflate overloads pass the new
 * root to bind. bind finds each required child, throws an exception naming the first one it cannot
 * find, and otherwise builds the holder with final fields.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class ItemEvEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView evEmptyIcon;

    @NonNull
    public final TextView evEmptyMessage;

    private ItemEvEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView evEmptyIcon, @NonNull TextView evEmptyMessage) {
        this.rootView = rootView;
        this.evEmptyIcon = evEmptyIcon;
        this.evEmptyMessage = evEmptyMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEvEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEvEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the item's own root, not parent. A
        // given parent only supplies layout parameters, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_ev_empty, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEvEmptyBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id of the child that was not
        // found.
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            id = R.id.ev_empty_icon;
            ImageView evEmptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (evEmptyIcon == null) {
                break missingId;
            }

            id = R.id.ev_empty_message;
            TextView evEmptyMessage = ViewBindings.findChildViewById(rootView, id);
            if (evEmptyMessage == null) {
                break missingId;
            }

            // The cast expects a LinearLayout root; any other root type throws ClassCastException
            // here.
            return new ItemEvEmptyBinding((LinearLayout) rootView, evEmptyIcon, evEmptyMessage);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
