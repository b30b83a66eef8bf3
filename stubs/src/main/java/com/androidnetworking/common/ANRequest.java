/* Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves:
 * a built GET request, run through okhttp 3. Written from the app's calls. */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getAsJSONObject / getAsString run the request on okhttp's dispatcher threads and call the
 * listener on the main thread, as the library does. An HTTP status outside 2xx, a connection
 * failure, or (for getAsJSONObject) a body that is not a JSON object goes to onError.
 * executeForJSONObject runs it on the calling thread.
 */
public class ANRequest {

    private final String url;
    private final Request request;

    ANRequest(GetRequestBuilder builder) {
        HttpUrl url = HttpUrl.parse(builder.url);
        if (url == null) {
            // not an http(s) URL: the failure is reported when the request runs
            request = null;
        } else {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> e : builder.queryParameters.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            request = new Request.Builder().url(urlBuilder.build()).get().build();
        }
        this.url = builder.url;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        enqueue(new BodyHandler() {
            @Override
            public void onBody(String body) {
                final JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    deliverError(new ANError("parseError", 0, e));
                    return;
                }
                onMainThread(() -> listener.onResponse(json));
            }

            @Override
            public void deliverError(ANError error) {
                onMainThread(() -> listener.onError(error));
            }
        });
    }

    public void getAsString(final StringRequestListener listener) {
        enqueue(new BodyHandler() {
            @Override
            public void onBody(String body) {
                onMainThread(() -> listener.onResponse(body));
            }

            @Override
            public void deliverError(ANError error) {
                onMainThread(() -> listener.onError(error));
            }
        });
    }

    /** Runs the request on the calling thread (never call it on the main thread); on failure the result is null. */
    public ANResponse<JSONObject> executeForJSONObject() {
        if (request == null) {
            return new ANResponse<>(null);
        }
        try (Response response = AndroidNetworking.getClient().newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            return new ANResponse<>(response.isSuccessful() ? new JSONObject(body) : null);
        } catch (IOException | JSONException e) {
            return new ANResponse<>(null);
        }
    }

    private void enqueue(final BodyHandler handler) {
        if (request == null) {
            handler.deliverError(badUrl());
            return;
        }
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.deliverError(new ANError("connectionError", 0, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    handler.deliverError(new ANError("connectionError", 0, e));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    handler.deliverError(new ANError("responseFromServerError", response.code(), null));
                    return;
                }
                handler.onBody(body);
            }
        });
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private ANError badUrl() {
        return new ANError("connectionError", 0, new IOException("Not an http(s) URL: " + url));
    }

    private interface BodyHandler {
        void onBody(String body);

        void deliverError(ANError error);
    }

    /** The builder AndroidNetworking.get(url) returns. */
    public static class GetRequestBuilder {

        private final String url;
        private final Map<String, String> queryParameters = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return this;
        }

        /** The stand-in runs every request at once whatever its priority. */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
