/*
 * Drives the game's SDK bridge through AppActivity under Robolectric and checks what reaches the
 * stub SDK log (tag LySdkStub), the script log (CocosJS), the Umeng log and the banner container.
 * Each test gets a fresh activity in start() and then calls LySdkBridger's static methods. After
 * those calls it runs idle() before reading, because the stub answers by posting to the main
 * looper. stop() removes the bridge's listener after each test, since the stub keeps its listeners
 * in a static list that outlives the test.
 */
package org.cocos2dx.javascript;

import static com.ck.commlib.UnityGameTest.idle;
import static com.ck.commlib.UnityGameTest.last;
import static com.ck.commlib.UnityGameTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ck.commlib.Constants;
import com.lygame.wrapper.sdk.LySdk;

import java.util.List;

import org.cocos2dx.javascript.sdk.LySdkApplication;
import org.cocos2dx.javascript.sdk.LySdkBridger;
import org.cocos2dx.javascript.sdk.LySdkControllerBak;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Cocos game's jobs, through AppActivity and LySdkBridger as LySdkApplication starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LySdkApplication.class)
public class CocosGameTest {
    private AppActivity game;

    @Before
    public void start() {
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    /** Nothing in the game unregisters its SDK listener; a test's own must not hear the next test. */
    @After
    public void stop() {
        // The stub checks each posted event's listener again when the post runs, so events still
        // queued for this listener are dropped too.
        LySdkBridger.lySdkBridgerHelper.unregisterLySdkEventListener();
    }

    /** The ad plays ("jiplay", "cpplay", "qpplay") sent to LySdk, in order. */
    private static List<String> plays() {
        // For example "action_game_ad_play, cpplay, /" becomes "cpplay"; lines not ending in ", /"
        // are ignored.
        return logs("LySdkStub").stream().filter(msg -> msg.startsWith("action_game_ad_play, ") && msg.endsWith(", /"))
                .map(msg -> msg.split(", ")[1]).toList();
    }

    @Test
    public void rewardVideoTellsTheScriptsAndRecordsUmengEvents() {
        LySdkBridger.showRewardVideoAD(true);
        idle();
        // The stub's reward video calls show, complete, rewarded and close in turn; the script
        // must hear exactly one SUCCESS for them.
        assertEquals(List.of("NativeToJS.rewardADcallback(\"SUCCESS\")"), logs("CocosJS"));
        assertEquals(List.of("ad: REWARD = request_ad", "ad: REWARD = show", "ad: REWARD = video_complete",
                "ad: REWARD = get_reward", "ad: REWARD = close"), logs("UmengSDKMgr"));
    }

    @Test
    public void interstitialAndFullScreenFallBackToEachOther() {
        LySdkBridger.showInterstitialAD();
        LySdkBridger.showInterstitialAD();
        idle();
        // Both shows run before idle(), so the second finds the interstitial already used and is
        // expected to play the full-screen ad instead.
        assertEquals(List.of("cpplay", "qpplay"), plays());
        LySdkBridger.showFullScreenAD();
        LySdkBridger.showFullScreenAD();
        idle();
        // The second full-screen show is expected to fall back to an interstitial, so one must
        // have loaded again during the earlier idle().
        assertEquals(List.of("cpplay", "qpplay", "qpplay", "cpplay"), plays());
    }

    @Test
    public void aHiddenBannerStaysHidden() {
        LySdkBridger.createBannerView();
        // Index 0 is the content view the engine activity sets; the banner container that
        // createBannerView adds is expected as the next child.
        ViewGroup banner = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
        LySdkBridger.showBannerAD(0, 0, 0);
        idle();
        // The first show is expected to add no view; the second adds exactly one, the stub's
        // TextView.
        assertEquals(0, banner.getChildCount());
        LySdkBridger.showBannerAD(0, 0, 0);
        idle();
        assertEquals(1, banner.getChildCount());
        LySdkBridger.hideBannerAD();
        idle();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void opLogsCarryTheTypesAdIdAndTheQuitLogTheTime() {
        LySdkBridger.LySendOpLog("qp");
        LySdkBridger.LySendOpLog("splash");
        LySdkBridger.ReportQuitLog();
        List<String> sent = logs("LySdkStub");
        // The two op lines just before the quit line; "splash" is expected to carry an empty ad
        // id, hence the trailing ", ".
        assertEquals(List.of("action_game_ad_op, qp, " + Constants.FULLSCREEN_ID, "action_game_ad_op, splash, "),
                sent.subList(sent.size() - 3, sent.size() - 1));
        // The quit line has an empty first value and the time as digits.
        assertTrue(last("LySdkStub").matches("action_game_quit, , \\d+"));
    }

    @Test
    public void recordsFollowTheCloudDeviceAndOpenAppWaitsForTheInstall() {
        LySdkBridger bridger = LySdkBridger.getInstance();
        LySdkBridger.saveItem("coins", "120");
        bridger.saveGameRecord("gems", "7");
        // The item is expected to read back as an empty string here.
        assertEquals("", LySdkBridger.getItem("coins"));
        bridger.getGameRecord("gems", "");
        idle();
        List<String> read = logs("LySdkBridger").stream().filter(msg -> msg.startsWith("handleGetGameRecord: game save data")).toList();
        assertTrue(read.get(0).contains("\"error\":0,\"gameData\":\"120\""));
        // The first logged read is expected to carry "120" with error 0, and the latest one error
        // 1.
        assertTrue(read.get(read.size() - 1).contains("\"error\":1"));

        LySdk.setCloudDevice(true);
        try {
            bridger.saveGameRecord("gems", "7");
            bridger.getGameRecord("gems", "");
        } finally {
            // Reset in finally, as the flag is static in the stub and would reach the tests that
            // follow.
            LySdk.setCloudDevice(false);
        }
        int reads = read.size();
        bridger.getGameRecord("gems", "");
        idle();
        read = logs("LySdkBridger").stream().filter(msg -> msg.startsWith("handleGetGameRecord: game save data")).toList();
        // Of the two reads made since, only one adds a logged result, and that one carries the "7"
        // saved while the cloud-device flag was set.
        assertEquals(reads + 1, read.size());
        assertTrue(read.get(reads).contains("\"gameData\":\"7\""));

        bridger.openApp();
        assertFalse(logs("LySdkStub").contains("sendOpenAppCmd"));
        // Broadcasts the stub's install event; openApp only sends its command once idle() has
        // delivered it.
        LySdk.sendDownloadAppCmd();
        idle();
        bridger.openApp();
        assertEquals("sendOpenAppCmd", last("LySdkStub"));
    }

    @Test
    public void theOlderBridgeOpensTheAppOnlyOnceInstalled() {
        LySdkControllerBak older = LySdkControllerBak.getInstance();
        older.initLySdk(game);
        try {
            older.openApp();
            assertFalse(logs("LySdkStub").contains("sendOpenAppCmd"));
            LySdk.sendDownloadAppCmd();
            idle();
            older.openApp();
            assertEquals("sendOpenAppCmd", last("LySdkStub"));
        } finally {
            // The older bridge's listener is also held in the stub's static list, so it must be
            // removed even when a check fails.
            older.unregisterLySdkEventListener();
        }
    }
}
