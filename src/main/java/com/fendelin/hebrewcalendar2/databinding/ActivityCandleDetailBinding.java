/*
 * Binds the candle detail screen's layout, R.layout.activity_candle_detail, to fifteen typed view
 * fields, among them the app's CandleFlameView. inflate creates the tree and passes its root to
 * bind. bind looks up each child by id in alphabetical order and then either builds the binding
 * with all of them or throws, naming the first id not found, so no binding exists with a null
 * field. The root must be a LinearLayout, and it is cast only after every lookup has passed.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.candle.wall.CandleFlameView;

public final class ActivityCandleDetailBinding implements ViewBinding {
  /**
   * Top view of the layout, returned unchanged by getRoot for the life of the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child bind found under the matching cd_ id. All are final and
   * assigned once, in the constructor.
   */
  @NonNull
  public final TextView cdAddMemory;

  @NonNull
  public final ImageView cdBack;

  @NonNull
  public final TextView cdDate;

  @NonNull
  public final TextView cdError;

  @NonNull
  public final TextView cdEternal;

  /**
   * Typed as the app's CandleFlameView, so the layout's view under cd_flame must be of that class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CandleFlameView cdFlame;

  @NonNull
  public final TextView cdLight;

  @NonNull
  public final LinearLayout cdMemories;

  @NonNull
  public final TextView cdName;

  @NonNull
  public final LinearLayout cdParticipants;

  @NonNull
  public final ProgressBar cdProgress;

  @NonNull
  public final ScrollView cdScroll;

  @NonNull
  public final ImageView cdShare;

  @NonNull
  public final TextView cdStatus;

  @NonNull
  public final TextView cdTitle;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument. The
   * constructor itself only stores references.
   */
  private ActivityCandleDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cdAddMemory, @NonNull ImageView cdBack, @NonNull TextView cdDate,
      @NonNull TextView cdError, @NonNull TextView cdEternal, @NonNull CandleFlameView cdFlame,
      @NonNull TextView cdLight, @NonNull LinearLayout cdMemories, @NonNull TextView cdName,
      @NonNull LinearLayout cdParticipants, @NonNull ProgressBar cdProgress,
      @NonNull ScrollView cdScroll, @NonNull ImageView cdShare, @NonNull TextView cdStatus,
      @NonNull TextView cdTitle) {
    this.rootView = rootView;
    this.cdAddMemory = cdAddMemory;
    this.cdBack = cdBack;
    this.cdDate = cdDate;
    this.cdError = cdError;
    this.cdEternal = cdEternal;
    this.cdFlame = cdFlame;
    this.cdLight = cdLight;
    this.cdMemories = cdMemories;
    this.cdName = cdName;
    this.cdParticipants = cdParticipants;
    this.cdProgress = cdProgress;
    this.cdScroll = cdScroll;
    this.cdShare = cdShare;
    this.cdStatus = cdStatus;
    this.cdTitle = cdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCandleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCandleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result. With true, LayoutInflater would return parent
    // instead, and bind would look for the cd_ ids from the wrong view.
    View root = inflater.inflate(R.layout.activity_candle_detail, parent, false);
    // With attachToParent true, parent must be non-null, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be applied to a view inflated elsewhere from this layout. A root that is not a
   * LinearLayout fails at the cast in the return, after all lookups.
   */
  @NonNull
  public static ActivityCandleDetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks out of this block, skipping the return, so the code after the block
    // runs only on a missing view.
    missingId: {
      // Order is alphabetical by field, so if both cd_date and cd_title are missing, only cd_date
      // is reported.
      id = R.id.cd_add_memory;
      TextView cdAddMemory = ViewBindings.findChildViewById(rootView, id);
      if (cdAddMemory == null) {
        break missingId;
      }

      id = R.id.cd_back;
      ImageView cdBack = ViewBindings.findChildViewById(rootView, id);
      if (cdBack == null) {
        break missingId;
      }

      id = R.id.cd_date;
      TextView cdDate = ViewBindings.findChildViewById(rootView, id);
      if (cdDate == null) {
        break missingId;
      }

      id = R.id.cd_error;
      TextView cdError = ViewBindings.findChildViewById(rootView, id);
      if (cdError == null) {
        break missingId;
      }

      id = R.id.cd_eternal;
      TextView cdEternal = ViewBindings.findChildViewById(rootView, id);
      if (cdEternal == null) {
        break missingId;
      }

      id = R.id.cd_flame;
      CandleFlameView cdFlame = ViewBindings.findChildViewById(rootView, id);
      if (cdFlame == null) {
        break missingId;
      }

      id = R.id.cd_light;
      TextView cdLight = ViewBindings.findChildViewById(rootView, id);
      if (cdLight == null) {
        break missingId;
      }

      id = R.id.cd_memories;
      LinearLayout cdMemories = ViewBindings.findChildViewById(rootView, id);
      if (cdMemories == null) {
        break missingId;
      }

      id = R.id.cd_name;
      TextView cdName = ViewBindings.findChildViewById(rootView, id);
      if (cdName == null) {
        break missingId;
      }

      id = R.id.cd_participants;
      LinearLayout cdParticipants = ViewBindings.findChildViewById(rootView, id);
      if (cdParticipants == null) {
        break missingId;
      }

      id = R.id.cd_progress;
      ProgressBar cdProgress = ViewBindings.findChildViewById(rootView, id);
      if (cdProgress == null) {
        break missingId;
      }

      id = R.id.cd_scroll;
      ScrollView cdScroll = ViewBindings.findChildViewById(rootView, id);
      if (cdScroll == null) {
        break missingId;
      }

      id = R.id.cd_share;
      ImageView cdShare = ViewBindings.findChildViewById(rootView, id);
      if (cdShare == null) {
        break missingId;
      }

      id = R.id.cd_status;
      TextView cdStatus = ViewBindings.findChildViewById(rootView, id);
      if (cdStatus == null) {
        break missingId;
      }

      id = R.id.cd_title;
      TextView cdTitle = ViewBindings.findChildViewById(rootView, id);
      if (cdTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new ActivityCandleDetailBinding((LinearLayout) rootView, cdAddMemory, cdBack, cdDate,
          cdError, cdEternal, cdFlame, cdLight, cdMemories, cdName, cdParticipants, cdProgress,
          cdScroll, cdShare, cdStatus, cdTitle);
    }
    // Resolves the int id to a full name. For example, if cd_progress was the first view not
    // found, this gives com.fendelin.hebrewcalendar2:id/cd_progress.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout that lacks a required view fails here rather than at
    // a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
