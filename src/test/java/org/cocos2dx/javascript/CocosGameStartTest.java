/*
 * Starts AppActivity under Robolectric with LySdkApplication as the application, then checks that
 * the start-up left the SDK config initialised, the device size set, three ad requests and a start
 * event in the stub SDK's log, and all three ads ready.
 */
package org.cocos2dx.javascript;

import static com.ck.commlib.UnityGameTest.idle;
import static com.ck.commlib.UnityGameTest.last;
import static com.ck.commlib.UnityGameTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ck.commlib.Constants;
import com.ck.commlib.LyConfig;

import java.util.List;

import org.cocos2dx.javascript.sdk.LySdkApplication;
import org.cocos2dx.javascript.sdk.LySdkBridger;
import org.cocos2dx.javascript.utils.CocosUnitConversion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Cocos game's start, in a process of its own as on a device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LySdkApplication.class)
public class CocosGameStartTest {
    @Test
    public void startInitialisesTheSdkAndPreloadsThreeAds() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The stub LySdk answers init and every ad load by posting to the main looper, so none of
        // the checks below can hold until those posts have run.
        idle();
        assertTrue(LyConfig.getInstance(game).initialized());
        assertTrue(CocosUnitConversion.devWidth > 0 && CocosUnitConversion.devHeight > 0);
        // LySdkStub is the tag the stub's sendLog writes under, as "action, value1, value2".
        List<String> sent = logs("LySdkStub");
        assertTrue(sent.containsAll(List.of("action_game_ad_req, jl, " + Constants.REWARD_ID,
                "action_game_ad_req, qp, " + Constants.FULLSCREEN_ID, "action_game_ad_req, cp, " + Constants.INTER_ID)));
        // The start event is expected as the newest stub line, so it must be sent after the three
        // ad requests.
        assertTrue(last("LySdkStub").startsWith("action_game_start, /, "));
        // The three readiness checks return ints that are summed here; 3 is expected once each
        // preloaded ad has loaded.
        assertEquals(3, LySdkBridger.isRewardVideoAdReady() + LySdkBridger.isInterstitialAdReady() + LySdkBridger.isFullScreenAdReady());
    }
}
