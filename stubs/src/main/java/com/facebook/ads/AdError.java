/* Stand-in for the Audience Network SDK (com.facebook.ads), whose run-time DEX a JVM cannot load: ads never fill. */
package com.facebook.ads;

/** Why an ad did not load; the stand-in only ever reports "No fill" (code 1001). */
public class AdError {

    static final AdError NO_FILL = new AdError(1001, "No fill");

    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
