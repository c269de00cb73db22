/*
 * Wraps the item_reminder_v2 layout, a CardView holding six text views, and keeps final references
 * to them. Inflating runs through bind, which finds the texts in a fixed order and throws as soon
 * as one is missing. A binding therefore exists only when every field points at a real view, so
 * callers fill the card and read its views through the fields without null checks.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class ItemReminderV2Binding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvAddCal;

    @NonNull
    public final TextView tvChip;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvSub;

    @NonNull
    public final TextView tvTitle;

    private ItemReminderV2Binding(@NonNull CardView rootView, @NonNull TextView tvAddCal,
            @NonNull TextView tvChip, @NonNull TextView tvDate, @NonNull TextView tvDelete,
            @NonNull TextView tvSub, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvAddCal = tvAddCal;
        this.tvChip = tvChip;
        this.tvDate = tvDate;
        this.tvDelete = tvDelete;
        this.tvSub = tvSub;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReminderV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReminderV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the card, which bind needs; parent only
        // provides layout parameters.
        View root = inflater.inflate(R.layout.item_reminder_v2, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReminderV2Binding bind(@NonNull View rootView) {
        // Reused for every lookup; after a break it holds the failed id, such as R.id.tv_delete
        // when that view is absent.
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            id = R.id.tv_add_cal;
            TextView tvAddCal = ViewBindings.findChildViewById(rootView, id);
            if (tvAddCal == null) {
                break missingId;
            }

            id = R.id.tv_chip;
            TextView tvChip = ViewBindings.findChildViewById(rootView, id);
            if (tvChip == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_sub;
            TextView tvSub = ViewBindings.findChildViewById(rootView, id);
            if (tvSub == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a CardView throws ClassCastException at this cast.
            return new ItemReminderV2Binding((CardView) rootView, tvAddCal, tvChip, tvDate, tvDelete, tvSub, tvTitle);
        }
        // Only the first missing text view is named; the lookups after it do not run.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
