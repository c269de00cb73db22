/*
 * Holds typed references to the views of the radio screen layout, so screen code can reach its
 * controls directly. inflate builds the view tree from the layout and passes it to bind. bind
 * finds each of eight required children by id and returns a binding, or throws with the resource
 * name of the first child it cannot find. getRoot returns the top-level LinearLayout for the
 * caller to install.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityRadioBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; unlike the other fields, it is not looked up
   * but is the very view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView broadcaster;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LottieAnimationView imgvFireworks;

  @NonNull
  public final ImageView mediaControl;

  @NonNull
  public final CustomFontTextView showName;

  @NonNull
  public final CustomFontTextView showTime;

  @NonNull
  public final SimpleHeader simpleHeader;

  @NonNull
  public final SeekBar volumeSeekBar;

  /**
   * Private, so every instance comes from bind with all eight children already checked as
   * non-null.
   */
  private ActivityRadioBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView broadcaster, @NonNull FrameLayout container,
      @NonNull LottieAnimationView imgvFireworks, @NonNull ImageView mediaControl,
      @NonNull CustomFontTextView showName, @NonNull CustomFontTextView showTime,
      @NonNull SimpleHeader simpleHeader, @NonNull SeekBar volumeSeekBar) {
    this.rootView = rootView;
    this.broadcaster = broadcaster;
    this.container = container;
    this.imgvFireworks = imgvFireworks;
    this.mediaControl = mediaControl;
    this.showName = showName;
    this.showTime = showTime;
    this.simpleHeader = simpleHeader;
    this.volumeSeekBar = volumeSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so params can be derived from parent while attaching is done
    // below only on request.
    View root = inflater.inflate(R.layout.activity_radio, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; the cast in the final step throws ClassCastException
   * otherwise, but only after all eight lookups have succeeded.
   */
  @NonNull
  public static ActivityRadioBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // A null from any lookup breaks out of this block past the return and reaches the throw; since
    // lookups run in the listed order, a layout lacking both show_name and volume_seek_bar reports
    // show_name.
    missingId: {
      id = R.id.broadcaster;
      CustomFontTextView broadcaster = ViewBindings.findChildViewById(rootView, id);
      if (broadcaster == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgv_fireworks;
      LottieAnimationView imgvFireworks = ViewBindings.findChildViewById(rootView, id);
      if (imgvFireworks == null) {
        break missingId;
      }

      id = R.id.media_control;
      ImageView mediaControl = ViewBindings.findChildViewById(rootView, id);
      if (mediaControl == null) {
        break missingId;
      }

      id = R.id.show_name;
      CustomFontTextView showName = ViewBindings.findChildViewById(rootView, id);
      if (showName == null) {
        break missingId;
      }

      id = R.id.show_time;
      CustomFontTextView showTime = ViewBindings.findChildViewById(rootView, id);
      if (showTime == null) {
        break missingId;
      }

      id = R.id.simple_header;
      SimpleHeader simpleHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleHeader == null) {
        break missingId;
      }

      id = R.id.volume_seek_bar;
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      return new ActivityRadioBinding((LinearLayout) rootView, broadcaster, container,
          imgvFireworks, mediaControl, showName, showTime, simpleHeader, volumeSeekBar);
    }
    // getResourceName turns the int id into the readable package:id/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
