/*
 * Holds typed references to the views of the activity_prayers_web layout, whose root is a
 * CoordinatorLayout. The child views include a NestedWebView, a ProgressBar, a NestedScrollView, a
 * BottomNavigationView and four ImageViews. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up ten child ids in a fixed order and builds the object only if every
 * one is found. A missing id ends the search at once and is reported by resource name in a
 * NullPointerException. Every reference is final and non-null once the object exists, so callers
 * can use the fields directly.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.more.NestedWebView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityPrayersWebBinding implements ViewBinding {
  /**
   * The inflated root, cast to CoordinatorLayout in bind. getRoot returns it with that type so
   * callers need no cast.
   */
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
  public final NestedScrollView nestedScrollViewWebPrayers;

  @NonNull
  public final ProgressBar pbLoadWebPage;

  /**
   * Typed as NestedWebView, so if the view with id webview is of another class, the generic
   * lookup's assignment in bind throws ClassCastException instead of returning null.
   */
  @NonNull
  public final NestedWebView webview;

  /**
   * Private: the only way in is bind, after all ten lookups succeed.
   */
  private ActivityPrayersWebBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull LinearLayout bottomWebController, @NonNull SimpleHeader header,
      @NonNull ImageView imgvButtonBack, @NonNull ImageView imgvButtonForward,
      @NonNull ImageView imgvButtonOpenBrowser, @NonNull ImageView imgvButtonReload,
      @NonNull NestedScrollView nestedScrollViewWebPrayers,
      @NonNull ProgressBar pbLoadWebPage, @NonNull NestedWebView webview) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.bottomWebController = bottomWebController;
    this.header = header;
    this.imgvButtonBack = imgvButtonBack;
    this.imgvButtonForward = imgvButtonForward;
    this.imgvButtonOpenBrowser = imgvButtonOpenBrowser;
    this.imgvButtonReload = imgvButtonReload;
    this.nestedScrollViewWebPrayers = nestedScrollViewWebPrayers;
    this.pbLoadWebPage = pbLoadWebPage;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrayersWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrayersWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. With true, inflate would return parent, not the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.activity_prayers_web, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrayersWebBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break leaves it naming the missing view.
    int id;
    // Every break jumps past the return to the error path below. The lookup order decides which id
    // is reported when several are missing: with header and webview both absent, header is named.
    missingId: {
      id = R.id.bottom_navigation;
      // findChildViewById returns null when no view with this id is found under rootView, and the
      // null check turns that into a break.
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

      id = R.id.nested_scroll_view_web_prayers;
      NestedScrollView nestedScrollViewWebPrayers = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewWebPrayers == null) {
        break missingId;
      }

      id = R.id.pb_load_web_page;
      ProgressBar pbLoadWebPage = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadWebPage == null) {
        break missingId;
      }

      id = R.id.webview;
      NestedWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Runs only after all ten views were found. The root cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new ActivityPrayersWebBinding((CoordinatorLayout) rootView, bottomNavigation,
          bottomWebController, header, imgvButtonBack, imgvButtonForward, imgvButtonOpenBrowser,
          imgvButtonReload, nestedScrollViewWebPrayers, pbLoadWebPage, webview);
    }
    // getResourceName gives a package:type/name string, and concat appends it to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
