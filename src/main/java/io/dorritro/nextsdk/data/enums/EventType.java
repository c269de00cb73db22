/*
 * Lists the four ad event kinds: impression, click, reward and error.
 */
package io.dorritro.nextsdk.data.enums;

public enum EventType {
    IMPRESSION, CLICK, REWARD, ERROR
}
