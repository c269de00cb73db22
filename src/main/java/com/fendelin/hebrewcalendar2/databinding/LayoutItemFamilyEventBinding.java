/*
 * Gives typed access to the five TextViews of the layout_item_family_event row. Both inflate
 * overloads build the tree from that layout and pass its root to bind, which looks each child up
 * by id and stops at the first one absent. Every field is set once in the private constructor and
 * is never null afterwards.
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

public final class LayoutItemFamilyEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addCalBtn;

  @NonNull
  public final TextView eventIcon;

  @NonNull
  public final TextView eventMeta;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView eventNext;

  private LayoutItemFamilyEventBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addCalBtn, @NonNull TextView eventIcon, @NonNull TextView eventMeta,
      @NonNull TextView eventName, @NonNull TextView eventNext) {
    this.rootView = rootView;
    this.addCalBtn = addCalBtn;
    this.eventIcon = eventIcon;
    this.eventMeta = eventMeta;
    this.eventName = eventName;
    this.eventNext = eventNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, leaving the caller to decide where the root goes.
   */
  @NonNull
  public static LayoutItemFamilyEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFamilyEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view separately keeps root as the inflated
    // row rather than the parent, which bind needs; a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_item_family_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFamilyEventBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still naming the absent view; the return below is reached
    // only when all five were found.
    missingId: {
      id = R.id.add_cal_btn;
      TextView addCalBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCalBtn == null) {
        break missingId;
      }

      id = R.id.event_icon;
      TextView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.event_meta;
      TextView eventMeta = ViewBindings.findChildViewById(rootView, id);
      if (eventMeta == null) {
        break missingId;
      }

      id = R.id.event_name;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.event_next;
      TextView eventNext = ViewBindings.findChildViewById(rootView, id);
      if (eventNext == null) {
        break missingId;
      }

      return new LayoutItemFamilyEventBinding((LinearLayout) rootView, addCalBtn, eventIcon,
          eventMeta, eventName, eventNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if event_meta is absent, the two lookups before it succeed and the message ends
    // with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
