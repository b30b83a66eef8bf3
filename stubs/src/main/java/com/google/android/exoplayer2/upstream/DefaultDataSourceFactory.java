/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Makes the DataSources of the base factory. (The library's default source also opens local
 * files and assets itself; the app only plays http(s) URLs, which go to the base factory, so the
 * stand-in hands every URI to it. The listener given here would be for those local reads, so it
 * is kept unused: the base factory has its own listener.)
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, TransferListener listener,
                                    DataSource.Factory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return baseDataSourceFactory.createDataSource();
    }
}
