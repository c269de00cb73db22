/*
 * Sets the static isPushNotification flag to true and opens the splash screen, then always
 * finishes itself in the finally block, even when starting the splash screen throws.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ParseActivity extends FragmentActivity {

    public static boolean isPushNotification = false;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        try {
            isPushNotification = true;
            Intent splashIntent = new Intent(this, SplashScreen.class);
            startActivity(splashIntent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }
}
