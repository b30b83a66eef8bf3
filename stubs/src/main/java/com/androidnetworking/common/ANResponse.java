/* Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves:
 * the outcome of a synchronous request. */
package com.androidnetworking.common;

/** The result (the parsed body); null when the request failed. */
public class ANResponse<T> {

    private final T result;

    ANResponse(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
