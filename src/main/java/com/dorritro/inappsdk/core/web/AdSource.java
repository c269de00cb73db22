/*
 * Ad origin passed with statistics, error reports and full-screen callbacks.
 */
package com.dorritro.inappsdk.core.web;

public enum AdSource {
    GAM, ADMOB,
    DIRECT
}
