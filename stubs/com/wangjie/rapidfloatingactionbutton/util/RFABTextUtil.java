// Stand-in for RapidFloatingActionButton's RFABTextUtil (com.wangjie.rapidfloatingactionbutton is
// not served on Maven Central): unit conversion for the floating menu.
package com.wangjie.rapidfloatingactionbutton.util;

import android.content.Context;

public final class RFABTextUtil {

    private RFABTextUtil() {
    }

    /** Density-independent pixels to whole pixels, rounded to nearest. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
