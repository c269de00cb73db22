/*
 * Inflates fragment_kaka, or takes an existing view of it, and exposes its one required child,
 * sampleTextview, next to the LinearLayout root; bind throws and names that ID when the child is
 * absent.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class FragmentKakaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView sampleTextview;

  private FragmentKakaBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView sampleTextview) {
    this.rootView = rootView;
    this.sampleTextview = sampleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKakaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKakaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root by hand only on request, so a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_kaka, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKakaBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // With a single lookup, the only ID a failure can report is sample_textview.
      id = R.id.sample_textview;
      CustomFontTextView sampleTextview = ViewBindings.findChildViewById(rootView, id);
      if (sampleTextview == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException even though
      // the child was found.
      return new FragmentKakaBinding((LinearLayout) rootView, sampleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
