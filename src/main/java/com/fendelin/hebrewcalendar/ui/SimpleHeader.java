/*
 * A vertical header: a horizontal row of a back button (arrow image plus text), a centered bold
 * title, and a right slot holding either a text or an icon, over a thin break line. init sizes
 * every child from the header's width and from its height minus BREAK_LINE_HEIGHT; it runs from a
 * runnable posted in build once the view has been laid out, and again from onSizeChanged. Clicks
 * on the back button and on either right view go to the single ISimpleHeader set by
 * setBackButtonListener, and are dropped while none is set.
 */
package com.fendelin.hebrewcalendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

/**
 * A header with a back button, a title and a right button.
 */
public class SimpleHeader extends LinearLayout {
	
	/**
	 * Fractions of the header height or width used by init; BREAK_LINE_HEIGHT is in pixels, since
	 * it is subtracted from getHeight.
	 */
	private static final float ELEMENTS_HEIGHT = (float) 0.65;
	private static final float PADDING_SIZE = (float) 0.01; 
	private static final float BACK_BUTTON_WIDTH = (float) 0.29;
	private static final float BACK_BUTTON_IMAGE_WIDTH = (float) 0.2;
	private static final float TITLE_WIDTH = (float) 0.44;
	private static final int BREAK_LINE_HEIGHT = 2;
	
	private int height;
	private int width;
	
	private Context context;
	private Resources resources;
	private ISimpleHeader listener;
	private boolean firstShow = true;
	
	private LinearLayout container;
	private LinearLayout backButtonContainer;
	private ImageView backButtonImage;
	private TextView backButtonText;
	private TextView title;
	private ImageView rightIcon;
	private TextView rightText;
	private View breakLine;
	
	public SimpleHeader(Context context) {
		
		super(context);
		
		build(context);
	}
	public SimpleHeader(Context context, @Nullable AttributeSet attrs) {
		
		super(context, attrs);
		
		build(context);
	}

