/*
 * Drives MainActivity's calls from the Unity side and reads every result from Robolectric's
 * captured log. The "Unity" tag holds the NativeCallReceiver onNativeMsg JSON sent back to the
 * game, and "LySdkStub" holds what reaches LySdk.sendLog and other SDK calls. Every test starts
 * from a fully set-up activity with the main looper drained, and the After hook destroys the
 * activity unless the test already did. The static helpers idle, logs and last are shared with the
 * other game test classes.
 */
package com.ck.commlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.lygame.wrapper.sdk.LySdk;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The Unity game's jobs, through MainActivity as CKApplication and the manifest start it. */
@RunWith(RobolectricTestRunner.class)
public class UnityGameTest {
    /**
     * The controller is kept so stop() can finish the lifecycle and the back test can destroy the
     * activity partway through.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
        idle();
    }

    @After
    public void stop() {
        // The back test destroys the activity itself, so this guard keeps it from being destroyed
        // twice.
        if (!game.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Robolectric keeps the main looper paused, so posted SDK callbacks run only when idle()
     * drains it.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages of one log tag: "Unity" for what Unity receives, "LySdkStub" for sendLog. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Throws IndexOutOfBoundsException when the tag has no messages.
     */
    public static String last(String tag) {
        List<String> messages = logs(tag);
        return messages.get(messages.size() - 1);
    }

    /**
     * The banner container is the second child of the content view.
     */
    private ViewGroup bannerContainer() {
        return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
    }

    @Test
    public void rewardVideoRewardsUnityAndRequestsTheNextOneOnClose() {
        game.showRewardVideo("level_1");
        // Showing uses up the cached video, so readiness reads 0 until the close callback in
        // idle() rewards the game and requests the next one.
        assertEquals(0, game.isRewardVideoReady());
        idle();
        assertTrue(logs("Unity").contains("NativeCallReceiver onNativeMsg "
                + "{\"msgType\":\"rewardVideoResult\",\"error\":0,\"isReward\":true,\"showFlag\":\"level_1\"}"));
        assertEquals(1, game.isRewardVideoReady());
    }

    @Test
    public void interstitialTellsUnityOnClose() {
        game.showInterstitialAd("pause");
        idle();
        assertEquals("NativeCallReceiver onNativeMsg {\"msgType\":\"interstitialResult\",\"error\":0,\"showFlag\":\"pause\"}",
                last("Unity"));
        assertEquals(1, game.isInterstitialAdReady());
    }

    @Test
    public void fullScreenAdTellsUnityOnClose() {
        game.showFullScreenAd("game_over");
        idle();
        assertEquals("NativeCallReceiver onNativeMsg {\"msgType\":\"fullScreenResult\",\"error\":0,\"showFlag\":\"game_over\"}",
                last("Unity"));
        assertEquals(1, game.isFullScreenAdReady());
    }

    @Test
    public void bannerIsShownInTheContainerEmptiedAndRepeated() throws Exception {
        // showBannerAd returns 1 both for showing (1) and hiding (0). Hiding empties the container
        // at once, with no looper pass.
        assertEquals(1, game.showBannerAd(1, "home"));
        idle();
        assertEquals(1, bannerContainer().getChildCount());
        assertEquals(1, game.showBannerAd(0, "home"));
        assertEquals(0, bannerContainer().getChildCount());

        game.switchRepeatBannerAd(1);
        // The repeater is private, so reflection calls it once directly.
        Method repeat = MainActivity.class.getDeclaredMethod("repeateShowBannerAd");
        repeat.setAccessible(true);
        repeat.invoke(game);
        idle();
        assertEquals(1, bannerContainer().getChildCount());
        game.switchRepeatBannerAd(0);
        // With repeating switched off, ten seconds of looper time neither add nor remove a banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, bannerContainer().getChildCount());
    }

    @Test
    public void recordsAreSavedOnePerKeyAndReadBack() {
        // The batch is stored one record per top-level key, so "bag" reads back as its nested
        // object in string form; showFlag comes back empty even though "load" was passed.
        game.saveGameDataBatch("{\"level\":3,\"bag\":{\"gold\":120}}", "save");
        game.getGameRecord("bag", "load");
        idle();
        assertEquals("NativeCallReceiver onNativeMsg "
                + "{\"msgType\":\"gameSaveData\",\"error\":0,\"gameData\":\"{\\\"gold\\\":120}\",\"showFlag\":\"\"}", last("Unity"));
    }

