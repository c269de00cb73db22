/*
 * Binds the parasha hero layout, a FrameLayout root that contains another FrameLayout and four
 * text views, to typed fields. Both inflate overloads end in bind. bind looks up the five ids in a
 * fixed order and throws a NullPointerException naming the first one it cannot find, so every
 * field of a returned binding is non-null.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class ParashaHeroBinding implements ViewBinding {
  /**
   * This outer container is what getRoot returns; it is a separate object from parashaHero, which
   * bind finds by id beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout parashaHero;

  @NonNull
  public final TextView parashaHeroCta;

  @NonNull
  public final TextView parashaHeroEyebrow;

  @NonNull
  public final TextView parashaHeroMeta;

  @NonNull
  public final TextView parashaHeroName;

  private ParashaHeroBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout parashaHero,
      @NonNull TextView parashaHeroCta, @NonNull TextView parashaHeroEyebrow,
      @NonNull TextView parashaHeroMeta, @NonNull TextView parashaHeroName) {
    this.rootView = rootView;
    this.parashaHero = parashaHero;
    this.parashaHeroCta = parashaHeroCta;
    this.parashaHeroEyebrow = parashaHeroEyebrow;
    this.parashaHeroMeta = parashaHeroMeta;
    this.parashaHeroName = parashaHeroName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParashaHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParashaHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. When attaching is requested, the addView call
    // does it, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.parasha_hero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParashaHeroBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById does not match the root itself, so parasha_hero has to be on a view
      // inside the root. A layout that put this id on its root would fail here.
      id = R.id.parasha_hero;
      FrameLayout parashaHero = ViewBindings.findChildViewById(rootView, id);
      if (parashaHero == null) {
        break missingId;
      }

      id = R.id.parasha_hero_cta;
      TextView parashaHeroCta = ViewBindings.findChildViewById(rootView, id);
      if (parashaHeroCta == null) {
        break missingId;
      }

      id = R.id.parasha_hero_eyebrow;
      TextView parashaHeroEyebrow = ViewBindings.findChildViewById(rootView, id);
      if (parashaHeroEyebrow == null) {
        break missingId;
      }

      id = R.id.parasha_hero_meta;
      TextView parashaHeroMeta = ViewBindings.findChildViewById(rootView, id);
      if (parashaHeroMeta == null) {
        break missingId;
      }

      id = R.id.parasha_hero_name;
      TextView parashaHeroName = ViewBindings.findChildViewById(rootView, id);
      if (parashaHeroName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five lookups pass; a root of another type
      // throws ClassCastException.
      return new ParashaHeroBinding((FrameLayout) rootView, parashaHero, parashaHeroCta,
          parashaHeroEyebrow, parashaHeroMeta, parashaHeroName);
    }
    // The message carries the full resource name. For example, if only the meta text is absent,
    // the message ends in id/parasha_hero_meta.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
