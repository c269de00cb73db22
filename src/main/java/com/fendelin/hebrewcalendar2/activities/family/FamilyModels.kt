/*
 * Declares three distinct top-level integer codes, 0 through 2, each naming a type.
 */
package com.fendelin.hebrewcalendar2.activities.family

const val TYPE_YAHRZEIT = 0

const val TYPE_BIRTHDAY = 1

const val TYPE_ANNIVERSARY = 2
