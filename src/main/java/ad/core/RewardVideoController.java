/*
 * Wraps the AdController handed in by the host. The page talks to this object as its controller,
 * and each user action is passed on to the host. On close it also releases the player and stops
 * the volume watch. startPlay creates a MediaPlayer for the ad's video url and binds it to the
 * TextureView's surface, either at once or when the surface appears. It then prepares the player
 * asynchronously; once prepared, playback starts and a one-second tick reports progress to the
 * page until completion or a stop. mediaPlayer is shared by the tick, Player, the listeners and
 * stopPlay, and is null before startPlay and after stopPlay.
 */
package ad.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plays one reward video ad on its page and hands what the user does on to the ad's controller.
 * The page hears of buffering, the first frame, each second played, the end and a failed playback.
 */
public class RewardVideoController implements AdController {
    /** Set once the video has played to its end. */
    public boolean completed;

    private final AdController adController;
    private final AdInfo adInfo;
    private final RewardPage page;
    private final Context context;
    /**
     * The page is the listener, so volume changes reach the page's onChanged. This class only
     * stops the watcher, and does so on close.
     */
    private final VolumeObserver volumeWatcher;
    private final Player player = new Player();
    private final CloseButtonStyler closeButtonStyler = new CloseButtonStyler();
    /**
     * Bound to the main looper; it schedules the progress tick.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;

    /**
     * Positions are in milliseconds and integer division truncates: 7600 of 8000 ms is reported as
     * 7 of 8. The tick reposts itself every second until it is removed.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            page.onProgressUpdate(mediaPlayer.getCurrentPosition() / 1000, mediaPlayer.getDuration() / 1000);
            handler.postDelayed(this, 1000);
        }
    };

    public RewardVideoController(AdController adController, AdInfo adInfo, RewardPage page) {
        this.adController = adController;
        this.adInfo = adInfo;
        this.page = page;
        // The page's view must already exist here, because the context is taken from it.
        this.context = page.getPageView().getContext();
        this.volumeWatcher = new VolumeObserver(context, page);
    }

    /** Mutes and unmutes the video. */
    public class Player {
        /**
         * With no player, before startPlay or after a stop, mute and unmute do nothing.
         */
        public void mute() {
            setVolume(0f);
        }

        public void unmute() {
            setVolume(1f);
        }

        private void setVolume(float volume) {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }

    public static class CloseButtonStyler {
        public void apply(TextView closeButton) {
            // Keeps the close button's text on one line.
            closeButton.setSingleLine(true);
        }
    }

    /**
     * Starts playing the video on the view; false when it cannot start.
     */
    public boolean startPlay(TextureView view) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(getVideoInfo().url);
        } catch (Exception e) {
            // For example a null url or an unreadable file: the failure is logged, anything
            // allocated is released, and false is returned before any listener is attached.
            LogUtil.printLog("RewardVideoController", "cannot play " + getVideoInfo().url + ": " + e);
            stopPlay();
            return false;
        }
        // Applied before preparing, so the video starts silent.
        if (adInfo.isMutedByDefault()) {
            player.mute();
        }
        // If the surface already exists it is attached now; otherwise the listener below attaches
        // it when it appears.
        if (view.isAvailable()) {
            mediaPlayer.setSurface(new Surface(view.getSurfaceTexture()));
        }
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the surface texture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // Runs the tick at once, so the page sees 0 seconds immediately, and schedules the
                // next tick a second later.
                tick.run();
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    // Buffering start marks the page as blocked, and buffering end clears it.
                    page.updateBlockedState(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    page.resetCover();
                }
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion sets the flag, stops the tick and reports duration over duration (for
                // example 8 of 8), so the page sees the full time even if the last tick was short.
                completed = true;
                handler.removeCallbacks(tick);
                page.onProgressUpdate(mp.getDuration() / 1000, mp.getDuration() / 1000);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlay();
                page.finishLoading();
                // Returning true tells MediaPlayer the error is handled, so the completion
                // listener is not called after it.
                return true;
            }
        });
        mediaPlayer.prepareAsync();
        // True only means preparation has begun; a later failure arrives through the error
        // listener.
        return true;
    }

    private void stopPlay() {
        // The tick is removed before the player is released, so no tick reads a released player. A
        // second call finds mediaPlayer null and does nothing more.
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public Player getPlayer() {
        return player;
    }

    public VolumeObserver getVolumeWatcher() {
        return volumeWatcher;
    }

    public CloseButtonStyler getCloseButtonStyler() {
        return closeButtonStyler;
    }

    public AdInfo getSettings() {
        return adInfo;
    }

    public VideoInfo getVideoInfo() {
        return adInfo.videoInfo;
    }

    public boolean isSkippable() {
        return adInfo.skippable;
    }

    public boolean hasEndCard() {
        return adInfo.endCard;
    }

    public String getIconUrl() {
        return adInfo.iconUrl;
    }

    public String getTitle() {
        return adInfo.title;
    }

    public String getDescription() {
        return adInfo.description;
    }

    public String getCoverPath() {
        return adInfo.coverPath;
    }

    public int getInteractionType() {
        return adInfo.interactionType;
    }

    public void loadImage(ImageView view, String url, ImageLoader.Mode mode) {
        ImageLoader.load(view, url, mode);
    }

    /**
     * Whether the ad's app (or packageName's, when given) can be launched here; launches it when
     * open is true.
     */
    public boolean canOpenApp(boolean open, String packageName) {
        // An explicit packageName wins and null falls back to the ad's. An empty string passed in
        // is not replaced, so "" returns false.
        String target = packageName != null ? packageName : adInfo.packageName;
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        // The intent is null when the package is not installed or has no launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(target);
        if (launch != null && open) {
            // NEW_TASK is needed because the context may not be an activity.
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return launch != null;
    }

    @Override
    public void onUserAction() {
        adController.onUserAction();
    }

    @Override
    public void handleAdClick(View bottomBar, View adView, PointF clickInfo, ClickType clickType) {
        adController.handleAdClick(bottomBar, adView, clickInfo, clickType);
    }

    @Override
    public void handleCloseClick(View closeButton, View bottomBar, View adView, PointF clickInfo, boolean autoClose,
                                 boolean skipped) {
        // Playback and the volume watch are stopped before the host hears of the close.
        stopPlay();
        volumeWatcher.stop();
        adController.handleCloseClick(closeButton, bottomBar, adView, clickInfo, autoClose, skipped);
    }

    @Override
    public void reportPageShow(String page, boolean cached) {
        adController.reportPageShow(page, cached);
    }
}
