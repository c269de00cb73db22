/*
 * Binds the item_center_group_v2 layout, a CardView root, to three typed children. The inflate
 * overloads inflate the layout and pass the root to bind, which finds the chevron image, the count
 * text and the title text in that order. It constructs the binding only if all three exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class ItemCenterGroupV2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgGroupChevron;

  @NonNull
  public final TextView tvGroupCount;

  @NonNull
  public final TextView tvGroupTitle;

  private ItemCenterGroupV2Binding(@NonNull CardView rootView,
      @NonNull ImageView imgGroupChevron, @NonNull TextView tvGroupCount,
      @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.imgGroupChevron = imgGroupChevron;
    this.tvGroupCount = tvGroupCount;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCenterGroupV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCenterGroupV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView so that bind sees the
    // card root, and this requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_center_group_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCenterGroupV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so after a break it holds the absent view's id. For
    // example, if img_group_chevron is found but tv_group_count is not, the error names
    // tv_group_count and tv_group_title is never searched.
    missingId: {
      id = R.id.img_group_chevron;
      ImageView imgGroupChevron = ViewBindings.findChildViewById(rootView, id);
      if (imgGroupChevron == null) {
        break missingId;
      }

      id = R.id.tv_group_count;
      TextView tvGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupCount == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      // The root is cast to CardView without a check, so another root type throws
      // ClassCastException here.
      return new ItemCenterGroupV2Binding((CardView) rootView, imgGroupChevron, tvGroupCount,
          tvGroupTitle);
    }
    // Maps the id left by the break to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
