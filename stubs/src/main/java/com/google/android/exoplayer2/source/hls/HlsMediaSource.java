/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

/** An HLS stream; the stand-in reads its playlist (the URI) through the factory's DataSource. */
public final class HlsMediaSource extends BaseMediaSource {

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          MediaSourceEventListener eventListener) {
        super(manifestUri, dataSourceFactory);
    }
}
