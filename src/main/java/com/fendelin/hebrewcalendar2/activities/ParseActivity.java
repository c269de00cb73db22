/*
 * Starts the splash screen and then closes itself. First it sets the public static flag
 * isPushNotification to true for other code to read. The finally block runs finish() whether or
 * not the splash screen could be launched.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.activities.splash.SplashScreenActivity;

import maof.programming.service.Util;

public class ParseActivity extends FragmentActivity {

    /**
     * Nothing in this class resets the flag, so it stays true for the life of the process once
     * this activity has run.
     */
    public static boolean isPushNotification = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
        try {
            // The flag is set before the launch, so it is true even if startActivity throws.
            isPushNotification = true;
            startActivity(new Intent(this, SplashScreenActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }
}
