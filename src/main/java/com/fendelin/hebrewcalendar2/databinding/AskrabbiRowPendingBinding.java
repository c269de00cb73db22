/*
 * Binds a pending-question row whose root is a FrameLayout and whose five required children are
 * TextViews for badge, date, delete, edit and subject. inflate inflates
 * R.layout.askrabbi_row_pending and passes it to bind. bind resolves the children inside a
 * labelled block and leaves the block early on the first missing one. The code after the block
 * runs only on that early exit and turns the last attempted id into a NullPointerException
 * message.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class AskrabbiRowPendingBinding implements ViewBinding {

    @NonNull private final FrameLayout rootView;

    /**
     * askrabbiPendingDelete and askrabbiPendingEdit are also typed TextView, so any listener set
     * on them is attached to a TextView.
     */
    @NonNull public final TextView askrabbiPendingBadge;
    @NonNull public final TextView askrabbiPendingDate;
    @NonNull public final TextView askrabbiPendingDelete;
    @NonNull public final TextView askrabbiPendingEdit;
    @NonNull public final TextView askrabbiPendingSubject;

    private AskrabbiRowPendingBinding(@NonNull FrameLayout rootView,
                                      @NonNull TextView askrabbiPendingBadge,
                                      @NonNull TextView askrabbiPendingDate,
                                      @NonNull TextView askrabbiPendingDelete,
                                      @NonNull TextView askrabbiPendingEdit,
                                      @NonNull TextView askrabbiPendingSubject) {
        this.rootView = rootView;
        this.askrabbiPendingBadge = askrabbiPendingBadge;
        this.askrabbiPendingDate = askrabbiPendingDate;
        this.askrabbiPendingDelete = askrabbiPendingDelete;
        this.askrabbiPendingEdit = askrabbiPendingEdit;
        this.askrabbiPendingSubject = askrabbiPendingSubject;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AskrabbiRowPendingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AskrabbiRowPendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root. When attachToParent is true, parent is
        // dereferenced on the next line and must be non-null.
        View root = inflater.inflate(R.layout.askrabbi_row_pending, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AskrabbiRowPendingBinding bind(@NonNull View rootView) {

        int id;
        // The labelled block replaces nesting: each break missingId jumps past the return to the
        // error path. Every path inside the block either breaks or returns, so leaving the block
        // always means a view was missing.
        missingId: {
            id = R.id.askrabbi_pending_badge;
            TextView askrabbiPendingBadge = ViewBindings.findChildViewById(rootView, id);
            if (askrabbiPendingBadge == null) {
                break missingId;
            }

            id = R.id.askrabbi_pending_date;
            TextView askrabbiPendingDate = ViewBindings.findChildViewById(rootView, id);
            if (askrabbiPendingDate == null) {
                break missingId;
            }

            id = R.id.askrabbi_pending_delete;
            TextView askrabbiPendingDelete = ViewBindings.findChildViewById(rootView, id);
            if (askrabbiPendingDelete == null) {
                break missingId;
            }

            id = R.id.askrabbi_pending_edit;
            TextView askrabbiPendingEdit = ViewBindings.findChildViewById(rootView, id);
            if (askrabbiPendingEdit == null) {
                break missingId;
            }

            id = R.id.askrabbi_pending_subject;
            TextView askrabbiPendingSubject = ViewBindings.findChildViewById(rootView, id);
            if (askrabbiPendingSubject == null) {
                break missingId;
            }

            // Reached only after all five lookups succeeded. The cast requires the layout root to
            // be a FrameLayout.
            return new AskrabbiRowPendingBinding((FrameLayout) rootView, askrabbiPendingBadge,
                    askrabbiPendingDate, askrabbiPendingDelete, askrabbiPendingEdit,
                    askrabbiPendingSubject);
        }
        // The local String named missingId is separate from the block label of the same name,
        // because Java keeps labels and variables in different namespaces. Example: if
        // askrabbi_pending_edit is missing, id is R.id.askrabbi_pending_edit here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
