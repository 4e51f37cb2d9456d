/*
 * Starts the Cocos AppActivity under LySdkApplication with the reward id blanked. It reads what
 * reached the scripts from the "CocosJS" log tag, and the Umeng events from "UmengSDKMgr".
 */
package org.cocos2dx.javascript;

import static com.ck.commlib.UnityGameTest.idle;
import static com.ck.commlib.UnityGameTest.logs;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.cocos2dx.javascript.sdk.LySdkApplication;
import org.cocos2dx.javascript.sdk.LySdkBridger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A failed reward video load, from an empty reward id in the "game_config" preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LySdkApplication.class)
public class CocosGameFailureTest {
    @Test
    public void aFailedRewardLoadReachesTheScriptsAsFail() {
        // The blank id has to be committed before setup, because the load during start-up is the
        // first thing to fail.
        RuntimeEnvironment.getApplication().getSharedPreferences("game_config", Context.MODE_PRIVATE).edit()
                .putString("REWARD_ID", "").commit();
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        assertEquals(List.of("NativeToJS.rewardADcallback(\"FAIL\")"), logs("CocosJS"));
        // Showing a video that never loaded adds a second FAIL instead of playing anything, and
        // the last Umeng entry records the reward error.
        LySdkBridger.showRewardVideoAD(true);
        idle();
        assertEquals(List.of("NativeToJS.rewardADcallback(\"FAIL\")", "NativeToJS.rewardADcallback(\"FAIL\")"), logs("CocosJS"));
        assertEquals("ad: REWARD = error", logs("UmengSDKMgr").get(logs("UmengSDKMgr").size() - 1));
    }
}
