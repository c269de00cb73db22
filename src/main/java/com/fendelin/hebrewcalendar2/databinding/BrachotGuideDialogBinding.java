/*
 * Binds a dialog layout rooted at a ConstraintLayout to its title, description, afterBracha and
 * firstBracha texts, a cancel text and three divider views. inflate inflates
 * R.layout.brachot_guide_dialog, optionally attaches it and calls bind. bind checks the eight
 * children in alphabetical order of id inside a labelled block. On the first missing child it
 * leaves the block and throws a NullPointerException naming that id; otherwise it returns the
 * binding with all eight fields set.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class BrachotGuideDialogBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    /**
     * Five fields are TextViews and three are plain Views, so argument order at the constructor
     * call matters. Swapping two TextView arguments, or two View arguments, compiles but binds the
     * wrong views.
     */
    @NonNull public final TextView afterBracha;
    @NonNull public final TextView cancel;
    @NonNull public final TextView description;
    @NonNull public final View divider1;
    @NonNull public final View divider2;
    @NonNull public final View divider3;
    @NonNull public final TextView firstBracha;
    @NonNull public final TextView title;

    private BrachotGuideDialogBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView afterBracha,
                                      @NonNull TextView cancel,
                                      @NonNull TextView description,
                                      @NonNull View divider1,
                                      @NonNull View divider2,
                                      @NonNull View divider3,
                                      @NonNull TextView firstBracha,
                                      @NonNull TextView title) {
        this.rootView = rootView;
        this.afterBracha = afterBracha;
        this.cancel = cancel;
        this.description = description;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.firstBracha = firstBracha;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BrachotGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BrachotGuideDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root. A true attachToParent requires a non-null parent,
        // which gets the root as its last child.
        View root = inflater.inflate(R.layout.brachot_guide_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrachotGuideDialogBinding bind(@NonNull View rootView) {

        int id;
        // Each break missingId skips the return and lands on the error path. id still holds the
        // lookup that failed, because it is reassigned just before each search.
        missingId: {
            id = R.id.after_bracha;
            TextView afterBracha = ViewBindings.findChildViewById(rootView, id);
            if (afterBracha == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            // If only divider2 is absent, the five lookups before it have succeeded, so id stays
            // R.id.divider2 for the message.
            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.first_bracha;
            TextView firstBracha = ViewBindings.findChildViewById(rootView, id);
            if (firstBracha == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, which matches getRoot's
            // return type.
            return new BrachotGuideDialogBinding((ConstraintLayout) rootView, afterBracha, cancel,
                    description, divider1, divider2, divider3, firstBracha, title);
        }
        // The resource name is resolved only on failure, so a successful bind does no
        // resource-name lookups.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
