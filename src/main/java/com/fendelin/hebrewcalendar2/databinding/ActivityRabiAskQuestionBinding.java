/*
 * Gives typed access to the views of the activity_rabi_ask_question layout. That layout is a
 * ConstraintLayout holding three EditText inputs, their label and counter TextViews, a send
 * TextView, a ProgressBar, a header and two plain Views. Either inflate overload inflates the
 * layout and passes the root to bind. bind casts that root, looks up fourteen child ids in order,
 * and constructs the binding only if all are present. The first absent id stops the lookups and is
 * reported by resource name in a NullPointerException. askrabbiFormRoot and the private root are
 * the same object.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityRabiAskQuestionBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind passes the same view it searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root view, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout askrabbiFormRoot;

  /**
   * Declared as a plain View, so any view class at askrabbi_status_scrim satisfies the lookup.
   */
  @NonNull
  public final View askrabbiStatusScrim;

  @NonNull
  public final TextView btnSendQuestion;

  @NonNull
  public final EditText edtAuthor;

  @NonNull
  public final EditText edtQuestion;

  @NonNull
  public final EditText edtSubject;

  @NonNull
  public final SimpleHeader header;

  /**
   * Also a plain View; only its presence is checked in bind.
   */
  @NonNull
  public final View headerGoldRule;

  @NonNull
  public final ProgressBar progressBarQuestion;

  @NonNull
  public final TextView tvAuthorCounter;

  @NonNull
  public final TextView tvAuthorLabel;

  @NonNull
  public final TextView tvQuestionCounter;

  @NonNull
  public final TextView tvQuestionLabel;

  @NonNull
  public final TextView tvSubjectCounter;

  @NonNull
  public final TextView tvSubjectLabel;

  /**
   * Private: bind is the only caller, after every lookup has returned a view.
   */
  private ActivityRabiAskQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout askrabbiFormRoot, @NonNull View askrabbiStatusScrim,
      @NonNull TextView btnSendQuestion, @NonNull EditText edtAuthor, @NonNull EditText edtQuestion,
      @NonNull EditText edtSubject, @NonNull SimpleHeader header, @NonNull View headerGoldRule,
      @NonNull ProgressBar progressBarQuestion, @NonNull TextView tvAuthorCounter,
      @NonNull TextView tvAuthorLabel, @NonNull TextView tvQuestionCounter,
      @NonNull TextView tvQuestionLabel, @NonNull TextView tvSubjectCounter,
      @NonNull TextView tvSubjectLabel) {
    this.rootView = rootView;
    this.askrabbiFormRoot = askrabbiFormRoot;
    this.askrabbiStatusScrim = askrabbiStatusScrim;
    this.btnSendQuestion = btnSendQuestion;
    this.edtAuthor = edtAuthor;
    this.edtQuestion = edtQuestion;
    this.edtSubject = edtSubject;
    this.header = header;
    this.headerGoldRule = headerGoldRule;
    this.progressBarQuestion = progressBarQuestion;
    this.tvAuthorCounter = tvAuthorCounter;
    this.tvAuthorLabel = tvAuthorLabel;
    this.tvQuestionCounter = tvQuestionCounter;
    this.tvQuestionLabel = tvQuestionLabel;
    this.tvSubjectCounter = tvSubjectCounter;
    this.tvSubjectLabel = tvSubjectLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRabiAskQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRabiAskQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root. Attaching is handled
    // separately below.
    View root = inflater.inflate(R.layout.activity_rabi_ask_question, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRabiAskQuestionBinding bind(@NonNull View rootView) {
    // The root view is also the form root.
    ConstraintLayout askrabbiFormRoot = (ConstraintLayout) rootView;

    // The form-root cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before a missing id can be reported. id records each id as it is tried,
    // so a break leaves the missing one.
    int id;
    // Fourteen lookups run in this fixed order. For example, if edt_question and tv_subject_label
    // are both absent, the scrim, button and edt_author lookups pass, edt_question breaks, and
    // only edt_question is named.
    missingId: {
      id = R.id.askrabbi_status_scrim;
      View askrabbiStatusScrim = ViewBindings.findChildViewById(rootView, id);
      if (askrabbiStatusScrim == null) {
        break missingId;
      }

      id = R.id.btn_send_question;
      TextView btnSendQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnSendQuestion == null) {
        break missingId;
      }

      id = R.id.edt_author;
      EditText edtAuthor = ViewBindings.findChildViewById(rootView, id);
      if (edtAuthor == null) {
        break missingId;
      }

      id = R.id.edt_question;
      EditText edtQuestion = ViewBindings.findChildViewById(rootView, id);
      if (edtQuestion == null) {
        break missingId;
      }

      id = R.id.edt_subject;
      EditText edtSubject = ViewBindings.findChildViewById(rootView, id);
      if (edtSubject == null) {
        break missingId;
      }

      id = R.id.header;
      // header is checked after the five views before it, so a missing header is reported only if
      // all of those were found.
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

      id = R.id.tv_author_counter;
      TextView tvAuthorCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorCounter == null) {
        break missingId;
      }

      id = R.id.tv_author_label;
      TextView tvAuthorLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorLabel == null) {
        break missingId;
      }

      id = R.id.tv_question_counter;
      TextView tvQuestionCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionCounter == null) {
        break missingId;
      }

      id = R.id.tv_question_label;
      TextView tvQuestionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionLabel == null) {
        break missingId;
      }

      id = R.id.tv_subject_counter;
      TextView tvSubjectCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectCounter == null) {
        break missingId;
      }

      id = R.id.tv_subject_label;
      TextView tvSubjectLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectLabel == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside askrabbiFormRoot, so the two fields get
      // the same object.
      return new ActivityRabiAskQuestionBinding((ConstraintLayout) rootView, askrabbiFormRoot,
          askrabbiStatusScrim, btnSendQuestion, edtAuthor, edtQuestion, edtSubject, header,
          headerGoldRule, progressBarQuestion, tvAuthorCounter, tvAuthorLabel, tvQuestionCounter,
          tvQuestionLabel, tvSubjectCounter, tvSubjectLabel);
    }
    // Only reached by a break. id still holds the failing lookup's id, which getResourceName
    // expands to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
