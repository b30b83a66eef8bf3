/* Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves. */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/** Receives, on the main thread, the body as a string, or the error. */
public interface StringRequestListener {

    void onResponse(String response);

    void onError(ANError anError);
}
