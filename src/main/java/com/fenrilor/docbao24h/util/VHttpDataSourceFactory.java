/*
 * Each data source from the factory takes its own snapshot of the headers. Its open makes one
 * blocking GET on the shared client and keeps the response and its byte stream. read pulls from
 * that stream until close releases it. The listener hears of a transfer in order: start on a
 * successful open, bytes on each read, end on close.
 */
package com.fenrilor.docbao24h.util;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The video player's HTTP data sources: each one GETs its URI with the given user agent and the
 * headers set by setHeader (VideoPlayerActivity sends the article URL as "referer"; a header
 * with a null value is left out), and tells the transfer listener about the transfer. An HTTP
 * status outside 2xx fails the open with an IOException.
 */
public class VHttpDataSourceFactory implements DataSource.Factory {

    /**
     * One client for all data sources, so they share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String userAgent;
    private final TransferListener listener;
    private final Map<String, String> headers = new HashMap<>();

    public VHttpDataSourceFactory(String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    /** Replaces the extra request headers of the data sources made from now on. */
    public void setHeader(Map<String, String> headers) {
        // A null map makes putAll throw after the old headers are already cleared.
        this.headers.clear();
        this.headers.putAll(headers);
    }

    @Override
    public DataSource createDataSource() {
        // The copy keeps later setHeader calls from changing sources already made.
        return new VHttpDataSource(userAgent, new HashMap<>(headers), listener);
    }

    private static final class VHttpDataSource implements DataSource {

        private final String userAgent;
        private final Map<String, String> headers;
        private final TransferListener listener;
        /**
         * These three fields are set only by a successful open and cleared by close.
         */
        private DataSpec dataSpec;
        private Response response;
        private InputStream body;

        VHttpDataSource(String userAgent, Map<String, String> headers, TransferListener listener) {
            this.userAgent = userAgent;
            this.headers = headers;
            this.listener = listener;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            Request.Builder request = new Request.Builder().url(dataSpec.uri.toString());
            if (userAgent != null) {
                request.header("User-Agent", userAgent);
            }
            // header() replaces an earlier value of the same name, so a "User-Agent" entry here
            // overrides userAgent.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    request.header(header.getKey(), header.getValue());
                }
            }
            // Blocks the calling thread; network failures surface as IOException.
            Response opened = CLIENT.newCall(request.build()).execute();
            if (!opened.isSuccessful()) {
                // Frees the connection. The fields stay unset, so a later close() does nothing.
                opened.close();
                throw new IOException("HTTP " + opened.code() + " for " + dataSpec.uri);
            }
            this.dataSpec = dataSpec;
            this.response = opened;
            ResponseBody responseBody = opened.body();
            this.body = responseBody.byteStream();
            if (listener != null) {
                listener.onTransferStart(this, dataSpec, true);
            }
            // OkHttp gives -1 for an unknown length, which matches ExoPlayer's C.LENGTH_UNSET.
            return responseBody.contentLength();
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            // A zero-length read returns 0 without touching the stream.
            if (readLength == 0) return 0;
            int read = body.read(buffer, offset, readLength);
            // The stream's -1 becomes ExoPlayer's end-of-input marker.
            if (read == -1) return C.RESULT_END_OF_INPUT;
            if (listener != null) {
                listener.onBytesTransferred(this, dataSpec, true, read);
            }
            return read;
        }

        @Override
        public void close() {
            // Makes close safe to repeat or call without an open, so onTransferEnd fires once per
            // successful open.
            if (response != null) {
                response.close();
                response = null;
                body = null;
                if (listener != null) {
                    listener.onTransferEnd(this, dataSpec, true);
                }
            }
        }
    }
}
