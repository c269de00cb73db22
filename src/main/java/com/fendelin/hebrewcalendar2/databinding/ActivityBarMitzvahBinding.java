/*
 * Binds the bar mitzvah screen's inflated layout to typed fields, so callers reach its twenty
 * views without their own findViewById calls. The two inflate methods build the tree from
 * R.layout.activity_bar_mitzvah and hand its root to bind. bind looks up every required child by
 * id in a fixed order and passes them, with the root cast to LinearLayout, to the private
 * constructor. If any child is absent, bind throws before an instance exists, so a returned
 * binding has every field filled.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityBarMitzvahBinding implements ViewBinding {
  /**
   * The layout's top view, exposed only through getRoot. It is the same object bind was given,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the child found under its matching R.id in bind. They are final
   * and set only by the constructor, so they cannot be swapped after binding.
   */
  @NonNull
  public final CustomFontTextView barMitzvahBirthdayBig;

  @NonNull
  public final LinearLayout barMitzvahBirthdayBlock;

  @NonNull
  public final CustomFontTextView barMitzvahBirthdaySmall;

  @NonNull
  public final CustomFontTextView barMitzvahBirthdayTitle;

  @NonNull
  public final LinearLayout birthDateContainer;

  @NonNull
  public final CustomFontTextView birthDateText;

  @NonNull
  public final LinearLayout birthdayBlock;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomFontTextView gregorianBirthDate;

  @NonNull
  public final CustomFontTextView hebrewDate;

  @NonNull
  public final CustomFontTextView parashaHashavuaBig;

  @NonNull
  public final LinearLayout parashaHashavuaBlock;

  @NonNull
  public final CustomFontTextView parashaTitle;

  @NonNull
  public final CustomFontTextView pleaseNote;

  /**
   * Typed as ScrollView here and as the app's SimpleHeader next. The generic lookup in bind is
   * cast to its variable's declared type, so a view of another class under that id throws
   * ClassCastException during bind.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final SimpleHeader simpleHeader;

  @NonNull
  public final CustomFontTextView torahPortion;

  @NonNull
  public final CustomFontTextView torahPortionBig;

  @NonNull
  public final LinearLayout torahPortionBlock;

  @NonNull
  public final CustomFontTextView torahPortionSmall;

  /**
   * Private, so bind is its only caller. It stores the references without checking them and relies
   * on bind having rejected null for every argument.
   */
  private ActivityBarMitzvahBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView barMitzvahBirthdayBig,
      @NonNull LinearLayout barMitzvahBirthdayBlock,
      @NonNull CustomFontTextView barMitzvahBirthdaySmall,
      @NonNull CustomFontTextView barMitzvahBirthdayTitle,
      @NonNull LinearLayout birthDateContainer, @NonNull CustomFontTextView birthDateText,
      @NonNull LinearLayout birthdayBlock, @NonNull LinearLayout container,
      @NonNull CustomFontTextView gregorianBirthDate, @NonNull CustomFontTextView hebrewDate,
      @NonNull CustomFontTextView parashaHashavuaBig,
      @NonNull LinearLayout parashaHashavuaBlock, @NonNull CustomFontTextView parashaTitle,
      @NonNull CustomFontTextView pleaseNote, @NonNull ScrollView scrollContainer,
      @NonNull SimpleHeader simpleHeader, @NonNull CustomFontTextView torahPortion,
      @NonNull CustomFontTextView torahPortionBig, @NonNull LinearLayout torahPortionBlock,
      @NonNull CustomFontTextView torahPortionSmall) {
    this.rootView = rootView;
    this.barMitzvahBirthdayBig = barMitzvahBirthdayBig;
    this.barMitzvahBirthdayBlock = barMitzvahBirthdayBlock;
    this.barMitzvahBirthdaySmall = barMitzvahBirthdaySmall;
    this.barMitzvahBirthdayTitle = barMitzvahBirthdayTitle;
    this.birthDateContainer = birthDateContainer;
    this.birthDateText = birthDateText;
    this.birthdayBlock = birthdayBlock;
    this.container = container;
    this.gregorianBirthDate = gregorianBirthDate;
    this.hebrewDate = hebrewDate;
    this.parashaHashavuaBig = parashaHashavuaBig;
    this.parashaHashavuaBlock = parashaHashavuaBlock;
    this.parashaTitle = parashaTitle;
    this.pleaseNote = pleaseNote;
    this.scrollContainer = scrollContainer;
    this.simpleHeader = simpleHeader;
    this.torahPortion = torahPortion;
    this.torahPortionBig = torahPortionBig;
    this.torahPortionBlock = torahPortionBlock;
    this.torahPortionSmall = torahPortionSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout for the life of the binding. It is the view to add to a window
    // or parent.
    return rootView;
  }

  @NonNull
  public static ActivityBarMitzvahBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to produce layout
    // params. Use the three-argument form when a parent's params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarMitzvahBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true LayoutInflater
    // returns parent rather than the inflated root, and bind would search from the wrong view.
    // Passing parent still lets the root get layout params from it.
    View root = inflater.inflate(R.layout.activity_bar_mitzvah, parent, false);
    // When attachToParent is true, parent must be non-null, since the root is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view of this layout, not only on one from inflate. The root must
   * be a LinearLayout, or the cast before the return throws ClassCastException once all lookups
   * have passed.
   */
  @NonNull
  public static ActivityBarMitzvahBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A lookup that finds nothing breaks out of this labeled block and skips the return, so
    // control reaches the throw below only when a view is missing. The label shares its name with
    // the String local below, which Java allows because labels have their own namespace.
    missingId: {
      // Lookups run in alphabetical order of field name, so when several views are missing only
      // the first in that order is reported. findChildViewById searches the root's descendants,
      // not the root itself.
      id = R.id.bar_mitzvah_birthday_big;
      CustomFontTextView barMitzvahBirthdayBig = ViewBindings.findChildViewById(rootView, id);
      if (barMitzvahBirthdayBig == null) {
        break missingId;
      }

      id = R.id.bar_mitzvah_birthday_block;
      LinearLayout barMitzvahBirthdayBlock = ViewBindings.findChildViewById(rootView, id);
      if (barMitzvahBirthdayBlock == null) {
        break missingId;
      }

      id = R.id.bar_mitzvah_birthday_small;
      CustomFontTextView barMitzvahBirthdaySmall = ViewBindings.findChildViewById(rootView, id);
      if (barMitzvahBirthdaySmall == null) {
        break missingId;
      }

      id = R.id.bar_mitzvah_birthday_title;
      CustomFontTextView barMitzvahBirthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (barMitzvahBirthdayTitle == null) {
        break missingId;
      }

      id = R.id.birth_date_container;
      LinearLayout birthDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (birthDateContainer == null) {
        break missingId;
      }

      id = R.id.birth_date_text;
      CustomFontTextView birthDateText = ViewBindings.findChildViewById(rootView, id);
      if (birthDateText == null) {
        break missingId;
      }

      id = R.id.birthday_block;
      LinearLayout birthdayBlock = ViewBindings.findChildViewById(rootView, id);
      if (birthdayBlock == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.gregorian_birth_date;
      CustomFontTextView gregorianBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (gregorianBirthDate == null) {
        break missingId;
      }

      id = R.id.hebrew_date;
      CustomFontTextView hebrewDate = ViewBindings.findChildViewById(rootView, id);
      if (hebrewDate == null) {
        break missingId;
      }

      id = R.id.parasha_hashavua_big;
      CustomFontTextView parashaHashavuaBig = ViewBindings.findChildViewById(rootView, id);
      if (parashaHashavuaBig == null) {
        break missingId;
      }

      id = R.id.parasha_hashavua_block;
      LinearLayout parashaHashavuaBlock = ViewBindings.findChildViewById(rootView, id);
      if (parashaHashavuaBlock == null) {
        break missingId;
      }

      id = R.id.parasha_title;
      CustomFontTextView parashaTitle = ViewBindings.findChildViewById(rootView, id);
      if (parashaTitle == null) {
        break missingId;
      }

      id = R.id.please_note;
      CustomFontTextView pleaseNote = ViewBindings.findChildViewById(rootView, id);
      if (pleaseNote == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.simple_header;
      SimpleHeader simpleHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleHeader == null) {
        break missingId;
      }

      id = R.id.torah_portion;
      CustomFontTextView torahPortion = ViewBindings.findChildViewById(rootView, id);
      if (torahPortion == null) {
        break missingId;
      }

      id = R.id.torah_portion_big;
      CustomFontTextView torahPortionBig = ViewBindings.findChildViewById(rootView, id);
      if (torahPortionBig == null) {
        break missingId;
      }

      id = R.id.torah_portion_block;
      LinearLayout torahPortionBlock = ViewBindings.findChildViewById(rootView, id);
      if (torahPortionBlock == null) {
        break missingId;
      }

      id = R.id.torah_portion_small;
      CustomFontTextView torahPortionSmall = ViewBindings.findChildViewById(rootView, id);
      if (torahPortionSmall == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null.
      return new ActivityBarMitzvahBinding((LinearLayout) rootView, barMitzvahBirthdayBig,
          barMitzvahBirthdayBlock, barMitzvahBirthdaySmall, barMitzvahBirthdayTitle,
          birthDateContainer, birthDateText, birthdayBlock, container, gregorianBirthDate,
          hebrewDate, parashaHashavuaBig, parashaHashavuaBlock, parashaTitle, pleaseNote,
          scrollContainer, simpleHeader, torahPortion, torahPortionBig, torahPortionBlock,
          torahPortionSmall);
    }
    // getResourceName turns the int id into its full name. For example, if please_note was the
    // first view not found, it gives com.fendelin.hebrewcalendar2:id/please_note.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers need no catch. A mismatch
    // between layout and binding surfaces here at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
