/*
 * Holds typed references to the three named views of the quick access layout, whose root is a
 * CardView. inflate builds the tree and calls bind. bind finds each view by id among the root's
 * descendants and throws a NullPointerException naming the first absent one, rather than returning
 * a partly filled object.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class LayoutQuickAccessBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout quickAccessContainer;

  @NonNull
  public final HorizontalScrollView quickAccessScrollView;

  @NonNull
  public final TextView quickAccessTitle;

  private LayoutQuickAccessBinding(@NonNull CardView rootView,
      @NonNull LinearLayout quickAccessContainer,
      @NonNull HorizontalScrollView quickAccessScrollView, @NonNull TextView quickAccessTitle) {
    this.rootView = rootView;
    this.quickAccessContainer = quickAccessContainer;
    this.quickAccessScrollView = quickAccessScrollView;
    this.quickAccessTitle = quickAccessTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuickAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuickAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater take the card's layout parameters
    // from the parent and still return the card itself. The requested attach happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_quick_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuickAccessBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the view that was missing.
    // Checks stop at the first failure.
    missingId: {
      // These ids are camelCase resource names, so the message for a missing container ends in
      // :id/quickAccessContainer.
      id = R.id.quickAccessContainer;
      LinearLayout quickAccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickAccessContainer == null) {
        break missingId;
      }

      id = R.id.quickAccessScrollView;
      HorizontalScrollView quickAccessScrollView = ViewBindings.findChildViewById(rootView, id);
      if (quickAccessScrollView == null) {
        break missingId;
      }

      id = R.id.quickAccessTitle;
      TextView quickAccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (quickAccessTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three lookups succeed, so a wrong root type
      // shows up as a ClassCastException, not as the missing-view message.
      return new LayoutQuickAccessBinding((CardView) rootView, quickAccessContainer,
          quickAccessScrollView, quickAccessTitle);
    }
    // getResourceName converts the stored id into a readable package:id/entry string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
