/*
 * Holds typed references to the views of the main activity layout, so callers reach them without
 * repeated id lookups. A caller gets an instance from inflate, which builds the layout and hands
 * its root to bind, or calls bind directly on a root that is already inflated. bind looks up every
 * required id under the root and wraps each included item view in its own
 * LayoutItemSefariaBinding. It calls the private constructor only after all of these succeed, so
 * every field of a returned instance is set. If any id is absent, bind throws rather than
 * returning a partial binding. Fields are final, so an instance never changes after construction.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.HeaderMenu;
import com.fendelin.hebrewcalendar2.ui.views.LockableViewPager;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. bind casts the root to
   * RelativeLayout, so a layout whose root is another view type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View blank;

  @NonNull
  public final View blank2;

  /**
   * Each LayoutItemSefariaBinding field wraps an included item layout. bind creates it from the
   * found view, so that item's inner views are reached through this nested binding rather than
   * through fields of this class.
   */
  @NonNull
  public final LayoutItemSefariaBinding dafShvoui;

  @NonNull
  public final LayoutItemSefariaBinding dafYomi;

  @NonNull
  public final LayoutItemSefariaBinding haftara;

  @NonNull
  public final CardView halachaCard;

  @NonNull
  public final CustomFontTextView halachaCount;

  @NonNull
  public final LinearLayout halachaLines;

  @NonNull
  public final LayoutItemSefariaBinding halachaYomit;

  @NonNull
  public final LayoutItemSefariaBinding harambam;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final HeaderMenu headerMenu;

  @NonNull
  public final LinearLayout layoutSefaria;

  @NonNull
  public final LinearLayout layoutSefariaItems;

  @NonNull
  public final LinearLayout layoutZmanim;

  @NonNull
  public final LinearLayout listZmanim;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final CustomFontTextView messageLocation;

  @NonNull
  public final LayoutItemSefariaBinding mishna;

  @NonNull
  public final LockableViewPager pager;

  @NonNull
  public final LayoutItemSefariaBinding parasha;

  @NonNull
  public final LayoutItemSefariaBinding rambamYomi3;

  @NonNull
  public final FrameLayout sefariaClose;

  @NonNull
  public final CustomFontTextView sefariaDate;

  @NonNull
  public final LayoutItemSefariaBinding tanakh;

  @NonNull
  public final CustomFontTextView zmanimCount;

  @NonNull
  public final CustomFontTextView zmanimDate;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * exists. It only stores references and does no lookup of its own.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull View blank,
      @NonNull View blank2, @NonNull LayoutItemSefariaBinding dafShvoui,
      @NonNull LayoutItemSefariaBinding dafYomi, @NonNull LayoutItemSefariaBinding haftara,
      @NonNull CardView halachaCard, @NonNull CustomFontTextView halachaCount,
      @NonNull LinearLayout halachaLines, @NonNull LayoutItemSefariaBinding halachaYomit,
      @NonNull LayoutItemSefariaBinding harambam, @NonNull RelativeLayout header,
      @NonNull HeaderMenu headerMenu, @NonNull LinearLayout layoutSefaria,
      @NonNull LinearLayout layoutSefariaItems, @NonNull LinearLayout layoutZmanim,
      @NonNull LinearLayout listZmanim, @NonNull LinearLayout main,
      @NonNull FrameLayout menuContainer, @NonNull CustomFontTextView messageLocation,
      @NonNull LayoutItemSefariaBinding mishna, @NonNull LockableViewPager pager,
      @NonNull LayoutItemSefariaBinding parasha, @NonNull LayoutItemSefariaBinding rambamYomi3,
      @NonNull FrameLayout sefariaClose, @NonNull CustomFontTextView sefariaDate,
      @NonNull LayoutItemSefariaBinding tanakh, @NonNull CustomFontTextView zmanimCount,
      @NonNull CustomFontTextView zmanimDate) {
    this.rootView = rootView;
    this.blank = blank;
    this.blank2 = blank2;
    this.dafShvoui = dafShvoui;
    this.dafYomi = dafYomi;
    this.haftara = haftara;
    this.halachaCard = halachaCard;
    this.halachaCount = halachaCount;
    this.halachaLines = halachaLines;
    this.halachaYomit = halachaYomit;
    this.harambam = harambam;
    this.header = header;
    this.headerMenu = headerMenu;
    this.layoutSefaria = layoutSefaria;
    this.layoutSefariaItems = layoutSefariaItems;
    this.layoutZmanim = layoutZmanim;
    this.listZmanim = listZmanim;
    this.main = main;
    this.menuContainer = menuContainer;
    this.messageLocation = messageLocation;
    this.mishna = mishna;
    this.pager = pager;
    this.parasha = parasha;
    this.rambamYomi3 = rambamYomi3;
    this.sefariaClose = sefariaClose;
    this.sefariaDate = sefariaDate;
    this.tanakh = tanakh;
    this.zmanimCount = zmanimCount;
    this.zmanimDate = zmanimDate;
  }

  /**
   * Returns the same root view that was passed to bind, typed as RelativeLayout rather than plain
   * View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a parent and is
   * attached nowhere. The caller must add getRoot() to a hierarchy, for example by passing it to
   * setContentView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, and the root is added
    // below instead. Passing parent still lets the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view by id in a fixed order. A null result at any step breaks out of
   * the labeled block, which skips construction and reaches the throw below with id still holding
   * the id that failed.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block is the single failure path, so no step needs nested
    // conditions or early returns.
    missingId: {
      id = R.id.blank;
      // findChildViewById searches only the descendants of rootView, never rootView itself, and
      // returns null when nothing there carries the id.
      View blank = ViewBindings.findChildViewById(rootView, id);
      if (blank == null) {
        break missingId;
      }

      id = R.id.blank2;
      View blank2 = ViewBindings.findChildViewById(rootView, id);
      if (blank2 == null) {
        break missingId;
      }

      id = R.id.daf_shvoui;
      View dafShvoui = ViewBindings.findChildViewById(rootView, id);
      if (dafShvoui == null) {
        break missingId;
      }
      // The included view is wrapped right after it is found and before the next id is checked, so
      // any failure inside the nested bind happens at this step.
      LayoutItemSefariaBinding binding_dafShvoui = LayoutItemSefariaBinding.bind(dafShvoui);

      id = R.id.daf_yomi;
      View dafYomi = ViewBindings.findChildViewById(rootView, id);
      if (dafYomi == null) {
        break missingId;
      }
      LayoutItemSefariaBinding binding_dafYomi = LayoutItemSefariaBinding.bind(dafYomi);

      id = R.id.haftara;
      View haftara = ViewBindings.findChildViewById(rootView, id);
      if (haftara == null) {
        break missingId;
      }
      LayoutItemSefariaBinding binding_haftara = LayoutItemSefariaBinding.bind(haftara);

      id = R.id.halacha_card;
      CardView halachaCard = ViewBindings.findChildViewById(rootView, id);
      if (halachaCard == null) {
        break missingId;
      }

      id = R.id.halacha_count;
      CustomFontTextView halachaCount = ViewBindings.findChildViewById(rootView, id);
      if (halachaCount == null) {
        break missingId;
      }

      id = R.id.halacha_lines;
      LinearLayout halachaLines = ViewBindings.findChildViewById(rootView, id);
      if (halachaLines == null) {
        break missingId;
      }

      id = R.id.halacha_yomit;
      View halachaYomit = ViewBindings.findChildViewById(rootView, id);
      if (halachaYomit == null) {
        break missingId;
      }
      LayoutItemSefariaBinding binding_halachaYomit = LayoutItemSefariaBinding.bind(halachaYomit);

      id = R.id.harambam;
      View harambam = ViewBindings.findChildViewById(rootView, id);
      if (harambam == null) {
        break missingId;
      }
      LayoutItemSefariaBinding binding_harambam = LayoutItemSefariaBinding.bind(harambam);

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_menu;
      HeaderMenu headerMenu = ViewBindings.findChildViewById(rootView, id);
      if (headerMenu == null) {
        break missingId;
      }

      id = R.id.layout_sefaria;
      LinearLayout layoutSefaria = ViewBindings.findChildViewById(rootView, id);
      if (layoutSefaria == null) {
        break missingId;
      }

      id = R.id.layoutSefariaItems;
      LinearLayout layoutSefariaItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutSefariaItems == null) {
        break missingId;
      }

      id = R.id.layout_zmanim;
      LinearLayout layoutZmanim = ViewBindings.findChildViewById(rootView, id);
      if (layoutZmanim == null) {
        break missingId;
      }

      id = R.id.list_zmanim;
      LinearLayout listZmanim = ViewBindings.findChildViewById(rootView, id);
      if (listZmanim == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.menu_container;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.message_location;
      CustomFontTextView messageLocation = ViewBindings.findChildViewById(rootView, id);
      if (messageLocation == null) {
        break missingId;
      }

      id = R.id.mishna;
      View mishna = ViewBindings.findChildViewById(rootView, id);
      if (mishna == null) {
        break missingId;
      }
      LayoutItemSefariaBinding binding_mishna = LayoutItemSefariaBinding.bind(mishna);

      id = R.id.pager;
      LockableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.parasha;
      View parasha = ViewBindings.findChildViewById(rootView, id);
      if (parasha == null) {
        break missingId;
      }
      LayoutItemSefariaBinding binding_parasha = LayoutItemSefariaBinding.bind(parasha);

      id = R.id.rambam_yomi_3;
      View rambamYomi3 = ViewBindings.findChildViewById(rootView, id);
      if (rambamYomi3 == null) {
        break missingId;
      }
      LayoutItemSefariaBinding binding_rambamYomi3 = LayoutItemSefariaBinding.bind(rambamYomi3);

      id = R.id.sefaria_close;
      FrameLayout sefariaClose = ViewBindings.findChildViewById(rootView, id);
      if (sefariaClose == null) {
        break missingId;
      }

      id = R.id.sefaria_date;
      CustomFontTextView sefariaDate = ViewBindings.findChildViewById(rootView, id);
      if (sefariaDate == null) {
        break missingId;
      }

      id = R.id.tanakh;
      View tanakh = ViewBindings.findChildViewById(rootView, id);
      if (tanakh == null) {
        break missingId;
      }
      LayoutItemSefariaBinding binding_tanakh = LayoutItemSefariaBinding.bind(tanakh);

      id = R.id.zmanim_count;
      CustomFontTextView zmanimCount = ViewBindings.findChildViewById(rootView, id);
      if (zmanimCount == null) {
        break missingId;
      }

      id = R.id.zmanim_date;
      CustomFontTextView zmanimDate = ViewBindings.findChildViewById(rootView, id);
      if (zmanimDate == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Several arguments share a type, such as the many
      // LayoutItemSefariaBinding values, so the order must match the constructor's parameters
      // exactly: a swap would still compile but would bind the wrong view to a field.
      return new ActivityMainBinding((RelativeLayout) rootView, blank, blank2, binding_dafShvoui,
          binding_dafYomi, binding_haftara, halachaCard, halachaCount, halachaLines,
          binding_halachaYomit, binding_harambam, header, headerMenu, layoutSefaria,
          layoutSefariaItems, layoutZmanim, listZmanim, main, menuContainer, messageLocation,
          binding_mishna, pager, binding_parasha, binding_rambamYomi3, sefariaClose, sefariaDate,
          binding_tanakh, zmanimCount, zmanimDate);
    }
    // id holds the last id tried, which is the one that came back null. getResourceName turns that
    // number into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers of bind and inflate never receive a
    // binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
