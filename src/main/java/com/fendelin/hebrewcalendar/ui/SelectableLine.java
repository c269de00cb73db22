/*
 * A row of single-line text and a check icon whose order follows AppUtil.isRTL: text first when it
 * is set, icon first otherwise. Touch-down paints the selected-line background, release flips the
 * selected state and the icon's visibility and reports the new state, and a cancel only clears the
 * background. Child sizes are derived from the measured row size in init, which onMeasure reruns
 * whenever that size changes.
 */
package com.fendelin.hebrewcalendar.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.interfaces.OnStateChangedListener;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

/**
 * A row with a text and a check icon whose selected state flips on every release.
 */
public class SelectableLine extends LinearLayout implements View.OnTouchListener {

	private boolean selected = false;
	private Context context;
	private TextView content;
	private ImageView vIcon;
	private int height;
	private int width;
	private int selectedBackground;
	private OnStateChangedListener listener;
	
	private static final float CONTENT_TEXT_SIZE = 0.5f;
	private static final float V_ICON_DIMENSIONS = 0.4f;
	
	public SelectableLine(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		this.context = context;
		selectedBackground = context.getResources().getColor(R.color.selected_line_background);
		
		content = new TextView(context);
		content.setSingleLine();
		content.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
		content.setTextColor(Color.BLACK);
		
		vIcon = new ImageView(context);
		vIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		vIcon.setAdjustViewBounds(true);
		vIcon.setImageResource(R.drawable.v_icon);
		vIcon.setVisibility(View.GONE);
		
		if(AppUtil.isRTL){
			addView(content);
			addView(vIcon);
		}
		else{
			addView(vIcon);
			addView(content);
		}
		
		setOnTouchListener(this);
	}
	
	public SelectableLine(Context context, AttributeSet attrs){
		this(context);
	}
	
	public void setOnChangedStateListener(OnStateChangedListener listener){
		this.listener = listener;
	}
	
	public boolean isSelected(){
		return selected;
	}
	
	@Override
	public void setSelected(boolean selected){
		// Changes the state and the icon without notifying the listener; only a touch release does
		// that.
		this.selected = selected;
		vIcon.setVisibility(this.selected ? VISIBLE : GONE);
	}
	
	public void setText(String content){
		this.content.setText(content);
	}
	
	
	private void init(){
		// Worked example for a 500 by 100 row: the icon is 40 by 40 with 30 above it, the side gap
		// is 13, the text is 423 wide, and the leftover (500 - 40 - 423 - 13) / 2 = 12 goes to
		// padding on each side.
		int vIconDimensions = (int) (height * V_ICON_DIMENSIONS);
		vIcon.setLayoutParams(UserInterfaceUtil.getParams(vIconDimensions, vIconDimensions,
				new int[]{ 0, (height - vIconDimensions) / 2, 0, 0}));
		
		int distanceFromSides = (int) (((width - vIconDimensions) * 0.03f));
		int contentMaxWidth = (int) ((width - vIconDimensions) * 0.92f);
		content.setLayoutParams(UserInterfaceUtil.getParams(contentMaxWidth, height,
				new int[]{ AppUtil.isRTL ? 0 :  distanceFromSides, 0, AppUtil.isRTL ? distanceFromSides : 0, 0}));
		// Text height is half the row height, converted from pixels to sp.
		content.setTextSize(Util.pixelsToSp(context, height * CONTENT_TEXT_SIZE));
		
		int sidePadding = (width - vIconDimensions - contentMaxWidth - distanceFromSides) / 2;
		
		setPadding(sidePadding, 0, sidePadding, 0);
	}
	
	private void onActionDown() {
		setBackgroundColor(selectedBackground);
	}

	private void onActionUp() {
		// Visibility is chosen from the old state before it is flipped, so it ends up matching the
		// new state passed to the listener.
		vIcon.setVisibility(selected ? GONE : VISIBLE);
		setBackgroundColor(Color.TRANSPARENT);
		selected = !selected;
		if(listener != null)
			listener.onStateChanged(selected);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int currentWidth = getMeasuredWidth();
		int currentHeight = getMeasuredHeight();
		
		// init sets the children's layout params, so this size check keeps it from reapplying them
		// on every measure pass.
		if(currentWidth == width && currentHeight == height);
		else{
			width = currentWidth;
			height = currentHeight;
			init();
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onActionDown();
			break;
		case MotionEvent.ACTION_UP:
			onActionUp();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture only clears the pressed background.
			setBackgroundColor(Color.TRANSPARENT);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		}
		// Every event is consumed and moves are ignored, so a release anywhere, even outside the
		// row, toggles it.
		return true;
	}
}
