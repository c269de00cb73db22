/*
 * Binds the fragment_calendar_v2 layout: a LinearLayout root with an agenda RecyclerView, a
 * MonthGridV2 grid, an intro card, and an empty-state text. The intro card has a title, body,
 * settings text and close icon. inflate reads the layout and passes its root to bind, which
 * resolves the eight children in order. bind either builds the holder or throws, naming the first
 * missing id.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.calendarv2.MonthGridV2;

public final class FragmentCalendarV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cal2Agenda;

  /**
   * Declared as MonthGridV2; the view under cal2_grid must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final MonthGridV2 cal2Grid;

  @NonNull
  public final TextView cal2IntroBody;

  /**
   * Container of the intro views; its title, body, settings and close views are separate fields,
   * each found under the root on its own.
   */
  @NonNull
  public final LinearLayout cal2IntroCard;

  @NonNull
  public final ImageView cal2IntroClose;

  @NonNull
  public final TextView cal2IntroSettings;

  @NonNull
  public final TextView cal2IntroTitle;

  /**
   * A plain TextView here, while the no_events field in FragmentCalendarBinding is a
   * CustomFontTextView; each binding resolves R.id.no_events only within its own root.
   */
  @NonNull
  public final TextView noEvents;

  private FragmentCalendarV2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cal2Agenda, @NonNull MonthGridV2 cal2Grid,
      @NonNull TextView cal2IntroBody, @NonNull LinearLayout cal2IntroCard,
      @NonNull ImageView cal2IntroClose, @NonNull TextView cal2IntroSettings,
      @NonNull TextView cal2IntroTitle, @NonNull TextView noEvents) {
    this.rootView = rootView;
    this.cal2Agenda = cal2Agenda;
    this.cal2Grid = cal2Grid;
    this.cal2IntroBody = cal2IntroBody;
    this.cal2IntroCard = cal2IntroCard;
    this.cal2IntroClose = cal2IntroClose;
    this.cal2IntroSettings = cal2IntroSettings;
    this.cal2IntroTitle = cal2IntroTitle;
    this.noEvents = noEvents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; the manual addView runs only when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarV2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each null lookup breaks out with id left at that lookup. For example, if cal2_agenda and
    // cal2_grid resolve but cal2_intro_body does not, the exception names cal2_intro_body and the
    // last five lookups are skipped.
    missingId: {
      id = R.id.cal2_agenda;
      RecyclerView cal2Agenda = ViewBindings.findChildViewById(rootView, id);
      if (cal2Agenda == null) {
        break missingId;
      }

      id = R.id.cal2_grid;
      MonthGridV2 cal2Grid = ViewBindings.findChildViewById(rootView, id);
      if (cal2Grid == null) {
        break missingId;
      }

      id = R.id.cal2_intro_body;
      TextView cal2IntroBody = ViewBindings.findChildViewById(rootView, id);
      if (cal2IntroBody == null) {
        break missingId;
      }

      id = R.id.cal2_intro_card;
      LinearLayout cal2IntroCard = ViewBindings.findChildViewById(rootView, id);
      if (cal2IntroCard == null) {
        break missingId;
      }

      id = R.id.cal2_intro_close;
      ImageView cal2IntroClose = ViewBindings.findChildViewById(rootView, id);
      if (cal2IntroClose == null) {
        break missingId;
      }

      id = R.id.cal2_intro_settings;
      TextView cal2IntroSettings = ViewBindings.findChildViewById(rootView, id);
      if (cal2IntroSettings == null) {
        break missingId;
      }

      id = R.id.cal2_intro_title;
      TextView cal2IntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (cal2IntroTitle == null) {
        break missingId;
      }

      // Checked last, so an absent no_events is reported only after all seven agenda, grid and
      // intro lookups succeed.
      id = R.id.no_events;
      TextView noEvents = ViewBindings.findChildViewById(rootView, id);
      if (noEvents == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new FragmentCalendarV2Binding((LinearLayout) rootView, cal2Agenda, cal2Grid,
          cal2IntroBody, cal2IntroCard, cal2IntroClose, cal2IntroSettings, cal2IntroTitle, noEvents);
    }
    // getResourceName turns the id of the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
