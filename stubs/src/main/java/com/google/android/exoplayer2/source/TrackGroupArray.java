/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2.source;

/** The track groups type of Player.EventListener.onTracksChanged (the stand-in reports none). */
public final class TrackGroupArray {
}
