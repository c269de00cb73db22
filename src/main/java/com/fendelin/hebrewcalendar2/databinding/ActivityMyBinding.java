/*
 * Gives typed access to the activity_my layout. bind takes the root itself as container, finds
 * three required children, and either returns a binding or throws naming the first missing id.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class ActivityMyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same object as rootView, since bind sets it from the root.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CustomFontTextView gameTitle;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final CustomFontTextView timer;

  private ActivityMyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull CustomFontTextView gameTitle, @NonNull Button retryButton,
      @NonNull CustomFontTextView timer) {
    this.rootView = rootView;
    this.container = container;
    this.gameTitle = gameTitle;
    this.retryButton = retryButton;
    this.timer = timer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root manually when attachToParent is true. In that
    // case a null parent causes a NullPointerException.
    View root = inflater.inflate(R.layout.activity_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root carries the container id, and findChildViewById never matches the root itself, so
      // the root is cast instead of looked up. A root that is not a RelativeLayout fails here with
      // a ClassCastException, not with the missing-view exception.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.game_title;
      CustomFontTextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.timer;
      CustomFontTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views. container and rootView are
      // passed as the same object.
      return new ActivityMyBinding((RelativeLayout) rootView, container, gameTitle, retryButton,
          timer);
    }
    // id names the lookup that failed, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
