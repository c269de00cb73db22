/*
 * Gives typed access to the activity_live_kotel layout, whose top view is a LinearLayout holding a
 * LinearLayout, a progress bar, a header and a VideoView. The inflate overloads create the tree
 * and pass it to bind. bind finds the four children by id and passes them to the private
 * constructor, or throws with the first id it cannot find. A returned binding therefore always
 * holds non-null references that never change.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityLiveKotelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by the id cameras_list. It is a plain layout, not a list or adapter view.
   */
  @NonNull
  public final LinearLayout camerasList;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final SimpleHeader simpleHeader;

  @NonNull
  public final VideoView video;

  private ActivityLiveKotelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout camerasList, @NonNull ProgressBar loadingProgressBar,
      @NonNull SimpleHeader simpleHeader, @NonNull VideoView video) {
    this.rootView = rootView;
    this.camerasList = camerasList;
    this.loadingProgressBar = loadingProgressBar;
    this.simpleHeader = simpleHeader;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveKotelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view. It is added with addView only when attachToParent is
   * true, so that case needs a non-null parent.
   */
  @NonNull
  public static ActivityLiveKotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_kotel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException rather than returning null. The ids are checked in the order
   * cameras_list, loading_progress_bar, simple_header, video, and id is updated before each search
   * so the message names the earliest missing view.
   */
  @NonNull
  public static ActivityLiveKotelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cameras_list;
      LinearLayout camerasList = ViewBindings.findChildViewById(rootView, id);
      if (camerasList == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.simple_header;
      SimpleHeader simpleHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleHeader == null) {
        break missingId;
      }

      id = R.id.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws a ClassCastException if the
      // top view is not a LinearLayout.
      return new ActivityLiveKotelBinding((LinearLayout) rootView, camerasList, loadingProgressBar,
          simpleHeader, video);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
