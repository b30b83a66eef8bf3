/* Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves:
 * the error handed to onError. */
package com.androidnetworking.error;

/**
 * A failed request: a connection failure (errorCode 0, the IOException as cause), an HTTP error
 * status (errorCode = the status), or a body that is not what was asked for (errorDetail
 * "parseError"); both show in the message.
 */
public class ANError extends Exception {

    public ANError(String errorDetail, int errorCode, Throwable cause) {
        super(errorDetail + (errorCode != 0 ? " (HTTP " + errorCode + ")" : ""), cause);
    }
}
