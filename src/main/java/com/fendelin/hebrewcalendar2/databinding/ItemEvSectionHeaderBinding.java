/*
 * Binds the item_ev_section_header layout, a LinearLayout with a count text, an icon and a title
 * text. Inflating or binding checks those three children in that order. A NullPointerException
 * names the first one that is absent, so a binding that builds has all three fields set.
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

public final class ItemEvSectionHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView evSectionCount;

    @NonNull
    public final ImageView evSectionIcon;

    @NonNull
    public final TextView evSectionTitle;

    private ItemEvSectionHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView evSectionCount,
            @NonNull ImageView evSectionIcon, @NonNull TextView evSectionTitle) {
        this.rootView = rootView;
        this.evSectionCount = evSectionCount;
        this.evSectionIcon = evSectionIcon;
        this.evSectionTitle = evSectionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEvSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEvSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Because attachToRoot is false, this returns the header's root rather than parent.
        // parent, when present, only informs the layout parameters.
        View root = inflater.inflate(R.layout.item_ev_section_header, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEvSectionHeaderBinding bind(@NonNull View rootView) {
        // Tracks the id being checked, so the message below names the child that broke out of the
        // block.
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            id = R.id.ev_section_count;
            TextView evSectionCount = ViewBindings.findChildViewById(rootView, id);
            if (evSectionCount == null) {
                break missingId;
            }

            id = R.id.ev_section_icon;
            ImageView evSectionIcon = ViewBindings.findChildViewById(rootView, id);
            if (evSectionIcon == null) {
                break missingId;
            }

            id = R.id.ev_section_title;
            TextView evSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (evSectionTitle == null) {
                break missingId;
            }

            // Casting assumes the header root is a LinearLayout; another root type throws
            // ClassCastException.
            return new ItemEvSectionHeaderBinding((LinearLayout) rootView, evSectionCount, evSectionIcon,
                    evSectionTitle);
        }
        // getResourceName turns the numeric id into its package:id/entry name. If the title is
        // absent, for example, the message ends in id/ev_section_title.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