    @Test
    public void malformedBatchSavesNothingAndAMissingRecordIsError1() {
        // The JSON is cut off mid-value, so nothing, not even "hp", is saved; the lookup then
        // reports error 1 with no gameData.
        game.saveGameDataBatch("{\"hp\":1,\"mp\":", "save");
        game.getGameRecord("hp", "load");
        idle();
        assertEquals("NativeCallReceiver onNativeMsg {\"msgType\":\"gameSaveData\",\"error\":1,\"showFlag\":\"\"}",
                last("Unity"));
    }

    @Test
    public void accountAndAppCommandsReachTheSdk() {
        game.loginLySDK("login");
        game.saveUserInfo("player", "secret");
        // Install state reads 0 until the download command's callback runs in idle(), then reads
        // 1.
        assertEquals(0, game.isLocalGameInstall());
        game.sendDownloadAppCmd();
        idle();
        assertEquals(1, game.isLocalGameInstall());
        // Login is confirmed through the activity's own "LyMainActivity" log line.
        assertTrue(ShadowLog.getLogsForTag("LyMainActivity").stream()
                .anyMatch(item -> item.msg.startsWith("handleLogin: login success")));
        game.sendOpenAppCmd();
        assertEquals("sendOpenAppCmd", last("LySdkStub"));
        assertEquals(0, game.isCloudDevice());
    }

    @Test
    public void reportLogFillsInTheSlotIdAndACloudDeviceSendsOnlyTheGameStart() {
        // An empty slot id is filled in from Constants for a known code such as qp; an unknown
        // code keeps it empty.
        game.reportLog("action_game_ad_req", "qp", "");
        game.reportLog("action_game_ad_req", "other", "");
        List<String> sent = logs("LySdkStub");
        assertEquals(List.of("action_game_ad_req, qp, " + Constants.FULLSCREEN_ID, "action_game_ad_req, other, "),
                sent.subList(sent.size() - 2, sent.size()));

        // The cloud flag is static SDK state, so the finally block resets it for later tests.
        LySdk.setCloudDevice(true);
        try {
            assertEquals(1, game.isCloudDevice());
            game.reportLog("action_game_ad_req", "jl", "");
            game.reportLog("action_game_start", "/", "1");
        } finally {
            LySdk.setCloudDevice(false);
        }
        sent = logs("LySdkStub");
        // On a cloud device the ad request is dropped and only the game start is sent. That leaves
        // the earlier "other" request and the start as the last two entries.
        assertEquals(List.of("action_game_ad_req, other, ", "action_game_start, /, 1"), sent.subList(sent.size() - 2, sent.size()));
    }

    @Test
    public void configComesFromConstantsAndTheGameConfigFileAndTheChannelFromAssets() throws Exception {
        LyConfig config = LyConfig.getInstance(game);
        // The app and splash ids come straight from Constants.
        assertEquals(Constants.APP_ID, config.appId());
        assertEquals(Constants.SPLASH_ID, config.getSplashId());

        // checkConfig copies values into "game_config": the app key under "AppChannel" and the
        // reward id under "RewardId".
        config.checkConfig(game);
        SharedPreferences prefs = game.getSharedPreferences("game_config", Context.MODE_PRIVATE);
        assertEquals(Constants.APP_KEY, prefs.getString("AppChannel", null));
        assertEquals(Constants.REWARD_ID, prefs.getString("RewardId", null));

        // With no config written yet, getGameConfig returns an empty string.
        assertEquals("", game.getGameConfig());
        // join() makes the test wait until the write on the other thread has finished, so the read
        // that follows sees the new content.
        Thread writer = new Thread(() -> config.writeToFile(game, "{\"speed\":2}"));
        writer.start();
        writer.join();
        assertEquals("{\"speed\":2}", game.getGameConfig());

        assertEquals(Constants.THIRD_CHANNEL, game.getChannelString());
    }

    @Test
    public void backIsSwallowedAndDestroyUnregistersTheSdkListener() {
        // dispatchKeyEvent returns true for back, consuming the key, and onBackPressed leaves the
        // activity running.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        game.onBackPressed();
        assertFalse(game.isFinishing());

        // After destroy the SDK listener is unregistered, so a record request adds nothing to the
        // "Unity" log.
        controller.pause().stop().destroy();
        int received = logs("Unity").size();
        LySdk.getGameRecord("level", "load");
        idle();
        assertEquals(received, logs("Unity").size());
    }
}
