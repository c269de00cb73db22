/*
 * Holds typed references to the views of the gematria_activity layout, whose root is a
 * LinearLayout. inflate builds the tree and hands the root to bind. bind finds twelve child views
 * by id, one after another, and throws on the first one that is absent, with that id's resource
 * name in the message. Only after all twelve are found does bind construct the object, so every
 * final field is non-null.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class GematriaActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout gemBreakdown;

  @NonNull
  public final CardView gemBreakdownCard;

  @NonNull
  public final CustomFontTextView gemBreakdownTitle;

  @NonNull
  public final ImageView gemClear;

  @NonNull
  public final CustomFontTextView gemEmpty;

  @NonNull
  public final CardView gemHero;

  @NonNull
  public final CustomFontTextView gemLettersCount;

  @NonNull
  public final LinearLayout gemMethods;

  @NonNull
  public final CustomFontTextView gemShare;

  /**
   * Typed as EditText, so callers can read and change its text without casting.
   */
  @NonNull
  public final EditText nameToCalculate;

  @NonNull
  public final CustomFontTextView result;

  @NonNull
  public final SimpleHeader simpleHeader;

  /**
   * Private, so instances come only from bind with every view already resolved. Each argument
   * lands in the field of the same name.
   */
  private GematriaActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout gemBreakdown, @NonNull CardView gemBreakdownCard,
      @NonNull CustomFontTextView gemBreakdownTitle, @NonNull ImageView gemClear,
      @NonNull CustomFontTextView gemEmpty, @NonNull CardView gemHero,
      @NonNull CustomFontTextView gemLettersCount, @NonNull LinearLayout gemMethods,
      @NonNull CustomFontTextView gemShare, @NonNull EditText nameToCalculate,
      @NonNull CustomFontTextView result, @NonNull SimpleHeader simpleHeader) {
    this.rootView = rootView;
    this.gemBreakdown = gemBreakdown;
    this.gemBreakdownCard = gemBreakdownCard;
    this.gemBreakdownTitle = gemBreakdownTitle;
    this.gemClear = gemClear;
    this.gemEmpty = gemEmpty;
    this.gemHero = gemHero;
    this.gemLettersCount = gemLettersCount;
    this.gemMethods = gemMethods;
    this.gemShare = gemShare;
    this.nameToCalculate = nameToCalculate;
    this.result = result;
    this.simpleHeader = simpleHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GematriaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout's root layout_ attributes have no container to produce layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GematriaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind expects. Attaching is done
    // separately so the same root is returned either way.
    View root = inflater.inflate(R.layout.gematria_activity, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GematriaActivityBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so at the throw it still holds the id that failed.
    int id;
    // A null from any lookup breaks out of this block past the return, straight to the error path.
    missingId: {
      id = R.id.gem_breakdown;
      // findChildViewById searches below rootView and returns null when no view has this id.
      LinearLayout gemBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (gemBreakdown == null) {
        break missingId;
      }

      id = R.id.gem_breakdown_card;
      CardView gemBreakdownCard = ViewBindings.findChildViewById(rootView, id);
      if (gemBreakdownCard == null) {
        break missingId;
      }

      id = R.id.gem_breakdown_title;
      CustomFontTextView gemBreakdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (gemBreakdownTitle == null) {
        break missingId;
      }

      id = R.id.gem_clear;
      ImageView gemClear = ViewBindings.findChildViewById(rootView, id);
      if (gemClear == null) {
        break missingId;
      }

      id = R.id.gem_empty;
      CustomFontTextView gemEmpty = ViewBindings.findChildViewById(rootView, id);
      if (gemEmpty == null) {
        break missingId;
      }

      id = R.id.gem_hero;
      CardView gemHero = ViewBindings.findChildViewById(rootView, id);
      if (gemHero == null) {
        break missingId;
      }

      id = R.id.gem_letters_count;
      CustomFontTextView gemLettersCount = ViewBindings.findChildViewById(rootView, id);
      if (gemLettersCount == null) {
        break missingId;
      }

      id = R.id.gem_methods;
      LinearLayout gemMethods = ViewBindings.findChildViewById(rootView, id);
      if (gemMethods == null) {
        break missingId;
      }

      id = R.id.gem_share;
      CustomFontTextView gemShare = ViewBindings.findChildViewById(rootView, id);
      if (gemShare == null) {
        break missingId;
      }

      id = R.id.name_to_calculate;
      // The lookup is generic, so if this id belonged to a view that is not an EditText, the
      // assignment would throw ClassCastException instead of taking the missing-id path.
      EditText nameToCalculate = ViewBindings.findChildViewById(rootView, id);
      if (nameToCalculate == null) {
        break missingId;
      }

      id = R.id.result;
      CustomFontTextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.simple_header;
      SimpleHeader simpleHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleHeader == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed. A root that is not a LinearLayout fails this
      // cast.
      return new GematriaActivityBinding((LinearLayout) rootView, gemBreakdown, gemBreakdownCard,
          gemBreakdownTitle, gemClear, gemEmpty, gemHero, gemLettersCount, gemMethods, gemShare,
          nameToCalculate, result, simpleHeader);
    }
    // Converts the failing numeric id into its readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers never receive a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
