/*
 * Binds the numerology screen layout to typed references for thirteen views: one EditText, one
 * ImageView, three CardViews, seven CustomFontTextViews and a SimpleHeader, all under a
 * LinearLayout root. Both inflate overloads inflate the layout and then hand the tree to bind, and
 * callers can also pass an already inflated tree to bind directly. bind looks up every id and
 * throws a NullPointerException naming the first one it cannot find, so a binding it returns never
 * holds a null view. The root is kept private and is reached only through getRoot.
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

public final class NumerologyActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast to LinearLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nameToCalculate;

  @NonNull
  public final ImageView numClear;

  @NonNull
  public final CustomFontTextView numerologyChain;

  @NonNull
  public final CardView numerologyChainCard;

  @NonNull
  public final CustomFontTextView numerologyChainTitle;

  @NonNull
  public final CustomFontTextView numerologyEmpty;

  @NonNull
  public final CardView numerologyHero;

  @NonNull
  public final CustomFontTextView numerologyMaster;

  @NonNull
  public final CustomFontTextView numerologyNumber;

  @NonNull
  public final CardView numerologyReading;

  @NonNull
  public final CustomFontTextView numerologyShare;

  @NonNull
  public final CustomFontTextView results;

  @NonNull
  public final SimpleHeader simpleHeader;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * checked non-null; it stores the arguments as given.
   */
  private NumerologyActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText nameToCalculate, @NonNull ImageView numClear,
      @NonNull CustomFontTextView numerologyChain, @NonNull CardView numerologyChainCard,
      @NonNull CustomFontTextView numerologyChainTitle, @NonNull CustomFontTextView numerologyEmpty,
      @NonNull CardView numerologyHero, @NonNull CustomFontTextView numerologyMaster,
      @NonNull CustomFontTextView numerologyNumber, @NonNull CardView numerologyReading,
      @NonNull CustomFontTextView numerologyShare, @NonNull CustomFontTextView results,
      @NonNull SimpleHeader simpleHeader) {
    this.rootView = rootView;
    this.nameToCalculate = nameToCalculate;
    this.numClear = numClear;
    this.numerologyChain = numerologyChain;
    this.numerologyChainCard = numerologyChainCard;
    this.numerologyChainTitle = numerologyChainTitle;
    this.numerologyEmpty = numerologyEmpty;
    this.numerologyHero = numerologyHero;
    this.numerologyMaster = numerologyMaster;
    this.numerologyNumber = numerologyNumber;
    this.numerologyReading = numerologyReading;
    this.numerologyShare = numerologyShare;
    this.results = results;
    this.simpleHeader = simpleHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumerologyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed here, so the root gets no parent layout parameters and stays detached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumerologyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true, because the parent only
    // supplies layout parameters. The addView call below does the attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.numerology_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the tree has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static NumerologyActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup jumps out of this labeled block to the single error path, and id still
    // holds the value that failed. The lookup order decides what is reported: if both num_clear
    // and results are absent, the message names num_clear because it is checked second.
    missingId: {
      id = R.id.name_to_calculate;
      // findChildViewById searches beneath the root's children, never matching the root itself,
      // and returns null instead of throwing when nothing has this id.
      EditText nameToCalculate = ViewBindings.findChildViewById(rootView, id);
      if (nameToCalculate == null) {
        break missingId;
      }

      id = R.id.num_clear;
      ImageView numClear = ViewBindings.findChildViewById(rootView, id);
      if (numClear == null) {
        break missingId;
      }

      id = R.id.numerology_chain;
      CustomFontTextView numerologyChain = ViewBindings.findChildViewById(rootView, id);
      if (numerologyChain == null) {
        break missingId;
      }

      id = R.id.numerology_chain_card;
      CardView numerologyChainCard = ViewBindings.findChildViewById(rootView, id);
      if (numerologyChainCard == null) {
        break missingId;
      }

      id = R.id.numerology_chain_title;
      CustomFontTextView numerologyChainTitle = ViewBindings.findChildViewById(rootView, id);
      if (numerologyChainTitle == null) {
        break missingId;
      }

      id = R.id.numerology_empty;
      CustomFontTextView numerologyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (numerologyEmpty == null) {
        break missingId;
      }

      id = R.id.numerology_hero;
      CardView numerologyHero = ViewBindings.findChildViewById(rootView, id);
      if (numerologyHero == null) {
        break missingId;
      }

      id = R.id.numerology_master;
      CustomFontTextView numerologyMaster = ViewBindings.findChildViewById(rootView, id);
      if (numerologyMaster == null) {
        break missingId;
      }

      id = R.id.numerology_number;
      CustomFontTextView numerologyNumber = ViewBindings.findChildViewById(rootView, id);
      if (numerologyNumber == null) {
        break missingId;
      }

      id = R.id.numerology_reading;
      CardView numerologyReading = ViewBindings.findChildViewById(rootView, id);
      if (numerologyReading == null) {
        break missingId;
      }

      id = R.id.numerology_share;
      CustomFontTextView numerologyShare = ViewBindings.findChildViewById(rootView, id);
      if (numerologyShare == null) {
        break missingId;
      }

      id = R.id.results;
      CustomFontTextView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.simple_header;
      SimpleHeader simpleHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleHeader == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all thirteen lookups pass, so a root of another
      // type clears the id checks and then fails with ClassCastException.
      return new NumerologyActivityBinding((LinearLayout) rootView, nameToCalculate, numClear,
          numerologyChain, numerologyChainCard, numerologyChainTitle, numerologyEmpty,
          numerologyHero, numerologyMaster, numerologyNumber, numerologyReading, numerologyShare,
          results, simpleHeader);
    }
    // getResourceName turns the integer id into its full resource name, such as one ending in
    // id/results, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
