/*
 * Binds the four required views of the news_list_item layout (left and right margins plus the
 * pub_date and title texts) under a FrameLayout root. inflate builds the layout detached,
 * optionally adds it to parent, then calls bind. bind resolves each child by ID and throws a
 * NullPointerException naming the first one missing, so a returned binding never holds a null
 * view.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class NewsListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout leftMargin;

  @NonNull
  public final CustomFontTextView pubDate;

  @NonNull
  public final LinearLayout rightMargin;

  @NonNull
  public final CustomFontTextView title;

  private NewsListItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout leftMargin,
      @NonNull CustomFontTextView pubDate, @NonNull LinearLayout rightMargin,
      @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.leftMargin = leftMargin;
    this.pubDate = pubDate;
    this.rightMargin = rightMargin;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done below, and when attachToParent is
    // true parent must not be null.
    View root = inflater.inflate(R.layout.news_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListItemBinding bind(@NonNull View rootView) {
    int id;
    // Searches left_margin, pub_date, right_margin and title in turn. The first miss breaks out
    // with id left on that entry, skipping the rest.
    missingId: {
      id = R.id.left_margin;
      LinearLayout leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.pub_date;
      CustomFontTextView pubDate = ViewBindings.findChildViewById(rootView, id);
      if (pubDate == null) {
        break missingId;
      }

      id = R.id.right_margin;
      LinearLayout rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast follows the lookups; a root other than a FrameLayout throws
      // ClassCastException.
      return new NewsListItemBinding((FrameLayout) rootView, leftMargin, pubDate, rightMargin,
          title);
    }
    // The failing ID's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
