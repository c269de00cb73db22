/*
 * Binds the general_list_row_card layout. It uses the same three child ids as the plain list row,
 * but its root is a FrameLayout, so getRoot and the cast in bind use that type. inflate creates
 * the view tree and passes its root to bind. bind looks up left_margin, right_margin and title in
 * turn and throws on the first one missing.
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

public final class GeneralListRowCardBinding implements ViewBinding {
  /**
   * FrameLayout rather than LinearLayout, which is what separates this binding from
   * GeneralListRowBinding for the same ids.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout leftMargin;

  @NonNull
  public final LinearLayout rightMargin;

  @NonNull
  public final CustomFontTextView title;

  private GeneralListRowCardBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout leftMargin, @NonNull LinearLayout rightMargin,
      @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralListRowCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralListRowCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate hand back the FrameLayout root itself. The optional attach below
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.general_list_row_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralListRowCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the return to the throw, with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.left_margin;
      // Null from findChildViewById means no descendant of rootView carries this id.
      LinearLayout leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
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

      // Succeeds only if the layout root is really a FrameLayout; otherwise a ClassCastException
      // is thrown here.
      return new GeneralListRowCardBinding((FrameLayout) rootView, leftMargin, rightMargin, title);
    }
    // Resolves the id that failed to its package:id/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
