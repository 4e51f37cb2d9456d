package ad.core;

import android.view.View;

/**
 * A reward video page, driven by its RewardVideoController; it hears volume changes while muted.
 */
public interface RewardPage extends VolumeObserver.Listener {
    AdController getController();

    View cachePage();

    void startPage();

    void onMute(boolean isMuted);

    View getPageView();

    /** Seconds played and seconds in all. */
    void onProgressUpdate(int current, int duration);

    void updateBlockedState(boolean isBlocked);

    /** The first frame is shown. */
    void resetCover();

    /** Loading ended without playback. */
    void finishLoading();
}
