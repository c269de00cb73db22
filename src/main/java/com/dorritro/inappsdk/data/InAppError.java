/*
 * Carries a numeric code and the ad source it came from, and toMessage turns the code into
 * readable text.
 */
package com.dorritro.inappsdk.data;

import com.dorritro.inappsdk.core.web.AdSource;

import java.util.Locale;

/**
 * Generic error for project
 */
public class InAppError extends Throwable {
    private Integer code;
    private AdSource source;

    public InAppError(Integer code, AdSource source) {
        this.code = code;
        this.source = source;
    }

    /**
     * Codes 0 and 3 get fixed wording, and any other code is printed with US digits, for example 2
     * gives "Error of X code: 2". A null code throws while unboxing in the switch.
     */
    public String toMessage() {
        switch (code) {
            case 0:
                return String.format("Error of %s. The ad not handled yet", source);

            case 3:
                return String.format("Error of %s. The ad not found", source);

            default:
                return String.format(Locale.US, "Error of %s code: %d", source, code);
        }
    }
}
