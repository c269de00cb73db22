/*
 * Holds typed references to the views of the rabbi question-and-answer screen, so callers reach
 * each view without repeated id lookups. The inflate methods build the view tree from that layout
 * and hand it to bind. bind looks up every required child by id and throws if any is absent;
 * otherwise it returns one binding whose fields never change. getRoot then gives the caller the
 * top-level ConstraintLayout to install as screen content or add to a container.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

/**
 * Every field is final and set once by the private constructor, so an instance can only come from
 * bind and its view references stay fixed for its lifetime.
 */
public final class ActivityRabiQuestionAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root view itself instead of
   * searching for it by id.
   */
  @NonNull
  public final ConstraintLayout askrabbiAnswerRoot;

  @NonNull
  public final LinearLayout askrabbiAttribution;

  @NonNull
  public final View askrabbiStatusScrim;

  @NonNull
  public final TextView btnAskQuestion;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final View headerGoldRule;

  @NonNull
  public final ShapeableImageView imgvAvatar;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAnswerDate;

  @NonNull
  public final TextView tvAnswerLabel;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvRabiName;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvSubjectLabel;

  /**
   * The root comes first, followed by the thirteen looked-up children in field order; bind is the
   * only caller.
   */
  private ActivityRabiQuestionAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout askrabbiAnswerRoot, @NonNull LinearLayout askrabbiAttribution,
      @NonNull View askrabbiStatusScrim, @NonNull TextView btnAskQuestion,
      @NonNull SimpleHeader header, @NonNull View headerGoldRule,
      @NonNull ShapeableImageView imgvAvatar, @NonNull TextView tvAnswer,
      @NonNull TextView tvAnswerDate, @NonNull TextView tvAnswerLabel, @NonNull TextView tvQuestion,
      @NonNull TextView tvRabiName, @NonNull TextView tvSubject,
      @NonNull TextView tvSubjectLabel) {
    this.rootView = rootView;
    this.askrabbiAnswerRoot = askrabbiAnswerRoot;
    this.askrabbiAttribution = askrabbiAttribution;
    this.askrabbiStatusScrim = askrabbiStatusScrim;
    this.btnAskQuestion = btnAskQuestion;
    this.header = header;
    this.headerGoldRule = headerGoldRule;
    this.imgvAvatar = imgvAvatar;
    this.tvAnswer = tvAnswer;
    this.tvAnswerDate = tvAnswerDate;
    this.tvAnswerLabel = tvAnswerLabel;
    this.tvQuestion = tvQuestion;
    this.tvRabiName = tvRabiName;
    this.tvSubject = tvSubject;
    this.tvSubjectLabel = tvSubjectLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is not attached and takes no layout params
   * from a container.
   */
  @NonNull
  public static ActivityRabiQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRabiQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater can take layout params from parent
    // without attaching; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.activity_rabi_question_answer, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; the cast on the first line of the block throws
   * ClassCastException for any other type.
   */
  @NonNull
  public static ActivityRabiQuestionAnswerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // Any lookup that returns null breaks out of this labeled block, which skips the return and
    // falls through to the exception below; a binding is built only when all thirteen lookups
    // succeed.
    missingId: {
      // findChildViewById searches only the root's descendants and never matches the root itself,
      // so the root is cast directly rather than looked up.
      ConstraintLayout askrabbiAnswerRoot = (ConstraintLayout) rootView;

      // Lookups run in a fixed order, so when several views are absent the error names the first
      // one in this order; with both tv_question and tv_subject missing, the message names
      // tv_question.
      id = R.id.askrabbi_attribution;
      LinearLayout askrabbiAttribution = ViewBindings.findChildViewById(rootView, id);
      if (askrabbiAttribution == null) {
        break missingId;
      }

      id = R.id.askrabbi_status_scrim;
      View askrabbiStatusScrim = ViewBindings.findChildViewById(rootView, id);
      if (askrabbiStatusScrim == null) {
        break missingId;
      }

      id = R.id.btn_ask_question;
      TextView btnAskQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnAskQuestion == null) {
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

      id = R.id.imgv_avatar;
      ShapeableImageView imgvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_answer_date;
      TextView tvAnswerDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerDate == null) {
        break missingId;
      }

      id = R.id.tv_answer_label;
      TextView tvAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerLabel == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_rabi_name;
      TextView tvRabiName = ViewBindings.findChildViewById(rootView, id);
      if (tvRabiName == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tv_subject_label;
      TextView tvSubjectLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectLabel == null) {
        break missingId;
      }

      return new ActivityRabiQuestionAnswerBinding((ConstraintLayout) rootView, askrabbiAnswerRoot,
          askrabbiAttribution, askrabbiStatusScrim, btnAskQuestion, header, headerGoldRule,
          imgvAvatar, tvAnswer, tvAnswerDate, tvAnswerLabel, tvQuestion, tvRabiName, tvSubject,
          tvSubjectLabel);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_answer produces a
    // message ending in ":id/tv_answer".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and both inflate methods never return a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
