/*
 * Holds typed references to the children of the item_ev_event layout, whose root is a CardView.
 * Inflation goes through bind, which looks up eight children by id in a fixed order and takes the
 * card itself from the root. It throws as soon as one child is missing. On success every reference
 * is final, so callers fill the item through the fields and use getRoot to hand the card to its
 * container.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class ItemEvEventBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final View evAccentBar;

    @NonNull
    public final TextView evAge;

    @NonNull
    public final LinearLayout evCandlePill;

    /** The root card itself. */
    @NonNull
    public final CardView evCard;

    @NonNull
    public final ImageView evChevron;

    @NonNull
    public final TextView evDate;

    @NonNull
    public final TextView evHebrew;

    @NonNull
    public final ImageView evIcon;

    @NonNull
    public final TextView evName;

    private ItemEvEventBinding(@NonNull CardView rootView, @NonNull View evAccentBar,
            @NonNull TextView evAge, @NonNull LinearLayout evCandlePill,
            @NonNull CardView evCard, @NonNull ImageView evChevron,
            @NonNull TextView evDate, @NonNull TextView evHebrew,
            @NonNull ImageView evIcon, @NonNull TextView evName) {
        this.rootView = rootView;
        this.evAccentBar = evAccentBar;
        this.evAge = evAge;
        this.evCandlePill = evCandlePill;
        this.evCard = evCard;
        this.evChevron = evChevron;
        this.evDate = evDate;
        this.evHebrew = evHebrew;
        this.evIcon = evIcon;
        this.evName = evName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEvEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEvEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes the call return the item's root, which bind needs, while parent
        // still shapes its layout parameters.
        View root = inflater.inflate(R.layout.item_ev_event, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true fails here with a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEvEventBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so the error path reports exactly the failed id. For
        // example, if ev_age is absent, id still equals R.id.ev_age when the block exits.
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            id = R.id.ev_accent_bar;
            View evAccentBar = ViewBindings.findChildViewById(rootView, id);
            if (evAccentBar == null) {
                break missingId;
            }

            id = R.id.ev_age;
            TextView evAge = ViewBindings.findChildViewById(rootView, id);
            if (evAge == null) {
                break missingId;
            }

            id = R.id.ev_candle_pill;
            LinearLayout evCandlePill = ViewBindings.findChildViewById(rootView, id);
            if (evCandlePill == null) {
                break missingId;
            }

            // The root serves as the card, so no lookup is done. A root that is not a CardView
            // throws ClassCastException here, before ev_chevron and the later children are
            // checked.
            CardView evCard = (CardView) rootView;

            id = R.id.ev_chevron;
            ImageView evChevron = ViewBindings.findChildViewById(rootView, id);
            if (evChevron == null) {
                break missingId;
            }

            id = R.id.ev_date;
            TextView evDate = ViewBindings.findChildViewById(rootView, id);
            if (evDate == null) {
                break missingId;
            }

            id = R.id.ev_hebrew;
            TextView evHebrew = ViewBindings.findChildViewById(rootView, id);
            if (evHebrew == null) {
                break missingId;
            }

            id = R.id.ev_icon;
            ImageView evIcon = ViewBindings.findChildViewById(rootView, id);
            if (evIcon == null) {
                break missingId;
            }

            id = R.id.ev_name;
            TextView evName = ViewBindings.findChildViewById(rootView, id);
            if (evName == null) {
                break missingId;
            }

            // evCard and the first argument are the same object, so evCard and getRoot return one
            // view.
            return new ItemEvEventBinding((CardView) rootView, evAccentBar, evAge, evCandlePill, evCard, evChevron,
                    evDate, evHebrew, evIcon, evName);
        }
        // Only the first missing child is reported; once one lookup fails, the ids after it are
        // never tried.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
