package com.dorritro.inappsdk.data;

/**
 * One custom targeting key-value of a banner, sent with its Ad Manager request.
 */
public class InAppTargeting {

    private final String key;
    private final String val;

    public InAppTargeting(String key, String val) {
        this.key = key;
        this.val = val;
    }

    public String getKey() {
        return key;
    }

    public String getVal() {
        return val;
    }

    @Override
    public String toString() {
        return key + "=" + val;
    }
}
