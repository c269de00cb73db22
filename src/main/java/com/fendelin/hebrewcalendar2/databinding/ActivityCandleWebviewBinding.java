/*
 * Binds the candle web page screen: a relative-layout root holding a chrome frame, close and share
 * images, a web host view and a web view. inflate creates the layout and hands its root to bind.
 * bind finds each child by id and stores all of them in the immutable holder, or throws a named
 * exception on the first absent one.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.web.HcWebHostView;

public final class ActivityCandleWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout candleChrome;

  @NonNull
  public final ImageView candleClose;

  /**
   * This is the same object as rootView, because bind fills it by casting the root instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout candleRoot;

  @NonNull
  public final ImageView candleShare;

  @NonNull
  public final HcWebHostView candleWebHost;

  @NonNull
  public final WebView candleWebview;

  private ActivityCandleWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout candleChrome, @NonNull ImageView candleClose,
      @NonNull RelativeLayout candleRoot, @NonNull ImageView candleShare,
      @NonNull HcWebHostView candleWebHost, @NonNull WebView candleWebview) {
    this.rootView = rootView;
    this.candleChrome = candleChrome;
    this.candleClose = candleClose;
    this.candleRoot = candleRoot;
    this.candleShare = candleShare;
    this.candleWebHost = candleWebHost;
    this.candleWebview = candleWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCandleWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout parameters from a container at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCandleWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root. addView then attaches it only
    // when asked, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_candle_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCandleWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.candle_chrome;
      FrameLayout candleChrome = ViewBindings.findChildViewById(rootView, id);
      if (candleChrome == null) {
        break missingId;
      }

      id = R.id.candle_close;
      ImageView candleClose = ViewBindings.findChildViewById(rootView, id);
      if (candleClose == null) {
        break missingId;
      }

      // The root is cast here instead of looked up, because the child search covers only the views
      // below the root. id is not updated at this step, since no missing view can be reported from
      // it.
      RelativeLayout candleRoot = (RelativeLayout) rootView;

      id = R.id.candle_share;
      ImageView candleShare = ViewBindings.findChildViewById(rootView, id);
      if (candleShare == null) {
        break missingId;
      }

      id = R.id.candle_web_host;
      HcWebHostView candleWebHost = ViewBindings.findChildViewById(rootView, id);
      if (candleWebHost == null) {
        break missingId;
      }

      id = R.id.candle_webview;
      WebView candleWebview = ViewBindings.findChildViewById(rootView, id);
      if (candleWebview == null) {
        break missingId;
      }

      return new ActivityCandleWebviewBinding((RelativeLayout) rootView, candleChrome, candleClose,
          candleRoot, candleShare, candleWebHost, candleWebview);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
