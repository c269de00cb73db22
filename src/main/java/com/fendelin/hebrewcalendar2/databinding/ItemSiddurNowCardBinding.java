/*
 * Binds the item_siddur_now_card layout, whose root is a FrameLayout containing a LinearLayout
 * card with an icon, a title and a deadline text. bind looks up the card and its three inner views
 * in a fixed order and throws a NullPointerException naming the first one missing. Otherwise it
 * stores all four with the root, and callers update the card through these fields.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class ItemSiddurNowCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout nowCard;

    @NonNull
    public final CustomFontTextView nowDeadline;

    @NonNull
    public final ImageView nowIcon;

    @NonNull
    public final CustomFontTextView nowTitle;

    private ItemSiddurNowCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout nowCard,
            @NonNull CustomFontTextView nowDeadline, @NonNull ImageView nowIcon,
            @NonNull CustomFontTextView nowTitle) {
        this.rootView = rootView;
        this.nowCard = nowCard;
        this.nowDeadline = nowDeadline;
        this.nowIcon = nowIcon;
        this.nowTitle = nowTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSiddurNowCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSiddurNowCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the FrameLayout root rather than parent; parent only
        // shapes the layout parameters.
        View root = inflater.inflate(R.layout.item_siddur_now_card, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSiddurNowCardBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so that the message below names the missing view, for example
        // nowDeadline if only that one is absent.
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            id = R.id.nowCard;
            LinearLayout nowCard = ViewBindings.findChildViewById(rootView, id);
            if (nowCard == null) {
                break missingId;
            }

            id = R.id.nowDeadline;
            CustomFontTextView nowDeadline = ViewBindings.findChildViewById(rootView, id);
            if (nowDeadline == null) {
                break missingId;
            }

            id = R.id.nowIcon;
            ImageView nowIcon = ViewBindings.findChildViewById(rootView, id);
            if (nowIcon == null) {
                break missingId;
            }

            id = R.id.nowTitle;
            CustomFontTextView nowTitle = ViewBindings.findChildViewById(rootView, id);
            if (nowTitle == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type throws ClassCastException here.
            return new ItemSiddurNowCardBinding((FrameLayout) rootView, nowCard, nowDeadline, nowIcon, nowTitle);
        }
        // getResourceName gives the package:id/entry form of the id that failed.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
