/*
 * Reads width and height in pixels from the display metrics of the context's resources, with no
 * caching between calls.
 */
package maof.programming.service.util;

import android.content.Context;

/** The size of the screen in pixels. */
public class Screen {

    public static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int height(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
