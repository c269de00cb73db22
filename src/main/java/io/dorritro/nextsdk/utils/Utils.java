/*
 * Static helpers: md5 returns the lowercase hex MD5 digest of a string, and isValidJSON reports
 * whether Gson can parse a string into a generic object.
 */
package io.dorritro.nextsdk.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    public static String md5(String text)  {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on it.
            md.update(text.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b  : digest) {
                // Masking with 0xFF undoes sign extension: byte -1 becomes "ff", and byte 10
                // becomes "a", padded to "0a".
                String hex = Integer.toHexString(0xFF & b);
                while (hex.length() < 2) hex = "0" + hex;
                sb.append(hex);
            }
            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.e("error", e.toString());
        }
        // Reached only when MD5 is unavailable, returning an empty string.
        return "";
    }

    /**
     * Validate string if it is a JSON
     *
     * @param json input string
     * @return result of validation
     */
    public static boolean isValidJSON(String json) {
        Gson gson = new Gson();
        try {
            // Any Throwable during parsing, not only syntax errors, yields false.
            gson.getAdapter(Object.class).fromJson(json);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

}
