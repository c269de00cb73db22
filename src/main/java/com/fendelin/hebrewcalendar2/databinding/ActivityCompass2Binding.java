/*
 * Binds the activity_compass2 layout to typed fields, so callers can reach its nine required child
 * views without repeated lookups. Both inflate overloads inflate the layout and then hand its root
 * to bind. bind finds every child, and only when all are found does it cast the root to
 * RelativeLayout and build the instance. If a child is missing, the lookup stops at the first gap
 * and a NullPointerException names that view's resource. No instance can exist with a null field.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import edu.arbelkilani.compass.Compass;

/**
 * Each field is final and set once in the private constructor, so bind is the only way to obtain
 * an instance.
 */
public final class ActivityCompass2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Compass compass1;

  @NonNull
  public final CustomFontTextView degrees;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final ImageView heading;

  @NonNull
  public final ImageView imageCompass;

  @NonNull
  public final CustomFontTextView instructions;

  @NonNull
  public final RelativeLayout layoutCompass;

  @NonNull
  public final CustomFontTextView pasuk;

  @NonNull
  public final CustomFontTextView pleaseNote;

  private ActivityCompass2Binding(@NonNull RelativeLayout rootView, @NonNull Compass compass1,
      @NonNull CustomFontTextView degrees, @NonNull SimpleHeader header, @NonNull ImageView heading,
      @NonNull ImageView imageCompass, @NonNull CustomFontTextView instructions,
      @NonNull RelativeLayout layoutCompass, @NonNull CustomFontTextView pasuk,
      @NonNull CustomFontTextView pleaseNote) {
    this.rootView = rootView;
    this.compass1 = compass1;
    this.degrees = degrees;
    this.header = header;
    this.heading = heading;
    this.imageCompass = imageCompass;
    this.instructions = instructions;
    this.layoutCompass = layoutCompass;
    this.pasuk = pasuk;
    this.pleaseNote = pleaseNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompass2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompass2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout's own root rather
    // than the parent. bind needs that root to find the children beneath it.
    View root = inflater.inflate(R.layout.activity_compass2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompass2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets any failed lookup jump straight past the return to the error path.
    // At that point id still holds the ID whose lookup returned null.
    missingId: {
      id = R.id.compass_1;
      Compass compass1 = ViewBindings.findChildViewById(rootView, id);
      if (compass1 == null) {
        break missingId;
      }

      id = R.id.degrees;
      CustomFontTextView degrees = ViewBindings.findChildViewById(rootView, id);
      if (degrees == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.heading;
      ImageView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.image_compass;
      ImageView imageCompass = ViewBindings.findChildViewById(rootView, id);
      if (imageCompass == null) {
        break missingId;
      }

      id = R.id.instructions;
      CustomFontTextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.layout_compass;
      RelativeLayout layoutCompass = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompass == null) {
        break missingId;
      }

      id = R.id.pasuk;
      CustomFontTextView pasuk = ViewBindings.findChildViewById(rootView, id);
      if (pasuk == null) {
        break missingId;
      }

      id = R.id.please_note;
      CustomFontTextView pleaseNote = ViewBindings.findChildViewById(rootView, id);
      if (pleaseNote == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found. A root of another type with a
      // missing child therefore reports the missing child, not a ClassCastException.
      return new ActivityCompass2Binding((RelativeLayout) rootView, compass1, degrees, header,
          heading, imageCompass, instructions, layoutCompass, pasuk, pleaseNote);
    }
    // getResourceName turns the int ID into its package:id/name form. For example, a missing pasuk
    // view produces a message ending in id/pasuk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
