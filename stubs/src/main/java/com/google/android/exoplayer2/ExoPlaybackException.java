/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2;

import java.io.IOException;

/** A playback failure; the stand-in only has source (IO) failures, kept as the cause. */
public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
