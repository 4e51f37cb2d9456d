/*
 * Bridges game code to LySdk for SDK start-up, login, cloud game records, event logs and four ad
 * kinds (reward video, interstitial, full-screen video and banner), behind one shared instance
 * from getInstance. initLySdk must run first: it stores the activity the show and banner methods
 * later use, and it registers the listener that sends SDK events to the private handle methods.
 * Each ad kind keeps a cached controller and an AtomicBoolean loading flag, so at most one load
 * per kind is in flight. A ready check either returns a cached controller or starts a load. A show
 * call plays the cached ad, drops the controller and loads the next one when the ad closes or, for
 * banners, when it shows.
 */
package com.ck.commlib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ck.commlib.util.ToastUtils;
import com.lygame.wrapper.interfaces.IBannerAdCallback;
import com.lygame.wrapper.interfaces.IBannerAdController;
import com.lygame.wrapper.interfaces.IBannerAdLoadCallback;
import com.lygame.wrapper.interfaces.IFullScreenVideoController;
import com.lygame.wrapper.interfaces.IFullScreenVideoLoadCallback;
import com.lygame.wrapper.interfaces.IFullScreenVideoPlayCallback;
import com.lygame.wrapper.interfaces.IInterstitialAdController;
import com.lygame.wrapper.interfaces.IInterstitialAdLoadCallback;
import com.lygame.wrapper.interfaces.IInterstitialAdPlayCallback;
import com.lygame.wrapper.interfaces.ILyEventListener;
import com.lygame.wrapper.interfaces.IRewardVideoController;
import com.lygame.wrapper.interfaces.IRewardVideoLoadCallback;
import com.lygame.wrapper.interfaces.IRewardVideoPlayCallback;
import com.lygame.wrapper.interfaces.LySdkEvent;
import com.lygame.wrapper.sdk.LySdk;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途：LySdk的桥接类
 */
public class LySdkBridgerHelper {

    // 基础部分的变量定义
    private boolean isLocalAppInstalled = false;
    /**
     * Written by nothing in this class and read by nothing in it.
     */
    private boolean isSdkInitialed = false;
    private boolean isDebug = false;
    /**
     * Set by initLySdk and used by the show methods, handleInstalled and the three-argument
     * isBannerReady; it stays null until initLySdk has run.
     */
    private Activity mActivity;

    /**
     * Kept as a field so unregisterLySdkEventListener can hand LySdk the same listener object that
     * init registered.
     */
    private ILyEventListener iLyEventListener;

    // 激励变量
    private AtomicBoolean mIsRewardVideoCaching = new AtomicBoolean(false);
    /**
     * Non-null only between a successful load and the next showRewardVideo that plays it; null
     * means a new load is needed.
     */
    private IRewardVideoController rewardVideoController;

    // 插屏变量
    private AtomicBoolean mIsInterstitialAdCaching = new AtomicBoolean(false);
    private IInterstitialAdController interstitialAdController;

    // 全屏变量
    private AtomicBoolean mIsFullScreenAdCaching = new AtomicBoolean(false);
    private IFullScreenVideoController iFullScreenVideoController;

    // Banner变量
    private AtomicBoolean mIsBannerAdCaching = new AtomicBoolean(false);
    private IBannerAdController iBannerAdController;

    // ========================================================================
    //    基础接口代码段
    // ========================================================================
    private LySdkBridgerHelper() {

    }


    /**
     * Touches the LyConfig instance with the same activity before the SDK starts, stores the
     * activity, then registers a listener whose events are routed by type.
     */
    @Keep
    public void initLySdk(final String TAG, final Activity context) {
        LyConfig.getInstance(context);
        mActivity = context;
        iLyEventListener = new ILyEventListener() {
            @Override
            public void onReceiveEvent(LySdkEvent event, String actionTag, boolean isSuccess, String msg) {
                Log.d(TAG, "onReceiveEvent: " + event.toString() + " -- " + actionTag + " -- " + isSuccess + " -- " + msg);
                // Only five event types are routed; any other event reaching this listener is
                // logged and otherwise ignored.
                switch (event) {
                    case EVENT_INIT_RESULT:
                        handleInit(TAG, context, actionTag, isSuccess, msg);
                        break;
                    case EVENT_LOGIN:
                        handleLogin(TAG, actionTag, isSuccess, msg);
                        break;
                    case EVENT_GET_GAME_RECORD:
                        handleGetGameRecord(TAG, actionTag, isSuccess, msg);
                        break;
                    case EVENT_SAVE_GAME_RECORD:
                        handleSaveGameRecord(TAG, actionTag, isSuccess, msg);
                        break;
                    case EVENT_INSTALLED:
                        handleInstalled(TAG, actionTag, isSuccess, msg);
                        break;
                }
            }
        };
        // LySdk.init reports its outcome later through EVENT_INIT_RESULT, which lands in
        // handleInit.
        LySdk.init(context, iLyEventListener);
    }

