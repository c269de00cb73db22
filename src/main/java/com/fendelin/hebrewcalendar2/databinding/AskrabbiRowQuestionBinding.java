/*
 * Binds a question row layout rooted at a LinearLayout to its date, divider, dot, rabbi and
 * subject children. Like the other bindings, inflate inflates R.layout.askrabbi_row_question,
 * optionally adds it to a parent and calls bind. bind throws NullPointerException naming the first
 * child it cannot find. Unlike the others, this binding also exposes the root a second time, as
 * the askrabbiRow field.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class AskrabbiRowQuestionBinding implements ViewBinding {

    @NonNull private final LinearLayout rootView;

    /**
     * Never looked up. bind passes the root view for it, so askrabbiRow and getRoot() return the
     * same object.
     */
    @NonNull public final LinearLayout askrabbiRow;
    @NonNull public final TextView askrabbiRowDate;
    /**
     * The divider and dot are plain Views, so without a cast only generic View methods apply to
     * them.
     */
    @NonNull public final View askrabbiRowDivider;
    @NonNull public final View askrabbiRowDot;
    @NonNull public final TextView askrabbiRowRabbi;
    @NonNull public final TextView askrabbiRowSubject;

    private AskrabbiRowQuestionBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout askrabbiRow,
                                       @NonNull TextView askrabbiRowDate,
                                       @NonNull View askrabbiRowDivider,
                                       @NonNull View askrabbiRowDot,
                                       @NonNull TextView askrabbiRowRabbi,
                                       @NonNull TextView askrabbiRowSubject) {
        this.rootView = rootView;
        this.askrabbiRow = askrabbiRow;
        this.askrabbiRowDate = askrabbiRowDate;
        this.askrabbiRowDivider = askrabbiRowDivider;
        this.askrabbiRowDot = askrabbiRowDot;
        this.askrabbiRowRabbi = askrabbiRowRabbi;
        this.askrabbiRowSubject = askrabbiRowSubject;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AskrabbiRowQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AskrabbiRowQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent is dereferenced on the next line and must be
        // non-null. Otherwise parent only supplies layout params during inflation.
        View root = inflater.inflate(R.layout.askrabbi_row_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AskrabbiRowQuestionBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            // Only five children are searched. askrabbiRow has no lookup because it is filled from
            // the root below.
            id = R.id.askrabbi_row_date;
            TextView askrabbiRowDate = ViewBindings.findChildViewById(rootView, id);
            if (askrabbiRowDate == null) {
                break missingId;
            }

            id = R.id.askrabbi_row_divider;
            View askrabbiRowDivider = ViewBindings.findChildViewById(rootView, id);
            if (askrabbiRowDivider == null) {
                break missingId;
            }

            id = R.id.askrabbi_row_dot;
            View askrabbiRowDot = ViewBindings.findChildViewById(rootView, id);
            if (askrabbiRowDot == null) {
                break missingId;
            }

            id = R.id.askrabbi_row_rabbi;
            TextView askrabbiRowRabbi = ViewBindings.findChildViewById(rootView, id);
            if (askrabbiRowRabbi == null) {
                break missingId;
            }

            id = R.id.askrabbi_row_subject;
            TextView askrabbiRowSubject = ViewBindings.findChildViewById(rootView, id);
            if (askrabbiRowSubject == null) {
                break missingId;
            }

            // The same root reference fills both rootView and askrabbiRow, cast once for each
            // parameter.
            return new AskrabbiRowQuestionBinding((LinearLayout) rootView, (LinearLayout) rootView,
                    askrabbiRowDate, askrabbiRowDivider, askrabbiRowDot, askrabbiRowRabbi,
                    askrabbiRowSubject);
        }
        // Example: if askrabbi_row_dot is missing, date and divider were found, id holds
        // R.id.askrabbi_row_dot, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
