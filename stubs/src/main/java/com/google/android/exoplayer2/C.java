/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2;

/** Constants shared by the stand-in classes. */
public final class C {

    /** A duration or time that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /** What DataSource.read returns at the end of the data. */
    public static final int RESULT_END_OF_INPUT = -1;

    private C() {
    }
}
