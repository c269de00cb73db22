/*
 * Binds the views of the widget_layout_big_tall layout into final fields so callers can reach them
 * without repeated lookups. Either inflate method builds the tree from that layout and passes its
 * root to bind. bind looks up each required child by ID and then calls the private constructor; it
 * can also be called directly on a tree inflated elsewhere. The fields are the root LinearLayout,
 * the text views wCountdown, wDay and wMonthyear, six ImageViews, six row LinearLayouts and six
 * more TextViews. If any child is absent, bind throws rather than returning a partial object, so
 * every field of a returned binding is non-null.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class WidgetLayoutBigTallBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as SmallBase, because bind passes the one cast root
   * view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind fills it with the root view itself, so changes made through it
   * affect the whole tree.
   */
  @NonNull
  public final LinearLayout SmallBase;

  @NonNull
  public final TextView wCountdown;

  @NonNull
  public final TextView wDay;

  @NonNull
  public final TextView wMonthyear;

  /**
   * The digit in each of the numbered fields matches the digit in the resource ID that bind looks
   * up for it.
   */
  @NonNull
  public final ImageView wTic1;

  @NonNull
  public final ImageView wTic2;

  @NonNull
  public final ImageView wTic3;

  @NonNull
  public final ImageView wTic4;

  @NonNull
  public final ImageView wTic5;

  @NonNull
  public final ImageView wTic6;

  @NonNull
  public final LinearLayout wTrow1;

  @NonNull
  public final LinearLayout wTrow2;

  @NonNull
  public final LinearLayout wTrow3;

  @NonNull
  public final LinearLayout wTrow4;

  @NonNull
  public final LinearLayout wTrow5;

  @NonNull
  public final LinearLayout wTrow6;

  @NonNull
  public final TextView wTtxt1;

  @NonNull
  public final TextView wTtxt2;

  @NonNull
  public final TextView wTtxt3;

  @NonNull
  public final TextView wTtxt4;

  @NonNull
  public final TextView wTtxt5;

  @NonNull
  public final TextView wTtxt6;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private WidgetLayoutBigTallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout SmallBase, @NonNull TextView wCountdown, @NonNull TextView wDay,
      @NonNull TextView wMonthyear, @NonNull ImageView wTic1, @NonNull ImageView wTic2,
      @NonNull ImageView wTic3, @NonNull ImageView wTic4, @NonNull ImageView wTic5,
      @NonNull ImageView wTic6, @NonNull LinearLayout wTrow1, @NonNull LinearLayout wTrow2,
      @NonNull LinearLayout wTrow3, @NonNull LinearLayout wTrow4, @NonNull LinearLayout wTrow5,
      @NonNull LinearLayout wTrow6, @NonNull TextView wTtxt1, @NonNull TextView wTtxt2,
      @NonNull TextView wTtxt3, @NonNull TextView wTtxt4, @NonNull TextView wTtxt5,
      @NonNull TextView wTtxt6) {
    this.rootView = rootView;
    this.SmallBase = SmallBase;
    this.wCountdown = wCountdown;
    this.wDay = wDay;
    this.wMonthyear = wMonthyear;
    this.wTic1 = wTic1;
    this.wTic2 = wTic2;
    this.wTic3 = wTic3;
    this.wTic4 = wTic4;
    this.wTic5 = wTic5;
    this.wTic6 = wTic6;
    this.wTrow1 = wTrow1;
    this.wTrow2 = wTrow2;
    this.wTrow3 = wTrow3;
    this.wTrow4 = wTrow4;
    this.wTrow5 = wTrow5;
    this.wTrow6 = wTrow6;
    this.wTtxt1 = wTtxt1;
    this.wTtxt2 = wTtxt2;
    this.wTtxt3 = wTtxt3;
    this.wTtxt4 = wTtxt4;
    this.wTtxt5 = wTtxt5;
    this.wTtxt6 = wTtxt6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout_ attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static WidgetLayoutBigTallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static WidgetLayoutBigTallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, which bind
    // needs; parent is still passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.widget_layout_big_tall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root's class must be LinearLayout or a subclass, or the cast below throws
   * ClassCastException. The 21 child lookups run in a fixed order.
   */
  @NonNull
  public static WidgetLayoutBigTallBinding bind(@NonNull View rootView) {
    LinearLayout smallBase = (LinearLayout) rootView;
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor; only a run where all
    // 21 views are found reaches the return.
    missingId: {
      id = R.id.w_countdown;
      // Searches the views below rootView, not rootView itself, and yields null when none has this
      // ID. A view of another class with this ID would fail the assignment with
      // ClassCastException.
      TextView wCountdown = ViewBindings.findChildViewById(rootView, id);
      if (wCountdown == null) {
        break missingId;
      }

      id = R.id.w_day;
      TextView wDay = ViewBindings.findChildViewById(rootView, id);
      if (wDay == null) {
        break missingId;
      }

      id = R.id.w_monthyear;
      TextView wMonthyear = ViewBindings.findChildViewById(rootView, id);
      if (wMonthyear == null) {
        break missingId;
      }

      id = R.id.w_tic1;
      ImageView wTic1 = ViewBindings.findChildViewById(rootView, id);
      if (wTic1 == null) {
        break missingId;
      }

      id = R.id.w_tic2;
      ImageView wTic2 = ViewBindings.findChildViewById(rootView, id);
      if (wTic2 == null) {
        break missingId;
      }

      id = R.id.w_tic3;
      ImageView wTic3 = ViewBindings.findChildViewById(rootView, id);
      if (wTic3 == null) {
        break missingId;
      }

      id = R.id.w_tic4;
      ImageView wTic4 = ViewBindings.findChildViewById(rootView, id);
      if (wTic4 == null) {
        break missingId;
      }

      id = R.id.w_tic5;
      ImageView wTic5 = ViewBindings.findChildViewById(rootView, id);
      if (wTic5 == null) {
        break missingId;
      }

      id = R.id.w_tic6;
      ImageView wTic6 = ViewBindings.findChildViewById(rootView, id);
      if (wTic6 == null) {
        break missingId;
      }

      id = R.id.w_trow1;
      LinearLayout wTrow1 = ViewBindings.findChildViewById(rootView, id);
      if (wTrow1 == null) {
        break missingId;
      }

      id = R.id.w_trow2;
      LinearLayout wTrow2 = ViewBindings.findChildViewById(rootView, id);
      if (wTrow2 == null) {
        break missingId;
      }

      id = R.id.w_trow3;
      LinearLayout wTrow3 = ViewBindings.findChildViewById(rootView, id);
      if (wTrow3 == null) {
        break missingId;
      }

      id = R.id.w_trow4;
      LinearLayout wTrow4 = ViewBindings.findChildViewById(rootView, id);
      if (wTrow4 == null) {
        break missingId;
      }

      id = R.id.w_trow5;
      LinearLayout wTrow5 = ViewBindings.findChildViewById(rootView, id);
      if (wTrow5 == null) {
        break missingId;
      }

      id = R.id.w_trow6;
      LinearLayout wTrow6 = ViewBindings.findChildViewById(rootView, id);
      if (wTrow6 == null) {
        break missingId;
      }

      id = R.id.w_ttxt1;
      TextView wTtxt1 = ViewBindings.findChildViewById(rootView, id);
      if (wTtxt1 == null) {
        break missingId;
      }

      id = R.id.w_ttxt2;
      TextView wTtxt2 = ViewBindings.findChildViewById(rootView, id);
      if (wTtxt2 == null) {
        break missingId;
      }

      id = R.id.w_ttxt3;
      TextView wTtxt3 = ViewBindings.findChildViewById(rootView, id);
      if (wTtxt3 == null) {
        break missingId;
      }

      id = R.id.w_ttxt4;
      TextView wTtxt4 = ViewBindings.findChildViewById(rootView, id);
      if (wTtxt4 == null) {
        break missingId;
      }

      id = R.id.w_ttxt5;
      TextView wTtxt5 = ViewBindings.findChildViewById(rootView, id);
      if (wTtxt5 == null) {
        break missingId;
      }

      id = R.id.w_ttxt6;
      TextView wTtxt6 = ViewBindings.findChildViewById(rootView, id);
      if (wTtxt6 == null) {
        break missingId;
      }

      return new WidgetLayoutBigTallBinding((LinearLayout) rootView, smallBase, wCountdown, wDay,
          wMonthyear, wTic1, wTic2, wTic3, wTic4, wTic5, wTic6, wTrow1, wTrow2, wTrow3, wTrow4,
          wTrow5, wTrow6, wTtxt1, wTtxt2, wTtxt3, wTtxt4, wTtxt5, wTtxt6);
    }
    // Turns the numeric ID left by the failed step into its resource name, in the form
    // package:id/w_ttxt6 if that were the one missing. Only the first missing view is reported,
    // even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
