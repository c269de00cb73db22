/*
 * Gives typed access to the views of the layout_item_reccuring_event row: an addYahrzeit image,
 * date and name texts, and a lightPill container with a lightPillLabel text. inflate builds the
 * tree from that layout and hands the root to bind, which looks up the five ids in a fixed order.
 * Any absent id makes bind throw, so a constructed binding has every field non-null.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class LayoutItemReccuringEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addYahrzeit;

  @NonNull
  public final CustomFontTextView date;

  @NonNull
  public final LinearLayout lightPill;

  @NonNull
  public final CustomFontTextView lightPillLabel;

  @NonNull
  public final CustomFontTextView name;

  private LayoutItemReccuringEventBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addYahrzeit, @NonNull CustomFontTextView date,
      @NonNull LinearLayout lightPill, @NonNull CustomFontTextView lightPillLabel,
      @NonNull CustomFontTextView name) {
    this.rootView = rootView;
    this.addYahrzeit = addYahrzeit;
    this.date = date;
    this.lightPill = lightPill;
    this.lightPillLabel = lightPillLabel;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemReccuringEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemReccuringEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the row itself, which bind requires;
    // attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_item_reccuring_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemReccuringEventBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_yahrzeit;
      ImageView addYahrzeit = ViewBindings.findChildViewById(rootView, id);
      if (addYahrzeit == null) {
        break missingId;
      }

      id = R.id.date;
      CustomFontTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // findChildViewById is generic, so the declared type sets the expected class; a view with
      // this id of another class fails at this assignment with ClassCastException.
      id = R.id.light_pill;
      LinearLayout lightPill = ViewBindings.findChildViewById(rootView, id);
      if (lightPill == null) {
        break missingId;
      }

      id = R.id.light_pill_label;
      CustomFontTextView lightPillLabel = ViewBindings.findChildViewById(rootView, id);
      if (lightPillLabel == null) {
        break missingId;
      }

      id = R.id.name;
      CustomFontTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the root to be a
      // RelativeLayout.
      return new LayoutItemReccuringEventBinding((RelativeLayout) rootView, addYahrzeit, date,
          lightPill, lightPillLabel, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if light_pill_label is missing, id was last set to it, so its resource name is in
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
