/*
 * Gives typed access to the views of the layout_item_sefaria card: content and title texts, an
 * icon image and a plain View called topLine. inflate builds the card from that layout and passes
 * its root to bind, which resolves the four ids in order and throws naming the first one absent.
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

public final class LayoutItemSefariaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Bound as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View topLine;

  private LayoutItemSefariaBinding(@NonNull CardView rootView, @NonNull TextView content,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull View topLine) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSefariaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the card unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSefariaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the card rather than the parent; attaching is done below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_sefaria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSefariaBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // All four views were found; the cast throws ClassCastException if the root is not a
      // CardView.
      return new LayoutItemSefariaBinding((CardView) rootView, content, icon, title, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with only topLine absent, three lookups succeed and the message names topLine's
    // resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
