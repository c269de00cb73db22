/*
 * Shows a month calendar with the events of the selected day listed under it, plus a floating
 * action menu with three shortcuts. onCreateView inflates the layout once and keeps it in
 * rootView, so later calls just detach and return the same views. The CalendarView's column-event
 * callback drives the screen: it fills or empties the TasksAdapter, resizes the list area to the
 * number of grid rows, refreshes the date header and schedules a one-time logo spin. Other screens
 * steer the calendar through setSelectedDay, selectCurrentDay and refreshCalendarEvents, and the
 * listener given to setCalendarListener reaches the view only if it is set before the first
 * onCreateView.
 */
package com.fendelin.hebrewcalendar2.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.DialogBoxActivity;
import com.fendelin.hebrewcalendar2.activities.MainActivity;
import com.fendelin.hebrewcalendar2.activities.ParashaActivity;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.adapter.TasksAdapter;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;
import com.wangjie.rapidfloatingactionbutton.util.RFABTextUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.calendar.CalendarView;
import maof.programming.service.calendar.interfaces.CalendarListener;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.jewish.Shabbat;
import maof.programming.service.tasks.object.Event;

public class CalendarFragment extends MaofFragment implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {
	private ViewGroup rootView;
	private CalendarView calendarView;
	/**
	 * Stored by setCalendarListener and handed to the CalendarView only when the view is first
	 * built; selectCurrentDay and setSelectedDay also do nothing while it is null.
	 */
	private CalendarListener calendarListener;
	private Activity activity;
	private RapidFloatingActionHelper rfabHelper;
	private TasksAdapter tasksAdapter;
	private ListView tasksList;
	private LinearLayout.LayoutParams tasksListParams;
	private RapidFloatingActionButton rfaButton;
	private RapidFloatingActionLayout rfaLayout;
	private boolean hasFooter;
	private ProgressBar pbCalendarLoad;
	/**
	 * Makes the global-layout handler size the list text only once, on the first layout pass that
	 * runs it.
	 */
	private boolean updateTasksSize = true;
	private static final String SCREEN_NAME = "Month Calendar";
	private ImageView logoImageView;
	private Handler animationHandler = new Handler();
	/**
	 * Blocks a second logo spin from being queued while one is pending; it is cleared when the
	 * delayed runnable finishes, on pause, on resume and when the view is destroyed.
	 */
	private boolean isAnimationTriggered = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		HebrewCalendarApp.sendScreen(SCREEN_NAME);
		// Keeping the inflated view means every listener, adapter and layout tweak below is set up
		// once; the old parent has to drop it before it can be attached again.
		if (rootView != null) {
			try {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			} catch (Exception e) {
				//ignoring - since if it wasn't removed, it wasn't attached anywhere
			}
			// Searched for again because onDestroyView clears logoImageView while rootView
			// survives.
			findLogoImageView();
			return rootView;
		}

