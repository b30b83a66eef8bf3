/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/** A media URI and the factory of the DataSource that reads it (SimpleExoPlayer.prepare). */
public abstract class BaseMediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    protected BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public Uri getUri() {
        return uri;
    }

    public DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }
}
