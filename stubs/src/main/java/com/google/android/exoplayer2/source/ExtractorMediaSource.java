/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/** A single media file (e.g. mp4) read through the factory's DataSource. */
public final class ExtractorMediaSource extends BaseMediaSource {

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                MediaSourceEventListener eventListener) {
        super(uri, dataSourceFactory);
    }
}
