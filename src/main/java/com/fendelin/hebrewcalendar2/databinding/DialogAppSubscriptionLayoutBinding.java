/*
 * Gives typed access to the views of dialog_app_subscription_layout, whose root is a ScrollView
 * holding four CustomFontTextView children. inflate reads the layout, optionally attaches the
 * result to a parent, and passes it to bind. bind resolves the four text views by ID in a fixed
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

/**
 * View binding for @layout/dialog_app_subscription_layout.
 */
public final class DialogAppSubscriptionLayoutBinding implements ViewBinding {
    /**
     * Cast from the view passed to bind, after all four children are found.
     */
    private final ScrollView rootView;

    public final CustomFontTextView tvOkWithAds;

    public final CustomFontTextView tvSupportDescription;

    public final CustomFontTextView tvSupportTitle;

    public final CustomFontTextView tvSupportYou;

    private DialogAppSubscriptionLayoutBinding(ScrollView rootView, CustomFontTextView tvOkWithAds,
            CustomFontTextView tvSupportDescription, CustomFontTextView tvSupportTitle,
            CustomFontTextView tvSupportYou) {
        this.rootView = rootView;
        this.tvOkWithAds = tvOkWithAds;
        this.tvSupportDescription = tvSupportDescription;
        this.tvSupportTitle = tvSupportTitle;
        this.tvSupportYou = tvSupportYou;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static DialogAppSubscriptionLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root unattached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static DialogAppSubscriptionLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The third argument is always false. attachToParent is honored only by the addView below,
        // which needs parent to be non-null when the flag is true.
        View root = inflater.inflate(R.layout.dialog_app_subscription_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogAppSubscriptionLayoutBinding bind(View rootView) {
        int id;
        // A failed lookup breaks here with id still set to the ID that failed, skipping the
        // remaining lookups and the constructor.
        missingId: {
            id = R.id.tv_ok_with_ads;
            // The variable's declared type drives the cast of the found view, so a view of another
            // type under this ID throws ClassCastException.
            CustomFontTextView tvOkWithAds = ViewBindings.findChildViewById(rootView, id);
            if (tvOkWithAds == null) {
                break missingId;
            }

            id = R.id.tv_support_description;
            CustomFontTextView tvSupportDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvSupportDescription == null) {
                break missingId;
            }

            id = R.id.tv_support_title;
            CustomFontTextView tvSupportTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSupportTitle == null) {
                break missingId;
            }

            id = R.id.tv_support_you;
            CustomFontTextView tvSupportYou = ViewBindings.findChildViewById(rootView, id);
            if (tvSupportYou == null) {
                break missingId;
            }

            return new DialogAppSubscriptionLayoutBinding((ScrollView) rootView, tvOkWithAds,
                    tvSupportDescription, tvSupportTitle, tvSupportYou);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
