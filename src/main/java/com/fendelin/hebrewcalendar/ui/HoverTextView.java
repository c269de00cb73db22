/*
 * A TextView that tints its background, and optionally its text, while pressed, and drops the tint
 * when the gesture is released, cancelled or leaves the view's bounds. Clicks are delivered from
 * the touch handler itself: setOnClickListener only stores the listener, so it is called on
 * ACTION_UP and only when a nonzero hover color has been set. setSelected applies a separate pair
 * of multiplied background tint and text color.
 */
package com.fendelin.hebrewcalendar.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class HoverTextView extends TextView implements View.OnTouchListener {

	private int originalTextColor = 0;
	private int hoverColor = 0;
	private int textHoverColor = 0;

	private int selectedBackground = 0;
	private int selectedTextColor = 0;
	private int unselectedBackground = 0;
	private int unselectedTextColor = 0;

	private OnClickListener onClickListener;
	private int widhth;
	private int height;

	public HoverTextView(Context context) {
		super(context);
		setOnTouchListener(this);
	}

	public HoverTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	public void setHoverColorFilter(int color) {
		hoverColor = color;
	}

	public void setSelectedColors(int background, int textColor)
	{
		this.selectedBackground = background;
		this.selectedTextColor = textColor;
	}
	
	public void setUnselectedColors(int background, int textColor)
	{
		this.unselectedBackground = background;
		this.unselectedTextColor = textColor;
	}
	
	public void setHoverTextColor(int textColorHover) {
		this.textHoverColor = textColorHover;
	}

	@Override
	public void setSelected(boolean selected) {

		if (selected) {
			// Requires a background drawable; the tint is multiplied into it rather than replacing
			// it.
			this.getBackground().setColorFilter(selectedBackground, PorterDuff.Mode.MULTIPLY);
			setTextColor(selectedTextColor);
		} else {
			this.getBackground().setColorFilter(unselectedBackground, PorterDuff.Mode.MULTIPLY);
			setTextColor(unselectedTextColor);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener listener)
	{
		this.onClickListener = listener;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		widhth = w;
		height = h;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean retval = true;
		// With no hover color the handler returns false, so touches fall through to the normal
		// TextView handling and the stored listener is never called.
		if (hoverColor == 0)
			retval = false;
		else {
			try {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					// The color in use at touch-down is saved so it can be put back when the press
					// ends.
					originalTextColor = getCurrentTextColor();
					getBackground().setColorFilter(hoverColor, PorterDuff.Mode.MULTIPLY);
					if (textHoverColor != 0)
						setTextColor(textHoverColor);
				} else {

					float movedX = event.getX();
					float movedY = event.getY();

					// Bounds use the size recorded in onSizeChanged; once a move leaves them the
					// tint is cleared, and it is not reapplied when the finger moves back inside.
					if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP || movedX < 0 || movedX > widhth
							|| movedY < 0 || movedY > height) {
						getBackground().setColorFilter(null);
						setTextColor(originalTextColor);
						if (onClickListener != null && action == MotionEvent.ACTION_UP)
							onClickListener.onClick(this);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return retval;
	}

}
