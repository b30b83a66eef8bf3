/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2.upstream;

import android.os.SystemClock;

/**
 * A BandwidthMeter that is also the TransferListener of network sources: the estimate is the
 * bytes of the finished network transfers over their elapsed time.
 */
public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {

    private long totalBytes;
    private long totalMillis;
    private long startMillis;
    private long transferBytes;
    private int activeTransfers;

    @Override
    public synchronized long getBitrateEstimate() {
        return totalMillis > 0 ? totalBytes * 8000 / totalMillis : 0;
    }

    @Override
    public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (!isNetwork) return;
        if (activeTransfers++ == 0) {
            startMillis = SystemClock.elapsedRealtime();
            transferBytes = 0;
        }
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork,
                                                int bytesTransferred) {
        if (isNetwork) transferBytes += bytesTransferred;
    }

    @Override
    public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (!isNetwork || activeTransfers == 0) return;
        if (--activeTransfers == 0) {
            totalBytes += transferBytes;
            totalMillis += Math.max(1, SystemClock.elapsedRealtime() - startMillis);
        }
    }
}
