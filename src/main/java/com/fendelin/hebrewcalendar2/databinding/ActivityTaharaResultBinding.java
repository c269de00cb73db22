/*
 * Holds typed references to the views of the activity_tahara_result layout. These are a row of add
 * images, each with a separate FrameLayout wrap, date and day/night text labels, a header, a card
 * and one more text label. Instances come from bind, which inflate calls on the freshly inflated
 * root, or which callers can run on a view tree they already hold. bind searches for each required
 * child by id, in the order of the field names, and throws at the first one it cannot find. A
 * successfully built object therefore never holds a null field. The public fields are final and
 * assigned once, so the binding carries no changing state.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityTaharaResultBinding implements ViewBinding {
  /**
   * The same LinearLayout as the public root field; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addOnaBenonit;

  /**
   * Each add image has its own separate wrap field. bind looks up image and wrap independently, so
   * the layout must define both ids even though they belong to one visual control.
   */
  @NonNull
  public final FrameLayout addOnaBenonitWrap;

  @NonNull
  public final ImageView addVeset;

  @NonNull
  public final ImageView addVesetHaflaga;

  @NonNull
  public final FrameLayout addVesetHaflagaWrap;

  @NonNull
  public final ImageView addVesetHahodesh;

  @NonNull
  public final FrameLayout addVesetHahodeshWrap;

  @NonNull
  public final FrameLayout addVesetWrap;

  @NonNull
  public final CustomFontTextView dateOnaBenonit;

  @NonNull
  public final CustomFontTextView dateVeset;

  @NonNull
  public final CustomFontTextView dateVesetHaflaga;

  @NonNull
  public final CustomFontTextView dateVesetHahodesh;

  @NonNull
  public final CustomFontTextView dayNightOnaBenonit;

  @NonNull
  public final CustomFontTextView dayNightVesetHaflaga;

  @NonNull
  public final CustomFontTextView dayNightVesetHahodesh;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final CardView lawOfMenstruation;

  /**
   * Filled with the root view itself rather than a looked-up child, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CustomFontTextView zmanReiya;

  /**
   * Reachable only from bind, after every lookup has returned non-null. The parameter order must
   * match the argument order in bind's return statement, because several parameters share a type
   * and a swap would not be caught.
   */
  private ActivityTaharaResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addOnaBenonit, @NonNull FrameLayout addOnaBenonitWrap,
      @NonNull ImageView addVeset, @NonNull ImageView addVesetHaflaga,
      @NonNull FrameLayout addVesetHaflagaWrap, @NonNull ImageView addVesetHahodesh,
      @NonNull FrameLayout addVesetHahodeshWrap, @NonNull FrameLayout addVesetWrap,
      @NonNull CustomFontTextView dateOnaBenonit, @NonNull CustomFontTextView dateVeset,
      @NonNull CustomFontTextView dateVesetHaflaga, @NonNull CustomFontTextView dateVesetHahodesh,
      @NonNull CustomFontTextView dayNightOnaBenonit,
      @NonNull CustomFontTextView dayNightVesetHaflaga,
      @NonNull CustomFontTextView dayNightVesetHahodesh, @NonNull SimpleHeader header,
      @NonNull CardView lawOfMenstruation, @NonNull LinearLayout root,
      @NonNull CustomFontTextView zmanReiya) {
    this.rootView = rootView;
    this.addOnaBenonit = addOnaBenonit;
    this.addOnaBenonitWrap = addOnaBenonitWrap;
    this.addVeset = addVeset;
    this.addVesetHaflaga = addVesetHaflaga;
    this.addVesetHaflagaWrap = addVesetHaflagaWrap;
    this.addVesetHahodesh = addVesetHahodesh;
    this.addVesetHahodeshWrap = addVesetHahodeshWrap;
    this.addVesetWrap = addVesetWrap;
    this.dateOnaBenonit = dateOnaBenonit;
    this.dateVeset = dateVeset;
    this.dateVesetHaflaga = dateVesetHaflaga;
    this.dateVesetHahodesh = dateVesetHahodesh;
    this.dayNightOnaBenonit = dayNightOnaBenonit;
    this.dayNightVesetHaflaga = dayNightVesetHaflaga;
    this.dayNightVesetHahodesh = dayNightVesetHahodesh;
    this.header = header;
    this.lawOfMenstruation = lawOfMenstruation;
    this.root = root;
    this.zmanReiya = zmanReiya;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaharaResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must then add getRoot to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaharaResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent. The parent, when given, only lets the inflater build layout params of the right
    // type.
    View root = inflater.inflate(R.layout.activity_tahara_result, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent; with null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaharaResultBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the id being looked for. When a search fails, the break
    // leaves id naming that view, and the code after the block turns it into the error message.
    missingId: {
      // The lookups run in the alphabetical order of the field names. When several views are
      // missing, only the earliest is reported. For example, if both add_veset and header were
      // absent, the error would name add_veset.
      id = R.id.add_ona_benonit;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id.
      ImageView addOnaBenonit = ViewBindings.findChildViewById(rootView, id);
      if (addOnaBenonit == null) {
        break missingId;
      }

      id = R.id.add_ona_benonit_wrap;
      FrameLayout addOnaBenonitWrap = ViewBindings.findChildViewById(rootView, id);
      if (addOnaBenonitWrap == null) {
        break missingId;
      }

      id = R.id.add_veset;
      ImageView addVeset = ViewBindings.findChildViewById(rootView, id);
      if (addVeset == null) {
        break missingId;
      }

      id = R.id.add_veset_haflaga;
      ImageView addVesetHaflaga = ViewBindings.findChildViewById(rootView, id);
      if (addVesetHaflaga == null) {
        break missingId;
      }

      id = R.id.add_veset_haflaga_wrap;
      FrameLayout addVesetHaflagaWrap = ViewBindings.findChildViewById(rootView, id);
      if (addVesetHaflagaWrap == null) {
        break missingId;
      }

      id = R.id.add_veset_hahodesh;
      ImageView addVesetHahodesh = ViewBindings.findChildViewById(rootView, id);
      if (addVesetHahodesh == null) {
        break missingId;
      }

      id = R.id.add_veset_hahodesh_wrap;
      FrameLayout addVesetHahodeshWrap = ViewBindings.findChildViewById(rootView, id);
      if (addVesetHahodeshWrap == null) {
        break missingId;
      }

      id = R.id.add_veset_wrap;
      FrameLayout addVesetWrap = ViewBindings.findChildViewById(rootView, id);
      if (addVesetWrap == null) {
        break missingId;
      }

      id = R.id.date_ona_benonit;
      CustomFontTextView dateOnaBenonit = ViewBindings.findChildViewById(rootView, id);
      if (dateOnaBenonit == null) {
        break missingId;
      }

      id = R.id.date_veset;
      CustomFontTextView dateVeset = ViewBindings.findChildViewById(rootView, id);
      if (dateVeset == null) {
        break missingId;
      }

      id = R.id.date_veset_haflaga;
      CustomFontTextView dateVesetHaflaga = ViewBindings.findChildViewById(rootView, id);
      if (dateVesetHaflaga == null) {
        break missingId;
      }

      id = R.id.date_veset_hahodesh;
      CustomFontTextView dateVesetHahodesh = ViewBindings.findChildViewById(rootView, id);
      if (dateVesetHahodesh == null) {
        break missingId;
      }

      id = R.id.day_night_ona_benonit;
      CustomFontTextView dayNightOnaBenonit = ViewBindings.findChildViewById(rootView, id);
      if (dayNightOnaBenonit == null) {
        break missingId;
      }

      id = R.id.day_night_veset_haflaga;
      CustomFontTextView dayNightVesetHaflaga = ViewBindings.findChildViewById(rootView, id);
      if (dayNightVesetHaflaga == null) {
        break missingId;
      }

      id = R.id.day_night_veset_hahodesh;
      CustomFontTextView dayNightVesetHahodesh = ViewBindings.findChildViewById(rootView, id);
      if (dayNightVesetHahodesh == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.law_of_menstruation;
      CardView lawOfMenstruation = ViewBindings.findChildViewById(rootView, id);
      if (lawOfMenstruation == null) {
        break missingId;
      }

      // The cast comes after the sixteen lookups above have succeeded. A missing view earlier in
      // the order is therefore reported before a wrong root type could throw ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      // This is the last lookup; the instance is built only after it passes.
      id = R.id.zman_reiya;
      CustomFontTextView zmanReiya = ViewBindings.findChildViewById(rootView, id);
      if (zmanReiya == null) {
        break missingId;
      }

      // The root view appears twice here: once as the private rootView and once as the public
      // root.
      return new ActivityTaharaResultBinding((LinearLayout) rootView, addOnaBenonit,
          addOnaBenonitWrap, addVeset, addVesetHaflaga, addVesetHaflagaWrap, addVesetHahodesh,
          addVesetHahodeshWrap, addVesetWrap, dateOnaBenonit, dateVeset, dateVesetHaflaga,
          dateVesetHahodesh, dayNightOnaBenonit, dayNightVesetHaflaga, dayNightVesetHahodesh, header,
          lawOfMenstruation, root, zmanReiya);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/entry, so
    // the message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
