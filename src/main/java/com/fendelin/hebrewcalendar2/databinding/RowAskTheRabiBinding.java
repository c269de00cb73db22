/*
 * Binds one question row. bind looks up the chevron image and three text views under the
 * RelativeLayout root and returns them together. Both inflate overloads inflate the row layout,
 * optionally add it to a parent, and then delegate to bind, after which callers fill the row
 * through the public fields.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class RowAskTheRabiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgvShevron;

  @NonNull
  public final TextView tvAnswerDate;

  @NonNull
  public final TextView tvQuestionTitle;

  @NonNull
  public final TextView tvRabiName;

  private RowAskTheRabiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgvShevron,
      @NonNull TextView tvAnswerDate, @NonNull TextView tvQuestionTitle,
      @NonNull TextView tvRabiName) {
    this.rootView = rootView;
    this.imgvShevron = imgvShevron;
    this.tvAnswerDate = tvAnswerDate;
    this.tvQuestionTitle = tvQuestionTitle;
    this.tvRabiName = tvRabiName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAskTheRabiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAskTheRabiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attaching is done by hand below; parent
    // must therefore be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_ask_the_rabi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAskTheRabiBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so when a break leaves the labelled block it names
    // the first missing view. For example, with no tv_answer_date the message carries that view's
    // resource name, and the later lookups are never tried.
    int id;
    missingId: {
      id = R.id.imgv_shevron;
      ImageView imgvShevron = ViewBindings.findChildViewById(rootView, id);
      if (imgvShevron == null) {
        break missingId;
      }

      id = R.id.tv_answer_date;
      TextView tvAnswerDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerDate == null) {
        break missingId;
      }

      id = R.id.tv_question_title;
      TextView tvQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionTitle == null) {
        break missingId;
      }

      id = R.id.tv_rabi_name;
      TextView tvRabiName = ViewBindings.findChildViewById(rootView, id);
      if (tvRabiName == null) {
        break missingId;
      }

      // This line is reached only when all four children were found, and the cast requires the
      // root to be a RelativeLayout.
      return new RowAskTheRabiBinding((RelativeLayout) rootView, imgvShevron, tvAnswerDate,
          tvQuestionTitle, tvRabiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
