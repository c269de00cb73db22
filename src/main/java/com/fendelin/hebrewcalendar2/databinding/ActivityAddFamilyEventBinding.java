/*
 * Wraps the activity_add_family_event layout as a view binding whose root is a LinearLayout.
 * inflate builds the tree from that layout, bind looks up nine child views by id, and the private
 * constructor stores them in final public fields. Both inflate overloads finish in bind, so each
 * instance has every field set. A layout without one of those ids fails with an exception instead
 * of producing a partial binding.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityAddFamilyEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view found under the root by the id it is named after, for
   * instance date_button gives dateButton; none is null once bind returns.
   */
  @NonNull
  public final Button dateButton;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final RadioButton radioAfter;

  @NonNull
  public final RadioButton radioBefore;

  @NonNull
  public final CustomFontTextView saveButton;

  @NonNull
  public final RadioGroup sunsetGroup;

  @NonNull
  public final TextView sunsetLabel;

  @NonNull
  public final Spinner typeSpinner;

  /**
   * Private, and reached only from bind after all nine lookups succeed.
   */
  private ActivityAddFamilyEventBinding(@NonNull LinearLayout rootView, @NonNull Button dateButton,
      @NonNull SimpleHeader header, @NonNull EditText nameInput, @NonNull RadioButton radioAfter,
      @NonNull RadioButton radioBefore, @NonNull CustomFontTextView saveButton,
      @NonNull RadioGroup sunsetGroup, @NonNull TextView sunsetLabel, @NonNull Spinner typeSpinner) {
    this.rootView = rootView;
    this.dateButton = dateButton;
    this.header = header;
    this.nameInput = nameInput;
    this.radioAfter = radioAfter;
    this.radioBefore = radioBefore;
    this.saveButton = saveButton;
    this.sunsetGroup = sunsetGroup;
    this.sunsetLabel = sunsetLabel;
    this.typeSpinner = typeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFamilyEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFamilyEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false so the returned view is the layout's root. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_add_family_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFamilyEventBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this block with id naming that view. For example, if
    // radio_before is absent, four lookups have passed and the throw reports radio_before. Only a
    // full set of nine views reaches the return.
    missingId: {
      id = R.id.date_button;
      Button dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.radio_after;
      RadioButton radioAfter = ViewBindings.findChildViewById(rootView, id);
      if (radioAfter == null) {
        break missingId;
      }

      id = R.id.radio_before;
      RadioButton radioBefore = ViewBindings.findChildViewById(rootView, id);
      if (radioBefore == null) {
        break missingId;
      }

      id = R.id.save_button;
      CustomFontTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sunset_group;
      RadioGroup sunsetGroup = ViewBindings.findChildViewById(rootView, id);
      if (sunsetGroup == null) {
        break missingId;
      }

      id = R.id.sunset_label;
      TextView sunsetLabel = ViewBindings.findChildViewById(rootView, id);
      if (sunsetLabel == null) {
        break missingId;
      }

      id = R.id.type_spinner;
      Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; otherwise the cast throws ClassCastException, and that is
      // checked only after all children are found.
      return new ActivityAddFamilyEventBinding((LinearLayout) rootView, dateButton, header,
          nameInput, radioAfter, radioBefore, saveButton, sunsetGroup, sunsetLabel, typeSpinner);
    }
    // Converts the last tried id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
