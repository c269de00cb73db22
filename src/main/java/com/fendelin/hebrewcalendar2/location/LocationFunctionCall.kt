/*
 * Declares one callback with no arguments and no result, run by implementers.
 */
package com.fendelin.hebrewcalendar2.location

interface LocationFunctionCall {
    fun calculateZmaneyHayom()
}
