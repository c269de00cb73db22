/*
 * Binds the item_prayer layout, whose root is a CardView holding an icon inside a chip, a title, a
 * subtitle and a bottom row with a dot and a community text. bind checks seven children by id in a
 * fixed order and stops at the first one it cannot find, throwing an exception that names it. Both
 * inflate overloads end in bind, so any binding returned from this class has all seven fields set.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class ItemPrayerBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FrameLayout iconChip;

    @NonNull
    public final LinearLayout liveBottom;

    @NonNull
    public final CustomFontTextView liveCommunity;

    @NonNull
    public final View liveDot;

    @NonNull
    public final CustomFontTextView subTitle;

    @NonNull
    public final CustomFontTextView title;

    private ItemPrayerBinding(@NonNull CardView rootView, @NonNull ImageView icon,
            @NonNull FrameLayout iconChip, @NonNull LinearLayout liveBottom,
            @NonNull CustomFontTextView liveCommunity, @NonNull View liveDot,
            @NonNull CustomFontTextView subTitle, @NonNull CustomFontTextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.iconChip = iconChip;
        this.liveBottom = liveBottom;
        this.liveCommunity = liveCommunity;
        this.liveDot = liveDot;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPrayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPrayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the card itself, not parent. parent, if given, only
        // determines the layout parameters.
        View root = inflater.inflate(R.layout.item_prayer, parent, false);
        if (attachToParent) {
            // parent must be non-null here, because addView is called on it whenever
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPrayerBinding bind(@NonNull View rootView) {
        // Set before each lookup so the failure path can name the child. If liveDot and title are
        // both missing, for example, only liveDot is reported because it is checked first.
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.iconChip;
            FrameLayout iconChip = ViewBindings.findChildViewById(rootView, id);
            if (iconChip == null) {
                break missingId;
            }

            id = R.id.liveBottom;
            LinearLayout liveBottom = ViewBindings.findChildViewById(rootView, id);
            if (liveBottom == null) {
                break missingId;
            }

            id = R.id.liveCommunity;
            CustomFontTextView liveCommunity = ViewBindings.findChildViewById(rootView, id);
            if (liveCommunity == null) {
                break missingId;
            }

            id = R.id.liveDot;
            View liveDot = ViewBindings.findChildViewById(rootView, id);
            if (liveDot == null) {
                break missingId;
            }

            id = R.id.subTitle;
            CustomFontTextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast expects a CardView root; any other type throws ClassCastException.
            return new ItemPrayerBinding((CardView) rootView, icon, iconChip, liveBottom, liveCommunity, liveDot,
                    subTitle, title);
        }
        // getResourceName converts the numeric id into its package:id/entry name for the exception
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
