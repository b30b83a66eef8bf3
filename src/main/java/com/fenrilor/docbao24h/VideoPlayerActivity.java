/*
 * Plays one video URL from the "url" extra with ExoPlayer, sending the "bai_goc_url" extra as the
 * HTTP referer. onCreate builds the shared bandwidth meter and data-source chain. initializePlayer
 * creates the player, picks an HLS or progressive source and wires the fullscreen and back
 * buttons, while releasePlayer frees the player and remembers whether it was playing. Above API 23
 * the player lives from onStart to onStop; at or below it, from onResume to onPause.
 * onPlayerStateChanged reads the duration once and turns the pause button into replay at the end.
 */
package com.fenrilor.docbao24h;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.fenrilor.docbao24h.util.VHttpDataSourceFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayerActivity extends Activity implements Player.EventListener {

  private SimpleExoPlayerView simpleExoPlayerView;
  private SimpleExoPlayer player;
  private DefaultTrackSelector trackSelector;

  /**
   * Play-when-ready for the next player; it starts true and is saved by releasePlayer, so a paused
   * video stays paused after returning.
   */
  private boolean shouldAutoPlay;
  private BandwidthMeter bandwidthMeter;
  private DefaultDataSourceFactory mediaDataSourceFactory;
  private Timeline.Window window;
  /**
   * Makes the duration check in onPlayerStateChanged run only on the first ready state.
   */
  private boolean durationSet;
  private ImageButton fullscreenButton;
  /**
   * Orientation last requested by the fullscreen button; each tap flips it between portrait and
   * landscape.
   */
  private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
  private String videoUrl;
  private FrameLayout adContainer;
  private String baiBaoGocUrl;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_player);

    videoUrl = getIntent().getStringExtra("url");
    baiBaoGocUrl = getIntent().getStringExtra("bai_goc_url");
    // Without a URL there is nothing to play, so the activity closes.
    if (videoUrl == null) {
      finish();
    }

    shouldAutoPlay = true;

    bandwidthMeter = new DefaultBandwidthMeter();
    // The bandwidth meter is passed as the transfer listener so measured downloads feed the
    // estimate that AdaptiveTrackSelection uses to choose a track.
    VHttpDataSourceFactory factory =
        new VHttpDataSourceFactory(Util.getUserAgent(this, "mediaPlayerSample"),
            (TransferListener) bandwidthMeter);
    Map<String, String> headerMap = new HashMap<>();
    // The referer is the original article's URL; it is null when that extra is absent.
    headerMap.put("referer", baiBaoGocUrl);
    factory.setHeader(headerMap);
    // HTTP and HTTPS reads go through the custom factory with its headers, while local and content
    // URIs use the default sources.
    mediaDataSourceFactory = new DefaultDataSourceFactory(this, (TransferListener) bandwidthMeter, factory);
    window = new Timeline.Window();
    fullscreenButton = (ImageButton) findViewById(R.id.button_fullscreen);
  }

  /**
   * Truncates to whole dp: 300 px at density 2.0 gives 150.
   */
  private int pxToDP(int px) {
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    return (int) (px / displayMetrics.density);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  private void initializePlayer() {
    simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
    simpleExoPlayerView.requestFocus();

    AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
        new AdaptiveTrackSelection.Factory(bandwidthMeter);

    trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

    // A new player is built each time, since releasePlayer discards the old one.
    player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

    simpleExoPlayerView.setPlayer(player);

    player.setPlayWhenReady(shouldAutoPlay);
    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
    BaseMediaSource mediaSource;
    // Only a URL ending exactly in "m3u8" is treated as an HLS playlist; one with a query string
    // after it, and every other URL, goes to the extractor as a single media file.
    if (videoUrl.endsWith("m3u8")) {
      mediaSource = new HlsMediaSource(Uri.parse(videoUrl),
              mediaDataSourceFactory, null, null);
    } else {
      mediaSource = new ExtractorMediaSource(Uri.parse(videoUrl),
              mediaDataSourceFactory, extractorsFactory, null, null);
    }

    // The listener is registered before prepare so the first state changes reach
    // onPlayerStateChanged.
    player.addListener(this);
    player.prepare(mediaSource);

    fullscreenButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
          currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
          currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        setRequestedOrientation(currentOrientation);
      }
    });
    findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  private void releasePlayer() {
    if (player != null) {
      // Keeps the user's play or pause choice for the next initializePlayer; nulling the player
      // lets onResume's null check see that it is gone.
      shouldAutoPlay = player.getPlayWhenReady();
      player.release();
      player = null;
      trackSelector = null;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // From API 24 on, the activity can be visible in multi-window mode without being resumed, so
    // the player is made at start.
    if (Util.SDK_INT > Build.VERSION_CODES.M) {
      initializePlayer();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // At or below API 23 the player is made here; the null check also recreates it whenever none
    // exists.
    if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
      initializePlayer();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Matches onResume: at or below API 23 the player is freed as soon as the activity pauses.
    if (Util.SDK_INT <= Build.VERSION_CODES.M) {
      releasePlayer();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (Util.SDK_INT > Build.VERSION_CODES.M) {
      releasePlayer();
    }
  }

  // EventListener implementation

  @Override public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
  }

  @Override public void onTracksChanged(TrackGroupArray trackGroups,
      TrackSelectionArray trackSelections) {
  }

  @Override public void onLoadingChanged(boolean isLoading) {
  }

  @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    // The duration is known only once the source is ready. Integer division gives whole minutes:
    // 250000 ms gives 4, which is over 3 and calls checkAndShowInstreamVideoAd, while 200000 ms
    // gives 3 and does not.
    if (playbackState == Player.STATE_READY && !durationSet) {
      long duration = player.getDuration();
      durationSet = true;
      int minuteDuration = (int) (duration / (1000 * 60));
      if (minuteDuration > 3) {
        checkAndShowInstreamVideoAd();
      }
    }
    // At the end the pause button becomes a replay button. Its click restores the pause icon with
    // a listener that only pauses, then seeks to 0; play-when-ready is still set, so playback
    // restarts from the beginning.
    if (playbackState == Player.STATE_ENDED) {
      ((ImageButton) simpleExoPlayerView.findViewById(R.id.exo_pause)).setImageResource(R.drawable.icon_replay);
      ((ImageButton) simpleExoPlayerView.findViewById(R.id.exo_pause)).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The click is skipped if the player was released after the video ended.
          if (player != null) {
            ((ImageButton) simpleExoPlayerView.findViewById(R.id.exo_pause)).setImageResource(R.drawable.exo_controls_pause);
            ((ImageButton) simpleExoPlayerView.findViewById(R.id.exo_pause)).setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                if (player != null) {
                  player.setPlayWhenReady(false);
                }
              }
            });
            player.seekTo(0);
          }
        }
      });
    }
  }

  @Override public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

  }

  @Override public void onPositionDiscontinuity(int reason) {

  }

  @Override public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
  }

  @Override public void onRepeatModeChanged(int repeatMode) {
  }

  @Override public void onPlayerError(ExoPlaybackException error) {
  }

  @Override public void onSeekProcessed() {
  }

  private void checkAndShowInstreamVideoAd() {
  }

  private void loadInstreamAds() {
  }
}
