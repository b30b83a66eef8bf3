/* Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves:
 * the error handed to onError. */
package com.androidnetworking.error;

/**
 * A failed request: a connection failure (errorCode 0, the IOException as cause), an HTTP error
 * status (errorCode = the status, errorBody = the body), or a body that is not what was asked
 * for (errorDetail "parseError").
 */
public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(String errorDetail, int errorCode, String errorBody, Throwable cause) {
        super(errorDetail + (errorCode != 0 ? " (HTTP " + errorCode + ")" : ""), cause);
        this.errorDetail = errorDetail;
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
