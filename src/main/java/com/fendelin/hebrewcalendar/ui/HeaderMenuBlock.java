/*
 * A frame holding one centered icon that works as a selectable menu button. A touch inside the
 * block paints a light pressed background, and a release inside it swaps in the selected image and
 * reports the block's id to the OnItemSelected listener. Once selected, further taps do nothing
 * until onUnSelected restores the unselected image, so the owner has to unselect a block before it
 * can fire again. The touch bounds and the icon size both come from the width and height captured
 * in onLayout.
 */
package com.fendelin.hebrewcalendar.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fendelin.hebrewcalendar.interfaces.OnItemSelected;

import maof.programming.service.UserInterfaceUtil;

public class HeaderMenuBlock extends FrameLayout implements View.OnTouchListener {

	private int width;
	private int height;
	private int unselectedIcon;
	private int selectedIcon;
	private boolean isSelected;
	private ImageView icon;
	private Context context;
	/**
	 * Backs the overridden setId and getId, which use only this field and do not call the View
	 * versions.
	 */
	private int id;
	private OnItemSelected onItemSelectedListener;
	private static final float ICON_HEIGHT = (float) 0.6;
	private static final float ICON_WIDTH = (float) 0.4;
	private static final int SELECTED_BACKGROUND_COLOR = 0xFFF0F1F2;
	private static final int UNSELECTED_BACKGROUND_COLOR = Color.TRANSPARENT;
	
	public HeaderMenuBlock(int unselectedIcon, int selectedIcon, Context context){
		super(context);
		this.context = context;
		icon = new ImageView(context);
		
		this.unselectedIcon = unselectedIcon;
		this.selectedIcon = selectedIcon;
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		icon.setAdjustViewBounds(true);
		icon.setImageResource(unselectedIcon);
	
		setBackgroundColor(UNSELECTED_BACKGROUND_COLOR);
		addView(icon);
		setOnTouchListener(this);
	}
	
	public void setId(int id){
		this.id = id;
	}
	
	public void setOnItemSelectedListener(OnItemSelected onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		
		super.onLayout(changed, left, top, right, bottom);
		width = getWidth();
		height = getHeight();
		// init runs on every layout, so the icon keeps its proportions after any resize; for a 200
		// by 100 block the icon becomes 80 by 60, centered.
		init();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Sizes are taken in onLayout
	}
	
	private void init(){
		LayoutParams iconParams = UserInterfaceUtil.getFrameParams((int) (width * ICON_WIDTH), (int) (height * ICON_HEIGHT), null);
		iconParams.gravity = Gravity.CENTER;
		icon.setLayoutParams(iconParams);
	}
	
	public void onSelected(){
		if(!isSelected){
			icon.setImageResource(selectedIcon);
			isSelected = true;
			// The listener fires only on the change from unselected to selected, never from
			// onUnSelected.
			if(onItemSelectedListener != null)
				onItemSelectedListener.onItemSelected(id);
		}
	}
	
	public void onUnSelected(){
		if(isSelected){
			icon.setImageResource(unselectedIcon);
			isSelected = false;
		}
	}
	
	private boolean waitForClickEvent = false;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		int touchedX = (int) event.getX();
		int touchedY = (int) event.getY();
		// Coordinates are relative to this view; until the first layout width and height are 0, so
		// nearly any touch counts as outside.
		boolean outOfLimits = touchedX < 0 || touchedX > width || touchedY < 0 || touchedY > height;
		
		switch(event.getAction()){
		
		case MotionEvent.ACTION_DOWN:

			if(!outOfLimits){
				setBackgroundColor(SELECTED_BACKGROUND_COLOR);
				waitForClickEvent = true;
			}
			else{
				setBackgroundColor(UNSELECTED_BACKGROUND_COLOR);
				waitForClickEvent = false;
				// Returning false leaves the event to the view's own onTouchEvent instead of
				// consuming it.
				return false;
			}
			break;
			
		case MotionEvent.ACTION_UP:
			
			setBackgroundColor(UNSELECTED_BACKGROUND_COLOR);
			// Releasing on a block that is already selected clears the highlight but sends no
			// callback.
			if(isSelected)
				return false;
			else if(!outOfLimits)
				onSelected();
			else {
				waitForClickEvent = false;
				return false;
			}
			break;
		
		case MotionEvent.ACTION_MOVE:
			
			if(outOfLimits)
			{
				setBackgroundColor(UNSELECTED_BACKGROUND_COLOR);
				waitForClickEvent = false;
				return false;
			}
			break;
		
		case MotionEvent.ACTION_CANCEL:
			
			setBackgroundColor(UNSELECTED_BACKGROUND_COLOR);
			waitForClickEvent = false;
			break;
		}
		return true;
	}

	@Override
	public int getId()
	{
		return id;
	}
}
