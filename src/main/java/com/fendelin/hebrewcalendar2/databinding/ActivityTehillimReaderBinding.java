/*
 * Holds typed references to the views of the activity_tehillim_reader layout: a back image button,
 * a banner text, a done button, a progress spinner, a plain status scrim view, and a web view with
 * its holder frame. inflate inflates the layout without attaching it through the inflater and then
 * passes the root to bind. bind resolves each child by id in a fixed order and throws on the first
 * one it cannot find. A constructed binding therefore has every field non-null, and its references
 * never change afterwards.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class ActivityTehillimReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton tehillimBack;

  @NonNull
  public final TextView tehillimBanner;

  @NonNull
  public final Button tehillimDone;

  /**
   * Not found by id: bind assigns the root view itself here.
   */
  @NonNull
  public final LinearLayout tehillimRoot;

  @NonNull
  public final ProgressBar tehillimSpinner;

  /**
   * Typed as a plain View, so any kind of view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View tehillimStatusScrim;

  @NonNull
  public final WebView tehillimWeb;

  /**
   * The holder and the web view are looked up separately. bind only checks that both ids exist
   * under the root, not how the two are nested.
   */
  @NonNull
  public final FrameLayout tehillimWebHolder;

  /**
   * Private, so instances exist only after bind has found every view; it stores the references as
   * given.
   */
  private ActivityTehillimReaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton tehillimBack, @NonNull TextView tehillimBanner,
      @NonNull Button tehillimDone, @NonNull LinearLayout tehillimRoot,
      @NonNull ProgressBar tehillimSpinner, @NonNull View tehillimStatusScrim,
      @NonNull WebView tehillimWeb, @NonNull FrameLayout tehillimWebHolder) {
    this.rootView = rootView;
    this.tehillimBack = tehillimBack;
    this.tehillimBanner = tehillimBanner;
    this.tehillimDone = tehillimDone;
    this.tehillimRoot = tehillimRoot;
    this.tehillimSpinner = tehillimSpinner;
    this.tehillimStatusScrim = tehillimStatusScrim;
    this.tehillimWeb = tehillimWeb;
    this.tehillimWebHolder = tehillimWebHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTehillimReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching: the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTehillimReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than the parent.
    // Any attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_tehillim_reader, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTehillimReaderBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each search, so a break out of this block leaves id naming the first
    // view that was not found.
    missingId: {
      id = R.id.tehillim_back;
      ImageButton tehillimBack = ViewBindings.findChildViewById(rootView, id);
      if (tehillimBack == null) {
        break missingId;
      }

      id = R.id.tehillim_banner;
      TextView tehillimBanner = ViewBindings.findChildViewById(rootView, id);
      if (tehillimBanner == null) {
        break missingId;
      }

      id = R.id.tehillim_done;
      Button tehillimDone = ViewBindings.findChildViewById(rootView, id);
      if (tehillimDone == null) {
        break missingId;
      }

      // The cast comes after three successful lookups. A missing back, banner or done view is
      // therefore reported before a wrong root type could throw ClassCastException.
      LinearLayout tehillimRoot = (LinearLayout) rootView;

      id = R.id.tehillim_spinner;
      ProgressBar tehillimSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tehillimSpinner == null) {
        break missingId;
      }

      id = R.id.tehillim_status_scrim;
      View tehillimStatusScrim = ViewBindings.findChildViewById(rootView, id);
      if (tehillimStatusScrim == null) {
        break missingId;
      }

      id = R.id.tehillim_web;
      WebView tehillimWeb = ViewBindings.findChildViewById(rootView, id);
      if (tehillimWeb == null) {
        break missingId;
      }

      id = R.id.tehillim_web_holder;
      FrameLayout tehillimWebHolder = ViewBindings.findChildViewById(rootView, id);
      if (tehillimWebHolder == null) {
        break missingId;
      }

      return new ActivityTehillimReaderBinding((LinearLayout) rootView, tehillimBack, tehillimBanner,
          tehillimDone, tehillimRoot, tehillimSpinner, tehillimStatusScrim, tehillimWeb,
          tehillimWebHolder);
    }
    // Example: if tehillim_web is absent, id holds R.id.tehillim_web. The message ends with its
    // full resource name, in the form package:id/tehillim_web.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
