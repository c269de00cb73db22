/*
 * FrameLayout whose only addition is turning on state saving in each constructor, whether it is
 * created from code or inflated from XML.
 */
package com.dorritro.inappsdk.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdsRootView extends FrameLayout {

    public AdsRootView(@NonNull Context context) {
        super(context);
        // Android saves a view's own state only when saving is enabled and the view has an id.
        setSaveEnabled(true);
    }

    public AdsRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSaveEnabled(true);
    }

    public AdsRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSaveEnabled(true);
    }

    public AdsRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSaveEnabled(true);
    }
}
