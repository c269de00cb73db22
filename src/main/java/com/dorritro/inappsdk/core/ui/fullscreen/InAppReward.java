package com.dorritro.inappsdk.core.ui.fullscreen;

/**
 * The reward a user earned: the banner's amount and the ad's reward type.
 */
public class InAppReward {

    private final int value;
    private final String type;

    public InAppReward(int value, String type) {
        this.value = value;
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
