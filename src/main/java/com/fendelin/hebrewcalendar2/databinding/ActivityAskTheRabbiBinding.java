/*
 * Binds the ask-the-rabbi screen's layout into typed view references: the two question lists, the
 * search field, the pull-to-refresh container, the empty and loading panels, and the header.
 * inflate builds the tree from the layout resource and passes its root to bind. bind collects
 * every required child by id and only then builds the binding; a missing view ends bind with an
 * exception naming it. Unlike the other fields, askrabbiRoot is the root view itself, so it and
 * rootView refer to the same ConstraintLayout.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

/**
 * Besides the private root, this exposes askrabbiRoot, which bind fills from the same object, so
 * either can be used to reach the screen's top-level layout.
 */
public final class ActivityAskTheRabbiBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout askrabbiEmpty;

  @NonNull
  public final TextView askrabbiEmptyBody;

  @NonNull
  public final TextView askrabbiEmptyTitle;

  @NonNull
  public final LinearLayout askrabbiPendingSection;

  /**
   * The same object as rootView; bind never looks it up by id.
   */
  @NonNull
  public final ConstraintLayout askrabbiRoot;

  @NonNull
  public final LinearLayout askrabbiSkeleton;

  /**
   * Typed as plain View, so only View methods are available without a cast. The same holds for
   * headerGoldRule.
   */
  @NonNull
  public final View askrabbiStatusScrim;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final View headerGoldRule;

  @NonNull
  public final ProgressBar progressBarQuestion;

  @NonNull
  public final RecyclerView rvRabiQuestions;

  @NonNull
  public final RecyclerView rvRabiQuestionsPending;

  @NonNull
  public final SearchView searchRabbiQuestions;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAskRabi;

  @NonNull
  public final TextView tvAskRabiCount;

  @NonNull
  public final TextView tvAskRabiPending;

  /**
   * bind supplies rootView and askrabbiRoot from the same cast, so both fields hold one object.
   */
  private ActivityAskTheRabbiBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout askrabbiEmpty, @NonNull TextView askrabbiEmptyBody,
      @NonNull TextView askrabbiEmptyTitle, @NonNull LinearLayout askrabbiPendingSection,
      @NonNull ConstraintLayout askrabbiRoot, @NonNull LinearLayout askrabbiSkeleton,
      @NonNull View askrabbiStatusScrim, @NonNull SimpleHeader header,
      @NonNull View headerGoldRule, @NonNull ProgressBar progressBarQuestion,
      @NonNull RecyclerView rvRabiQuestions, @NonNull RecyclerView rvRabiQuestionsPending,
      @NonNull SearchView searchRabbiQuestions, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvAskRabi, @NonNull TextView tvAskRabiCount,
      @NonNull TextView tvAskRabiPending) {
    this.rootView = rootView;
    this.askrabbiEmpty = askrabbiEmpty;
    this.askrabbiEmptyBody = askrabbiEmptyBody;
    this.askrabbiEmptyTitle = askrabbiEmptyTitle;
    this.askrabbiPendingSection = askrabbiPendingSection;
    this.askrabbiRoot = askrabbiRoot;
    this.askrabbiSkeleton = askrabbiSkeleton;
    this.askrabbiStatusScrim = askrabbiStatusScrim;
    this.header = header;
    this.headerGoldRule = headerGoldRule;
    this.progressBarQuestion = progressBarQuestion;
    this.rvRabiQuestions = rvRabiQuestions;
    this.rvRabiQuestionsPending = rvRabiQuestionsPending;
    this.searchRabbiQuestions = searchRabbiQuestions;
    this.swipeRefresh = swipeRefresh;
    this.tvAskRabi = tvAskRabi;
    this.tvAskRabiCount = tvAskRabiCount;
    this.tvAskRabiPending = tvAskRabiPending;
  }

  /**
   * Returns the ConstraintLayout that bind cast from its argument, which is identical to
   * askrabbiRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so the root receives no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityAskTheRabbiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes layout parameters during inflation, and adding the root to it is done here.
   * Passing true for attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityAskTheRabbiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.activity_ask_the_rabbi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and the first null stops the search. Only that id appears in the
   * message, even if later views are missing too.
   */
  @NonNull
  public static ActivityAskTheRabbiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Every break leaves this block and skips the return, reaching the exception. Completing all
    // the checks is the only way to reach the constructor.
    missingId: {
      id = R.id.askrabbi_empty;
      LinearLayout askrabbiEmpty = ViewBindings.findChildViewById(rootView, id);
      if (askrabbiEmpty == null) {
        break missingId;
      }

      id = R.id.askrabbi_empty_body;
      TextView askrabbiEmptyBody = ViewBindings.findChildViewById(rootView, id);
      if (askrabbiEmptyBody == null) {
        break missingId;
      }

      id = R.id.askrabbi_empty_title;
      TextView askrabbiEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (askrabbiEmptyTitle == null) {
        break missingId;
      }

      id = R.id.askrabbi_pending_section;
      LinearLayout askrabbiPendingSection = ViewBindings.findChildViewById(rootView, id);
      if (askrabbiPendingSection == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because findChildViewById searches only
      // below rootView and would never return rootView itself. This step has no null check. If the
      // four lookups before it succeed and the root is not a ConstraintLayout, the cast throws
      // here.
      ConstraintLayout askrabbiRoot = (ConstraintLayout) rootView;

      id = R.id.askrabbi_skeleton;
      LinearLayout askrabbiSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (askrabbiSkeleton == null) {
        break missingId;
      }

      id = R.id.askrabbi_status_scrim;
      View askrabbiStatusScrim = ViewBindings.findChildViewById(rootView, id);
      if (askrabbiStatusScrim == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_gold_rule;
      View headerGoldRule = ViewBindings.findChildViewById(rootView, id);
      if (headerGoldRule == null) {
        break missingId;
      }

      id = R.id.progress_bar_question;
      ProgressBar progressBarQuestion = ViewBindings.findChildViewById(rootView, id);
      if (progressBarQuestion == null) {
        break missingId;
      }

      id = R.id.rv_rabi_questions;
      RecyclerView rvRabiQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rvRabiQuestions == null) {
        break missingId;
      }

      id = R.id.rv_rabi_questions_pending;
      RecyclerView rvRabiQuestionsPending = ViewBindings.findChildViewById(rootView, id);
      if (rvRabiQuestionsPending == null) {
        break missingId;
      }

      // The view at this id must be the AppCompat SearchView or a subclass of it. A platform
      // SearchView would make the assignment throw ClassCastException.
      id = R.id.search_rabbi_questions;
      SearchView searchRabbiQuestions = ViewBindings.findChildViewById(rootView, id);
      if (searchRabbiQuestions == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_ask_rabi;
      TextView tvAskRabi = ViewBindings.findChildViewById(rootView, id);
      if (tvAskRabi == null) {
        break missingId;
      }

      id = R.id.tv_ask_rabi_count;
      TextView tvAskRabiCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAskRabiCount == null) {
        break missingId;
      }

      id = R.id.tv_ask_rabi_pending;
      TextView tvAskRabiPending = ViewBindings.findChildViewById(rootView, id);
      if (tvAskRabiPending == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as askrabbiRoot, both from the same
      // cast.
      return new ActivityAskTheRabbiBinding((ConstraintLayout) rootView, askrabbiEmpty,
          askrabbiEmptyBody, askrabbiEmptyTitle, askrabbiPendingSection, askrabbiRoot,
          askrabbiSkeleton, askrabbiStatusScrim, header, headerGoldRule, progressBarQuestion,
          rvRabiQuestions, rvRabiQuestionsPending, searchRabbiQuestions, swipeRefresh, tvAskRabi,
          tvAskRabiCount, tvAskRabiPending);
    }
    // Names the failed id, e.g. "com.fendelin.hebrewcalendar2:id/swipe_refresh" when swipe_refresh is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
