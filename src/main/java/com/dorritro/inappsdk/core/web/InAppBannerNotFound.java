/*
 * Checked exception with no message or fields of its own.
 */
package com.dorritro.inappsdk.core.web;

public class InAppBannerNotFound extends Exception {
}
