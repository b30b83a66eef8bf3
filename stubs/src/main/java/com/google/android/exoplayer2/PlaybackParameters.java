/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2;

/** Playback speed parameters (only the type is used: the stand-in always plays at normal speed). */
public final class PlaybackParameters {
}
