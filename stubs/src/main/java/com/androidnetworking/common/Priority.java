/* Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves:
 * the request priorities the app sets. */
package com.androidnetworking.common;

/**
 * Accepted by ANRequest.GetRequestBuilder.setPriority; the stand-in runs every request at once
 * on okhttp's dispatcher, so the priority does not reorder anything.
 */
public enum Priority {
    MEDIUM,
    HIGH,
    IMMEDIATE
}
