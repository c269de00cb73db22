/*
 * Binds the row_intro_permission layout, whose LinearLayout root holds an ImageView and three
 * CustomFontTextView children. The root is also exposed under its own field, permRoot. The inflate
 * overloads inflate the layout and delegate to bind. bind searches the children by id in order,
 * fills permRoot by casting the root instead of searching for it, and either returns the binding
 * or throws a NullPointerException naming the first child it could not find.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class RowIntroPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView permAction;

  @NonNull
  public final CustomFontTextView permBody;

  @NonNull
  public final ImageView permIcon;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root rather than searching
   * the children.
   */
  @NonNull
  public final LinearLayout permRoot;

  @NonNull
  public final CustomFontTextView permTitle;

  private RowIntroPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView permAction, @NonNull CustomFontTextView permBody,
      @NonNull ImageView permIcon, @NonNull LinearLayout permRoot,
      @NonNull CustomFontTextView permTitle) {
    this.rootView = rootView;
    this.permAction = permAction;
    this.permBody = permBody;
    this.permIcon = permIcon;
    this.permRoot = permRoot;
    this.permTitle = permTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIntroPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIntroPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; a true attachToParent adds the row to parent, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.row_intro_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIntroPermissionBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to the shared error below, reporting the last looked-up id.
    int id;
    // Checks perm_action, perm_body, perm_icon and perm_title in that order, and the first miss
    // ends the search with id set to that child.
    missingId: {
      id = R.id.perm_action;
      CustomFontTextView permAction = ViewBindings.findChildViewById(rootView, id);
      if (permAction == null) {
        break missingId;
      }

      id = R.id.perm_body;
      CustomFontTextView permBody = ViewBindings.findChildViewById(rootView, id);
      if (permBody == null) {
        break missingId;
      }

      id = R.id.perm_icon;
      ImageView permIcon = ViewBindings.findChildViewById(rootView, id);
      if (permIcon == null) {
        break missingId;
      }

      // permRoot needs no lookup because it is the root itself; this step does not change id, so a
      // later miss still reports perm_title correctly.
      LinearLayout permRoot = (LinearLayout) rootView;

      id = R.id.perm_title;
      CustomFontTextView permTitle = ViewBindings.findChildViewById(rootView, id);
      if (permTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as permRoot, so getRoot() and
      // permRoot return the same view.
      return new RowIntroPermissionBinding((LinearLayout) rootView, permAction, permBody, permIcon,
          permRoot, permTitle);
    }
    // id holds the lookup that returned null, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
