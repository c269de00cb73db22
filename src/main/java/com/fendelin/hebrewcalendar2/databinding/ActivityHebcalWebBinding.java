/*
 * Wraps the activity_hebcal_web layout: a RelativeLayout root, also exposed as hebcalRoot, plus a
 * FrameLayout, an ImageView, a TextView, an HcWebHostView and a WebView. inflate builds the tree
 * and hands its root to bind. bind resolves the children by id in order and returns a new
 * instance, or throws an exception that names the first id not found.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.web.HcWebHostView;

public final class ActivityHebcalWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout hebcalChrome;

  @NonNull
  public final ImageView hebcalClose;

  /**
   * Refers to the same view as getRoot, not to a child.
   */
  @NonNull
  public final RelativeLayout hebcalRoot;

  @NonNull
  public final TextView hebcalTitle;

  @NonNull
  public final HcWebHostView hebcalWebHost;

  @NonNull
  public final WebView hebcalWebview;

  private ActivityHebcalWebBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout hebcalChrome, @NonNull ImageView hebcalClose,
      @NonNull RelativeLayout hebcalRoot, @NonNull TextView hebcalTitle,
      @NonNull HcWebHostView hebcalWebHost, @NonNull WebView hebcalWebview) {
    this.rootView = rootView;
    this.hebcalChrome = hebcalChrome;
    this.hebcalClose = hebcalClose;
    this.hebcalRoot = hebcalRoot;
    this.hebcalTitle = hebcalTitle;
    this.hebcalWebHost = hebcalWebHost;
    this.hebcalWebview = hebcalWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHebcalWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHebcalWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is manual, and attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_hebcal_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHebcalWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, so it can be named in the error.
    int id;
    missingId: {
      id = R.id.hebcal_chrome;
      FrameLayout hebcalChrome = ViewBindings.findChildViewById(rootView, id);
      if (hebcalChrome == null) {
        break missingId;
      }

      id = R.id.hebcal_close;
      ImageView hebcalClose = ViewBindings.findChildViewById(rootView, id);
      if (hebcalClose == null) {
        break missingId;
      }

      // The root is used directly as hebcalRoot because the lookups search only below it; id is
      // not reassigned here and still holds R.id.hebcal_close, and a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout hebcalRoot = (RelativeLayout) rootView;

      id = R.id.hebcal_title;
      TextView hebcalTitle = ViewBindings.findChildViewById(rootView, id);
      if (hebcalTitle == null) {
        break missingId;
      }

      id = R.id.hebcal_web_host;
      HcWebHostView hebcalWebHost = ViewBindings.findChildViewById(rootView, id);
      if (hebcalWebHost == null) {
        break missingId;
      }

      id = R.id.hebcal_webview;
      // A view under this id that is not a WebView fails with ClassCastException rather than
      // breaking out.
      WebView hebcalWebview = ViewBindings.findChildViewById(rootView, id);
      if (hebcalWebview == null) {
        break missingId;
      }

      return new ActivityHebcalWebBinding((RelativeLayout) rootView, hebcalChrome, hebcalClose,
          hebcalRoot, hebcalTitle, hebcalWebHost, hebcalWebview);
    }
    // Example: with hebcal_title missing, id holds R.id.hebcal_title, giving a message that ends
    // in a name of the form package:id/hebcal_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
