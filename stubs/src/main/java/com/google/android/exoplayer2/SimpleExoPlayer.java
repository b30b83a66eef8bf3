/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), which is not on the class path:
 * a plain stand-in written from VideoPlayerActivity's calls, as for a renderer (nothing is decoded). */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * prepare(source) reports STATE_BUFFERING, then on a background thread opens the source's URI
 * through a DataSource from the source's factory (for the app: an HTTP GET with its headers) and
 * reads it to the end. It then reports STATE_READY and, when playWhenReady is set (at once, or
 * later through setPlayWhenReady(true)), STATE_ENDED: with no decoder, playing takes no time.
 * An IOException is reported through onPlayerError and the player goes back to STATE_IDLE.
 * seekTo on loaded media reports onSeekProcessed and plays again from STATE_READY. Listeners are
 * called on the main thread; call the player from the main thread too. getDuration() is
 * C.TIME_UNSET (nothing is decoded, so the duration is never known).
 */
public class SimpleExoPlayer implements Player {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    /** Bumped by prepare and release, so a load that finishes late is dropped. */
    private volatile int generation;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void prepare(final BaseMediaSource mediaSource) {
        final int loadGeneration = ++generation;
        setState(STATE_BUFFERING);
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                final IOException failure = load(mediaSource, loadGeneration);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadGeneration != generation) return;
                        if (failure != null) {
                            ExoPlaybackException error = ExoPlaybackException.createForSource(failure);
                            for (EventListener listener : listeners) {
                                listener.onPlayerError(error);
                            }
                            setState(STATE_IDLE);
                        } else {
                            setState(STATE_READY);
                            playIfReady();
                        }
                    }
                });
            }
        }, "SimpleExoPlayer:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    /** Reads the whole media; null when it was read, else the failure. */
    private IOException load(BaseMediaSource mediaSource, int loadGeneration) {
        DataSource dataSource = mediaSource.getDataSourceFactory().createDataSource();
        try {
            dataSource.open(new DataSpec(mediaSource.getUri()));
            byte[] buffer = new byte[16 * 1024];
            while (loadGeneration == generation
                    && dataSource.read(buffer, 0, buffer.length) != C.RESULT_END_OF_INPUT) {
                // nothing is decoded: the data is only read
            }
            return null;
        } catch (IOException e) {
            return e;
        } finally {
            try {
                dataSource.close();
            } catch (IOException ignored) {
                // already read or already failed
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        playIfReady();
    }

    public long getDuration() {
        return C.TIME_UNSET;
    }

    public void seekTo(long positionMs) {
        if (playbackState != STATE_READY && playbackState != STATE_ENDED) return;
        for (EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
        setState(STATE_READY);
        playIfReady();
    }

    public void release() {
        generation++;
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    /** With the media read and playWhenReady set, playing ends at once (nothing to render). */
    private void playIfReady() {
        if (playWhenReady && playbackState == STATE_READY) {
            mainHandler.post(new Runnable() {
                final int readyGeneration = generation;

                @Override
                public void run() {
                    if (readyGeneration == generation && playWhenReady && playbackState == STATE_READY) {
                        setState(STATE_ENDED);
                    }
                }
            });
        }
    }

    private void setState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
