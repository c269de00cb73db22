/*
 * Checks that CorrectEncoding.utf8Encode repairs UTF-8 bytes that were decoded as ISO-8859-1, and
 * returns text that was decoded correctly unchanged.
 */
package com.fendelin.hebrewcalendar2.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CorrectEncodingTest {

    @Test
    public void utf8TextReadAsLatin1IsMendedAndGoodTextKept() {
        String hebrew = "חופשת חנוכה";
        // Builds the misread form by decoding the UTF-8 bytes as Latin-1, one char for each byte.
        String misread = new String(hebrew.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        assertEquals(hebrew, CorrectEncoding.utf8Encode(misread));
        assertEquals(hebrew, CorrectEncoding.utf8Encode(hebrew));
    }
}
