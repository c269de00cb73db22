/*
 * Holds typed references to the six named views of item_sidur_group, a card with an icon chip,
 * title, count and chevron under a FrameLayout root. Callers get an instance from either inflate
 * overload or from bind on an existing root. The inflate path always ends in bind, so the lookups
 * and their failure rules live in one place. Fields are final and set once in the private
 * constructor, so a binding stays tied to the view tree it was made from.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

/**
 * ViewBinding for R.layout.item_sidur_group.
 */
public final class ItemSidurGroupBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, which returns it as a FrameLayout rather than a
     * plain View.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout groupCard;

    @NonNull
    public final TextView groupChevron;

    @NonNull
    public final CustomFontTextView groupCount;

    @NonNull
    public final ImageView groupIcon;

    @NonNull
    public final FrameLayout iconChip;

    @NonNull
    public final CustomFontTextView title;

    private ItemSidurGroupBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout groupCard,
            @NonNull TextView groupChevron,
            @NonNull CustomFontTextView groupCount,
            @NonNull ImageView groupIcon,
            @NonNull FrameLayout iconChip,
            @NonNull CustomFontTextView title) {
        this.rootView = rootView;
        this.groupCard = groupCard;
        this.groupChevron = groupChevron;
        this.groupCount = groupCount;
        this.groupIcon = groupIcon;
        this.iconChip = iconChip;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root gets no layout params from a parent and is not attached.
     */
    @NonNull
    public static ItemSidurGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the root via addView only when asked; with
     * attachToParent true the parent must be non-null.
     */
    @NonNull
    public static ItemSidurGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sidur_group,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child in a fixed order and throws a NullPointerException naming the first id
     * not found; for example, a layout without groupChevron fails there even if the later views
     * exist.
     */
    @NonNull
    public static ItemSidurGroupBinding bind(@NonNull View rootView) {
        // One int is reused across the lookups so the error message can name whichever id was
        // searched last.
        int id = R.id.groupCard;
        LinearLayout groupCard = ViewBindings.findChildViewById(rootView, id);
        if (groupCard == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.groupChevron;
        TextView groupChevron = ViewBindings.findChildViewById(rootView, id);
        if (groupChevron == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.groupCount;
        CustomFontTextView groupCount = ViewBindings.findChildViewById(rootView, id);
        if (groupCount == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.groupIcon;
        ImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
        if (groupIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.iconChip;
        FrameLayout iconChip = ViewBindings.findChildViewById(rootView, id);
        if (iconChip == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.title;
        CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast throws ClassCastException if the root of the layout is not a FrameLayout.
        return new ItemSidurGroupBinding((FrameLayout) rootView, groupCard,
                groupChevron, groupCount, groupIcon, iconChip, title);
    }
}
