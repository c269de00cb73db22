/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.fendelin.hebrewcalendar2.activities;

public class ChabatRoshHodeshRemindersActivity {

}
