/*
 * Binds the item_ev_actions layout, a LinearLayout root, to five typed children: three cards, a
 * layout and an image. Both inflate overloads end in bind, which looks up the five ids in a fixed
 * order and returns a binding only if all are found. The first absent id stops the search and is
 * reported by resource name in a NullPointerException.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class ItemEvActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView evCardAnniversary;

  @NonNull
  public final CardView evCardBirthday;

  @NonNull
  public final CardView evCardYahrzeit;

  @NonNull
  public final LinearLayout evFamilyButton;

  @NonNull
  public final ImageView evQaIconYahrzeit;

  private ItemEvActionsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView evCardAnniversary, @NonNull CardView evCardBirthday,
      @NonNull CardView evCardYahrzeit, @NonNull LinearLayout evFamilyButton,
      @NonNull ImageView evQaIconYahrzeit) {
    this.rootView = rootView;
    this.evCardAnniversary = evCardAnniversary;
    this.evCardBirthday = evCardBirthday;
    this.evCardYahrzeit = evCardYahrzeit;
    this.evFamilyButton = evFamilyButton;
    this.evQaIconYahrzeit = evQaIconYahrzeit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout params. Attaching separately with addView
    // keeps the returned view as this layout's root for bind, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_ev_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvActionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup lets the throw below name the missing view. For example, if
    // the anniversary and birthday cards are found but ev_card_yahrzeit is not, the message names
    // ev_card_yahrzeit, and ev_family_button and ev_qa_icon_yahrzeit are never searched.
    missingId: {
      id = R.id.ev_card_anniversary;
      CardView evCardAnniversary = ViewBindings.findChildViewById(rootView, id);
      if (evCardAnniversary == null) {
        break missingId;
      }

      id = R.id.ev_card_birthday;
      CardView evCardBirthday = ViewBindings.findChildViewById(rootView, id);
      if (evCardBirthday == null) {
        break missingId;
      }

      id = R.id.ev_card_yahrzeit;
      CardView evCardYahrzeit = ViewBindings.findChildViewById(rootView, id);
      if (evCardYahrzeit == null) {
        break missingId;
      }

      id = R.id.ev_family_button;
      LinearLayout evFamilyButton = ViewBindings.findChildViewById(rootView, id);
      if (evFamilyButton == null) {
        break missingId;
      }

      id = R.id.ev_qa_icon_yahrzeit;
      ImageView evQaIconYahrzeit = ViewBindings.findChildViewById(rootView, id);
      if (evQaIconYahrzeit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked, so a root of another type throws
      // ClassCastException once all lookups have succeeded.
      return new ItemEvActionsBinding((LinearLayout) rootView, evCardAnniversary, evCardBirthday,
          evCardYahrzeit, evFamilyButton, evQaIconYahrzeit);
    }
    // Converts the id held at the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
