/*
 * Plays reward video ads through VideoTemplate on a Robolectric activity. The media player is
 * shadowed as a six-second clip, and time moves only as the main looper is idled. The AdController
 * here records each call as a string in told, so tests compare the exact order of page shows, user
 * actions, clicks and closes. ad() builds an AdInfo with a 3-second skip time, and each test picks
 * whether it can be skipped, whether it has an end card, and its interaction type. start() sets
 * the page as the content view before calling startPage, and every created ShadowMediaPlayer is
 * kept so tests can fire player events or read the volume.
 */
package com.rentetro.sub.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import ad.core.AdController;
import ad.core.AdInfo;
import ad.core.ClickType;
import ad.core.TaskExecutor;
import ad.core.VideoInfo;

import com.rentetro.sub.reward.view.templates.VideoTemplate;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The reward video page: VideoTemplate playing through its RewardVideoController. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoPageTest {
    /**
     * Only this path gets media info in setUp, so only this url can play.
     */
    private static final String VIDEO = "/sdcard/ads/reward_6s.mp4";
    private final List<String> told = new ArrayList<>();
    /**
     * Gets one entry per player the pages create, in creation order, through the create listener.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Activity host;

    /**
     * Records calls only, so every assertion on told checks both which callbacks ran and in what
     * order.
     */
    private final AdController controller = new AdController() {
        @Override
        public void onUserAction() {
            told.add("user action");
        }

        @Override
        public void handleAdClick(View bottomBar, View adView, PointF clickInfo, ClickType clickType) {
            told.add("click " + clickType);
        }

        @Override
        public void handleCloseClick(View closeButton, View bottomBar, View adView, PointF clickInfo,
                                     boolean autoClose, boolean skipped) {
            told.add("close auto=" + autoClose + " skipped=" + skipped);
        }

        @Override
        public void reportPageShow(String page, boolean cached) {
            told.add("shown " + page);
        }
    };

    @Before
    public void setUp() {
        // 6000 ms is the clip's duration and 100 ms its preparation delay, so play starts 100 ms
        // after startPage.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(6000, 100));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * skipTime is in seconds. With the 6 s clip, skipping becomes possible once 3 s have played.
     */
    private static AdInfo ad(boolean skippable, boolean endCard, int interactionType) {
        AdInfo ad = new AdInfo();
        ad.orientation = Configuration.ORIENTATION_PORTRAIT;
        ad.title = "Puppy Park";
        ad.interactionType = interactionType;
        ad.skippable = skippable;
        ad.endCard = endCard;
        ad.videoInfo = new VideoInfo();
        ad.videoInfo.url = VIDEO;
        ad.videoInfo.skipTime = 3;
        return ad;
    }

    private VideoTemplate start(AdInfo ad) {
        VideoTemplate page = new VideoTemplate(host, controller, ad);
        host.setContentView(page.getPageView());
        page.startPage();
        return page;
    }

    /**
     * Moves the paused main looper's clock forward by millis, running the player and countdown
     * callbacks due in that span.
     */
    private static void play(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void thePageCountsDownTheVideoAndReportsClicksAndTheCloseAtTheEnd() {
        VideoTemplate page = start(ad(false, false, 3));
        assertEquals(List.of("shown page_reward_video"), told);
        assertEquals("Puppy Park", page.titleText.getText().toString());
        // At 200 ms the button shows 6. At 2200 ms, 2100 ms have played after the 100 ms
        // preparation, 3.9 s remain, and it shows 4.
        play(200);
        assertEquals(View.VISIBLE, page.closeButton.getVisibility());
        assertEquals("6", page.closeButton.getText().toString());
        play(2000);
        assertEquals("4", page.closeButton.getText().toString());

        // A tap on the video reports NOT_CLICKABLE and a tap on the bottom bar reports CLICKABLE,
        // each after a user-action report.
        page.videoView.performClick();
        page.bottomBar.performClick();
        // By 6200 ms the clip has completed and the button reads "关闭"; tapping it reports
        // auto=true, skipped=false.
        play(4000);
        assertTrue(page.playController.completed);
        assertEquals("关闭", page.closeButton.getText().toString());
        page.closeButton.performClick();
        assertEquals(List.of("shown page_reward_video", "user action", "click NOT_CLICKABLE", "user action", "click CLICKABLE",
                "user action", "close auto=true skipped=false"), told);
    }

    @Test
    public void skippingIsAllowedOnlyOnceSkipTimeHasPassedAndOnlyWhenSkippable() {
        VideoTemplate skippable = start(ad(true, false, 3));
        // At 1200 ms only 1100 ms have played, before the 3 s skip time, so a tap on the countdown
        // reports nothing.
        play(1200);
        assertEquals("5", skippable.closeButton.getText().toString());
        skippable.closeButton.performClick();
        assertEquals(List.of("shown page_reward_video"), told);
        play(2000);
        // At 3200 ms, 3100 ms have played, so the label adds the skip text and a tap closes with
        // skipped=true.
        assertEquals("3 | 跳过", skippable.closeButton.getText().toString());
        skippable.closeButton.performClick();
        assertEquals("close auto=false skipped=true", told.get(told.size() - 1));

        // A page that cannot be skipped shows only the number: at 4200 ms, 1.9 s remain and it
        // shows 2.
        VideoTemplate fixed = start(ad(false, false, 3));
        play(4200);
        assertEquals("2", fixed.closeButton.getText().toString());
    }

    @Test
    public void anEndCardHidesTheCloseButtonAtTheEnd() {
        VideoTemplate page = start(ad(true, true, 3));
        // With an end card, completion hides the close button instead of turning it into the close
        // label.
        play(6500);
        assertTrue(page.playController.completed);
        assertEquals(View.GONE, page.closeButton.getVisibility());
    }

    @Test
    public void aCoverDecodedAfterTheFirstFrameStaysHidden() throws Exception {
        AdInfo ad = ad(false, false, 3);
        ad.coverPath = "/sdcard/ads/cover.png";
        VideoTemplate page = start(ad);
        // Shutting the shared pool down and waiting lets any cover decode finish, but its result
        // stays posted on the paused main looper. The first-frame event is fired before play(0)
        // delivers that result, so the cover arrives second and must stay GONE.
        ThreadPoolExecutor pool = TaskExecutor.getInstance().executor;
        TaskExecutor.getInstance().shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        players.get(0).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        play(0);
        assertEquals(View.GONE, page.coverImage.getVisibility());
    }

    @Test
    public void theActionLabelFollowsTheInteractionTypeAndAnOpenableApp() {
        // Interaction type 2 gives "浏览", 3 gives "下载" and 100 gives "启动". Type 2 with the host's
        // own package also gives "启动", and type 7 hides the bottom bar.
        assertEquals("浏览", start(ad(false, false, 2)).actionButton.getText().toString());
        assertEquals("下载", start(ad(false, false, 3)).actionButton.getText().toString());
        assertEquals("启动", start(ad(false, false, 100)).actionButton.getText().toString());
        AdInfo installed = ad(false, false, 2);
        // The host's own package is installed, which turns the browse label into the open label.
        installed.packageName = host.getPackageName();
        assertEquals("启动", start(installed).actionButton.getText().toString());
        assertEquals(View.GONE, start(ad(false, false, 7)).bottomBar.getVisibility());
    }

    @Test
    public void muteTogglesThePlayerAndTheVolumeWatcher() {
        VideoTemplate page = start(ad(false, false, 3));
        play(200);
        ShadowMediaPlayer player = players.get(0);
        // Muting sets the player's volume to 0 and registers one observer on Settings.System;
        // unmuting restores 1 and removes the observer.
        page.audioToggle.performClick();
        assertTrue(page.audioToggle.isSelected());
        assertEquals(0f, player.getLeftVolume(), 0f);
        assertEquals(1, shadowOf(host.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
        page.audioToggle.performClick();
        assertFalse(page.audioToggle.isSelected());
        assertEquals(1f, player.getLeftVolume(), 0f);
        assertTrue(shadowOf(host.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());

        page.audioToggle.performClick();
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        // While the page is muted, raising the music stream volume and notifying the settings uri
        // makes the page unmute itself and drop the observer.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, 0);
        host.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        play(0);
        assertFalse(page.audioToggle.isSelected());
        assertTrue(shadowOf(host.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }

    @Test
    public void aVideoThatCannotStartGivesTheCloseButtonAtOnce() {
        AdInfo ad = ad(false, false, 3);
        // No media info is registered for this path, so the video cannot start and the close label
        // shows at once.
        ad.videoInfo.url = "/sdcard/ads/missing.mp4";
        VideoTemplate page = start(ad);
        assertEquals(View.VISIBLE, page.closeButton.getVisibility());
        assertEquals("关闭", page.closeButton.getText().toString());
        page.closeButton.performClick();
        assertEquals("close auto=true skipped=false", told.get(told.size() - 1));
    }

    @Test
    public void theInfoMarginsWidenInLandscapeAndFollowARotation() {
        AdInfo ad = ad(false, false, 3);
        ad.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The qualifier switches the configuration to landscape before the page is built.
        RuntimeEnvironment.setQualifiers("+land");
        VideoTemplate page = start(ad);
        LinearLayout.LayoutParams info = (LinearLayout.LayoutParams) page.infoLayout.getLayoutParams();
        assertEquals(List.of(24, 72), List.of(info.leftMargin, info.rightMargin));

        RuntimeEnvironment.setQualifiers("+port");
        // Laying out the video view after the switch to portrait re-applies the margins, now 8 and
        // 24, on the same LayoutParams object.
        page.videoView.layout(0, 0, 480, 800);
        assertEquals(List.of(8, 24), List.of(info.leftMargin, info.rightMargin));
    }
}
