/*
 * Gives typed access to the six required views of view_hc_web_host (a LinearLayout, two TextViews,
 * a Button, a FrameLayout and a ProgressBar), found by id under whatever view is bound. bind
 * either returns a binding holding all six or throws naming the first id it could not find.
 * getRoot then returns the view passed to bind, which after inflate is the caller's container.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

/**
 * Bound view supplied by {@link #inflate(LayoutInflater, ViewGroup)}, which
 * inflates {@code view_hc_web_host} directly into the supplied parent and
 * binds that parent as the root.
 */
public final class ViewHcWebHostBinding implements ViewBinding {
    /**
     * Typed as plain View and never cast, so bind accepts any view that has the six ids beneath
     * it.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout hcWebError;

    @NonNull
    public final TextView hcWebErrorMessage;

    @NonNull
    public final Button hcWebErrorRetry;

    @NonNull
    public final TextView hcWebErrorTitle;

    @NonNull
    public final FrameLayout hcWebLoading;

    @NonNull
    public final ProgressBar hcWebProgress;

    private ViewHcWebHostBinding(@NonNull View rootView, @NonNull LinearLayout hcWebError,
            @NonNull TextView hcWebErrorMessage, @NonNull Button hcWebErrorRetry,
            @NonNull TextView hcWebErrorTitle, @NonNull FrameLayout hcWebLoading,
            @NonNull ProgressBar hcWebProgress) {
        this.rootView = rootView;
        this.hcWebError = hcWebError;
        this.hcWebErrorMessage = hcWebErrorMessage;
        this.hcWebErrorRetry = hcWebErrorRetry;
        this.hcWebErrorTitle = hcWebErrorTitle;
        this.hcWebLoading = hcWebLoading;
        this.hcWebProgress = hcWebProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewHcWebHostBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected up front with a NullPointerException whose message is parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views because parent is non-null. Its return
        // value is not kept, since bind reads from parent directly.
        inflater.inflate(R.layout.view_hc_web_host, parent);
        // Lookups then cover every descendant of parent, not only the views just added.
        return bind(parent);
    }

    @NonNull
    public static ViewHcWebHostBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to that view's id. For instance, if
        // hc_web_error and hc_web_error_message are found but hc_web_error_retry is not, the
        // message names that retry id.
        missingId: {
            id = R.id.hc_web_error;
            LinearLayout hcWebError = ViewBindings.findChildViewById(rootView, id);
            if (hcWebError == null) {
                break missingId;
            }

            id = R.id.hc_web_error_message;
            TextView hcWebErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (hcWebErrorMessage == null) {
                break missingId;
            }

            id = R.id.hc_web_error_retry;
            Button hcWebErrorRetry = ViewBindings.findChildViewById(rootView, id);
            if (hcWebErrorRetry == null) {
                break missingId;
            }

            id = R.id.hc_web_error_title;
            TextView hcWebErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (hcWebErrorTitle == null) {
                break missingId;
            }

            id = R.id.hc_web_loading;
            FrameLayout hcWebLoading = ViewBindings.findChildViewById(rootView, id);
            if (hcWebLoading == null) {
                break missingId;
            }

            id = R.id.hc_web_progress;
            ProgressBar hcWebProgress = ViewBindings.findChildViewById(rootView, id);
            if (hcWebProgress == null) {
                break missingId;
            }

            return new ViewHcWebHostBinding(rootView, hcWebError, hcWebErrorMessage, hcWebErrorRetry,
                    hcWebErrorTitle, hcWebLoading, hcWebProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
