/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2;

/** The timeline type of Player.EventListener.onTimelineChanged (the stand-in reports none). */
public abstract class Timeline {

    /** A window of a timeline (VideoPlayerActivity only creates one). */
    public static final class Window {
    }
}
