/*
 * Both tests reuse UnityGameTest's idle and logs helpers. They read outcomes only from the latest
 * toast, LyConfig's initialized flag and the "LySdkStub" and "Unity" log tags, so nothing here
 * depends on a working SDK.
 */
package com.ck.commlib;

import static com.ck.commlib.UnityGameTest.idle;
import static com.ck.commlib.UnityGameTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The error paths of the Unity game: an application that sets no SDK strategy, so init fails, and
 * "game_config" preferences with empty ad ids, so every load fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnityGameFailureTest {
    private MainActivity game;

    @Before
    public void start() {
        // commit() writes at once, so the blank ids are stored before the activity is built and
        // starts loading ads.
        RuntimeEnvironment.getApplication().getSharedPreferences("game_config", Context.MODE_PRIVATE).edit()
                .putString("REWARD_ID", "").putString("INTER_ID", "").putString("FULLSCREEN_ID", "")
                .putString("BANNER_ID", "").commit();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the callbacks posted to the main looper during start-up.
        idle();
    }

    @Test
    public void aFailedInitOnlyToasts() {
        // The failed init shows only a toast. Nothing is logged under "LySdkStub" and no message
        // reaches "Unity".
        assertEquals(" Ly Sdk初始化失败", ShadowToast.getTextOfLatestToast());
        assertFalse(LyConfig.getInstance(game).initialized());
        assertTrue(logs("LySdkStub").isEmpty());
        assertTrue(logs("Unity").isEmpty());
    }

    @Test
    public void failedLoadsReachUnityAs9999() {
        // A sum of 0 shows that no ad reports ready.
        assertEquals(0, game.isRewardVideoReady() + game.isInterstitialAdReady() + game.isFullScreenAdReady() + game.isBannerReady());
        // The load failures arrive through posted callbacks, so the looper is drained again before
        // the log is read.
        idle();
        String unity = "NativeCallReceiver onNativeMsg {\"msgType\":\"";
        // There is one message per ad kind, in this order, each with error 9999 and showFlag
        // "showHint"; the reward one also carries isReward false.
        assertEquals(java.util.List.of(
                unity + "rewardVideoResult\",\"error\":9999,\"isReward\":false,\"showFlag\":\"showHint\"}",
                unity + "interstitialResult\",\"error\":9999,\"showFlag\":\"showHint\"}",
                unity + "fullScreenResult\",\"error\":9999,\"showFlag\":\"showHint\"}",
                unity + "bannerResult\",\"error\":9999,\"showFlag\":\"showHint\"}"), logs("Unity"));
    }
}
