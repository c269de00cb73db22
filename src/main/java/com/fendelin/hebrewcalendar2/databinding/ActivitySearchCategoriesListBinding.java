/*
 * Wraps the search-categories screen layout so callers reach its views through fields instead of
 * their own lookups. Both inflate overloads inflate activity_search_categories_list and then hand
 * the root to bind, so a binding made either way passes the same checks. bind looks up ten
 * descendant views by id and either returns a fully populated instance or throws, so no field is
 * null after construction. The container field is not looked up at all; it is the root view
 * itself.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivitySearchCategoriesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final FrameLayout leftButtonContainer;

  @NonNull
  public final ListView list;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final View menuBottomMargin;

  @NonNull
  public final View menuTopMargin;

  @NonNull
  public final FrameLayout rightButtonContainer;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final LinearLayout selectMenu;

  @NonNull
  public final LinearLayout selectMenuContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument before
   * calling here.
   */
  private ActivitySearchCategoriesListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull SimpleHeader header,
      @NonNull FrameLayout leftButtonContainer, @NonNull ListView list,
      @NonNull FrameLayout listContainer, @NonNull View menuBottomMargin,
      @NonNull View menuTopMargin, @NonNull FrameLayout rightButtonContainer,
      @NonNull EditText searchBox, @NonNull LinearLayout selectMenu,
      @NonNull LinearLayout selectMenuContainer) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.leftButtonContainer = leftButtonContainer;
    this.list = list;
    this.listContainer = listContainer;
    this.menuBottomMargin = menuBottomMargin;
    this.menuTopMargin = menuTopMargin;
    this.rightButtonContainer = rightButtonContainer;
    this.searchBox = searchBox;
    this.selectMenu = selectMenu;
    this.selectMenuContainer = selectMenuContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchCategoriesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchCategoriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here and the addView below does the attaching. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_categories_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchCategoriesListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view message.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.header;
      // findChildViewById searches beneath the root, not the root itself, and its result is cast
      // to the declared type, so a view of another class under this id throws ClassCastException.
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.left_button_container;
      FrameLayout leftButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonContainer == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.menu_bottom_margin;
      View menuBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomMargin == null) {
        break missingId;
      }

      id = R.id.menu_top_margin;
      View menuTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (menuTopMargin == null) {
        break missingId;
      }

      id = R.id.right_button_container;
      FrameLayout rightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonContainer == null) {
        break missingId;
      }

      id = R.id.search_box;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.select_menu;
      LinearLayout selectMenu = ViewBindings.findChildViewById(rootView, id);
      if (selectMenu == null) {
        break missingId;
      }

      id = R.id.select_menu_container;
      LinearLayout selectMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectMenuContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; rootView is cast again and passed both as the
      // root and as container.
      return new ActivitySearchCategoriesListBinding((LinearLayout) rootView, container, header,
          leftButtonContainer, list, listContainer, menuBottomMargin, menuTopMargin,
          rightButtonContainer, searchBox, selectMenu, selectMenuContainer);
    }
    // id still holds the id of the lookup that failed, because each step sets it before searching;
    // getResourceName turns it into a package:type/entry string, so a missing search box gives a
    // message ending in id/search_box.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
