/*
 * Loads the app's three font weights from assets/font, naming each file by the string resource
 * whose id the caller passes, and keeps each Typeface in a static field so later calls reuse it
 * instead of reading the asset again.
 */
package com.fendelin.hebrewcalendar2.util;

import android.content.Context;
import android.graphics.Typeface;

import com.fendelin.hebrewcalendar2.R;

public class FontManager {
    private static Typeface TYPEFACE_REGULAR, TYPEFACE_SEMIBOLD, TYPEFACE_BOLD;

    public static Typeface get(Context context, int code) {
        switch (code) {
            case R.string.Assistant_Regular:
                if (TYPEFACE_REGULAR == null)
                    TYPEFACE_REGULAR = Typeface.createFromAsset(context.getAssets(), "font/" + context.getResources().getString(code) + ".ttf");
                return TYPEFACE_REGULAR;
            case R.string.Assistant_SemiBold:
                if (TYPEFACE_SEMIBOLD == null)
                    TYPEFACE_SEMIBOLD = Typeface.createFromAsset(context.getAssets(), "font/" + context.getResources().getString(code) + ".ttf");
                return TYPEFACE_SEMIBOLD;
            case R.string.Assistant_Bold:
                if (TYPEFACE_BOLD == null)
                    TYPEFACE_BOLD = Typeface.createFromAsset(context.getAssets(), "font/" + context.getResources().getString(code) + ".ttf");
                return TYPEFACE_BOLD;
            // Any id other than the three font string resources yields null, so callers must
            // handle a missing typeface.
            default: return null;
        }
    }
}
