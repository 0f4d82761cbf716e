package cbg.android.haberturk.MediaPlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cbg.android.haberturk.nvideoplayer.VideoItem;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

/**
 * Plays one VideoItem in a PlayerView through ExoPlayer. The screen that owns it pauses, resumes
 * and releases it with its own lifecycle; decoding is the device's part.
 */
public class PlayerManager {

    private static final long PROGRESS_INTERVAL_MS = 1000;

    /**
     * False for the live radio and for inline news videos, which play without a pre-roll.
     */
    private boolean withAds;
    private VideoItem videoItem;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private OnProgressListener progressListener;
    /**
     * The last position handed in or read before release, in ms.
     */
    private long playerPosition = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reports the playback time once a second while a listener is set; purgeHandler stops it.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && progressListener != null) {
                progressListener.onProgress((int) (player.getCurrentPosition() / 1000));
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public PlayerManager(Context context, boolean withAds, VideoItem videoItem) {
        this.withAds = withAds;
        this.videoItem = videoItem;
    }

    /**
     * Builds the player, shows it in playerView and prepares the item's stream. autoPlay starts
     * playback as soon as the stream is ready; muted plays it without sound (inline news videos).
     * progressListener may be null.
     */
    public void init(Context context, PlayerView playerView, boolean autoPlay, boolean muted, OnProgressListener progressListener) {
        this.playerView = playerView;
        this.progressListener = progressListener;
        player = new SimpleExoPlayer.Builder(context).build();
        playerView.setPlayer(player);

        Video video = videoItem.getVideo();
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder().setUri(video.getUrl());
        // The live radio's address need not end in ".m3u8", so the type names the format.
        if (Video.VideoType.HLS.equals(video.getType())) {
            mediaItemBuilder.setMimeType(MimeTypes.APPLICATION_M3U8);
        }
        // The pre-roll tag goes with the item, but the player has no ads loader (ads are
        // stand-ins), so ExoPlayer plays the content alone and requests no ad.
        if (withAds && videoItem.getVastAdTagUrl() != null && !videoItem.getVastAdTagUrl().equals("")) {
            mediaItemBuilder.setAdTagUri(videoItem.getVastAdTagUrl());
        }
        player.setMediaItem(mediaItemBuilder.build());
        if (muted) {
            player.setVolume(0f);
        }
        player.setPlayWhenReady(autoPlay);
        player.prepare();

        if (progressListener != null) {
            handler.post(progressRunnable);
        }
    }

    public void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Continues playback at the given position, in ms (e.g. where the inline video was).
     */
    public void setPlayerPosition(long playerPosition) {
        this.playerPosition = playerPosition;
        seekToPos(playerPosition);
    }

    public long getPlayerPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return playerPosition;
    }

    public void seekToPos(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    public void purgeHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Frees the player. The view is cleared only while it still shows this player, since a
     * recycled row's view may already show a newer one.
     */
    public void release() {
        purgeHandler();
        if (player != null) {
            playerPosition = player.getCurrentPosition();
            if (playerView != null && playerView.getPlayer() == player) {
                playerView.setPlayer(null);
            }
            player.release();
            player = null;
        }
    }

    public interface OnProgressListener {
        void onProgress(int seconds);
    }
}
