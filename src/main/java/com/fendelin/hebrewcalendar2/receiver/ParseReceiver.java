/*
 * Declares an empty receiver class with no fields or methods.
 */
package com.fendelin.hebrewcalendar2.receiver;

public class ParseReceiver {
}
