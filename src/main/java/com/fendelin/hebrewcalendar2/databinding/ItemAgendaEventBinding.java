/*
 * Binds the item_agenda_event layout, whose root is a LinearLayout, to six typed child fields. The
 * inflate overloads inflate the layout and pass its root to bind, which can also be called on an
 * existing view. bind looks up each child in a fixed order and builds the binding only if all six
 * are found. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id.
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

public final class ItemAgendaEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dayCol;

  @NonNull
  public final CustomFontTextView dayNumber;

  @NonNull
  public final CustomFontTextView dayOfWeek;

  @NonNull
  public final FrameLayout eventCard;

  @NonNull
  public final CustomFontTextView eventSubtitle;

  @NonNull
  public final CustomFontTextView eventTitle;

  private ItemAgendaEventBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dayCol,
      @NonNull CustomFontTextView dayNumber, @NonNull CustomFontTextView dayOfWeek,
      @NonNull FrameLayout eventCard, @NonNull CustomFontTextView eventSubtitle,
      @NonNull CustomFontTextView eventTitle) {
    this.rootView = rootView;
    this.dayCol = dayCol;
    this.dayNumber = dayNumber;
    this.dayOfWeek = dayOfWeek;
    this.eventCard = eventCard;
    this.eventSubtitle = eventSubtitle;
    this.eventTitle = eventTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgendaEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgendaEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching is done by addView
    // afterwards, so bind gets this layout's root instead of the parent. If attachToParent is
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_agenda_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgendaEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is assigned before each lookup, a break leaves it pointing at the view that was
    // absent. For example, with day_col and day_number present but day_of_week missing, the error
    // names day_of_week and event_card is never looked up.
    missingId: {
      id = R.id.day_col;
      LinearLayout dayCol = ViewBindings.findChildViewById(rootView, id);
      if (dayCol == null) {
        break missingId;
      }

      id = R.id.day_number;
      CustomFontTextView dayNumber = ViewBindings.findChildViewById(rootView, id);
      if (dayNumber == null) {
        break missingId;
      }

      id = R.id.day_of_week;
      CustomFontTextView dayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek == null) {
        break missingId;
      }

      id = R.id.event_card;
      FrameLayout eventCard = ViewBindings.findChildViewById(rootView, id);
      if (eventCard == null) {
        break missingId;
      }

      id = R.id.event_subtitle;
      CustomFontTextView eventSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (eventSubtitle == null) {
        break missingId;
      }

      id = R.id.event_title;
      CustomFontTextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so another root type throws
      // ClassCastException after all lookups have passed.
      return new ItemAgendaEventBinding((LinearLayout) rootView, dayCol, dayNumber, dayOfWeek,
          eventCard, eventSubtitle, eventTitle);
    }
    // Turns the int id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
