/*
 * Binds the chok reader screen: a PDF view with a scrolling row of day entries, a page label,
 * loading and error groups with a retry control, and a header. inflate and bind share one path.
 * bind looks up ten children by id and takes the container from the root itself. It returns the
 * holder only when every lookup succeeds, and otherwise throws with the resource name of the first
 * missing id.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityChokReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chokDays;

  @NonNull
  public final HorizontalScrollView chokDaysScroll;

  @NonNull
  public final TextView chokPagePill;

  /**
   * This view comes from the pdfviewer library. It is fetched with the same typed lookup as plain
   * views, so the view with this id must be a PDFView or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PDFView chokPdf;

  /**
   * This is the same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout chokReaderContainer;

  @NonNull
  public final LinearLayout chokReaderError;

  @NonNull
  public final TextView chokReaderErrorText;

  @NonNull
  public final LinearLayout chokReaderLoading;

  @NonNull
  public final ProgressBar chokReaderProgress;

  @NonNull
  public final TextView chokReaderRetry;

  @NonNull
  public final SimpleHeader header;

  private ActivityChokReaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chokDays,
      @NonNull HorizontalScrollView chokDaysScroll, @NonNull TextView chokPagePill,
      @NonNull PDFView chokPdf, @NonNull LinearLayout chokReaderContainer,
      @NonNull LinearLayout chokReaderError, @NonNull TextView chokReaderErrorText,
      @NonNull LinearLayout chokReaderLoading, @NonNull ProgressBar chokReaderProgress,
      @NonNull TextView chokReaderRetry, @NonNull SimpleHeader header) {
    this.rootView = rootView;
    this.chokDays = chokDays;
    this.chokDaysScroll = chokDaysScroll;
    this.chokPagePill = chokPagePill;
    this.chokPdf = chokPdf;
    this.chokReaderContainer = chokReaderContainer;
    this.chokReaderError = chokReaderError;
    this.chokReaderErrorText = chokReaderErrorText;
    this.chokReaderLoading = chokReaderLoading;
    this.chokReaderProgress = chokReaderProgress;
    this.chokReaderRetry = chokReaderRetry;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChokReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout parameters are left for the caller to set when it
    // adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChokReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself. attachToParent true
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_chok_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChokReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order written, and each one sets id first. The first absent view ends
      // the block and decides which name the exception reports.
      id = R.id.chok_days;
      LinearLayout chokDays = ViewBindings.findChildViewById(rootView, id);
      if (chokDays == null) {
        break missingId;
      }

      id = R.id.chok_days_scroll;
      HorizontalScrollView chokDaysScroll = ViewBindings.findChildViewById(rootView, id);
      if (chokDaysScroll == null) {
        break missingId;
      }

      id = R.id.chok_page_pill;
      TextView chokPagePill = ViewBindings.findChildViewById(rootView, id);
      if (chokPagePill == null) {
        break missingId;
      }

      id = R.id.chok_pdf;
      PDFView chokPdf = ViewBindings.findChildViewById(rootView, id);
      if (chokPdf == null) {
        break missingId;
      }

      // The cast comes after four lookups. With a root that is not a LinearLayout, a missing one
      // of those four views is reported as a missing id, and only if all four are found does this
      // line throw ClassCastException.
      LinearLayout chokReaderContainer = (LinearLayout) rootView;

      id = R.id.chok_reader_error;
      LinearLayout chokReaderError = ViewBindings.findChildViewById(rootView, id);
      if (chokReaderError == null) {
        break missingId;
      }

      id = R.id.chok_reader_error_text;
      TextView chokReaderErrorText = ViewBindings.findChildViewById(rootView, id);
      if (chokReaderErrorText == null) {
        break missingId;
      }

      id = R.id.chok_reader_loading;
      LinearLayout chokReaderLoading = ViewBindings.findChildViewById(rootView, id);
      if (chokReaderLoading == null) {
        break missingId;
      }

      id = R.id.chok_reader_progress;
      ProgressBar chokReaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (chokReaderProgress == null) {
        break missingId;
      }

      id = R.id.chok_reader_retry;
      TextView chokReaderRetry = ViewBindings.findChildViewById(rootView, id);
      if (chokReaderRetry == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast again for the private field, so chokReaderContainer and getRoot return
      // the same view.
      return new ActivityChokReaderBinding((LinearLayout) rootView, chokDays, chokDaysScroll,
          chokPagePill, chokPdf, chokReaderContainer, chokReaderError, chokReaderErrorText,
          chokReaderLoading, chokReaderProgress, chokReaderRetry, header);
    }
    // id still holds the last value assigned before the failed lookup, so the resource name
    // matches the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
