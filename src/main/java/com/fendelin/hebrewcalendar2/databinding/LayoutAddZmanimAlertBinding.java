/*
 * Binds layout_add_zmanim_alert, a RelativeLayout holding two RelativeLayout containers and three
 * CustomFontTextViews, to typed public fields. The nested add_notification and done are exposed as
 * their container type, so callers get the containers rather than views inside them. bind resolves
 * all five children in a fixed order before the private constructor runs, and both inflate
 * overloads end there.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

/**
 * ViewBinding for R.layout.layout_add_zmanim_alert.
 */
public final class LayoutAddZmanimAlertBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout, the same type the nested addNotification and done containers use;
     * getRoot returns it directly.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout addNotification;

    /**
     * Separate from addNotification: one is the container and this is a text view found by its own
     * id, so both ids must exist in the layout.
     */
    @NonNull
    public final CustomFontTextView addNotificationText;

    @NonNull
    public final RelativeLayout done;

    @NonNull
    public final CustomFontTextView zmanName;

    @NonNull
    public final CustomFontTextView zmanValue;

    private LayoutAddZmanimAlertBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout addNotification,
            @NonNull CustomFontTextView addNotificationText,
            @NonNull RelativeLayout done,
            @NonNull CustomFontTextView zmanName,
            @NonNull CustomFontTextView zmanValue) {
        this.rootView = rootView;
        this.addNotification = addNotification;
        this.addNotificationText = addNotificationText;
        this.done = done;
        this.zmanName = zmanName;
        this.zmanValue = zmanValue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddZmanimAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached, with the parent only supplying layout params, then added
     * through addView when attachToParent is true; a null parent with true fails there.
     */
    @NonNull
    public static LayoutAddZmanimAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_add_zmanim_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is add_notification, add_notification_text, done, zman_name, zman_value; the first
     * id not found throws a NullPointerException whose message carries the full resource name, and
     * no binding is created.
     */
    @NonNull
    public static LayoutAddZmanimAlertBinding bind(@NonNull View rootView) {
        int id = R.id.add_notification;
        RelativeLayout addNotification = ViewBindings.findChildViewById(rootView, id);
        if (addNotification == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.add_notification_text;
        CustomFontTextView addNotificationText = ViewBindings.findChildViewById(rootView, id);
        if (addNotificationText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // If the layout declares done as another view class, the assignment throws
        // ClassCastException rather than the lookup returning null.
        id = R.id.done;
        RelativeLayout done = ViewBindings.findChildViewById(rootView, id);
        if (done == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.zman_name;
        CustomFontTextView zmanName = ViewBindings.findChildViewById(rootView, id);
        if (zmanName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.zman_value;
        CustomFontTextView zmanValue = ViewBindings.findChildViewById(rootView, id);
        if (zmanValue == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root cast fails with ClassCastException if the layout root is not a RelativeLayout.
        return new LayoutAddZmanimAlertBinding((RelativeLayout) rootView, addNotification,
                addNotificationText, done, zmanName, zmanValue);
    }
}
