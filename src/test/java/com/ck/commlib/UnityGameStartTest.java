/*
 * Starts MainActivity once, in a class with no other test. It checks the layout, SDK init, the
 * four ad requests and that the game-start report comes last.
 */
package com.ck.commlib;

import static com.ck.commlib.UnityGameTest.idle;
import static com.ck.commlib.UnityGameTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Unity game's start, in a process of its own as on a device. */
@RunWith(RobolectricTestRunner.class)
public class UnityGameStartTest {
    @Test
    public void startInitialisesTheSdkCachesAllFourAdsAndReportsTheGameStart() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The content view has two children; the second has bottom gravity, and UnityGameTest
        // reads it as the banner container.
        assertEquals(2, content.getChildCount());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams()).gravity);
        idle();
        assertTrue(LyConfig.getInstance(game).initialized());
        List<String> sent = logs("LySdkStub");
        // Each request is logged as action, slot code and ad id: jl for the reward video, cp for
        // the interstitial, qp for full screen and banner for the banner.
        assertTrue(sent.contains("action_game_ad_req, jl, " + Constants.REWARD_ID));
        assertTrue(sent.contains("action_game_ad_req, cp, " + Constants.INTER_ID));
        assertTrue(sent.contains("action_game_ad_req, qp, " + Constants.FULLSCREEN_ID));
        assertTrue(sent.contains("action_game_ad_req, banner, " + Constants.BANNER_ID));
        // The game-start entry is the last one, after all four requests.
        assertTrue(sent.get(sent.size() - 1).startsWith("action_game_start, /, "));
        // The bitwise AND of the four flags is 1 only when every flag has its lowest bit set,
        // which is the case when each ad reports 1.
        assertEquals(1, game.isRewardVideoReady() & game.isInterstitialAdReady() & game.isFullScreenAdReady() & game.isBannerReady());
    }
}
