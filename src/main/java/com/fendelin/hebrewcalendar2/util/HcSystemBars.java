package com.fendelin.hebrewcalendar2.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.fendelin.hebrewcalendar2.R;

/** The navy status bar of the app's newer screens. */
public class HcSystemBars {

    /**
     * Colours the status bar navy with light icons; {@code statusScrim}, a view at the top of
     * {@code root}, takes the navy colour and the height the status bar covers.
     */
    public static void applyNavyStatusBar(Activity activity, View root, final View statusScrim) {
        int navy = ContextCompat.getColor(activity, R.color.brand_navy);
        Window window = activity.getWindow();
        window.setStatusBarColor(navy);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        statusScrim.setBackgroundColor(navy);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            ViewGroup.LayoutParams params = statusScrim.getLayoutParams();
            params.height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            statusScrim.setLayoutParams(params);
            return insets;
        });
        ViewCompat.requestApplyInsets(root);
    }
}
