/*
 * Lists the three sources an ad can come from, with no extra data.
 */
package io.dorritro.nextsdk.data.enums;

public enum AdSource {
    GAM, ADMOB, DIRECT
}
