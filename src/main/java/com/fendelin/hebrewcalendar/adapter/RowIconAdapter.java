/*
 * Builds each row entirely in code as a horizontal LinearLayout holding an icon and a title. In
 * RTL the title comes first, followed by the icon. Rows are built anew on every getView call, and
 * convertView is ignored. All sizes come from setRowDimensions, which must run before rows are
 * drawn.
 */
package com.fendelin.hebrewcalendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.object.RowIcon;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

/**
 * Adapter for list rows made of an icon and a title.
 */
public class RowIconAdapter extends BaseAdapter {
	
	private Context context;
	
	private LinkedList<RowIcon> list;
	/**
	 * Updated only for a non-null list. A later null list keeps the old count while getItem
	 * returns null, so those rows render as empty views.
	 */
	private int listSize = 0;
	
	private int rowWidth, rowHeight;
	
	private static final float ROW_ICON_DIMENSIONS = 0.5f;
	private static final float ROW_PADDING = 0.03f;
	
	private static HashMap<Integer, View> viewsCache;
	
	public RowIconAdapter(Context context){
		this.context = context;
	}
	
	public void setList(LinkedList<RowIcon> list){
		this.list = list;
		if(list != null){
			listSize = list.size();
		}
	}
	
	public void setRowDimensions(int width, int height){
		rowWidth = width;
		rowHeight = height;
	}

	public int getCount() {
		return listSize;
	}

	public RowIcon getItem(int position) {
		if(list == null){
			return null;
		}
		try{
			return list.get(position);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	private View emptyView(){
		View v = new View(context);
		v.setLayoutParams(new AbsListView.LayoutParams(0, 0));
		return v;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RowIcon mRowIcon = getItem(position);
		
		View view;

		if(mRowIcon == null){
			view = emptyView();
		}else{
			LinearLayout rowContainer = new LinearLayout(context);
			view = rowContainer;
			
			// A width of 400 gives 12 px of padding on each side.
			int rowPadding = (int)(rowWidth * ROW_PADDING);

			rowContainer.setOrientation(LinearLayout.HORIZONTAL);
			rowContainer.setPadding(rowPadding, 0, rowPadding, 0);
			rowContainer.setLayoutParams(new AbsListView.LayoutParams(rowWidth, rowHeight));

			// For a height of 80 the icon is 40 px square, and a top margin of (80 - 40) / 2 = 20
			// centres it.
			int rowIconDimensions = (int)(rowHeight * ROW_ICON_DIMENSIONS);
			
			ImageView rowIcon = new ImageView(context);
			rowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			// The padding-sized margin goes on the icon side that faces the text: its left margin
			// in RTL and its right margin otherwise.
			rowIcon.setLayoutParams(UserInterfaceUtil.getParams(rowIconDimensions, rowIconDimensions, new int[]{AppUtil.isRTL? rowPadding : 0, (rowHeight - rowIconDimensions) / 2, AppUtil.isRTL? 0 : rowPadding, 0}));
			rowIcon.setImageResource(mRowIcon.iconId);
			
			// The text width is whatever remains after three paddings and the icon, for example
			// 400 - 36 - 40 = 324. The string concatenation shows a null title as "null".
			TextView rowContent = UserInterfaceUtil.getTextView(context, "" + mRowIcon.title, Util.pixelsToSp(context, rowHeight * 0.3f), rowWidth - rowPadding * 3 - rowIconDimensions, rowHeight, null);
			rowContent.setTextColor(Color.BLACK);
			rowContent.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
			
			if(AppUtil.isRTL){
				rowContainer.addView(rowContent);
				rowContainer.addView(rowIcon);
			}else{
				rowContainer.addView(rowIcon);
				rowContainer.addView(rowContent);
			}
		}
		
		return view;
	}
}
