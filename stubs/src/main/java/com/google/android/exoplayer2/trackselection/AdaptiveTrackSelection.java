/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/** Adaptive track selection; the stand-in has a single track, so nothing is selected. */
public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    /** Made with the bandwidth meter the selection would use. */
    public static final class Factory {
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
