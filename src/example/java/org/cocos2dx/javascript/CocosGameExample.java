/*
 * Runs with LySdkApplication as the application and builds AppActivity, whose onCreate initialises
 * LySdk through LySdkBridger. It then calls LySdkBridger's static methods as the game's scripts
 * would: the ready checks, the three full-screen ads, the banner, the operation logs, the quit log
 * and one saved item. After each group, step runs the work posted to the main looper and prints
 * the new lines tagged "CocosJS" or "LySdkStub".
 */
package org.cocos2dx.javascript;

import android.view.ViewGroup;

import com.ck.commlib.ExampleSteps;

import org.cocos2dx.javascript.sdk.LySdkApplication;
import org.cocos2dx.javascript.sdk.LySdkBridger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The scripts' part of the Cocos game: calls LySdkBridger's static methods as the game's scripts
 * would and prints what reaches the scripts and what LySdk is sent.
 * Run it with: mvn -q test -Dtest=CocosGameExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LySdkApplication.class)
public class CocosGameExample {
    @Test
    public void play() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        step("start");

        System.out.println("isRewardVideoAdReady: " + LySdkBridger.isRewardVideoAdReady()
                + ", isInterstitialAdReady: " + LySdkBridger.isInterstitialAdReady()
                + ", isFullScreenAdReady: " + LySdkBridger.isFullScreenAdReady());
        LySdkBridger.showRewardVideoAD(true);
        step("reward video");
        LySdkBridger.showInterstitialAD();
        step("interstitial");
        LySdkBridger.showFullScreenAD();
        step("full screen");

        LySdkBridger.createBannerView();
        // Taken after createBannerView: the content frame's second child is used as the banner
        // container.
        ViewGroup banner = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
        // Called twice with the same arguments; the steps are named "banner requested" and then
        // "banner shown".
        LySdkBridger.showBannerAD(0, 0, 0);
        step("banner requested");
        LySdkBridger.showBannerAD(0, 0, 0);
        step("banner shown");
        System.out.println("banner container holds " + banner.getChildCount() + " view(s)");
        LySdkBridger.hideBannerAD();
        step("banner hidden");
        System.out.println("banner container holds " + banner.getChildCount() + " view(s)");

        // Sends an operation log for each of the four ad types, all printed under one step.
        for (String type : new String[] {"jl", "cp", "qp", "banner"}) {
            LySdkBridger.LySendOpLog(type);
        }
        LySdkBridger.ReportQuitLog();
        step("logs");

        LySdkBridger.saveItem("coins", "120");
        // Read right after saveItem; the quotes make an empty result visible.
        System.out.println("getItem(coins): \"" + LySdkBridger.getItem("coins") + "\"");
        step("records");
    }

    private static void step(String name) {
        ExampleSteps.step(name, "CocosJS", "LySdkStub");
    }
}
