/*
 * Checked exception that carries only a message string, passed up to the Exception constructor.
 */
package com.fendelin.hebrewcalendar2.api.exception;

public class ApiErrorException extends Exception{
    public ApiErrorException(String message) {
        super(message);
    }
}
