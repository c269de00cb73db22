/*
 * Gson adapter that reads JSON booleans, numbers or strings as a Boolean and keeps JSON null as
 * null.
 */
package com.fendelin.hebrewcalendar2.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads a JSON boolean given as true/false or as a number 0/1 (also as text, "1" or "true"). */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Any nonzero integer is true, so 2 or -1 read as true.
                return in.nextInt() != 0;
            case STRING:
                String text = in.nextString().trim();
                // After trimming, only "1" or "true" in any case counts: " 1 " is true, "yes" and
                // "0" are false.
                return text.equals("1") || text.equalsIgnoreCase("true");
            case NULL:
                // The null token is consumed so the reader moves on to the next value.
                in.nextNull();
                return null;
            default:
                throw new IOException("Expected a boolean but was " + token);
        }
    }
}
