package com.fendelin.hebrewcalendar2.util;

import java.nio.charset.StandardCharsets;

/** Mends server text that was read as ISO-8859-1 although it was sent as UTF-8. */
public class CorrectEncoding {

    /**
     * Decodes the bytes of {@code text} as UTF-8. Text holding a character above U+00FF was not
     * read as ISO-8859-1 and comes back as it is.
     */
    public static String utf8Encode(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xFF) {
                return text;
            }
        }
        return new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
