/* Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves:
 * GET requests handed on to okhttp 3, answers delivered on the main thread. Written from the
 * app's calls. */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient every request uses. It is built with okhttp's defaults, so the
 * JVM's proxy properties (http.proxyHost, https.proxyHost, ...) and default trust store apply;
 * only its dispatcher threads are daemons, so they never keep a finished JVM alive.
 */
public class AndroidNetworking {

    private static OkHttpClient sClient;

    /** Builds the shared client (get() also builds it when initialize was not called). */
    public static void initialize(Context context) {
        getClient();
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), runnable -> {
                        Thread thread = new Thread(runnable, "AndroidNetworking");
                        thread.setDaemon(true);
                        return thread;
                    });
            sClient = new OkHttpClient.Builder().dispatcher(new Dispatcher(executor)).build();
        }
        return sClient;
    }
}
