/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** Reads the data of a URI: open, read until C.RESULT_END_OF_INPUT, close. */
public interface DataSource {

    /** Makes DataSources. */
    interface Factory {
        DataSource createDataSource();
    }

    /** Opens dataSpec.uri; returns the length in bytes, or -1 when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to readLength bytes into buffer at offset; C.RESULT_END_OF_INPUT at the end. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
