/*
 * A plain FrameLayout subclass that native ad templates must use as their root; InnerNativeView
 * casts the inflated root to it and takes its first child as the ad content.
 */
package io.dorritro.nextsdk.ui.nativeads;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class NextNativeAdLayout extends FrameLayout {
    public NextNativeAdLayout(@NonNull Context context) {
        super(context);
    }

    public NextNativeAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NextNativeAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Because compatibility with API < 21
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NextNativeAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
