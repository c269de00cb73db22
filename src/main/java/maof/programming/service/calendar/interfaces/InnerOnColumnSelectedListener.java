/*
 * Column selection callbacks without a view argument, with a separate call for selection during
 * initialization.
 */
package maof.programming.service.calendar.interfaces;

import maof.programming.service.calendar.holder.ColumnHolder;

public interface InnerOnColumnSelectedListener {
	public void onSelected(ColumnHolder columnHolder);
	public void onSelectedFromInit(ColumnHolder columnHolder);
}
