/*
 * Chooses what InAppAdapter shows: host items only, banner ads, or native ads.
 */
package com.dorritro.inappsdk.core.adapters;

public enum AdapterMode {
    USER,
    SIMPLE,
    NATIVE
}
