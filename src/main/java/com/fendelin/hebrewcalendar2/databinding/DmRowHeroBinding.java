/*
 * Binds the dm_row_hero layout: a FrameLayout root holding an inner FrameLayout card and four
 * TextViews. inflate reads the layout and passes the root to bind. bind resolves the five children
 * in a fixed order and either builds the holder or throws, naming the first id it could not find.
 * A holder's fields never change after construction.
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

public final class DmRowHeroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Inner card container, a separate object from the root FrameLayout returned by getRoot.
   */
  @NonNull
  public final FrameLayout dmHeroCard;

  @NonNull
  public final TextView dmHeroCta;

  @NonNull
  public final TextView dmHeroDetail;

  @NonNull
  public final TextView dmHeroKicker;

  @NonNull
  public final TextView dmHeroTitle;

  private DmRowHeroBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout dmHeroCard,
      @NonNull TextView dmHeroCta, @NonNull TextView dmHeroDetail, @NonNull TextView dmHeroKicker,
      @NonNull TextView dmHeroTitle) {
    this.rootView = rootView;
    this.dmHeroCard = dmHeroCard;
    this.dmHeroCta = dmHeroCta;
    this.dmHeroDetail = dmHeroDetail;
    this.dmHeroKicker = dmHeroKicker;
    this.dmHeroTitle = dmHeroTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmRowHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmRowHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root, not the parent; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.dm_row_hero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmRowHeroBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below with id
    // already set. For example, if dm_hero_card is found but dm_hero_cta is not, the message names
    // dm_hero_cta and the last three ids are never searched.
    missingId: {
      id = R.id.dm_hero_card;
      FrameLayout dmHeroCard = ViewBindings.findChildViewById(rootView, id);
      if (dmHeroCard == null) {
        break missingId;
      }

      id = R.id.dm_hero_cta;
      TextView dmHeroCta = ViewBindings.findChildViewById(rootView, id);
      if (dmHeroCta == null) {
        break missingId;
      }

      id = R.id.dm_hero_detail;
      TextView dmHeroDetail = ViewBindings.findChildViewById(rootView, id);
      if (dmHeroDetail == null) {
        break missingId;
      }

      id = R.id.dm_hero_kicker;
      TextView dmHeroKicker = ViewBindings.findChildViewById(rootView, id);
      if (dmHeroKicker == null) {
        break missingId;
      }

      id = R.id.dm_hero_title;
      TextView dmHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (dmHeroTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new DmRowHeroBinding((FrameLayout) rootView, dmHeroCard, dmHeroCta, dmHeroDetail,
          dmHeroKicker, dmHeroTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
