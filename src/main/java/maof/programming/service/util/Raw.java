/*
 * Loads a whole raw resource into a string through a byte buffer.
 */
package maof.programming.service.util;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads files of res/raw. */
public class Raw {

    /** The whole raw resource {@code rawId} as UTF-8 text. */
    public static String read(Resources resources, int rawId) throws IOException {
        // try-with-resources closes the stream whether reading ends normally or throws.
        try (InputStream in = resources.openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps multi-byte UTF-8 characters split across buffer reads
            // intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