	private void build(Context context){
		
		setOrientation(VERTICAL);
		
		this.context = context;
		resources = context.getResources();
		container = new LinearLayout(context);
		backButtonContainer = new LinearLayout(context);
		backButtonImage = new ImageView(context);
		backButtonText = new TextView(context);
		title = new TextView(context);
		rightIcon = new ImageView(context);
		rightText = new TextView(context);
		breakLine = new View(context);
		
		container.setOrientation(HORIZONTAL);
		backButtonImage.setImageResource(R.drawable.blue_left_arrow);
		backButtonImage.setScaleType(ImageView.ScaleType.FIT_XY);
		rightIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		rightIcon.setVisibility(View.GONE);
		backButtonText.setSingleLine();
		backButtonText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		backButtonText.setTextColor(resources.getColor(R.color.header_text_color));
		rightText.setSingleLine();
		rightText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		rightText.setTextColor(resources.getColor(R.color.header_text_color));
		title.setSingleLine();
		title.setGravity(Gravity.CENTER);
		title.setTypeface(null, Typeface.BOLD);
		title.setTextColor(resources.getColor(R.color.generic_title));
		breakLine.setBackgroundColor(resources.getColor(R.color.break_line));
		
		setBackgroundColor(resources.getColor(R.color.header_background));
		
		// The whole back button container, not just the arrow, receives the click.
		backButtonContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(listener != null)
					listener.onBackButtonClicked();
			}
		});
		
		rightIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(listener != null)
					listener.onRightButtonClicked();
			}
		});
		
		rightText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(listener != null)
					listener.onRightButtonClicked();
			}
		});
		
		// The row is added before the break line so the line sits under it; the right text and the
		// right icon both live in the row, and setRightIcon or setRightText picks which one is
		// visible.
		this.addView(container);
		backButtonContainer.addView(backButtonImage);
		backButtonContainer.addView(backButtonText);
		container.addView(backButtonContainer);
		container.addView(title);
		container.addView(rightText);
		container.addView(rightIcon);
		addView(breakLine);
		
		// Runs init once after the view has been laid out, when getWidth and getHeight are known.
		// Here the height excludes the break line, as in onSizeChanged.
		post(new Runnable() {
			
			@Override
			public void run() {
				
				width = getWidth();
				height = getHeight() - BREAK_LINE_HEIGHT;
				init();
			}
		});
	}
	
	private void init(){
		
		// Worked example for width 1000 and height 100 (after the break line): padding 10,
		// elements 65 high, top padding 17, and text sized from 36.4 pixels converted to sp.
		int padding = (int) (width * PADDING_SIZE);
		int elementsHeight = (int) (height * ELEMENTS_HEIGHT);
		int TopPadding = (height - elementsHeight ) / 2;
		float TextSize =  Util.pixelsToSp(this.context, elementsHeight * 0.56f);
		
		Log.i("SimpleHeader", "Padding: " + padding + " elementsHeight: " + elementsHeight+ ", TopPadding: " + TopPadding + ", TextSize: " + (TextSize));
		setPadding(padding, TopPadding, padding, 0);
		
		container.setLayoutParams(UserInterfaceUtil.getParams(width, height, null));
		
		// Continuing the example: the back button is 290 wide with a 58-wide arrow and 232 for its
		// text, the title is 440, and the right text gets 1000 - 290 - 440 - 20 = 250.
		int backButtonWidth = (int) (width * BACK_BUTTON_WIDTH);
		
		backButtonContainer.setLayoutParams(UserInterfaceUtil.getParams(backButtonWidth, elementsHeight, null));
		int imageButtonsWidth = (int) (backButtonWidth * BACK_BUTTON_IMAGE_WIDTH);
		backButtonImage.setLayoutParams(UserInterfaceUtil.getParams(imageButtonsWidth, elementsHeight, null));
		
		backButtonText.setLayoutParams(UserInterfaceUtil.getParams(backButtonWidth - imageButtonsWidth, elementsHeight, null));
		backButtonText.setTextSize(TextSize);
		
		int titleWidth = (int) (width * TITLE_WIDTH);
		
		title.setLayoutParams(UserInterfaceUtil.getParams(titleWidth, elementsHeight, null));
		title.setTextSize(TextSize);
		rightText.setLayoutParams(UserInterfaceUtil.getParams(width - backButtonWidth - titleWidth - (padding * 2), elementsHeight, null));
		rightText.setTextSize(TextSize);
		
		// The icon is elementsHeight square, and its first margin entry is the right slot's width
		// less the icon, 250 - 65 = 185 in the example.
		rightIcon.setLayoutParams(UserInterfaceUtil.getParams(elementsHeight, elementsHeight, 
				new int[]{ width - backButtonWidth - (padding * 2) - titleWidth - elementsHeight, 0, 0, 0}));
		
		
		breakLine.setLayoutParams(UserInterfaceUtil.getParams(width, BREAK_LINE_HEIGHT, null));
	}
	
	/**
	 * Set the listener to the header
	 */
	public void setBackButtonListener(ISimpleHeader listener){
		// This one listener also receives the right button clicks.
		this.listener = listener;
	}
	
	/**
	 * Set the title of the header, ignored when empty
	 * @param title the title to show
	 */
	public void setTitle(String title){

		// A null or empty title is ignored and the current title stays, so this method cannot
		// clear it.
		if(!TextUtils.isEmpty(title))
			this.title.setText(title);
	}
	
	/**
	 * the text of the back button 
	 */
	public void setBackButtonContent(String content) {
		// Null content is ignored, while an empty string clears the back button text.
		if(backButtonText != null){
			if(content != null)
				backButtonText.setText(content);
		}
	}
	
	/**
	 * Set an icon to the right button of the header
	 * @param drawableId the resource id of the drawable to show
	 */
	public void setRightIcon(int drawableId){
		
		// Showing one right view hides the other, so whichever of setRightIcon and setRightText is
		// called last wins.
		rightIcon.setImageResource(drawableId);
		rightIcon.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.GONE);
	}
	
	/**
	 * Set a text to the right button of the header
	 * @param content the text to show 
	 */
	public void setRightText(String content){
		
		rightText.setText(content);
		rightIcon.setVisibility(View.GONE);
		rightText.setVisibility(View.VISIBLE);
	}
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		width = w;
		// Same subtraction as the posted runnable, so both paths give init the row height without
		// the line.
		height = h - BREAK_LINE_HEIGHT;
		init();
	}
}
