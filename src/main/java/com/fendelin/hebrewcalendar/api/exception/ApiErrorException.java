/*
 * Checked exception the parsers throw for an API error status or for empty results.
 */
package com.fendelin.hebrewcalendar.api.exception;

public class ApiErrorException extends Exception {
    public ApiErrorException(String message) {
        super(message);
    }
}
