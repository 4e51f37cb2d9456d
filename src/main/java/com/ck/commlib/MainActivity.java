/*
 * Hosts the Unity player and bridges the game to the LySdk ad and account wrapper. Many @Keep
 * methods are entry points the game calls; they delegate to the LySdkController singleton and
 * return readiness as the ints 1 or 0. Ad results go back to the game as JSON strings built by the
 * gen*JsonStr helpers and sent through notifyUnity to the NativeCallReceiver object's onNativeMsg
 * method. Banners are handled here directly: isBannerReady starts at most one load at a time,
 * guarded by an atomic flag and a 10-second timeout, and caches the loaded controller in an atomic
 * reference that is cleared once that banner shows.
 */
package com.ck.commlib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ck.commlib.util.ToastUtils;
import com.lygame.wrapper.interfaces.IBannerAdCallback;
import com.lygame.wrapper.interfaces.IBannerAdController;
import com.lygame.wrapper.interfaces.IBannerAdLoadCallback;
import com.lygame.wrapper.interfaces.IFullScreenVideoController;
import com.lygame.wrapper.interfaces.IFullScreenVideoPlayCallback;
import com.lygame.wrapper.interfaces.IInterstitialAdController;
import com.lygame.wrapper.interfaces.IInterstitialAdPlayCallback;
import com.lygame.wrapper.interfaces.IRewardVideoController;
import com.lygame.wrapper.interfaces.IRewardVideoPlayCallback;
import com.lygame.wrapper.sdk.LySdk;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Evaluates to "LyMainActivity"; it is also handed to LySdkController calls as their tag.
     */
    private static final String TAG = "Ly" + MainActivity.class.getSimpleName();
    /**
     * Set in onCreate and null until then; ad callbacks use it to reach notifyUnity and the JSON
     * helpers.
     */
    public static MainActivity instance = null;
    LyConfig lyConfig;
    /**
     * Banner start
     */
    private FrameLayout mBannerContainer;
    /**
     * True from the moment isBannerReady claims a load until a load callback or the 10-second
     * timer clears it; while true, isBannerReady answers 0 and starts nothing.
     */
    private AtomicBoolean mIsBannerAdCaching = new AtomicBoolean(false);
    /**
     * Holds the loaded banner controller; onLoaded sets it and the banner's onAdShow clears it, so
     * each loaded banner is shown once and then replaced.
     */
    private AtomicReference<IBannerAdController> bannerControllerRef = new AtomicReference<>();

    /**
     * Set by switchRepeatBannerAd and read on each 10-second tick of repeateShowBannerAd to decide
     * whether the cycle continues.
     */
    private boolean isCanRepeatBanner = false;
    /**
     * banner end
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The container must exist before any banner load, because isBannerReady passes it to
        // LySdk.loadBannerAd.
        initBannerContainer();
        lyConfig = LyConfig.getInstance(this);
        // The app name is only logged; initialisation itself receives the tag and this activity.
        initLySdk(LyConfig.getInstance(this).appName());
    }

    private void initLySdk(String appName) {
        Log.d(TAG, "initLySdk: ly init start");
        LySdkController.getInstance().initLySdk(TAG, this);
        Log.d(TAG, "initLySdk: "+appName);



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to LySdk after the Unity activity has handled the result.
        LySdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LySdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Scales by display density and adds 0.5 before the int cast to round; 50 dp at density 2.75
     * gives 137.5 + 0.5 = 138 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 初始化横幅广告容器
     */
    private void initBannerContainer() {
        if (mBannerContainer == null) {
            mBannerContainer = new FrameLayout(this);
            //获取手机宽度
            Display display = getWindowManager().getDefaultDisplay();
            Point outPoint = new Point();
            display.getSize(outPoint);
            int screenWidth = outPoint.x;
            // Keeps a 600:90 aspect ratio; a 1080 px wide screen gives 1080 * 90 / 600 = 162 px.
            // Multiplying before dividing avoids losing the fraction to integer division.
            int height = screenWidth * 90 / 600;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, height);
            // addContentView layers the container over the existing Unity view instead of
            // replacing it, and the gravity pins it to the bottom.
            layoutParams.gravity = Gravity.BOTTOM;
            addContentView(mBannerContainer, layoutParams);
        }
    }

    private void showToast(String str){
        // Toasts must be made on the UI thread, while game calls may arrive on another thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, str, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Keep
    public void reportLog(String type, String slot, String adForm) {
        // An empty adForm is filled with the configured id for the slot: "jl" reward, "qp"
        // full-screen, "banner" banner, "cp" interstitial; any other slot, such as "bannerplay",
        // keeps the empty string.
        if (adForm.equals("")) {
            switch (slot) {
                case "jl":
                    adForm = lyConfig.getRewardId();
                    break;
                case "qp":
                    adForm = lyConfig.getFullScreenId();
                    break;
                case "banner":
                    adForm = lyConfig.getBannerId();
                    break;
                case "cp":
                    adForm = lyConfig.getInterId();
                    break;
            }
        }
        LySdkController.getInstance().reportLog(type, slot, adForm);
    }

    ///////////////////////////////////Common/////////////////////////////////////////////////////////
    @Keep
    public void loginLySDK(String json) {
        Log.d(TAG, "loginLySDK: login sdk " + json);
        LySdkController.getInstance().loginLySDK(json);
    }

    @Keep
    public void sendDownloadAppCmd() {
        LySdkController.getInstance().sendDownloadAppCmd();
    }

    @Keep
    public void sendOpenAppCmd() {
        LySdkController.getInstance().sendOpenAppCmd();
    }

    @Keep
    public void saveUserInfo(String userName, String password){
        LySdkController.getInstance().saveUserInfo(userName, password);
    }

    @Keep
    public int isCloudDevice(){
        return LySdkController.getInstance().isCloudDevice();
    }

    ////////////////////////////////////全屏视频/////////////////////////////////////////////////////////
    @Keep
    public int isFullScreenAdReady() {
        // The controller's boolean becomes 1 or 0, the form returned to the game.
        return LySdkController.getInstance().isFullScreenAdReady(TAG, this) ? 1 : 0;
    }

    @Keep
    public void showFullScreenAd(IFullScreenVideoController fullScreenVideoController, final String TAG, String flag) {
        Log.v(TAG, "showFullScreenAd. showFlag=" + flag);
        runOnUiThread(
                () -> fullScreenVideoController.show(new IFullScreenVideoPlayCallback() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow: ");
                    }

                    @Override
                    public void onInterTriggered() {
                        Log.d(TAG, "onInterTriggered: ");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "onAdClose: ");
                        String jsonStr = genFullScreenJsonStr(flag, 0);
                        notifyUnity(jsonStr);
                        Log.v(TAG, jsonStr);
                        isFullScreenAdReady();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "onVideoComplete: ");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "onSkippedVideo: ");
                    }
                })
        );
    }

    @Keep
    public void showFullScreenAd(String flag) {
        // Game-facing overload: passes only this class's tag and the flag to LySdkController.
        LySdkController.getInstance().showFullScreenAd(TAG, flag);
    }


    /**
     * 插屏部分Start
     */
    ////////////////////////////////////插屏/////////////////////////////////////////////////////////
    @Keep
    public int isInterstitialAdReady() {
        return LySdkController.getInstance().isInterstitialAdReady(TAG, this) ? 1 : 0;
    }

    @Keep
    public void showInterstitialAd(IInterstitialAdController interstitialAdController, final String TAG, final String flag) {
        Log.v(TAG, "showInterstitialAd. showFlag=" + flag);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAdController.show(new IInterstitialAdPlayCallback() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow: ");
                    }

                    @Override
                    public void onAdClick() {
                        Log.d(TAG, "onAdClicked: ");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "onAdClose: ");
                        String jsonStr = genInterstitialJsonStr(flag, 0);
                        notifyUnity(jsonStr);
                        Log.v(TAG, jsonStr);
                        isInterstitialAdReady();
                    }
                });
            }
        });
    }

    @Keep
    public void showInterstitialAd(String showFlag) {
        LySdkController.getInstance().showInterstitialAd(TAG, showFlag);
    }


    /**
     * 激励视频开始
     */
    /////////////////////////////////////激励///////////////////////////////////////////////////////////////
    @Keep
    public int isRewardVideoReady() {
        return LySdkController.getInstance().isRewardVideoReady(TAG, this) ? 1 : 0;
    }

    @Keep
    public void showRewardVideo(String showFlag) {
        LySdkController.getInstance().showRewardVideo(TAG, showFlag);
    }

    /**
     * Unlike the other ad types, the result is sent on onRewarded, always as error 0 with isReward
     * true; onAdClose only repeats the readiness query, so a video closed without a reward sends
     * the game nothing.
     */
    public void showRewardVideo(IRewardVideoController rewardVideoController, final String TAG, final String flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardVideoController.show(new IRewardVideoPlayCallback() {
                    @Override
                    public void onAdShow() {
                        Log.v(TAG, "rewardAd onAdShow");
                    }
                    @Override
                    public void onInterTriggered() {
                        Log.v(TAG, "rewardAd onInterTriggered");
                    }

                    @Override
                    public void onAdClose() {
                        Log.v(TAG, "rewardAd onAdClose + ");
                        isRewardVideoReady();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.v(TAG, "rewardAd onVideoComplete");
                    }

                    @Override
                    public void onRewarded() {
                        Log.d(TAG, "onRewarded: ");
                        String jsonStr = genRewardVideoJsonStr(flag, 0, true);

                        // Goes through the static instance, i.e. the activity set by the latest
                        // onCreate.
                        instance.notifyUnity(jsonStr);
                        Log.v(TAG, jsonStr);
                    }
                });
            }
        });

    }

    /**
     * 激励视频结束
     */


    ////////////////////////////////////游戏进度记录/////////////////////////////////////////////////////////
    @Keep
    public void getGameRecord(String key, String showFlag) {
        Log.d(TAG, "getGameRecord: request incoming");
        LySdkController.getInstance().getGameRecord(key, showFlag);
    }

    @Keep
    public void saveGameRecord(String key, String value, String showFlag) {
        LySdkController.getInstance().saveGameRecord(key, value, showFlag);
    }

    @Keep
    public void saveGameDataBatch(String jsonStr, String flag) {
        Log.v(TAG, "saveGameDataBatch " + jsonStr);
        LySdkController.getInstance().saveGameDataBatch(TAG, jsonStr, flag);
    }

    @Keep
    public String getGameConfig() {
        return lyConfig.loadFromFile(this);
    }

    @Keep
    public int splashAdSuccess() {
        return 1;
    }

    /**
     * Expected to run on the UI thread; showBannerAd posts it there.
     */
    private void loadAndShowBanner(IBannerAdController controller) {
        if (controller == null) {
            Log.d(TAG, "loadAndShowBanner: controller is null");
            return;
        }

        controller.show(new IBannerAdCallback() {
            @Override
            public void onAdClick() {
                Log.v(TAG, "onAdClick: banner");
            }

            // Clearing the cache and calling isBannerReady right after the show starts loading a
            // fresh banner for the next showBannerAd.
            @Override
            public void onAdShow() {
                Log.v(TAG, "onAdShow: banner");
                //清除对象 重新获取
                clearBannerController();
                isBannerReady(); // 预加载下一个
            }


        });
    }

    @Keep
    public void switchRepeatBannerAd(int flag) {
        // Any value other than 1 turns repeating off; the running cycle stops at its next tick.
        isCanRepeatBanner = flag == 1;
    }

    @Keep
    private void repeateShowBannerAd() {
        // Shows now, then every 10 s while the flag holds closes and reshows the banner and
        // reschedules itself. The no-argument Handler binds to the calling thread's Looper, so the
        // caller must have one.
        showBannerAd(1, "");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isCanRepeatBanner) {
                    showBannerAd(0, "");
                    showBannerAd(1, "");
                    repeateShowBannerAd();
                }
            }
        }, 10000);
    }

    @Keep
    public int isBannerReady() {
        Log.v(TAG, "isBannerReady(); banner_id = " + lyConfig.getBannerId());
        // Order matters: a pending load wins over a cached controller, and only when neither holds
        // is a new load claimed.
        if (mIsBannerAdCaching.get()) {
            Log.d(TAG, "isBannerReady: bannerAd is caching, please wait");
            return 0;
        }
        if (bannerControllerRef.get() != null) {
            Log.d(TAG, "isBannerReady: bannerAd is cached");
            return 1;
        }
        // Taken in one step, so two threads cannot both start a load.
        if (!mIsBannerAdCaching.compareAndSet(false, true)) {
            return 0;
        }
        // Clears the pending flag after 10 s even if neither load callback ever arrives, so a
        // later call can retry. The load's callbacks cancel it, so it never clears the flag of a
        // later load.
        final Handler cachingTimer = new Handler(Looper.getMainLooper());
        cachingTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsBannerAdCaching.set(false);
            }
        }, 10 * 1000);
        Log.d(TAG, "isBannerReady: no banner cached, ready to get one");
        // 请求横幅广告
        reportLog("action_game_ad_req", "banner", lyConfig.getBannerId());
        LySdk.loadBannerAd(this, mBannerContainer, lyConfig.getBannerId(), new IBannerAdLoadCallback() {
            @Override
            public void onFailed(int code, String message) {
                ToastUtils.ShowDebugToast(MainActivity.this, " banner广告缓存失败", true);
                Log.v(TAG, "isBannerReady : bannerAd onFailed msg = " + message);
                cachingTimer.removeCallbacksAndMessages(null);
                //打开标记位
                mIsBannerAdCaching.set(false);

                // Failure reports error 9999 with the fixed showFlag "showHint", not a caller's
                // flag.
                String jsonStr = instance.genBannerJsonStr("showHint", 9999);
                instance.notifyUnity(jsonStr);
                Log.v(TAG, jsonStr);

                Log.d(TAG, "isBannerReady : onFailed: " + lyConfig.getBannerId() + " " + code + " " + message);
            }

            @Override
            public void onLoaded(IBannerAdController bannerAdController) {
                ToastUtils.ShowDebugToast(MainActivity.this, " banner广告已缓存", true);
                bannerControllerRef.set(bannerAdController);
                cachingTimer.removeCallbacksAndMessages(null);
                //打开标记位
                mIsBannerAdCaching.set(false);
                Log.v(TAG, "isBannerReady : bannerAd onLoaded");
            }
        }, 81);
        // The reference was null when checked above, so this is 1 only if onLoaded already ran
        // before loadBannerAd returned; otherwise the caller gets 0 and must ask again.
        return bannerControllerRef.get() != null ? 1 : 0;
    }

    /**
     * @param type 0 关闭， 1显示
     */
    @Keep
    public int showBannerAd(int type, final String showFlag) {
        // type 1 shows; any other value closes and returns 1.
        Log.d(TAG, "showBannerAd Short: " + type + " " + showFlag);

        if (type == 1) {
            // Logged before the readiness check, so a play report is sent even when nothing ends
            // up shown.
            reportLog("action_game_ad_play", "bannerplay", "/");
            // The controller is read before the long overload calls isBannerReady; if none is
            // cached, that call starts a load and 0 is returned.
            return showBannerAd(bannerControllerRef.get(), TAG, type, showFlag);
        } else {
            closeBanner();
            return 1;
        }
    }

    @Keep
    public int showBannerAd(IBannerAdController controller, String TAG, int type, final String showFlag) {
        Log.d(TAG, "showBannerAd Long: " + type + " " + showFlag);
        // Returns 0 while a load is pending or when none is cached, in which case a load is
        // started; the controller passed in, not the cached one, is what gets shown.
        if (isBannerReady() != 1) {
            return  0;
        }

        if (type == 1) {
            // Posted, so 1 means the show was scheduled, not that it completed.
            runOnUiThread(() -> loadAndShowBanner(controller));
        } else {
            closeBanner();
        }
        return 1;
    }

    private void clearBannerController() {
        // With the reference null, the next isBannerReady call loads a new banner.
        bannerControllerRef.set(null);
    }


    private void closeBanner() {
        if (mBannerContainer != null) {
            // Only the container's children are removed; the container and any cached controller
            // remain.
            runOnUiThread(() -> mBannerContainer.removeAllViews());
        }
    }

    @Keep
    public String getChannelString() {
        // A single read of up to 128 bytes, decoded with the default charset; longer content is
        // cut off. A missing asset, or an empty one (read returns -1, so the String constructor
        // throws), yields "".
        try (InputStream inputStream = getAssets().open("ck_channel")) {
            int bufSize = 128;
            byte[] buf = new byte[bufSize];
            int size = inputStream.read(buf);
            return new String(buf, 0, size);
        } catch (Exception e) {
            Log.w(TAG, "getChannelString: " + e.getMessage());
            return "";
        }
    }

    public void callUnityFunc(String object, String function, String para) {
        Log.d(TAG, "callUnityFunc: " + object + "  " + function + "  " + para);
        // Unity calls the named method on the named game object with para as its string argument.
        UnityPlayer.UnitySendMessage(object, function, para);
    }

    public void notifyUnity(String jsonStr) {
        this.callUnityFunc("NativeCallReceiver", "onNativeMsg", jsonStr);
    }

    public void showDebugToast(String info, String TAG) {
        ToastUtils.ShowDebugToast(this, info, true);
    }

    /**
     * With error 0 isReward is written as given; any other error forces it to false. ("lvl", 3,
     * true) yields msgType "rewardVideoResult", error 3, isReward false, showFlag "lvl". "{}" is
     * returned if building fails.
     */
    public String genRewardVideoJsonStr(String slot, int error, boolean isReward) {
        String jsonStr = "";
        try {
            JSONObject params = new JSONObject();
            params.put("msgType", "rewardVideoResult");
            if (error == 0) {
                params.put("error", 0);
                params.put("isReward", isReward);
            } else {
                params.put("error", error);
                params.put("isReward", false);
            }
            params.put("showFlag", slot);
            jsonStr = params.toString();
        } catch (JSONException e) {
            jsonStr = "{}";
        }
        return jsonStr;
    }

    /**
     * Produces msgType "interstitialResult", the error as given and the showFlag; "{}" if building
     * fails.
     */
    public String genInterstitialJsonStr(String slot, int error) {
        String jsonStr = "";
        try {
            JSONObject params = new JSONObject();
            params.put("msgType", "interstitialResult");
            if (error == 0) {
                params.put("error", 0);
            } else {
                params.put("error", error);
            }
            params.put("showFlag", slot);
            jsonStr = params.toString();
        } catch (JSONException e) {
            jsonStr = "{}";
        }

        return jsonStr;
    }

    /**
     * Same shape as the interstitial message, with msgType "fullScreenResult".
     */
    public String genFullScreenJsonStr(String slot, int error) {
        String jsonStr = "";
        try {
            JSONObject params = new JSONObject();
            params.put("msgType", "fullScreenResult");
            if (error == 0) {
                params.put("error", 0);
            } else {
                params.put("error", error);
            }
            params.put("showFlag", slot);
            jsonStr = params.toString();
        } catch (JSONException e) {
            jsonStr = "{}";
        }

        return jsonStr;
    }

    /**
     * Same shape again with msgType "bannerResult"; the failure path passes "showHint" and 9999.
     */
    public String genBannerJsonStr(String slot, int error) {
        String jsonStr = "";
        try {
            JSONObject params = new JSONObject();
            params.put("msgType", "bannerResult");
            if (error == 0) {
                params.put("error", 0);
            } else {
                params.put("error", error);
            }
            params.put("showFlag", slot);
            jsonStr = params.toString();
        } catch (JSONException e) {
            jsonStr = "{}";
        }

        return jsonStr;
    }

    @Keep
    public int isLocalGameInstall() {
        return LySdkController.getInstance().isLocalGameInstall();
    }

    /**
     * Left empty so back presses do nothing; dispatchKeyEvent also consumes the back key's down
     * and up events before any view sees them.
     */
    @Override
    public void onBackPressed() {
    }

    @Keep
    public void closeGame() {
        finish();
        // killProcess ends the process at once, so lifecycle callbacks such as onDestroy are not
        // guaranteed to run.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the LySdkController event listener when the activity is destroyed.
        LySdkController.getInstance().unregisterLySdkEventListener();
    }

    /**
     * Each readiness query is called only for its side effects; for banners that starts a load
     * when none is cached or pending.
     */
    public void cacheAds() {
        isInterstitialAdReady();
        isRewardVideoReady();
        isBannerReady();
        isFullScreenAdReady();
    }
}
