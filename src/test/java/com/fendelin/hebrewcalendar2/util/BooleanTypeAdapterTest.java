/*
 * Checks that BooleanTypeAdapter, registered for both boxed and primitive boolean, reads JSON
 * numbers, words and numeric strings into Row's fields, with 1 as true and 0 as false. A JSON null
 * must leave the boxed field null.
 */
package com.fendelin.hebrewcalendar2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class BooleanTypeAdapterTest {

    static class Row {
        Boolean boxed;
        boolean primitive;
    }

    /** Registered as API.java (Boolean.class) and AskTheRabbiActivity (Kotlin's Boolean::class.java) do. */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
            .create();

    private Row read(String json) {
        return gson.fromJson(json, Row.class);
    }

    @Test
    public void numbersAndWordsBothReadAsBooleans() {
        assertEquals(Boolean.TRUE, read("{\"boxed\":1,\"primitive\":1}").boxed);
        // Fields missing from the JSON keep their Java defaults, so each case checks only the
        // field it names.
        assertEquals(true, read("{\"primitive\":1}").primitive);
        assertEquals(Boolean.FALSE, read("{\"boxed\":0}").boxed);
        assertEquals(false, read("{\"primitive\":0}").primitive);
        assertEquals(Boolean.TRUE, read("{\"boxed\":true}").boxed);
        assertEquals(false, read("{\"primitive\":false}").primitive);
        // A quoted "1" counts as true as well.
        assertEquals(Boolean.TRUE, read("{\"boxed\":\"1\"}").boxed);
        assertNull(read("{\"boxed\":null}").boxed);
    }
}
