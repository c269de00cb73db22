/*
 * Wraps the item_holiday_simple layout, whose root is a CardView with two image buttons and three
 * text views. Both inflate methods send the inflated root to bind. bind resolves the children in a
 * fixed order, reuses the root as cardView, and throws on the first missing child. On success it
 * returns a holder whose final fields let callers set the texts and attach listeners to the
 * buttons without further lookups.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class ItemHolidaySimpleBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageButton calendarButton;

    /** The root card itself. */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView gregorianDateText;

    @NonNull
    public final TextView hebrewDateText;

    @NonNull
    public final ImageButton readButton;

    @NonNull
    public final TextView titleText;

    private ItemHolidaySimpleBinding(@NonNull CardView rootView, @NonNull ImageButton calendarButton,
            @NonNull CardView cardView, @NonNull TextView gregorianDateText,
            @NonNull TextView hebrewDateText, @NonNull ImageButton readButton,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.calendarButton = calendarButton;
        this.cardView = cardView;
        this.gregorianDateText = gregorianDateText;
        this.hebrewDateText = hebrewDateText;
        this.readButton = readButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHolidaySimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHolidaySimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the call returns the card, not parent, which is what bind
        // expects; parent only shapes the layout parameters.
        View root = inflater.inflate(R.layout.item_holiday_simple, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHolidaySimpleBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. For example, if readButton is missing, id equals
        // R.id.readButton when the block exits.
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            id = R.id.calendarButton;
            ImageButton calendarButton = ViewBindings.findChildViewById(rootView, id);
            if (calendarButton == null) {
                break missingId;
            }

            // No lookup is needed for the card because it is the root. A non-CardView root throws
            // ClassCastException here, before gregorianDateText and the later children are
            // checked.
            CardView cardView = (CardView) rootView;

            id = R.id.gregorianDateText;
            TextView gregorianDateText = ViewBindings.findChildViewById(rootView, id);
            if (gregorianDateText == null) {
                break missingId;
            }

            id = R.id.hebrewDateText;
            TextView hebrewDateText = ViewBindings.findChildViewById(rootView, id);
            if (hebrewDateText == null) {
                break missingId;
            }

            id = R.id.readButton;
            ImageButton readButton = ViewBindings.findChildViewById(rootView, id);
            if (readButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // cardView and the root are one object, so getRoot and cardView return the same view.
            return new ItemHolidaySimpleBinding((CardView) rootView, calendarButton, cardView, gregorianDateText,
                    hebrewDateText, readButton, titleText);
        }
        // Only the first absent child reaches the message; ids after it are never looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
