/*
 * Binds a CardView item layout to its arrow and icon images and its title and description texts.
 * inflate inflates R.layout.brachot_guide_item, attaches it to a parent if asked, and calls bind.
 * bind resolves the four children in order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class BrachotGuideItemBinding implements ViewBinding {

    /**
     * Typed CardView because bind casts the root to it, so a layout with a different root type
     * would fail at that cast.
     */
    @NonNull private final CardView rootView;

    /**
     * arrow and icon are both ImageViews, so swapping them in the constructor call would compile
     * but bind the wrong views.
     */
    @NonNull public final ImageView arrow;
    @NonNull public final TextView description;
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;

    private BrachotGuideItemBinding(@NonNull CardView rootView,
                                    @NonNull ImageView arrow,
                                    @NonNull TextView description,
                                    @NonNull ImageView icon,
                                    @NonNull TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.description = description;
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static BrachotGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BrachotGuideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null. Otherwise it only supplies layout
        // params to the inflater.
        View root = inflater.inflate(R.layout.brachot_guide_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrachotGuideItemBinding bind(@NonNull View rootView) {

        int id;
        // Each break leaves the block with id set to the failing lookup. Example: if icon is
        // missing, arrow and description have succeeded and id is R.id.icon when the exception is
        // built.
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views.
            return new BrachotGuideItemBinding((CardView) rootView, arrow, description, icon,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