    @Keep
    public void sendDownloadAppCmd() {
        LySdk.sendDownloadAppCmd();
    }

    @Keep
    public void sendOpenAppCmd() {
        LySdk.sendOpenAppCmd();
    }

    @Keep
    public void getGameRecord(String key, String showFlag) {
        LySdk.getGameRecord(key, showFlag);
    }

    @Keep
    public void loginLySDK(String showFlag) {
        LySdk.login(showFlag);
    }

    /**
     * Maps the SDK's boolean to 1 or 0, so callers get an int rather than a boolean.
     */
    @Keep
    public int isCloudDevice() {
        return LySdk.isCloudDevice() ? 1 : 0;
    }

    /**
     * Reflects the last EVENT_INSTALLED result seen by handleInstalled, and is 0 until one
     * arrives.
     */
    public int isLocalGameInstall() {
        return isLocalAppInstalled ? 1 : 0;
    }

    @Keep
    public void saveGameRecord(String key, String value, String showFlag) {
        LySdk.saveGameRecord(key, value, showFlag);
    }

    /**
     * gameData must be JSON object text. Every top-level entry becomes one saveGameRecord call: the
     * key goes in the first argument, the value as text in the second, and this method's showFlag
     * in the third. For {"lv":3,"gold":"10"} that gives two calls, with "3" and "10" as data.
     * Malformed JSON is logged and nothing is saved, because parsing finishes before the first
     * call. An empty object saves nothing.
     */
    @Keep
    public void saveGameDataBatch(String TAG, String gameData, String showFlag) {
        Log.d(TAG, "saveGameDataBatch: raw gamedata is " + gameData);
        try {
            // Throws JSONException for text that is not a JSON object, which skips the loop
            // entirely.
            JSONObject data = new JSONObject(gameData);
            Iterator it = data.keys();
            String key;
            while (it.hasNext()) {
                key = it.next().toString();
                Log.d(TAG, "saveGameDataBatch: " + key);
                Log.d(TAG, "saveGameDataBatch: " + data.get(key).toString());
                // data.get(key).toString() turns numbers, booleans and nested objects into text,
                // so a nested {"a":1} is saved as the string {"a":1}.
                saveGameRecord(key, data.get(key).toString(), showFlag);
            }
        } catch (JSONException e) {
            Log.e(TAG, "saveGameDataBatch: " + e.toString());
            e.printStackTrace();
        }
    }

    @Keep
    public void saveUserInfo(String key, String value) {
        LySdk.saveUserInfo(key, value);
    }

    /**
     * 登陆逻辑
     */
    private void handleLogin(String TAG, String actionTag, boolean isSuccess, String msg) {
        if (isSuccess) {
            Log.d(TAG, "handleLogin: login success; msg is " + msg);
        } else {
            Log.d(TAG, "handleLogin: login failed; msg is " + msg);
        }
    }

    /**
     * Runs on EVENT_INIT_RESULT. Success marks LyConfig as initialized and sends a game-start log;
     * failure only logs and shows a debug toast.
     */
    private void handleInit(final String TAG, Activity context, String actionTag, boolean isSuccess, String msg) {
        Log.d(TAG, "handleInit: deal with --actionTag-- " + actionTag + " --msg-- " + msg + " --isSuccess--" + isSuccess);
        if (isSuccess) {
            LyConfig.getInstance(context).setInitialized(true);
            Log.v(TAG, "init ly sdk ok");
            ToastUtils.ShowDebugToast(context, " Ly Sdk初始化成功", true);
            // The value sent is the current wall-clock time in milliseconds as decimal text, and
            // the ad-type argument is the placeholder "/".
            reportLog("action_game_start", "/", String.valueOf(System.currentTimeMillis()));
        } else {
            Log.v(TAG, "init ly sdk failed");
            ToastUtils.ShowDebugToast(context, " Ly Sdk初始化失败", true);
        }
    }

