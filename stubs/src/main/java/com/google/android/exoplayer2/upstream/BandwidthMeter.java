/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2.upstream;

/** Estimates the bandwidth from the transfers it was told about. */
public interface BandwidthMeter {
}
