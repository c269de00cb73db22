/*
 * Exposes the views of dialog_birkat_hamazon_layout as fields: a ScrollView root and six
 * CustomFontTextView children. Both inflate overloads build the hierarchy from the layout resource
 * and funnel into bind. bind searches for each child by ID and either constructs the binding once
 * all six are present or throws a NullPointerException naming the first ID it could not find.
 * Because bind accepts any existing view, it can also wrap a hierarchy inflated by other means, if
 * that hierarchy has the same IDs and a ScrollView root.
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
 * View binding for @layout/dialog_birkat_hamazon_layout.
 */
public final class DialogBirkatHamazonLayoutBinding implements ViewBinding {
    /**
     * Only getRoot exposes it; unlike the six children, it has no public field.
     */
    private final ScrollView rootView;

    public final CustomFontTextView tvCancel;

    public final CustomFontTextView tvHamazonAshkenaz;

    public final CustomFontTextView tvHamazonHamizrach;

    public final CustomFontTextView tvHamazonSefard;

    public final CustomFontTextView tvSupportDescription;

    public final CustomFontTextView tvSupportTitle;

    private DialogBirkatHamazonLayoutBinding(ScrollView rootView, CustomFontTextView tvCancel,
            CustomFontTextView tvHamazonAshkenaz, CustomFontTextView tvHamazonHamizrach,
            CustomFontTextView tvHamazonSefard, CustomFontTextView tvSupportDescription,
            CustomFontTextView tvSupportTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvHamazonAshkenaz = tvHamazonAshkenaz;
        this.tvHamazonHamizrach = tvHamazonHamizrach;
        this.tvHamazonSefard = tvHamazonSefard;
        this.tvSupportDescription = tvSupportDescription;
        this.tvSupportTitle = tvSupportTitle;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static DialogBirkatHamazonLayoutBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, giving a detached root.
        return inflate(inflater, null, false);
    }

    public static DialogBirkatHamazonLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the root receive layout params for
        // that parent. Attaching is a separate step just below, and it assumes a non-null parent.
        View root = inflater.inflate(R.layout.dialog_birkat_hamazon_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBirkatHamazonLayoutBinding bind(View rootView) {
        int id;
        // Lookups run in declaration order, starting with tv_cancel. id tracks the current lookup,
        // so the message after this block names the first gap.
        missingId: {
            id = R.id.tv_cancel;
            CustomFontTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_hamazon_ashkenaz;
            CustomFontTextView tvHamazonAshkenaz = ViewBindings.findChildViewById(rootView, id);
            if (tvHamazonAshkenaz == null) {
                break missingId;
            }

            id = R.id.tv_hamazon_hamizrach;
            CustomFontTextView tvHamazonHamizrach = ViewBindings.findChildViewById(rootView, id);
            if (tvHamazonHamizrach == null) {
                break missingId;
            }

            id = R.id.tv_hamazon_sefard;
            CustomFontTextView tvHamazonSefard = ViewBindings.findChildViewById(rootView, id);
            if (tvHamazonSefard == null) {
                break missingId;
            }

            // dialog_app_subscription_layout uses the tv_support_description and tv_support_title
            // IDs as well; each binding looks them up only under its own root.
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

            return new DialogBirkatHamazonLayoutBinding((ScrollView) rootView, tvCancel,
                    tvHamazonAshkenaz, tvHamazonHamizrach, tvHamazonSefard, tvSupportDescription,
                    tvSupportTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
