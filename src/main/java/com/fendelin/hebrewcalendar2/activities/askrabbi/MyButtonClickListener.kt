/*
 * Callback contract that reports a click by the clicked item's integer position.
 */
package com.fendelin.hebrewcalendar2.activities.askrabbi

interface MyButtonClickListener {
    fun onClick(pos: Int)
}
