/*
 * Shows the titles of a list of Event objects as one text row each, with the text size and gravity
 * set through a setter and the constructor. getView reuses a recycled row when the list passes one
 * and inflates tasks_list_row otherwise. Call setTasks and setTextSize before the list draws,
 * since getView reads both.
 */
package com.fendelin.hebrewcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;

import java.util.ArrayList;
import java.util.List;

import maof.programming.service.tasks.object.Event;

public class TasksAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Event> tasks;
	/**
	 * Collects the title TextView of each newly inflated row; recycled rows are not added again.
	 */
	private List<TextView> viewsCache;
	private int textSize;
	private int textGravity;
	
	public TasksAdapter(Context context) {
		this.viewsCache = new ArrayList<TextView>();
		this.context = context;
		// Gravity is read once here, so a later change to AppUtil.applicationGravity does not
		// reach this adapter.
		this.textGravity = AppUtil.applicationGravity;
	}
	
	public void setTasks(List<Event> tasks) {
		this.tasks = tasks;
	}
	
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	
	@Override
	public int getCount() {
		// Reports zero rows until setTasks supplies a non-null list.
		return (this.tasks == null) ? 0 : this.tasks.size();
	}

	@Override
	public Object getItem(int position) {
		try {
			// A missing list or an out-of-range position prints the exception and returns null.
			return this.tasks.get(position);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (this.inflater == null) this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A row is inflated only when no recycled view is passed in.
		boolean inflated = (view == null);
		if (inflated) view = this.inflater.inflate(R.layout.tasks_list_row, null);
		TextView task = (TextView)view.findViewById(R.id.task_title);
		// TextView.setTextSize(int) reads the value as sp.
		task.setTextSize(this.textSize);
		task.setText(this.tasks.get(position).title);
		task.setGravity(this.textGravity);
		
		if (inflated) this.viewsCache.add(task);
		
		final View returnedView = view;
		return returnedView;
	}
}