		activity = getActivity();
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_calendar, container, false);
		calendarView = rootView.findViewById(R.id.calendar);
		pbCalendarLoad = rootView.findViewById(R.id.pb_load_calendar);

		calendarView.setCalendarListener(calendarListener);

		// Blank footer row that gives the list 70dp of extra room after its last item; the day
		// callback switches its height between 0 and 70dp.
		View footer = new View(requireActivity());
		footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Util.convertDpToPixel(70, requireActivity())));

		// Runs whenever the CalendarView reports a day's events and moves the UI work to the main
		// thread; holder can be null or empty.
		calendarView.setOnColumnEventListener((columnView, holder) -> activity.runOnUiThread(() -> {
			// No events: hide the list, clear the adapter and show the "no events" view instead.
			if (holder == null || holder.getTotalTasks() < 1) {
				setFooterHeight(footer, 0);
				tasksAdapter.setTasks(null);
				tasksAdapter.notifyDataSetChanged();
				tasksList.setVisibility(View.GONE);
				rootView.findViewById(R.id.no_events).setVisibility(View.VISIBLE);
			} else {
				// The adapter receives its own copy, so later changes to the holder's list do not
				// reach it.
				List<Event> tasks = new ArrayList<>(holder.getTasksList());

				// A single event needs no extra space below it, so the footer stays at height 0.
				boolean showFooter = holder.getTasksList().size() > 1;

				tasksAdapter.setTasks(tasks);
				tasksAdapter.notifyDataSetChanged();

				setFooterHeight(footer, showFooter ? (int) Util.convertDpToPixel(70, requireActivity()) : 0);

				tasksList.setVisibility(View.VISIBLE);
				tasksList.smoothScrollToPosition(0);
				rootView.findViewById(R.id.no_events).setVisibility(View.GONE);
			}

			// The callback may arrive before activity has been stored, so it is fetched again;
			// without an activity the layout is not adjusted.
			if (activity == null) {
				activity = getActivity();
			}

			// just in case activity was null
			if (activity == null) {
				return;
			}

			// move the events list up by the height of the calendar rows that aren't shown
			tasksListParams.setMargins(0, -((6 - calendarView.getGridView().getTotalRows()) * calendarView.getGridView().getRowHeight()), 0, 0);

			// The list takes more of the screen as the grid gets shorter: 6 rows give 1 - 6*0.66/6
			// = 0.34, 5 rows give 0.45 and 4 rows give 0.56.
			tasksListParams.weight = (float) (1.0 - calendarView.getGridView().getTotalRows() * 0.66 / 6.0);

			rootView.findViewById(R.id.bottom_tasks).setLayoutParams(tasksListParams);
			calendarView.setVisibility(View.VISIBLE);
			pbCalendarLoad.setVisibility(View.GONE);

			// The loading spinner has already been swapped for the calendar, so the header date
			// and logo spin follow the first and every later day report.
			setDate();
			animateLogoRotationWithDelay();
		}));

		tasksList = rootView.findViewById(R.id.tasks_list);
		tasksList.setFooterDividersEnabled(false);
		setFooterHeight(footer, 0);
		// The footer cannot be selected, so clicks on it never reach the item click listener.
		tasksList.addFooterView(footer, null, false);
		// This same LayoutParams object is changed by the day callback and then set on the view
		// again, so the margin and weight changes take effect.
		tasksListParams = (LinearLayout.LayoutParams) rootView.findViewById(R.id.bottom_tasks).getLayoutParams();
		tasksList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (!updateTasksSize) {
					return;
				}

				try {
					// Text size is 12% of the list height, e.g. a 500px list gives 60px, which is
					// converted to sp for the adapter.
					tasksAdapter.setTextSize((int) Util.pixelsToSp(requireActivity(), tasksList.getHeight() * 0.12f));
				} catch (Exception e) {
					e.printStackTrace();
				}
				updateTasksSize = false;
				UserInterfaceUtil.removeGlobalLayoutListener(tasksList, this);
			}
		});
		tasksAdapter = new TasksAdapter(requireActivity());
		tasksList.setAdapter(tasksAdapter);

		// Each event type opens its own screen: the weekly portion, the system calendar entry, a
		// web page, zmanim or a text dialog.
		tasksList.setOnItemClickListener((adapterView, view, position, id) -> {
			try {
				Event event = ((Event) tasksAdapter.getItem(position));
				if (event == null) {
					return;
				}
				if (event.type == Event.EVENT_TYPE_PARASHA) {
					Intent intent = new Intent(getContext(), ParashaActivity.class);
					// The title is the weekly portion worked out for the selected day, not for the
					// event itself.
					intent.putExtra("title", Shabbat.parshasHashavua(getSelectedDay()));
					startActivity(intent);
				} else if (event.type == Event.EVENT_TYPE_NORMAL) {
					// Builds a content URI for the Calendar Provider event with this id and opens
					// it with ACTION_VIEW.
					Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.id);
					startActivity(new Intent(Intent.ACTION_VIEW).setData(uri));
				} else if (event.type == Event.EVENT_TYPE_TAHANUM) {
					// Both web links check the connection first and show a toast when offline.
					openWebPage(WebKtActivity.Companion.createIntent(requireActivity(), getString(R.string.tachanum_url), true), true);
				} else if (event.type == Event.EVENT_TYPE_OMER) {
					openWebPage(WebKtActivity.Companion.createIntent(requireActivity(), getString(R.string.omer_url), true), true);
				} else if (event.type == Event.EVENT_TYPE_ZMANIM) {
					((MainActivity) getActivity()).openZmanim(getSelectedDay());
				} else if (event.type == Event.EVENT_TYPE_MOLAD) {
					try {
						Intent intent = new Intent(requireActivity(), DialogBoxActivity.class);

						// DialogBoxActivity reads the "title_content" and "dialog_content" extras;
						// the Shabbat menu item uses the same keys.
						intent.putExtra("title_content", getString(R.string.kidosh_lavana_title));
						intent.putExtra("dialog_content", getResources().getString(R.string.kidosh_alvana));
						AppUtil.logEvent(activity, "Molad_Popup");
						startActivity(intent);
					} catch (Exception ex) {
						try {
							ex.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (event.type == Event.EVENT_TYPE_ROSH_HODESH) {
					try {
						Intent intent = new Intent(requireActivity(), DialogBoxActivity.class);

						intent.putExtra("title_content", getString(R.string.rosh_chodesh));
						intent.putExtra("dialog_content", getResources().getString(R.string.rosh_chodesh_prayer));
						AppUtil.logEvent(activity, "Rosh_Hodesh_Popup");
						startActivity(intent);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});

		rfaLayout = rootView.findViewById(R.id.label_list_sample_rfal);
		rfaButton = rootView.findViewById(R.id.label_list_sample_rfab);

		RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(getActivity());
		rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
		List<RFACLabelItem> items = new ArrayList<>();
		// The order of these calls sets the menu positions that bottomMenuClicked switches on: 0
		// Shabbat times, 1 quick jump, 2 invite.
		setDrawable(items, R.drawable.ic_shabbat, R.string.sabbat_times);
		setDrawable(items, R.drawable.ic_transition, R.string.quick_transition);
		setDrawable(items, R.drawable.ic_share_2, R.string.invite_friends);

		rfaContent.setItems(items)
				.setIconShadowRadius(RFABTextUtil.dip2px(requireActivity(), 1))
				.setIconShadowColor(getResources().getColor(R.color.background_color2))
				.setIconShadowDy(RFABTextUtil.dip2px(requireActivity(), 1));

		rfabHelper = new RapidFloatingActionHelper(
				getActivity(),
				rfaLayout,
				rfaButton,
				rfaContent
		).build();

		// Opens the daily study page for the selected day; onResume hides this button while
		// offline.
		rootView.findViewById(R.id.daily_calendar).setOnClickListener(view -> {
			if (calendarView != null) {
				((MainActivity) getActivity()).openSefaria(getSelectedDay());
			}
		});

		findLogoImageView();

		return rootView;
	}

	@Override
	public View getHeaderMenu() {
		return null;
	}

	/**
	 * Closes the floating menu if it is open; runs on pause and after each menu item click.
	 */
	public void dismissPopups() {
		try {
			if (rfabHelper != null) {
				rfabHelper.collapseContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * sets the footer height
	 */
	private void setFooterHeight(View footer, int height) {
		// If the footer has no LayoutParams yet, new AbsListView params are created; otherwise
		// only the height is changed in place.
		if (footer == null) {
		    return;
        }

        ViewGroup.LayoutParams params = footer.getLayoutParams();
		if (params == null) {
		    params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }

        footer.setLayoutParams(params);
	}

	/**
	 * Spins the header logo once, two seconds after a day report, and only while the fragment is
	 * added and visible.
	 */
	private void animateLogoRotationWithDelay() {
		if (logoImageView == null || isAnimationTriggered || !isAdded() || !isVisible()) {
			return;
		}

		isAnimationTriggered = true;
		logoImageView.setRotationY(0);
		// The delayed runnable holds the logo only through a weak reference, so a queued spin does
		// not keep a detached view in memory.
		final WeakReference<ImageView> logoRef = new WeakReference<>(logoImageView);

		// Clears everything queued on this handler so only the newest spin is pending.
		animationHandler.removeCallbacksAndMessages(null);

		animationHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ImageView logo = logoRef.get();
				// Skipped if the view was collected or detached during the 2s wait; the flag is
				// still reset so a later report can trigger a spin again.
				if (logo != null && logo.isAttachedToWindow()) {
					try {
						ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(logo, "rotationY", 0f, 360f);
						rotationAnimator.setDuration(1500);
						rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
						rotationAnimator.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				isAnimationTriggered = false;
			}
		}, 2000);
	}

	/**
	 * The logo is the first ImageView child of the activity's generic_title header; nothing is
	 * assigned if the header is missing or is not a ViewGroup.
	 */
	private void findLogoImageView() {
		Activity act = getActivity();
		if (act == null) {
			return;
		}
		View header = act.findViewById(R.id.generic_title);
		if (header instanceof ViewGroup) {
			ViewGroup headerGroup = (ViewGroup) header;
			for (int i = 0; i < headerGroup.getChildCount(); i++) {
				View child = headerGroup.getChildAt(i);
				if (child instanceof ImageView) {
					logoImageView = (ImageView) child;
					break;
				}
			}
		}
	}

	/**
	 * Builds one floating-menu entry with its icon tinted to background_color2 and adds it to the
	 * end of items, so call order decides its position.
	 */
	private void setDrawable(List<RFACLabelItem> items, int iconResId, int labelResId) {
		Drawable icon = ContextCompat.getDrawable(requireContext(), iconResId);

		// Change icon color to background_color2
		icon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.background_color2), PorterDuff.Mode.SRC_ATOP);

		RFACLabelItem item = new RFACLabelItem<Object>()
				.setLabel(getResources().getString(labelResId))
				.setDrawable(icon);

		item.setIconNormalColor(COLOR_WHITE)
				.setIconPressedColor(COLOR_WHITE)
				.setLabelColor(ContextCompat.getColor(requireContext(), R.color.background_color2))
				.setLabelSizeSp(14)
				.setWrapper(1);

		items.add(item);
	}

	private static final int COLOR_WHITE = 0xFFFFFFFF; // Fully opaque white

	/**
	 * A null intent is ignored; with checkConnection set, an offline device gets a toast and no
	 * activity is started.
	 */
	private void openWebPage(Intent intent, boolean checkConnection) {
		if (intent == null) {
			return;
		}

		if (checkConnection && !Util.isOnline(requireActivity())) {
			Toast.makeText(requireActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only stores the listener; it reaches the CalendarView in onCreateView, so it must be set
	 * before the view is first created.
	 */
	public void setCalendarListener(CalendarListener calendarListener) {
		this.calendarListener = calendarListener;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The daily study button is shown or hidden on each resume to match the current connection
		// state.
		try {
			boolean isOnline = Util.isOnline(requireActivity());

			if (isOnline) {
				rootView.findViewById(R.id.daily_calendar).setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(R.id.daily_calendar).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void selectCurrentDay() {
		try {
			if (calendarListener != null) {
				calendarView.selectCurrentDay();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSelectedDay(Calendar cal) {
		try {
			if (calendarListener != null && calendarView != null && cal != null) {
				calendarView.setSelectedDay(cal);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Falls back to the current time when the view does not exist yet, returns no day, or throws,
	 * so callers always get a Calendar.
	 */
	public Calendar getSelectedDay() {
		if (calendarView == null) {
			return Calendar.getInstance();
		}

		try {
			Calendar day = calendarView.getSelectedDay();
			return day != null ? day : Calendar.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return Calendar.getInstance();
		}
	}

	public void refreshCalendarEvents() {
		if (calendarView != null) {
			calendarView.refreshEvents();
		}
	}

	/**
	 * Collapses the menu and drops any pending logo spin so it cannot run while the fragment is
	 * paused.
	 */
	@Override
	public void onFragmentPause() {
		try {
			dismissPopups();
			animationHandler.removeCallbacksAndMessages(null);
			isAnimationTriggered = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onFragmentResume() {
        isAnimationTriggered = false;
    }

    @Override
	public void onRFACItemLabelClick(int position, RFACLabelItem item) {
		bottomMenuClicked(position);
	}

	@Override
	public void onRFACItemIconClick(int position, RFACLabelItem item) {
		bottomMenuClicked(position);
	}

	/**
	 * Positions follow the setDrawable order in onCreateView; after any choice the menu is
	 * collapsed.
	 */
	private void bottomMenuClicked(int position) {
		switch (position) {
			case 0:

				try {
					Intent intent = new Intent(requireActivity(), DialogBoxActivity.class);
					intent.putExtra("title_content", getString(R.string.shabbat_dialog));
					// The dialog body is read from AppUtil.shabbatDetails when the item is
					// clicked.
					intent.putExtra("dialog_content", AppUtil.shabbatDetails.dialogContent);
					AppUtil.logEvent(activity, "Shabbat_Popup");
					startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				break;
			case 1:
				if (calendarView != null) {
					// The picker gets a reference to this fragment so it can call back into it;
					// without a calendar view a loading toast is shown instead.
					com.fendelin.hebrewcalendar2.picker.DatePickerFragment fragment = new com.fendelin.hebrewcalendar2.picker.DatePickerFragment();
					fragment.setCalendarFragment(this);
					fragment.show(requireActivity().getSupportFragmentManager(), "datePicker");

					AppUtil.logEvent(activity, "Move_To_Date");
				} else {
					Toast.makeText(requireActivity(), R.string.loading, Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				AppUtil.showPopup(requireActivity());
				break;
		}

		rfabHelper.collapseContent();
	}

	/**
	 * Joins the view's Gregorian and Jewish text dates with " | "; returns an empty string if the
	 * view or its text date is missing.
	 */
	public String getDateStr() {
		try {
			if (calendarView != null && calendarView.getTextualDate() != null) {
				return calendarView.getTextualDate() + " | " + calendarView.getJewishTextualDate();
			}
		} catch (NullPointerException ex) {
			return "";
		}

		return "";
	}

	public void setDate() {
		try {
			if (calendarView != null && rootView != null) {
				Calendar userSelectedDate = calendarView.getSelectedDay();
				if (userSelectedDate != null) {
					// Header text is day of month, "MMMM yyyy" in the device locale, " / ", then
					// the Jewish day, month and year.
					SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
					String monthName = sdf.format(userSelectedDate.getTime());

					JewishCalendar hc = new JewishCalendar();
					hc.setDate(userSelectedDate);

					HebrewDateFormatter hdf = new HebrewDateFormatter();
					hdf.setHebrewFormat(AppUtil.isHebrew);

					String hebrewMonthName = hdf.formatMonth(hc);
					String hebrewDayOfMonth;
					String hebrewYear;

					// In Hebrew mode the Jewish day and year are written as Hebrew numerals;
					// otherwise as plain digits.
					if (AppUtil.isHebrew) {
						hebrewDayOfMonth = hdf.formatHebrewNumber(hc.getJewishDayOfMonth());
						hebrewYear = hdf.formatHebrewNumber(hc.getJewishYear());
					} else {
						hebrewDayOfMonth = String.valueOf(hc.getJewishDayOfMonth());
						hebrewYear = String.valueOf(hc.getJewishYear());
					}

					String result = userSelectedDate.get(Calendar.DAY_OF_MONTH) + " " + monthName + " / " + hebrewDayOfMonth + " " + hebrewMonthName + " " + hebrewYear;
					TextView dateTxt = rootView.findViewById(R.id.current_date);
					dateTxt.setText(result);
					dateTxt.setTypeface(dateTxt.getTypeface(), Typeface.BOLD);

					// Screen width in dp picks the font size: e.g. 1080px at density 3 is 360dp,
					// which falls in the middle band and gives 14sp.
					int densityDp = (int) (rootView.getResources().getDisplayMetrics().widthPixels / rootView.getResources().getDisplayMetrics().density);

					if (densityDp < 360) {
						dateTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
					} else if (densityDp < 400) {
						dateTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
					} else {
						dateTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * rootView is kept for reuse in onCreateView; only the pending spin and the logo reference are
	 * dropped, since the header view belongs to the activity.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (animationHandler != null) {
			animationHandler.removeCallbacksAndMessages(null);
		}
		isAnimationTriggered = false;
		logoImageView = null;
	}
}
