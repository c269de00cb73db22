/*
 * Gives typed access to one tasks_list_row item. inflate builds the row and passes its root, a
 * CardView, to bind. bind looks up ten required child views in a fixed order and either returns a
 * binding holding all of them or throws naming the first one missing. The public fields expose
 * each found child, and getRoot returns the card itself.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null once
 * a binding is returned.
 */
public final class TasksListRowBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final CustomFontTextView allDay;

    @NonNull
    public final View color;

    @NonNull
    public final CustomFontTextView endTime;

    @NonNull
    public final View iconBackground;

    @NonNull
    public final FrameLayout iconContainer;

    @NonNull
    public final LinearLayout layoutHours;

    @NonNull
    public final CustomFontTextView startTime;

    @NonNull
    public final ImageView taskArrow;

    @NonNull
    public final ImageView taskIcon;

    @NonNull
    public final TextView taskTitle;

    private TasksListRowBinding(@NonNull CardView rootView, @NonNull CustomFontTextView allDay, @NonNull View color,
            @NonNull CustomFontTextView endTime, @NonNull View iconBackground, @NonNull FrameLayout iconContainer,
            @NonNull LinearLayout layoutHours, @NonNull CustomFontTextView startTime, @NonNull ImageView taskArrow,
            @NonNull ImageView taskIcon, @NonNull TextView taskTitle) {
        this.rootView = rootView;
        this.allDay = allDay;
        this.color = color;
        this.endTime = endTime;
        this.iconBackground = iconBackground;
        this.iconContainer = iconContainer;
        this.layoutHours = layoutHours;
        this.startTime = startTime;
        this.taskArrow = taskArrow;
        this.taskIcon = taskIcon;
        this.taskTitle = taskTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TasksListRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root element's layout_ attributes are not turned into layout
        // parameters, so the card has none until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TasksListRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but not attaching lets the inflater build the card's layout parameters
        // from parent. If attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.tasks_list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TasksListRowBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set, so the error names the first absent
        // view in this order. For example, if allDay and color are found but endTime is not, the
        // message names R.id.endTime even when later views are missing too.
        missingId: {
            id = R.id.allDay;
            CustomFontTextView allDay = ViewBindings.findChildViewById(rootView, id);
            if (allDay == null) {
                break missingId;
            }

            id = R.id.color;
            View color = ViewBindings.findChildViewById(rootView, id);
            if (color == null) {
                break missingId;
            }

            id = R.id.endTime;
            CustomFontTextView endTime = ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.icon_background;
            View iconBackground = ViewBindings.findChildViewById(rootView, id);
            if (iconBackground == null) {
                break missingId;
            }

            id = R.id.icon_container;
            FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }

            id = R.id.layoutHours;
            LinearLayout layoutHours = ViewBindings.findChildViewById(rootView, id);
            if (layoutHours == null) {
                break missingId;
            }

            id = R.id.startTime;
            CustomFontTextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            id = R.id.task_arrow;
            ImageView taskArrow = ViewBindings.findChildViewById(rootView, id);
            if (taskArrow == null) {
                break missingId;
            }

            id = R.id.task_icon;
            ImageView taskIcon = ViewBindings.findChildViewById(rootView, id);
            if (taskIcon == null) {
                break missingId;
            }

            id = R.id.task_title;
            TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
            if (taskTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a CardView.
            return new TasksListRowBinding((CardView) rootView, allDay, color, endTime, iconBackground, iconContainer,
                    layoutHours, startTime, taskArrow, taskIcon, taskTitle);
        }
        // getResourceName gives the full package:type/entry name of the id, which is appended to
        // the message. An id with no resource name would raise Resources.NotFoundException here
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
