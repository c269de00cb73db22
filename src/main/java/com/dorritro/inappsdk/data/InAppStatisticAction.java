/*
 * Lists the kinds of statistic events: impression, click, reward and error.
 */
package com.dorritro.inappsdk.data;

public enum InAppStatisticAction {
    IMPRESSION,
    CLICK,
    REWARD,
    ERROR
}
