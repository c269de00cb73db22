/*
 * Binds the reminders list screen layout to typed view fields. inflate builds the view tree from
 * the layout and passes it to bind. bind finds five required children by id and throws, naming the
 * first missing one, if any is absent. Otherwise it returns a binding whose rootView and root
 * fields both refer to the top-level LinearLayout.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fendelin.hebrewcalendar2.R;

public final class ActivityRemindersListV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final TextView headerBack;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Refers to the same LinearLayout as rootView, since bind assigns it the root view itself rather
   * than searching for it.
   */
  @NonNull
  public final LinearLayout root;

  private ActivityRemindersListV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyView, @NonNull FloatingActionButton fabAdd,
      @NonNull TextView headerBack, @NonNull LinearLayout headerBar,
      @NonNull RecyclerView recycler, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fabAdd = fabAdd;
    this.headerBack = headerBack;
    this.headerBar = headerBar;
    this.recycler = recycler;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindersListV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindersListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here even when attachToParent is true; the explicit addView below does that and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reminders_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindersListV2Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // Any null lookup breaks to the throw after this block; the order empty_view, fab_add,
    // header_back, header_bar, recycler decides which id is reported when several are missing.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.header_back;
      TextView headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.header_bar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Cast, not looked up, because findChildViewById only searches below the root; a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      return new ActivityRemindersListV2Binding((LinearLayout) rootView, emptyView, fabAdd,
          headerBack, headerBar, recycler, root);
    }
    // The message carries the resource name, in package:id/entry form, of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
