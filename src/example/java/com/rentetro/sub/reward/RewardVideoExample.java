/*
 * Registers an 8-second video with Robolectric's media player shadow and builds a portrait,
 * skippable ad for it. It shows a VideoTemplate page in a plain activity and starts the page. It
 * then advances the main looper in 250 ms steps until the page's play controller reports
 * completion, printing the close button's text whenever it changes. After that it taps mute and
 * then close. PrintingController is the host's ad controller: it prints each report the page sends
 * it and does nothing else.
 */
package com.rentetro.sub.reward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;

import ad.core.AdController;
import ad.core.AdInfo;
import ad.core.ClickType;
import ad.core.VideoInfo;

import com.rentetro.sub.reward.view.templates.VideoTemplate;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a reward video: an ad controller that prints what it is told, an ad for a
 * local video file, the page in an activity, playback to the end, a mute tap and the close tap.
 * Run it with: mvn -q test -Dtest=RewardVideoExample
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoExample {
    @Test
    public void watch() {
        String video = "/sdcard/ads/reward_8s.mp4";
        // The device's media player knows the file: 8 seconds, ready after 200 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(8000, 200));

        AdInfo ad = new AdInfo();
        ad.orientation = Configuration.ORIENTATION_PORTRAIT;
        ad.title = "Puppy Park";
        ad.description = "Walk, feed and play";
        // 3 is the value AdInfo documents as downloading the advertised app.
        ad.interactionType = 3;
        ad.skippable = true;
        ad.videoInfo = new VideoInfo();
        ad.videoInfo.url = video;
        // The ad may be skipped after 5 of the video's 8 seconds.
        ad.videoInfo.skipTime = 5;

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoTemplate page = new VideoTemplate(host, new PrintingController(), ad);
        host.setContentView(page.getPageView());
        page.startPage();
        // The info bar is printed right after startPage, before any looper time has passed.
        System.out.println("info bar: " + page.titleText.getText() + " / " + page.descText.getText()
                + " [" + page.actionButton.getText() + "]");

        String shown = null;
        // Caps the wait at 40 × 250 ms = 10 s of looper time, above the 200 ms preparation plus 8
        // s of playback. The loop stops early once completed is set.
        for (int i = 0; i < 40 && !page.playController.completed; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // A hidden close button counts as empty text, so a change between hidden and shown is
            // printed too.
            String text = page.closeButton.getVisibility() == View.VISIBLE ? page.closeButton.getText().toString() : "";
            // Prints only on a change, so each distinct close button text appears once and not
            // once per 250 ms step.
            if (!text.equals(shown)) {
                System.out.println("close button: " + text);
                shown = text;
            }
        }

        // The tap comes after playback has ended, and the printed mute state is read from the
        // toggle's selected flag.
        page.audioToggle.performClick();
        System.out.println("mute tapped: muted = " + page.audioToggle.isSelected());
        page.closeButton.performClick();
    }

    /**
     * Each method only prints the call it receives, so the output shows which reports reached the
     * host.
     */
    private static class PrintingController implements AdController {
        @Override
        public void onUserAction() {
            System.out.println("controller: user action");
        }

        @Override
        public void handleAdClick(View bottomBar, View adView, PointF clickInfo, ClickType clickType) {
            System.out.println("controller: ad click " + clickType);
        }

        @Override
        public void handleCloseClick(View closeButton, View bottomBar, View adView, PointF clickInfo,
                                     boolean autoClose, boolean skipped) {
            System.out.println("controller: close, automatic = " + autoClose + ", skipped = " + skipped);
        }

        @Override
        public void reportPageShow(String page, boolean cached) {
            System.out.println("controller: page shown " + page);
        }
    }
}
