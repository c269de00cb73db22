/*
 * Reports which of the two calendar permissions, read and write, the app still lacks, so that a
 * caller can request them at run time. isRequestPermission answers whether any is missing,
 * getNeededPermission lists the missing ones, and isMarshmallow tells whether run-time requests
 * apply on this device.
 */
package com.fendelin.hebrewcalendar.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Para el manejo especifico de permisos necesarios para la aplicacion
 *
 */
public class HCPermissionManager {
    //Singleton attributes
    private static HCPermissionManager instance;

    private String permissions[] = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private HCPermissionManager() {
    }

    /**
     * Creates the instance on first use. The class lock is taken only while the instance is still
     * null, and null is checked again inside the lock so that only one instance is built.
     */
    public static HCPermissionManager getInstance() {
        if (instance == null) {
            synchronized (HCPermissionManager.class) {
                if (instance == null) {
                    instance = new HCPermissionManager();
                }
            }
        }

        return instance;
    }

    public boolean isRequestPermission(Context context) {

        boolean result = false;

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the missing permissions in the order of the permissions array, or null rather than
     * an empty array when all of them are granted.
     */
    public String[] getNeededPermission(Context context) {
        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permissions[i]);
            }
        }

        String result[] = null;
        if (!permissionList.isEmpty()) {
            result = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
                result[i] = permissionList.get(i);
            }
        }

        return result;
    }

    /**
     * True on API level 23 (M) and above, where these permissions are granted at run time.
     */
    public boolean isMarshmallow() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = true;
        }

        return result;
    }
}
