/*
 * Gives typed access to the view_permission_notification_dialog layout. inflate builds the tree
 * and passes its LinearLayout root to bind, which finds the cancel and yes buttons by id. bind
 * returns a binding holding both, or throws naming the first one absent.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class ViewPermissionNotificationDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button dialogCancelBtn;

    @NonNull
    public final Button dialogYesBtn;

    private ViewPermissionNotificationDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button dialogCancelBtn, @NonNull Button dialogYesBtn) {
        this.rootView = rootView;
        this.dialogCancelBtn = dialogCancelBtn;
        this.dialogYesBtn = dialogYesBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewPermissionNotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree with no parent, so the root element's layout_ attributes are not
        // turned into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPermissionNotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.view_permission_notification_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPermissionNotificationDialogBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the failing id when the block is left. The cancel button is checked first, so
        // if both buttons are missing the message names R.id.dialog_cancel_btn.
        missingId: {
            id = R.id.dialog_cancel_btn;
            Button dialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (dialogCancelBtn == null) {
                break missingId;
            }

            id = R.id.dialog_yes_btn;
            Button dialogYesBtn = ViewBindings.findChildViewById(rootView, id);
            if (dialogYesBtn == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ViewPermissionNotificationDialogBinding((LinearLayout) rootView, dialogCancelBtn, dialogYesBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
