package maof.programming.service.util;

import android.content.Context;

public class Ui {

    /**
     * Converts pixels to sp for the device's density.
     *
     */
    public static float pixelsToSp(Context context, float pixels) {

        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // For example, 30 px at a scaledDensity of 1.5 gives 20 sp.
        return pixels / scaledDensity;
    }
}
