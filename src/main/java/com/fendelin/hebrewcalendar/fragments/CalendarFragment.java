/*
 * Shows a month calendar with a list of the selected day's tasks below it. The view is inflated
 * once and kept in rootView. Selecting a column feeds that day's tasks into the adapter and shifts
 * the list up to close the gap left by months with fewer grid rows. A one-time layout pass sizes
 * the list's text from its height, and tapping a task opens it in EventManagementActivity unless
 * its isParshasHashavua flag is set. The calendar listener has to be set before the view is
 * created, because it is handed to the calendar only then.
 */
package com.fendelin.hebrewcalendar.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.activities.EventManagementActivity;
import com.fendelin.hebrewcalendar.adapter.TasksAdapter;

import java.util.Calendar;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.calendar.CalendarView;
import maof.programming.service.calendar.holder.ColumnHolder;
import maof.programming.service.calendar.interfaces.CalendarListener;
import maof.programming.service.calendar.interfaces.OnColumnSelectedListener;
import maof.programming.service.tasks.object.Event;

public class CalendarFragment extends MaofFragment{
	private static final String SCREEN_NAME   = "Month Calendar";
	
	private ViewGroup rootView;
	
	private CalendarView calendarView;
	private CalendarListener calendarListener;
	private TasksAdapter tasksAdapter;
	
	private ListView tasksList;
	private LinearLayout.LayoutParams tasksListParams;
	
	/**
	 * Cleared after the first layout pass so the text size is computed only once.
	 */
	private boolean updateTasksSize = true;
	private Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		HebrewCalendar.sendScreen(SCREEN_NAME);
		
		// On later calls the view built earlier is detached from its old parent and reused, so the
		// fields set below keep their values; if it has no parent, the failing call is ignored.
		if(rootView!=null){
			try{((ViewGroup) rootView.getParent()).removeView(rootView);}catch(Exception e){}
			return rootView;
		}
		
		activity = getActivity();
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_calendar, container, false);
		
		//----calendarView
		calendarView = (CalendarView) rootView.findViewById(R.id.calendar);
		// Passes the listener held at this moment; setCalendarListener calls made afterwards do
		// not reach the calendar view.
		calendarView.setCalendarListener(calendarListener);
		
		calendarView.setOnColumnEventListener(new OnColumnSelectedListener() {
			
			@Override
			public void onSelected(CalendarView view, final ColumnHolder selectedColumn) {
				// Passing null clears the list when there is no column or the column has no tasks.
				if(selectedColumn!=null && selectedColumn.getTotalTasks()>=1)
					tasksAdapter.setTasks(selectedColumn.getTasksList());
				else
					tasksAdapter.setTasks(null);
				
				// The adapter already holds the new tasks; the layout and refresh run only when an
				// activity is attached, posted to its UI thread.
				if(activity==null){
					activity = getActivity();
				}
				if(activity!=null){
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Pulls the list up by one row height for each row fewer than six that
							// the month uses; for example, 5 rows of 120 px give a top margin of
							// -120.
							tasksListParams.setMargins(0, -((6-calendarView.getGridView().getTotalRows())*calendarView.getGridView().getRowHeight()), 0, 0);
							tasksList.setLayoutParams(tasksListParams);
							tasksAdapter.notifyDataSetChanged();
						}
					});
				}
				
			}
		});
		
		//----tasks 
		tasksList = (ListView) rootView.findViewById(R.id.tasks_list);
		tasksListParams = (LinearLayout.LayoutParams) tasksList.getLayoutParams();
		 
		tasksList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
		  @Override
		  public void onGlobalLayout() {
		    
			if(updateTasksSize){
			    try {
			    	// Text size is 15% of the list height, converted from pixels to sp; a 400 px
			    	// list gives 60 px before conversion.
			    	tasksAdapter.setTextSize((int) Util.pixelsToSp(getActivity(),tasksList.getHeight()*0.15f));
				} catch (Exception e) {
					e.printStackTrace();
				}
			    
				// Set even when sizing threw, so the calculation is not retried on later layouts.
				updateTasksSize = false;
			    
			    UserInterfaceUtil.removeGlobalLayoutListener(tasksList, this);
			}
		  }
		});
		
		// Created after the listeners above, which read this field only when they fire.
		tasksAdapter = new TasksAdapter(getActivity());
        tasksList.setAdapter(tasksAdapter);   
		
        tasksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try{
					Event selectedEvent = (Event) tasksAdapter.getItem(position);
					// Only non-null events whose isParshasHashavua flag is false are opened,
					// passed as the parcelable_event extra.
					if(selectedEvent!=null && !selectedEvent.isParshasHashavua){
						Intent intent = new Intent(getActivity(), EventManagementActivity.class);
						intent.putExtra("parcelable_event",selectedEvent);
						startActivity(intent);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
        
		return rootView;
	}
	
	public void setCalendarListener(CalendarListener columnListener){
		this.calendarListener = columnListener;
	}
	
	/**
	 * Acts only when a listener was set, the same condition setSelectedDay uses.
	 */
	public void selectCurrentDay(){
		try{
			if(calendarListener!=null){
				calendarView.selectCurrentDay();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void setSelectedDay(Calendar selectedDay){
		if(calendarListener!=null){
			calendarView.setSelectedDay(selectedDay);
		}
	}
	
	public Calendar getSelectedDay(){
		return calendarView.getSelectedDay();
	}
	
	/**
	 * Does nothing until the view has been created.
	 */
	public void refreshCalendarEvents(){
		if(calendarView!=null){
			calendarView.refreshEvents();
		}
	}

	@Override
	public View getHeaderMenu() {
		return null;
	}

	@Override
	public void onFragmentPause() {
		
	}

	@Override
	public void onFragmentResume() {
		
	}

}
