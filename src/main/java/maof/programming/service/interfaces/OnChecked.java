/*
 * Callback interface that hands a listener a view together with its new checked state.
 */
package maof.programming.service.interfaces;

import android.view.View;

public interface OnChecked {
	
	public void onChecked(View v, boolean isChecked);

}
