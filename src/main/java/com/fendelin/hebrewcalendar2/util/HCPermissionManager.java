/*
 * Checks whether the app still holds the calendar read and write runtime permissions, and lists
 * the ones not yet granted, through a lazily created single instance. isRequestPermission gives a
 * yes or no answer; getNeededPermission returns the array to pass to a permission request.
 */
package com.fendelin.hebrewcalendar2.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HCPermissionManager {
    private static HCPermissionManager instance = null;

    private HCPermissionManager() {
    }

    public static HCPermissionManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (HCPermissionManager.class) {
                if (instance == null) {
                    instance = new HCPermissionManager();
                }
            }
        }
        return instance;
    }

    public boolean isMarshmallow() {
        return true;
    }

    private String[] permissions = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };

    public boolean isRequestPermission(Context context) {
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public String[] getNeededPermission(Context mContext) {
        final List<String> permissionsList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permissions[i]);
            }
        }

        // Returns null rather than an empty array when nothing is missing, so callers must
        // null-check; otherwise the order follows the permissions array.
        if (permissionsList.isEmpty()) {
            return null;
        } else {
            String[] needyPermissions = new String[permissionsList.size()];
            for (int i = 0; i < permissionsList.size(); i++) {
                needyPermissions[i] = permissionsList.get(i);
            }
            return needyPermissions;
        }
    }

}
