/*
 * Gives typed access to the views of the message detail layout. inflate builds the layout and
 * passes its root to bind, which finds five required child views and either returns a binding
 * holding all of them or throws, naming the first one missing.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

/** ViewBinding for the message detail screen. */
public final class ActivityMessageDetailBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with a different root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout blocksContainer;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final TextView heroDate;

  @NonNull
  public final TextView heroSticky;

  @NonNull
  public final TextView heroTitle;

  private ActivityMessageDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blocksContainer, @NonNull SimpleHeader header,
      @NonNull TextView heroDate, @NonNull TextView heroSticky, @NonNull TextView heroTitle) {
    this.rootView = rootView;
    this.blocksContainer = blocksContainer;
    this.header = header;
    this.heroDate = heroDate;
    this.heroSticky = heroSticky;
    this.heroTitle = heroTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root manually when asked. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order, and the first null breaks out with id set to that view's id. Only
    // after that are the message and the exception built below.
    missingId: {
      id = R.id.blocks_container;
      LinearLayout blocksContainer = ViewBindings.findChildViewById(rootView, id);
      if (blocksContainer == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hero_date;
      TextView heroDate = ViewBindings.findChildViewById(rootView, id);
      if (heroDate == null) {
        break missingId;
      }

      id = R.id.hero_sticky;
      TextView heroSticky = ViewBindings.findChildViewById(rootView, id);
      if (heroSticky == null) {
        break missingId;
      }

      id = R.id.hero_title;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      // Every lookup succeeded, so the constructor receives only non-null views.
      return new ActivityMessageDetailBinding((LinearLayout) rootView, blocksContainer, header,
          heroDate, heroSticky, heroTitle);
    }
    // Converts the failing numeric id to its resource name, so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
