/*
 * Declares an empty class with no fields or methods.
 */
package com.fendelin.hebrewcalendar.receiver;

public class ParseReceiver {
}
