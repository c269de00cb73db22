/*
 * Binds the chok list screen: a linear-layout root holding a header, a search field with a clear
 * icon, a scrolling pill row, a recycler list, and a state group with title, message, progress and
 * action views. Callers get an instance from inflate, or from bind with an existing root. bind
 * finds the eleven children by id in the order written. It returns a holder with all of them or
 * throws, naming the first absent id.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

/**
 * Instances exist only through bind, so each public field refers to a view found under the given
 * root.
 */
public final class ActivityChokListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final LinearLayout chokContainer;

  @NonNull
  public final RecyclerView chokList;

  @NonNull
  public final LinearLayout chokPills;

  @NonNull
  public final HorizontalScrollView chokPillsScroll;

  @NonNull
  public final EditText chokSearch;

  @NonNull
  public final ImageView chokSearchClear;

  @NonNull
  public final LinearLayout chokState;

  @NonNull
  public final TextView chokStateAction;

  @NonNull
  public final TextView chokStateMessage;

  @NonNull
  public final ProgressBar chokStateProgress;

  @NonNull
  public final TextView chokStateTitle;

  @NonNull
  public final SimpleHeader header;

  private ActivityChokListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chokContainer, @NonNull RecyclerView chokList,
      @NonNull LinearLayout chokPills, @NonNull HorizontalScrollView chokPillsScroll,
      @NonNull EditText chokSearch, @NonNull ImageView chokSearchClear,
      @NonNull LinearLayout chokState, @NonNull TextView chokStateAction,
      @NonNull TextView chokStateMessage, @NonNull ProgressBar chokStateProgress,
      @NonNull TextView chokStateTitle, @NonNull SimpleHeader header) {
    this.rootView = rootView;
    this.chokContainer = chokContainer;
    this.chokList = chokList;
    this.chokPills = chokPills;
    this.chokPillsScroll = chokPillsScroll;
    this.chokSearch = chokSearch;
    this.chokSearchClear = chokSearchClear;
    this.chokState = chokState;
    this.chokStateAction = chokStateAction;
    this.chokStateMessage = chokStateMessage;
    this.chokStateProgress = chokStateProgress;
    this.chokStateTitle = chokStateTitle;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChokListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout parameters until the
    // caller places it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChokListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root. A non-null parent only supplies
    // layout parameters, and attachment happens below through addView. That call needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chok_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChokListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so it is cast instead of searched for. A root that is
      // not a LinearLayout throws ClassCastException before any id is checked. id is still unset
      // here, but every break below comes after an assignment to it.
      LinearLayout chokContainer = (LinearLayout) rootView;

      id = R.id.chok_list;
      RecyclerView chokList = ViewBindings.findChildViewById(rootView, id);
      if (chokList == null) {
        break missingId;
      }

      id = R.id.chok_pills;
      LinearLayout chokPills = ViewBindings.findChildViewById(rootView, id);
      if (chokPills == null) {
        break missingId;
      }

      id = R.id.chok_pills_scroll;
      HorizontalScrollView chokPillsScroll = ViewBindings.findChildViewById(rootView, id);
      if (chokPillsScroll == null) {
        break missingId;
      }

      id = R.id.chok_search;
      EditText chokSearch = ViewBindings.findChildViewById(rootView, id);
      if (chokSearch == null) {
        break missingId;
      }

      id = R.id.chok_search_clear;
      ImageView chokSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (chokSearchClear == null) {
        break missingId;
      }

      id = R.id.chok_state;
      LinearLayout chokState = ViewBindings.findChildViewById(rootView, id);
      if (chokState == null) {
        break missingId;
      }

      id = R.id.chok_state_action;
      TextView chokStateAction = ViewBindings.findChildViewById(rootView, id);
      if (chokStateAction == null) {
        break missingId;
      }

      id = R.id.chok_state_message;
      TextView chokStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (chokStateMessage == null) {
        break missingId;
      }

      id = R.id.chok_state_progress;
      ProgressBar chokStateProgress = ViewBindings.findChildViewById(rootView, id);
      if (chokStateProgress == null) {
        break missingId;
      }

      id = R.id.chok_state_title;
      TextView chokStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (chokStateTitle == null) {
        break missingId;
      }

      // header is searched like every other child, so a SimpleHeader with this id must sit
      // somewhere below the root, not be the root.
      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast a second time for the private root field. It is the same object as
      // chokContainer, so both accessors return one view.
      return new ActivityChokListBinding((LinearLayout) rootView, chokContainer, chokList,
          chokPills, chokPillsScroll, chokSearch, chokSearchClear, chokState, chokStateAction,
          chokStateMessage, chokStateProgress, chokStateTitle, header);
    }
    // The message uses the resource name of the first id whose lookup failed, for example
    // com.fendelin.hebrewcalendar2:id/chok_state when that group is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
