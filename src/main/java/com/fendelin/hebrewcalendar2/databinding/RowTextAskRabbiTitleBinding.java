/*
 * Binds the title row, a ConstraintLayout holding a single TextView. The inflate overloads inflate
 * the layout, optionally add it to a parent, and hand the root to bind, which looks up the text
 * view and throws if it is absent.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class RowTextAskRabbiTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAskRabi;

  private RowTextAskRabbiTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAskRabi) {
    this.rootView = rootView;
    this.tvAskRabi = tvAskRabi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTextAskRabbiTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTextAskRabbiTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the view; the manual addView below does, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_text_ask_rabbi_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTextAskRabbiTitleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets the single lookup break out to the error path with id still set, so
    // the thrown message carries the missing view's resource name.
    missingId: {
      id = R.id.tv_ask_rabi;
      TextView tvAskRabi = ViewBindings.findChildViewById(rootView, id);
      if (tvAskRabi == null) {
        break missingId;
      }

      return new RowTextAskRabbiTitleBinding((ConstraintLayout) rootView, tvAskRabi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
