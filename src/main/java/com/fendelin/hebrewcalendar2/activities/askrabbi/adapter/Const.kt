/*
 * Private integer codes that tell rows with an image apart from rows without one.
 */
package com.fendelin.hebrewcalendar2.activities.askrabbi.adapter

private object Const {
    const val HASIMAGE = 0
    const val NOIMAGE = 1
}
