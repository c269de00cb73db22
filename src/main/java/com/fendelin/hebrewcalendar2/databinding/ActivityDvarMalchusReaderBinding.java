/*
 * Binds the activity_dvar_malchus_reader layout, exposing fifteen views: the root ConstraintLayout
 * under its own field, plus fourteen children, among them a PDFView and a SeekBar. Both inflate
 * overloads inflate unattached and pass the layout root to bind. bind looks children up in a fixed
 * order and casts the root once the earlier lookups have passed. It returns an instance only when
 * nothing is missing; otherwise it throws a NullPointerException naming the first missing ID.
 * Every field is final and non-null once construction succeeds.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityDvarMalchusReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dmChrome;

  @NonNull
  public final ImageView dmOutlineButton;

  @NonNull
  public final TextView dmPageLabel;

  /**
   * The lookup result is assigned to PDFView. If a view of another class carries dm_pdf, binding
   * fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PDFView dmPdf;

  @NonNull
  public final LinearLayout dmReaderError;

  @NonNull
  public final TextView dmReaderErrorBody;

  @NonNull
  public final SimpleHeader dmReaderHeader;

  @NonNull
  public final LinearLayout dmReaderLoading;

  @NonNull
  public final TextView dmReaderLoadingTitle;

  @NonNull
  public final ProgressBar dmReaderProgress;

  @NonNull
  public final TextView dmReaderRetry;

  /**
   * This is the same object as rootView; bind casts the root once for this field and again for the
   * constructor's root argument.
   */
  @NonNull
  public final ConstraintLayout dmReaderRoot;

  @NonNull
  public final View dmReaderRule;

  @NonNull
  public final SeekBar dmScrubber;

  @NonNull
  public final View hcStatusScrim;

  /**
   * Argument order must mirror the call in bind. Four TextViews, three LinearLayouts and two plain
   * Views share types, so a swap among them would compile yet wire the wrong views.
   */
  private ActivityDvarMalchusReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dmChrome, @NonNull ImageView dmOutlineButton,
      @NonNull TextView dmPageLabel, @NonNull PDFView dmPdf, @NonNull LinearLayout dmReaderError,
      @NonNull TextView dmReaderErrorBody, @NonNull SimpleHeader dmReaderHeader,
      @NonNull LinearLayout dmReaderLoading, @NonNull TextView dmReaderLoadingTitle,
      @NonNull ProgressBar dmReaderProgress, @NonNull TextView dmReaderRetry,
      @NonNull ConstraintLayout dmReaderRoot, @NonNull View dmReaderRule, @NonNull SeekBar dmScrubber,
      @NonNull View hcStatusScrim) {
    this.rootView = rootView;
    this.dmChrome = dmChrome;
    this.dmOutlineButton = dmOutlineButton;
    this.dmPageLabel = dmPageLabel;
    this.dmPdf = dmPdf;
    this.dmReaderError = dmReaderError;
    this.dmReaderErrorBody = dmReaderErrorBody;
    this.dmReaderHeader = dmReaderHeader;
    this.dmReaderLoading = dmReaderLoading;
    this.dmReaderLoadingTitle = dmReaderLoadingTitle;
    this.dmReaderProgress = dmReaderProgress;
    this.dmReaderRetry = dmReaderRetry;
    this.dmReaderRoot = dmReaderRoot;
    this.dmReaderRule = dmReaderRule;
    this.dmScrubber = dmScrubber;
    this.hcStatusScrim = hcStatusScrim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDvarMalchusReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDvarMalchusReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than parent.
    // Attaching is then done by hand and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dvar_malchus_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDvarMalchusReaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // For example, if dm_pdf and dm_scrubber are both absent, only dm_pdf is reported, because
    // binding stops at the first failed lookup.
    missingId: {
      id = R.id.dm_chrome;
      LinearLayout dmChrome = ViewBindings.findChildViewById(rootView, id);
      if (dmChrome == null) {
        break missingId;
      }

      id = R.id.dm_outline_button;
      ImageView dmOutlineButton = ViewBindings.findChildViewById(rootView, id);
      if (dmOutlineButton == null) {
        break missingId;
      }

      id = R.id.dm_page_label;
      TextView dmPageLabel = ViewBindings.findChildViewById(rootView, id);
      if (dmPageLabel == null) {
        break missingId;
      }

      id = R.id.dm_pdf;
      PDFView dmPdf = ViewBindings.findChildViewById(rootView, id);
      if (dmPdf == null) {
        break missingId;
      }

      id = R.id.dm_reader_error;
      LinearLayout dmReaderError = ViewBindings.findChildViewById(rootView, id);
      if (dmReaderError == null) {
        break missingId;
      }

      id = R.id.dm_reader_error_body;
      TextView dmReaderErrorBody = ViewBindings.findChildViewById(rootView, id);
      if (dmReaderErrorBody == null) {
        break missingId;
      }

      id = R.id.dm_reader_header;
      SimpleHeader dmReaderHeader = ViewBindings.findChildViewById(rootView, id);
      if (dmReaderHeader == null) {
        break missingId;
      }

      id = R.id.dm_reader_loading;
      LinearLayout dmReaderLoading = ViewBindings.findChildViewById(rootView, id);
      if (dmReaderLoading == null) {
        break missingId;
      }

      id = R.id.dm_reader_loading_title;
      TextView dmReaderLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (dmReaderLoadingTitle == null) {
        break missingId;
      }

      id = R.id.dm_reader_progress;
      ProgressBar dmReaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (dmReaderProgress == null) {
        break missingId;
      }

      id = R.id.dm_reader_retry;
      TextView dmReaderRetry = ViewBindings.findChildViewById(rootView, id);
      if (dmReaderRetry == null) {
        break missingId;
      }

      // The cast runs after the first eleven lookups. A non-ConstraintLayout root with dm_chrome
      // missing therefore reports a NullPointerException for dm_chrome. With all eleven present,
      // the same root throws ClassCastException here.
      ConstraintLayout dmReaderRoot = (ConstraintLayout) rootView;

      id = R.id.dm_reader_rule;
      View dmReaderRule = ViewBindings.findChildViewById(rootView, id);
      if (dmReaderRule == null) {
        break missingId;
      }

      id = R.id.dm_scrubber;
      SeekBar dmScrubber = ViewBindings.findChildViewById(rootView, id);
      if (dmScrubber == null) {
        break missingId;
      }

      id = R.id.hc_status_scrim;
      View hcStatusScrim = ViewBindings.findChildViewById(rootView, id);
      if (hcStatusScrim == null) {
        break missingId;
      }

      // This is reached only when all fourteen child lookups returned a view. The root cast
      // repeats the earlier one on the same object, so it cannot fail at this point.
      return new ActivityDvarMalchusReaderBinding((ConstraintLayout) rootView, dmChrome,
          dmOutlineButton, dmPageLabel, dmPdf, dmReaderError, dmReaderErrorBody, dmReaderHeader,
          dmReaderLoading, dmReaderLoadingTitle, dmReaderProgress, dmReaderRetry, dmReaderRoot,
          dmReaderRule, dmScrubber, hcStatusScrim);
    }
    // id still holds the failed lookup's ID, and getResourceName renders it as package:id/name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
