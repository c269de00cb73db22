/*
 * Maps chok_row_parsha onto typed fields: a LinearLayout root, four TextViews and a FrameLayout
 * tile. Callers get an instance either from inflate, which creates the views from the layout and
 * then binds them, or from bind called directly on an existing view. bind checks the five children
 * in a fixed order and throws on the first missing one. The root cast happens last, so the root's
 * type is checked only once every child is present.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

/**
 * View binding for @layout/chok_row_parsha.
 */
public final class ChokRowParshaBinding implements ViewBinding {

    /**
     * Returned by getRoot and also stored as chokCard; both fields point at the same LinearLayout.
     */
    private final @NonNull LinearLayout rootView;

    public final @NonNull LinearLayout chokCard;

    public final @NonNull TextView chokRowBadge;

    public final @NonNull TextView chokRowBook;

    public final @NonNull TextView chokRowIndex;

    public final @NonNull FrameLayout chokRowTile;

    public final @NonNull TextView chokRowTitle;

    private ChokRowParshaBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout chokCard,
            @NonNull TextView chokRowBadge,
            @NonNull TextView chokRowBook,
            @NonNull TextView chokRowIndex,
            @NonNull FrameLayout chokRowTile,
            @NonNull TextView chokRowTitle) {
        this.rootView = rootView;
        this.chokCard = chokCard;
        this.chokRowBadge = chokRowBadge;
        this.chokRowBook = chokRowBook;
        this.chokRowIndex = chokRowIndex;
        this.chokRowTile = chokRowTile;
        this.chokRowTitle = chokRowTitle;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChokRowParshaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChokRowParshaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; attaching is left to the following addView,
        // so a true attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.chok_row_parsha, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChokRowParshaBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labeled block by break skips the return and falls through to the error
        // below, with id set to the view just found missing.
        missingId: {
            id = R.id.chok_row_badge;
            TextView chokRowBadge = ViewBindings.findChildViewById(rootView, id);
            if (chokRowBadge == null) break missingId;

            id = R.id.chok_row_book;
            TextView chokRowBook = ViewBindings.findChildViewById(rootView, id);
            if (chokRowBook == null) break missingId;

            id = R.id.chok_row_index;
            TextView chokRowIndex = ViewBindings.findChildViewById(rootView, id);
            if (chokRowIndex == null) break missingId;

            id = R.id.chok_row_tile;
            // The tile is typed FrameLayout, so a view with this ID of any other type throws
            // ClassCastException at this assignment.
            FrameLayout chokRowTile = ViewBindings.findChildViewById(rootView, id);
            if (chokRowTile == null) break missingId;

            id = R.id.chok_row_title;
            TextView chokRowTitle = ViewBindings.findChildViewById(rootView, id);
            if (chokRowTitle == null) break missingId;

            return new ChokRowParshaBinding(
                    (LinearLayout) rootView,
                    (LinearLayout) rootView,
                    chokRowBadge,
                    chokRowBook,
                    chokRowIndex,
                    chokRowTile,
                    chokRowTitle);
        }
        // Looks up the entry name for the missing ID so the exception identifies the view rather
        // than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
