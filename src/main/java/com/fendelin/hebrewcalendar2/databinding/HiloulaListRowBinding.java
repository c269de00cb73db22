/*
 * Binds the hiloula_list_row layout, whose root is declared only as a View. inflate creates the
 * tree and passes its root to bind. bind resolves date, icon and title in that order and throws on
 * the first that is absent. Because the root is never cast, any root class is accepted as long as
 * the three ids are found beneath it.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class HiloulaListRowBinding implements ViewBinding {
  /**
   * Kept as a plain View, so getRoot exposes no layout-specific methods.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomFontTextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomFontTextView title;

  private HiloulaListRowBinding(@NonNull View rootView, @NonNull CustomFontTextView date,
      @NonNull ImageView icon, @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.date = date;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns View, so callers needing a ViewGroup must cast the result themselves.
    return rootView;
  }

  @NonNull
  public static HiloulaListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiloulaListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row's own root for bind. Attaching is done separately
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.hiloula_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiloulaListRowBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here past the return. id then holds the id that was being searched for.
    missingId: {
      id = R.id.date;
      // findChildViewById only inspects rootView's children and their descendants; the root itself
      // is never matched against the id.
      CustomFontTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed without a cast, so no ClassCastException can arise from the root's
      // type.
      return new HiloulaListRowBinding(rootView, date, icon, title);
    }
    // Resolves the failing id to a readable name, for example one ending in ":id/icon" when the
    // icon view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
