/*
 * A Button that keeps its own selected flag, flips it on each click and tints its background to
 * match. Both constructors register the button as its own click listener, so setting another
 * listener stops the toggling. setSelected and onClick both change the flag and then restyle,
 * multiplying the background by repeat_button_selected when selected and clearing the filter
 * otherwise.
 */
package maof.programming.service.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.fendelin.hebrewcalendar2.R;

public class SelectButton extends Button implements View.OnClickListener{

	boolean selected = false;
	private Context context;

	
	public SelectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		setOnClickListener(this);
	}
	
	public SelectButton(Context context) {
        super(context);
        this.context=context;
		setOnClickListener(this);
    }

	@Override
	public void setSelected(boolean select) {
		this.selected = select;
		
		updateBackgroundByState();
	}


	@Override
	public void onClick(View v) {
		this.selected = !this.selected;
		
		updateBackgroundByState();

	}
	
	@Override
	public boolean isSelected() {
		return this.selected;
	}
	
	private void updateBackgroundByState() {
	    if (this.selected) {
	    	this.getBackground().setColorFilter(this.context.getResources().getColor(R.color.repeat_button_selected), PorterDuff.Mode.MULTIPLY);
	    } else {
	    	this.getBackground().setColorFilter(null);
	    }
	}

}