    /**
     * Public so it can be called directly as well as by the listener on EVENT_INSTALLED; it uses
     * mActivity for the toast, so initLySdk must have run first.
     */
    public void handleInstalled(String TAG, String actionTag, boolean isInstalled, String msg) {
        Log.d(TAG, "handleInstalled: actionTag --" + actionTag + "--" + isInstalled + "--" + msg);
        ToastUtils.ShowDebugToast(mActivity, " 已接收游戏已安装信息", true);
        // The last report wins, so a later false clears an earlier true.
        isLocalAppInstalled = isInstalled;
    }

    // ========================================================================
    //    激励视频代码段
    // ========================================================================
    @Keep
    public boolean isRewardVideoReady(final String TAG, final Activity context, final RewardCallback rewardCallback) {
        // Checks run in order: a load in flight returns false, a cached controller returns true,
        // otherwise this call claims the loading flag and starts a load. Results from the load
        // arrive through rewardCallback.
        final LyConfig appConfig = LyConfig.getInstance(context);
        Log.v(TAG, "isRewardVideoReady(); reward_id = " + appConfig.getRewardId());

        // A plain read lets a waiting caller return early without touching the flag.
        if (mIsRewardVideoCaching.get()) {
            Log.d(TAG, "isRewardVideoReady: reward video is caching, please wait");
            return false;
        }
        // A cached controller means a finished load that has not been shown yet.
        if (rewardVideoController != null) {
            Log.d(TAG, "isRewardVideoReady: reward video is cached");
            return true;
        }
        // compareAndSet lets only one caller start a load: if two callers both pass the checks
        // above, the second one fails here and returns false.
        if (!mIsRewardVideoCaching.compareAndSet(false, true)) {
            return false;
        }
        // 如果获取失败，自己要重置标识，能再次请求
        final Handler cachingTimer = new Handler(Looper.getMainLooper());
        // After 10000 ms the flag is cleared even if neither load callback has fired, so a load
        // that never reports back cannot block later requests forever. Both callbacks cancel this
        // timer when they do fire.
        cachingTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsRewardVideoCaching.set(false);
            }
        }, 10000);
        Log.d(TAG, "isRewardVideoReady: no reward video cached, ready to get one");
        reportLog("action_game_ad_req", "jl", appConfig.getRewardId());
        // The load reports back only through the two callbacks below; each one cancels the timer
        // and clears the flag, so a new request is possible afterwards.
        LySdk.loadRewardVideo(context, appConfig.getRewardId(), new IRewardVideoLoadCallback() {

            @Override
            public void onFailed(int errorCode, String msg) {
                ToastUtils.ShowDebugToast(context, " 激励广告缓存失败", true);
                Log.v(TAG, "isRewardVideoReady : rewardAd onAdLoadFailed msg = " + msg);
                cachingTimer.removeCallbacksAndMessages(null);
                mIsRewardVideoCaching.set(false);
                // The failure JSON, with error 9999 and isReward false, is only logged; the caller
                // learns of the failure through rewardCallback.onFailed.
                String jsonStr = genRewardVideoJsonStr("showHint", 9999, false);
                Log.v(TAG, jsonStr);
                Log.d(TAG, "isRewardVideoReady : onFailed: " + errorCode + " " + msg);
                if (rewardCallback != null) {
                    rewardCallback.onFailed(msg);
                }
            }

            @Override
            public void onLoaded(IRewardVideoController controller) {
                ToastUtils.ShowDebugToast(context, " 激励广告已缓存", true);
                // Storing the controller is what makes the next isRewardVideoReady or
                // showRewardVideo return true.
                rewardVideoController = controller;
                cachingTimer.removeCallbacksAndMessages(null);
                mIsRewardVideoCaching.set(false);
                Log.v(TAG, "isRewardVideoReady : rewardAd onAdLoaded");
                if (rewardCallback != null) {
                    rewardCallback.onLoaded();
                }
            }

        });

        // True here only if onLoaded has already run before loadRewardVideo returned. Otherwise
        // this returns false and the caller is told of success later by rewardCallback.onLoaded.
        Log.d(TAG, "isRewardVideoReady: " + (rewardVideoController != null));
        return rewardVideoController != null;
    }

    /**
     * 展示激励广告
     */
    @Keep
    public void showRewardVideo(final String TAG, final String showFlag, RewardCallback rewardCallback) {
        // showFlag is used only in the JSON logged from onRewarded.
        Log.v(TAG, "showRewardVideo(). showFlag=" + showFlag);

        // When nothing is cached this same call starts a load, so calling showRewardVideo twice
        // works: the first call starts a load, and the second call plays the ad once that load has
        // finished.
        if (isRewardVideoReady(TAG, mActivity, rewardCallback)) {
            reportLog("action_game_ad_play", "jiplay", "/");
            // The controller field is cleared right after show, so a second showRewardVideo call
            // before the next load cannot replay this ad. The play callbacks only forward to
            // rewardCallback and never read the field.
            rewardVideoController.show(new IRewardVideoPlayCallback() {
                @Override
                public void onAdShow() {
                    Log.v(TAG, "rewardAd onAdShow");
                    if (rewardCallback != null) {
                        rewardCallback.onAdShow();
                    }
                }

                @Override
                public void onInterTriggered() {
                    Log.v(TAG, "rewardAd onInterTriggered");
                    if (rewardCallback != null) {
                        rewardCallback.onInterTriggered();
                    }
                }

                @Override
                public void onAdClose() {
                    Log.v(TAG, "rewardAd onAdClose + ");
                    // Starts loading the next reward video as soon as this one closes, passing the
                    // same callback, so that callback also gets the next onLoaded or onFailed.
                    isRewardVideoReady(TAG, mActivity, rewardCallback);
                    if (rewardCallback != null) {
                        rewardCallback.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    Log.v(TAG, "rewardAd onVideoComplete");
                    if (rewardCallback != null) {
                        rewardCallback.onVideoComplete();
                    }

                }

                @Override
                public void onRewarded() {
                    Log.d(TAG, "onRewarded: ");
                    // Builds error 0 with isReward true for this showFlag; the string is only
                    // logged, and the caller is told through onRewarded(true).
                    String jsonStr = genRewardVideoJsonStr(showFlag, 0, true);
                    if (rewardCallback != null) {
                        rewardCallback.onRewarded(true);
                    }

                    Log.v(TAG, jsonStr);
                }
            });
            // 播放后置空，防止下次调用重播
            rewardVideoController = null;
        } else {
            Log.d(TAG, "showRewardVideo: no ad cache, exit");
        }
    }
    // ========================================================================
    //    插屏视频代码段
    // ========================================================================

    @Keep
    public boolean isInterstitialAdReady(final String TAG, final Activity context, final InterstitialCallback interstitialCallback) {
        // Same flow as isRewardVideoReady, with the interstitial flag, controller and config id;
        // results arrive through interstitialCallback.
        LyConfig appConfig = LyConfig.getInstance(context);
        Log.v(TAG, "isInterstitialAdReady(); reward_id = " + appConfig.getInterId());
        if (mIsInterstitialAdCaching.get()) {
            Log.d(TAG, "isInterstitialAdReady: reward video is caching, please wait");
            return false;
        }
        if (interstitialAdController != null) {
            Log.d(TAG, "isInterstitialAdReady: reward video is cached");
            return true;
        }
        // Only the caller that wins this compareAndSet starts the load and the 10000 ms reset
        // timer below.
        if (!mIsInterstitialAdCaching.compareAndSet(false, true)) {
            return false;
        }
        // 如果获取失败，自己要重置标识，能再次请求
        final Handler cachingTimer = new Handler(Looper.getMainLooper());
        cachingTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsInterstitialAdCaching.set(false);
            }
        }, 10000);
        Log.d(TAG, "isInterstitialAdReady: no InterstitialAd cached, ready to get one");
        reportLog("action_game_ad_req", "cp", appConfig.getInterId());
        // Both callbacks cancel the reset timer and clear the flag; only onLoaded fills
        // interstitialAdController.
        LySdk.loadInterstitialAd(context, appConfig.getInterId(), 720, 1280, new IInterstitialAdLoadCallback() {
            @Override
            public void onFailed(int errorCode, String msg) {
                ToastUtils.ShowDebugToast(context, " 插屏广告缓存失败", true);
                Log.v(TAG, "isInterstitialAdReady : InterstitialAd onAdLoadFailed msg = " + msg);
                cachingTimer.removeCallbacksAndMessages(null);
                mIsInterstitialAdCaching.set(false);
                String jsonStr = genInterstitialJsonStr("showHint", 9999);
                Log.v(TAG, jsonStr);
                Log.d(TAG, "isInterstitialAdReady : onFailed: " + errorCode + " " + msg);
                if (interstitialCallback != null) {
                    interstitialCallback.onFailed(msg);
                }
            }

            @Override
            public void onLoaded(IInterstitialAdController controller) {
                ToastUtils.ShowDebugToast(context, " 插屏广告已缓存", true);
                interstitialAdController = controller;
                cachingTimer.removeCallbacksAndMessages(null);
                mIsInterstitialAdCaching.set(false);
                Log.v(TAG, "isInterstitialAdReady : InterstitialAd onAdLoaded");
                if (interstitialCallback != null) {
                    interstitialCallback.onLoaded();
                }
            }
        });
        Log.d(TAG, "isInterstitialAdReady: " + (interstitialAdController != null));
        // False unless onLoaded ran before loadInterstitialAd returned; a later load is reported
        // through interstitialCallback.onLoaded.
        return interstitialAdController != null;
    }

    @Keep
    public void showInterstitialAd(String TAG, final String showFlag, final InterstitialCallback interstitialCallback) {
        Log.v(TAG, "showInterstitialAd(). showFlag=" + showFlag);

        // A miss here starts a load, so a later call can show the ad.
        if (isInterstitialAdReady(TAG, mActivity,interstitialCallback)) {
            reportLog("action_game_ad_play", "cpplay", "/");
            // The controller is nulled after show, as for reward video, so each loaded
            // interstitial is played at most once.
            interstitialAdController.show(new IInterstitialAdPlayCallback() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow: ");
                    if (interstitialCallback != null) {
                        interstitialCallback.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClicked: ");
                    if (interstitialCallback != null) {
                        interstitialCallback.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "onAdClose: ");
                    // Error 0 with this showFlag; the JSON is only logged.
                    String jsonStr = genInterstitialJsonStr(showFlag, 0);
                    Log.v(TAG, jsonStr);
                    if (interstitialCallback != null) {
                        interstitialCallback.onAdClose();
                    }
                    // The next interstitial load starts after the caller has been told of the
                    // close, the reverse of the reward video order.
                    isInterstitialAdReady(TAG, mActivity, interstitialCallback);
                }
            });
            // 播放后置空，防止下次调用重播
            interstitialAdController = null;
        } else {
            Log.d(TAG, "showInterstitialAd: no ad cache, exit");
        }
    }

    // ========================================================================
    //    全屏广告代码段
    // ========================================================================

    @Keep
    public boolean isFullScreenAdReady(final String TAG, final Activity context, final FullScreenCallback fullScreenCallback) {
        // Same claim, load and reset-timer pattern as the reward check, for the full-screen video
        // id and controller.
        final LyConfig appConfig = LyConfig.getInstance(context);
        Log.v(TAG, "isFullScreenAdReady(); fullscreen_id = " + appConfig.getFullScreenId());

        if (mIsFullScreenAdCaching.get()) {
            Log.d(TAG, "isFullScreenAdReady: fullscreen video is caching, please wait");
            return false;
        }
        if (iFullScreenVideoController != null) {
            Log.d(TAG, "isFullScreenAdReady: fullscreen video is cached");
            return true;
        }

        if (!mIsFullScreenAdCaching.compareAndSet(false, true)) {
            return false;
        }
        // 如果获取失败，自己要重置标识，能再次请求
        final Handler cachingTimer = new Handler(Looper.getMainLooper());
        cachingTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsFullScreenAdCaching.set(false);
            }
        }, 10000);
        Log.d(TAG, "isFullScreenAdReady: no fullscreen video cached, ready to get one");
        reportLog("action_game_ad_req", "qp", appConfig.getFullScreenId());
        // The onFailed and onLoaded callbacks both cancel the 10000 ms timer and clear the flag;
        // onLoaded also caches the controller.
        LySdk.loadFullScreenVideo(context, appConfig.getFullScreenId(), new IFullScreenVideoLoadCallback() {

            @Override
            public void onFailed(int errorCode, String msg) {
                ToastUtils.ShowDebugToast(context, " 全屏广告缓存失败", true);
                Log.v(TAG, "isFullScreenAdReady : fullscreenAd onAdLoadFailed msg = " + msg);
                cachingTimer.removeCallbacksAndMessages(null);
                mIsFullScreenAdCaching.set(false);
                String jsonStr = genFullScreenJsonStr("showHint", 9999);
                Log.v(TAG, jsonStr);
                Log.d(TAG, "isFullScreenAdReady : onFailed: " + errorCode + " " + msg);
                if (fullScreenCallback != null) {
                    fullScreenCallback.onFailed(msg);
                }
            }

            @Override
            public void onLoaded(IFullScreenVideoController controller) {
                ToastUtils.ShowDebugToast(context, " 全屏广告已缓存", true);
                iFullScreenVideoController = controller;
                cachingTimer.removeCallbacksAndMessages(null);
                mIsFullScreenAdCaching.set(false);
                Log.v(TAG, "isFullScreenAdReady : fullscreenAd onAdLoaded");
                if (fullScreenCallback != null) {
                    fullScreenCallback.onLoaded();
                }
            }
        });

        Log.d(TAG, "isFullScreenAdReady: " + (iFullScreenVideoController != null));
        return iFullScreenVideoController != null;
    }

    @Keep
    public void showFullScreenAd(String TAG, final String showFlag, FullScreenCallback fullScreenCallback) {
        Log.v(TAG, "showFullScreenAd(). showFlag=" + showFlag);

        // If nothing is cached, this call only starts a load and nothing is shown.
        if (isFullScreenAdReady(TAG, mActivity, fullScreenCallback)) {
            reportLog("action_game_ad_play", "qpplay", "/");
            iFullScreenVideoController.show(new IFullScreenVideoPlayCallback() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow: ");
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onAdShow();
                    }
                }

                @Override
                public void onInterTriggered() {
                    Log.d(TAG, "onInterTriggered: ");
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onInterTriggered();
                    }
                }


                @Override
                public void onAdClose() {
                    Log.d(TAG, "onAdClose: ");
                    // The close JSON carries error 0 and the caller's showFlag and is only logged.
                    String jsonStr = genFullScreenJsonStr(showFlag, 0);
                    Log.v(TAG, jsonStr);
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onAdClose();
                    }
                    isFullScreenAdReady(TAG, mActivity, fullScreenCallback);
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "onVideoComplete: ");
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onVideoComplete();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    Log.d(TAG, "onSkippedVideo: ");
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onSkippedVideo();
                    }
                }
            });

            // Cleared right after show so the played ad cannot be shown again; onAdClose loads the
            // next one.
            iFullScreenVideoController = null;
        } else {
            Log.d(TAG, "showFullScreenAd: no ad cache, exit");
        }
    }

    // ========================================================================
    //    Banner广告代码段
    // ========================================================================

    /**
     * 检查Banner广告是否已缓存，未缓存时开始加载
     */
    @Keep
    public boolean isBannerReady(final String TAG, final Activity context, final FrameLayout bannerContainer, final BannerCallback bannerCallback) {
        // Unlike the int overload, this version takes the activity as an argument, sends no
        // ad-request log and places the banner with Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL.
        final LyConfig appConfig = LyConfig.getInstance(context);
        Log.v(TAG, "isBannerReady(); banner_id = " + appConfig.getBannerId());

        if (mIsBannerAdCaching.get()) {
            Log.d(TAG, "isBannerReady: bannerAd is caching, please wait");
            return false;
        }
        if (iBannerAdController != null) {
            Log.d(TAG, "isBannerReady: bannerAd is cached");
            return true;
        }
        if (!mIsBannerAdCaching.compareAndSet(false, true)) {
            return false;
        }
        // 如果获取失败，自己要重置标识，能再次请求
        final Handler cachingTimer = new Handler(Looper.getMainLooper());
        cachingTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsBannerAdCaching.set(false);
            }
        }, 10000);
        Log.d(TAG, "isBannerReady: no banner cached, ready to get one");
        // The banner is loaded into bannerContainer, and the gravity flags go in as the last
        // argument.
        LySdk.loadBannerAd(context, bannerContainer, appConfig.getBannerId(), new IBannerAdLoadCallback() {

            @Override
            public void onFailed(int errorCode, String msg) {
                ToastUtils.ShowDebugToast(context, " banner广告缓存失败", true);
                Log.v(TAG, "isBannerReady : bannerAd onFailed msg = " + msg);
                cachingTimer.removeCallbacksAndMessages(null);
                mIsBannerAdCaching.set(false);
                String jsonStr = genBannerJsonStr("showHint", 9999);
                Log.v(TAG, jsonStr);
                Log.d(TAG, "isBannerReady : onFailed: " + appConfig.getBannerId() + " " + errorCode + " " + msg);
                if (bannerCallback != null) {
                    bannerCallback.onFailed(msg);
                }
            }

            @Override
            public void onLoaded(IBannerAdController controller) {
                ToastUtils.ShowDebugToast(context, " banner广告已缓存", true);
                iBannerAdController = controller;
                cachingTimer.removeCallbacksAndMessages(null);
                mIsBannerAdCaching.set(false);
                Log.v(TAG, "isBannerReady : bannerAd onLoaded");
                if (bannerCallback != null) {
                    bannerCallback.onLoaded();
                }

            }
        }, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // True only if onLoaded ran before loadBannerAd returned; otherwise the caller waits for
        // bannerCallback.onLoaded.
        Log.d(TAG, "isBannerReady: " + (iBannerAdController != null));
        return iBannerAdController != null;
    }

    @Keep
    public int showBannerAd(final String TAG, final String showFlag, int type, final FrameLayout bannerContainer, final BannerCallback bannerCallback) {
        // A banner is shown only when type is 1 (0 hides) and one was cached by an earlier
        // isBannerReady call. Otherwise nothing is requested here.
        if (type == 1 && iBannerAdController != null) {
            // Nothing is nulled after this call. The cached controller is dropped only when the
            // banner reports onAdShow, or when resetBannerController is called.
            iBannerAdController.show(new IBannerAdCallback() {
                @Override
                public void onAdClick() {
                    Log.v(TAG, "onAdClick: banner");
                    if (bannerCallback != null) {
                        bannerCallback.onAdClick();
                    }
                }

                @Override
                public void onAdShow() {
                    Log.v(TAG, "onAdShow: banner");
                    // Clearing the controller before the reload call matters: with it still set,
                    // isBannerReady would return 1 at once and load nothing.
                    iBannerAdController = null;
                    // Reloads through the int overload, which uses mActivity and the same
                    // container, so the next banner is cached for the next showBannerAd.
                    isBannerReady(TAG, bannerContainer,bannerCallback);
                    if (bannerCallback != null) {
                        bannerCallback.onAdShow();
                    }
                }
            });

            return 1;
        } else {
            return 1;
        }
    }

    /**
     * 无返回结果等待版
     */
    @Keep
    public int isBannerReady(final String TAG, final FrameLayout bannerContainer, final BannerCallback bannerCallback) {
        // Uses mActivity instead of an activity argument, so initLySdk must have run first. The
        // result is an int, 1 when a banner is cached and 0 otherwise.
        final LyConfig appConfig = LyConfig.getInstance(mActivity);
        Log.v(TAG, "isBannerReady(); banner_id = " + appConfig.getBannerId());

        if (mIsBannerAdCaching.get()) {
            Log.d(TAG, "isBannerReady: bannerAd is caching, please wait");
            return 0;
        }
        if (iBannerAdController != null) {
            Log.d(TAG, "isBannerReady: bannerAd is cached");
            return 1;
        }
        if (!mIsBannerAdCaching.compareAndSet(false, true)) {
            return 0;
        }
        // 如果获取失败，自己要重置标识，能再次请求
        final Handler cachingTimer = new Handler(Looper.getMainLooper());
        cachingTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsBannerAdCaching.set(false);
            }
        }, 10000);
        Log.d(TAG, "isBannerReady: no banner cached, ready to get one");
        reportLog("action_game_ad_req", "banner", appConfig.getBannerId());
        // Loads with Gravity.BOTTOM | Gravity.CENTER, which also centers vertically, while the
        // activity overload uses CENTER_HORIZONTAL.
        LySdk.loadBannerAd(mActivity, bannerContainer, appConfig.getBannerId(), new IBannerAdLoadCallback() {

            @Override
            public void onFailed(int errorCode, String msg) {
                ToastUtils.ShowDebugToast(mActivity, " banner广告缓存失败", true);
                Log.v(TAG, "isBannerReady : bannerAd onFailed msg = " + msg);
                cachingTimer.removeCallbacksAndMessages(null);
                mIsBannerAdCaching.set(false);
                String jsonStr = genBannerJsonStr("showHint", 9999);
                Log.v(TAG, jsonStr);
                Log.d(TAG, "isBannerReady : onFailed: " + appConfig.getBannerId() + " " + errorCode + " " + msg);
                if (bannerCallback != null) {
                    bannerCallback.onFailed(msg);
                }
            }

            @Override
            public void onLoaded(IBannerAdController controller) {
                ToastUtils.ShowDebugToast(mActivity, " banner广告已缓存", true);
                iBannerAdController = controller;
                cachingTimer.removeCallbacksAndMessages(null);
                mIsBannerAdCaching.set(false);
                Log.v(TAG, "isBannerReady : bannerAd onLoaded");
                if (bannerCallback != null) {
                    bannerCallback.onLoaded();
                }

            }
        }, Gravity.BOTTOM | Gravity.CENTER);

        // A 1 here on a first call means onLoaded ran before loadBannerAd returned; otherwise a 0
        // is returned and the caller waits for bannerCallback.onLoaded.
        return iBannerAdController != null ? 1 : 0;
    }

    @Keep
    public void resetBannerController() {
        // Only drops the cached banner, so the next isBannerReady call starts a new load. The
        // loading flag is left as it is.
        iBannerAdController = null;
    }

    // ========================================================================
    //    回调处理代码段
    // ========================================================================

    private void handleGetGameRecord(String TAG, String actionTag, boolean isSuccess, String msg) {
        // Game record results are only logged; nothing is passed back to a caller.
        Log.d(TAG, "handleGetGameRecord: " + msg);
        // A success uses code 0, so msg goes in as gameData. A failure uses code 1, so only the
        // error field is set; showFlag is always the empty string here.
        Log.d(TAG, "handleGetGameRecord: game save data" + genGameDataJsonStr("", msg, isSuccess ? 0 : 1));
    }

    private void handleSaveGameRecord(String TAG, String actionTag, boolean isSuccess, String msg) {
        Log.d(TAG, "handleSaveGameRecord: " + msg);
    }

    /**
     * For ("", "abc", 0) this gives msgType gameSaveData, error 0, gameData abc and showFlag "".
     * For any nonzero code the gameData key is left out.
     */
    private String genGameDataJsonStr(String showFlag, String result, int code) {
        try {
            JSONObject temp = new JSONObject();
            temp.put("msgType", "gameSaveData");
            if (code == 0) {
                temp.put("error", 0);
                temp.put("gameData", result);
            } else {
                temp.put("error", code);
            }
            temp.put("showFlag", showFlag);
            return temp.toString();
        } catch (JSONException e) {
            // The JSONException from put is caught, and the method then returns the text of an
            // empty object.
            return "{}";
        }
    }

    /**
     * Has no effect if initLySdk has never run, because the listener field is still null.
     */
    public void unregisterLySdkEventListener() {
        if (iLyEventListener != null) {
            LySdk.unregisterCallback(iLyEventListener);
        }

    }

    public void reportLog(String action, String adType, String value) {
        // Sends the log through LySdk first and then writes it locally under the fixed tag LySdk,
        // not under a caller's tag.
        LySdk.sendLog(action, adType, value);
        Log.d("LySdk", "after reportLog: " + action + ", " + adType + ", " + value);
    }

    /**
     * An errorCode of 0 lets success choose isReward; any other code forces isReward false. For
     * ("showHint", 9999, false) the object has msgType rewardVideoResult, error 9999, isReward
     * false and showFlag showHint.
     */
    public String genRewardVideoJsonStr(String showFlag, int errorCode, boolean success) {
        try {
            JSONObject temp = new JSONObject();
            temp.put("msgType", "rewardVideoResult");
            if (errorCode == 0) {
                temp.put("error", 0);
                temp.put("isReward", success);
            } else {
                temp.put("error", errorCode);
                temp.put("isReward", false);
            }
            temp.put("showFlag", showFlag);
            return temp.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * The error field always equals errorCode, because both branches put the same value; for ("x",
     * 0) the object holds msgType interstitialResult, error 0 and showFlag x.
     */
    public String genInterstitialJsonStr(String showFlag, int errorCode) {
        try {
            JSONObject temp = new JSONObject();
            temp.put("msgType", "interstitialResult");
            if (errorCode == 0) {
                temp.put("error", 0);
            } else {
                temp.put("error", errorCode);
            }
            temp.put("showFlag", showFlag);
            return temp.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Same shape as the interstitial builder, with msgType fullScreenResult; on failure it falls
     * back to "{}".
     */
    public String genFullScreenJsonStr(String showFlag, int errorCode) {
        try {
            JSONObject temp = new JSONObject();
            temp.put("msgType", "fullScreenResult");
            if (errorCode == 0) {
                temp.put("error", 0);
            } else {
                temp.put("error", errorCode);
            }
            temp.put("showFlag", showFlag);
            return temp.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Same shape again, with msgType bannerResult; the load-failure paths pass "showHint" and
     * 9999.
     */
    public String genBannerJsonStr(String showFlag, int errorCode) {
        try {
            JSONObject temp = new JSONObject();
            temp.put("msgType", "bannerResult");
            if (errorCode == 0) {
                temp.put("error", 0);
            } else {
                temp.put("error", errorCode);
            }
            temp.put("showFlag", showFlag);
            return temp.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Every caller gets the one instance held by SingletonInner; the private constructor blocks
     * any other instances.
     */
    public static LySdkBridgerHelper getInstance() {
        return SingletonInner.singletonStaticInner;
    }
    /**
     * The JVM initializes this holder class once, the first time getInstance reads its field, so
     * the instance is created only when first requested.
     */
    private static class SingletonInner {
        private static LySdkBridgerHelper singletonStaticInner = new LySdkBridgerHelper();
    }

}
