/*
 * Wraps the support screen: an app icon, name and version card, a developed-with text, a
 * status-bar spacer and a header, inside a container. Both inflate overloads inflate
 * activity_support and pass the root to bind. bind looks up eight descendant views in a fixed
 * order and either returns a binding with all of them or throws naming the first one missing.
 * Because every field is public and final, callers read views directly but cannot swap them for
 * others.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivitySupportBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  /**
   * Typed as the app's CustomFontTextView, so the layout must declare that class under app_name or
   * the lookup throws ClassCastException.
   */
  @NonNull
  public final CustomFontTextView appName;

  /**
   * Found by id as a descendant, so it is a separate view from the root, not the root itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView developedWith;

  @NonNull
  public final SimpleHeader simpleHeader;

  /**
   * Held as a plain View since only its presence and size in the layout matter to this class.
   */
  @NonNull
  public final View statusBarSpacer;

  /**
   * Comes from the androidx CardView library, so the layout must use that class under
   * version_card.
   */
  @NonNull
  public final CardView versionCard;

  @NonNull
  public final CustomFontTextView versionName;

  /**
   * Private; bind is its only caller and passes only views it has found.
   */
  private ActivitySupportBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull CustomFontTextView appName, @NonNull LinearLayout container,
      @NonNull TextView developedWith, @NonNull SimpleHeader simpleHeader,
      @NonNull View statusBarSpacer, @NonNull CardView versionCard,
      @NonNull CustomFontTextView versionName) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.container = container;
    this.developedWith = developedWith;
    this.simpleHeader = simpleHeader;
    this.statusBarSpacer = statusBarSpacer;
    this.versionCard = versionCard;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and without parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here in every case; when attachToParent is true, addView attaches the
    // root and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.app_icon;
      // findChildViewById searches only beneath the root, so an id on the root itself would not be
      // found.
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      CustomFontTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // The lookups run in alphabetical order of their ids; with both container and version_card
      // missing, only container is reported.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.developed_with;
      TextView developedWith = ViewBindings.findChildViewById(rootView, id);
      if (developedWith == null) {
        break missingId;
      }

      id = R.id.simple_header;
      SimpleHeader simpleHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleHeader == null) {
        break missingId;
      }

      id = R.id.status_bar_spacer;
      View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.version_card;
      CardView versionCard = ViewBindings.findChildViewById(rootView, id);
      if (versionCard == null) {
        break missingId;
      }

      id = R.id.version_name;
      CustomFontTextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root is cast here, so a root of another
      // type throws ClassCastException.
      return new ActivitySupportBinding((LinearLayout) rootView, appIcon, appName, container,
          developedWith, simpleHeader, statusBarSpacer, versionCard, versionName);
    }
    // id holds the id of the failed lookup; its resource name, for example one ending in
    // id/version_name, completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
