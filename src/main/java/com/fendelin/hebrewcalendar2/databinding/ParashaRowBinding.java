/*
 * Binds the parasha row layout to typed fields for a badge, a bar, a chevron, an icon, an index
 * label, a name and a tile. The FrameLayout root is itself the row view. The inflate overloads
 * hand the inflated tree to bind. bind takes the root as the row, then looks up the seven child
 * ids in order and throws a NullPointerException naming the first one absent. parashaRow and
 * getRoot therefore refer to the same object.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class ParashaRowBinding implements ViewBinding {
  /**
   * This is the same object as parashaRow; both are set from the single root passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout parashaRow;

  @NonNull
  public final TextView parashaRowBadge;

  /**
   * The bar is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View parashaRowBar;

  @NonNull
  public final TextView parashaRowChev;

  @NonNull
  public final ImageView parashaRowIcon;

  @NonNull
  public final TextView parashaRowIdx;

  @NonNull
  public final TextView parashaRowName;

  @NonNull
  public final FrameLayout parashaRowTile;

  private ParashaRowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout parashaRow,
      @NonNull TextView parashaRowBadge, @NonNull View parashaRowBar,
      @NonNull TextView parashaRowChev, @NonNull ImageView parashaRowIcon,
      @NonNull TextView parashaRowIdx, @NonNull TextView parashaRowName,
      @NonNull FrameLayout parashaRowTile) {
    this.rootView = rootView;
    this.parashaRow = parashaRow;
    this.parashaRowBadge = parashaRowBadge;
    this.parashaRowBar = parashaRowBar;
    this.parashaRowChev = parashaRowChev;
    this.parashaRowIcon = parashaRowIcon;
    this.parashaRowIdx = parashaRowIdx;
    this.parashaRowName = parashaRowName;
    this.parashaRowTile = parashaRowTile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParashaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParashaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent supplies layout parameters only, and the
    // explicit addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.parasha_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParashaRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The row is the root itself rather than a looked-up child, because findChildViewById
      // searches only beneath the root. This cast runs before any id check, so a root that is not
      // a FrameLayout throws ClassCastException before a missing id could be reported.
      FrameLayout parashaRow = (FrameLayout) rootView;

      // The lookup order fixes which id is reported: if both the badge and the tile are absent,
      // the message names parasha_row_badge because it is checked first.
      id = R.id.parasha_row_badge;
      TextView parashaRowBadge = ViewBindings.findChildViewById(rootView, id);
      if (parashaRowBadge == null) {
        break missingId;
      }

      id = R.id.parasha_row_bar;
      View parashaRowBar = ViewBindings.findChildViewById(rootView, id);
      if (parashaRowBar == null) {
        break missingId;
      }

      id = R.id.parasha_row_chev;
      TextView parashaRowChev = ViewBindings.findChildViewById(rootView, id);
      if (parashaRowChev == null) {
        break missingId;
      }

      id = R.id.parasha_row_icon;
      ImageView parashaRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (parashaRowIcon == null) {
        break missingId;
      }

      id = R.id.parasha_row_idx;
      TextView parashaRowIdx = ViewBindings.findChildViewById(rootView, id);
      if (parashaRowIdx == null) {
        break missingId;
      }

      id = R.id.parasha_row_name;
      TextView parashaRowName = ViewBindings.findChildViewById(rootView, id);
      if (parashaRowName == null) {
        break missingId;
      }

      id = R.id.parasha_row_tile;
      FrameLayout parashaRowTile = ViewBindings.findChildViewById(rootView, id);
      if (parashaRowTile == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as parashaRow.
      return new ParashaRowBinding((FrameLayout) rootView, parashaRow, parashaRowBadge,
          parashaRowBar, parashaRowChev, parashaRowIcon, parashaRowIdx, parashaRowName,
          parashaRowTile);
    }
    // getResourceName gives the full name of the failing id, for example one ending in
    // id/parasha_row_tile, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
