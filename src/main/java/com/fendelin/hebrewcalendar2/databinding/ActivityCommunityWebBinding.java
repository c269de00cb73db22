/*
 * Binds the community web screen: a coordinator-layout root holding a header, a web host view, a
 * nested web view, a page-load progress bar, back, forward, reload and open-in-browser image
 * buttons, a controller row and a bottom navigation bar. inflate creates the layout and passes its
 * root to bind. bind finds all ten children by id in the order written and builds the holder. The
 * first absent view stops the search and is reported by resource name.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.more.NestedWebView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.ui.web.HcWebHostView;

/**
 * Only bind creates instances, so every public field refers to a view found under the root that
 * was passed in.
 */
public final class ActivityCommunityWebBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final LinearLayout bottomWebController;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final ImageView imgvButtonBack;

  @NonNull
  public final ImageView imgvButtonForward;

  @NonNull
  public final ImageView imgvButtonOpenBrowser;

  @NonNull
  public final ImageView imgvButtonReload;

  @NonNull
  public final ProgressBar pbLoadWebPage;

  /**
   * The web host and the web view are separate fields filled by separate lookups. The holder does
   * not record how they are nested, so each must carry its own id in the layout.
   */
  @NonNull
  public final HcWebHostView webHost;

  /**
   * The lookup result is assigned to NestedWebView, so the view with this id must be of that
   * class. A plain WebView under this id throws ClassCastException in bind.
   */
  @NonNull
  public final NestedWebView webview;

  private ActivityCommunityWebBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull LinearLayout bottomWebController, @NonNull SimpleHeader header,
      @NonNull ImageView imgvButtonBack, @NonNull ImageView imgvButtonForward,
      @NonNull ImageView imgvButtonOpenBrowser, @NonNull ImageView imgvButtonReload,
      @NonNull ProgressBar pbLoadWebPage, @NonNull HcWebHostView webHost,
      @NonNull NestedWebView webview) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.bottomWebController = bottomWebController;
    this.header = header;
    this.imgvButtonBack = imgvButtonBack;
    this.imgvButtonForward = imgvButtonForward;
    this.imgvButtonOpenBrowser = imgvButtonOpenBrowser;
    this.imgvButtonReload = imgvButtonReload;
    this.pbLoadWebPage = pbLoadWebPage;
    this.webHost = webHost;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the coordinator root rather than the parent.
    // attachment happens only through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_community_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup writes id before searching, so after a break id names the first view in this
      // sequence that was not found. Views that are absent later in the sequence are never
      // checked.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bottom_web_controller;
      LinearLayout bottomWebController = ViewBindings.findChildViewById(rootView, id);
      if (bottomWebController == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgv_button_back;
      ImageView imgvButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imgvButtonBack == null) {
        break missingId;
      }

      id = R.id.imgv_button_forward;
      ImageView imgvButtonForward = ViewBindings.findChildViewById(rootView, id);
      if (imgvButtonForward == null) {
        break missingId;
      }

      id = R.id.imgv_button_open_browser;
      ImageView imgvButtonOpenBrowser = ViewBindings.findChildViewById(rootView, id);
      if (imgvButtonOpenBrowser == null) {
        break missingId;
      }

      id = R.id.imgv_button_reload;
      ImageView imgvButtonReload = ViewBindings.findChildViewById(rootView, id);
      if (imgvButtonReload == null) {
        break missingId;
      }

      id = R.id.pb_load_web_page;
      ProgressBar pbLoadWebPage = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadWebPage == null) {
        break missingId;
      }

      id = R.id.web_host;
      HcWebHostView webHost = ViewBindings.findChildViewById(rootView, id);
      if (webHost == null) {
        break missingId;
      }

      id = R.id.webview;
      NestedWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A root that is not a
      // CoordinatorLayout throws ClassCastException here, not the missing-view error.
      return new ActivityCommunityWebBinding((CoordinatorLayout) rootView, bottomNavigation,
          bottomWebController, header, imgvButtonBack, imgvButtonForward, imgvButtonOpenBrowser,
          imgvButtonReload, pbLoadWebPage, webHost, webview);
    }
    // getResourceName turns the numeric id into a name such as
    // com.fendelin.hebrewcalendar2:id/webview when that view is missing. The exception thrown is a
    // NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
