/*
 * Builds MainActivity under Robolectric and calls its ad, banner, record, login and log methods in
 * the order a game would. Each ready check is printed just before its show call. After each group,
 * step runs the work posted to the main looper and prints the new log lines tagged "Unity" or
 * "LySdkStub". The banner container's child count is printed after the show call and again after
 * the close call.
 */
package com.ck.commlib;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unity's part of the game: calls MainActivity's @Keep methods in a game's order and prints what
 * Unity receives and what LySdk is sent. Run it with: mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void play() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        step("start");

        System.out.println("isRewardVideoReady: " + game.isRewardVideoReady());
        game.showRewardVideo("level_1");
        step("reward video");

        System.out.println("isInterstitialAdReady: " + game.isInterstitialAdReady());
        game.showInterstitialAd("pause");
        step("interstitial");

        System.out.println("isFullScreenAdReady: " + game.isFullScreenAdReady());
        game.showFullScreenAd("game_over");
        step("full screen");

        // Takes the content frame's second child as the banner container, fetched once and read
        // after each banner call.
        ViewGroup banner = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
        System.out.println("isBannerReady: " + game.isBannerReady());
        // The first argument is 1 here for the step named "banner shown" and 0 below for "banner
        // closed".
        game.showBannerAd(1, "home");
        step("banner shown");
        System.out.println("banner container holds " + banner.getChildCount() + " view(s)");
        game.showBannerAd(0, "home");
        step("banner closed");
        System.out.println("banner container holds " + banner.getChildCount() + " view(s)");

        // The batch is a JSON string with two keys, and the single key read back below is one of
        // them.
        game.saveGameDataBatch("{\"level\":3,\"gold\":120}", "save");
        game.getGameRecord("level", "load");
        step("records");

        game.loginLySDK("login");
        game.reportLog("action_game_ad_req", "jl", "");
        step("login and log");
        System.out.println("channel: " + game.getChannelString());
    }

    /**
     * Only these two tags are printed, so other log output stays out of the example's output.
     */
    private static void step(String name) {
        ExampleSteps.step(name, "Unity", "LySdkStub");
    }
}
