/*
 * Connects a caller to the LySdk wrapper for SDK start-up, login, cloud game records and four
 * kinds of ads. initLySdk registers one listener that sends each SDK event to a private handler,
 * and a successful init asks MainActivity to cache ads and reports a game-start log. Each ad kind
 * uses a check-then-show protocol. The isXReady method returns true only when a loaded controller
 * is held; otherwise it starts at most one load, guarded by an atomic flag and a 10-second
 * main-looper timeout. The matching showX method uses up the held controller, so the next check
 * loads a new ad. Shared state is the per-ad controller and caching-flag pairs, plus the installed
 * flag written by the event handler.
 */
package com.ck.commlib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.util.Log;
import android.widget.FrameLayout;

import com.ck.commlib.util.ToastUtils;
import com.lygame.wrapper.interfaces.IBannerAdController;
import com.lygame.wrapper.interfaces.IBannerAdLoadCallback;
import com.lygame.wrapper.interfaces.IFullScreenVideoController;
import com.lygame.wrapper.interfaces.IFullScreenVideoLoadCallback;
import com.lygame.wrapper.interfaces.IInterstitialAdController;
import com.lygame.wrapper.interfaces.IInterstitialAdLoadCallback;
import com.lygame.wrapper.interfaces.ILyEventListener;
import com.lygame.wrapper.interfaces.IRewardVideoController;
import com.lygame.wrapper.interfaces.IRewardVideoLoadCallback;
import com.lygame.wrapper.interfaces.LySdkEvent;
import com.lygame.wrapper.sdk.LySdk;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every ad kind keeps a pair of fields: a controller that a load callback sets and the matching
 * show method clears, and an AtomicBoolean that is true only while a load is pending or until its
 * timeout fires.
 */
public class LySdkController {
    /**
     * 单例
     * 持有sdk和unity通信的所有接口
     * 大部分函数在unity中可以直接通过反射调用
     */
    private ILyEventListener iLyEventListener;
    /**
     * A non-null value means an ad of that kind is loaded and ready to hand to MainActivity; null
     * means the next readiness check may start a load.
     */
    private IRewardVideoController rewardVideoController;
    private IInterstitialAdController interstitialAdController;
    private IFullScreenVideoController iFullScreenVideoController;
    /**
     * Written only by handleInstalled, so it stays false until the SDK sends EVENT_INSTALLED.
     */
    private boolean isLocalAppInstalled = false;
    private boolean isSdkInitialed = false;
    private boolean isDebug = false;
    /**
     * Each flag is taken with compareAndSet before a load starts, and it is cleared by that load's
     * callback or by its 10000 ms timer, whichever runs first.
     */
    private AtomicBoolean mIsRewardVideoCaching = new AtomicBoolean(false);
    private AtomicBoolean mIsInterstitialAdCaching = new AtomicBoolean(false);
    private AtomicBoolean mIsFullScreenAdCaching = new AtomicBoolean(false);
    private AtomicBoolean mIsBannerAdCaching = new AtomicBoolean(false);
    /**
     * Held in an AtomicReference so showBannerAd can take and clear the controller in one
     * getAndSet.
     */
    private AtomicReference<IBannerAdController> bannerControllerRef = new AtomicReference<>();

    /**
     * Private, so instances come only from getInstance.
     */
    private LySdkController() {
    }

    /**
     * Get the instance of {@code LySdkController}.
     * @return The instance of {@code LySdkController}.
     */
    static LySdkController getInstance(){
        return LySdkController.SingletonInner.singletonStaticInner;
    }

    /**
     * Holder idiom: the nested class is initialised on the first getInstance call, and JVM class
     * initialisation creates the single instance exactly once without explicit locking.
     */
    private static class SingletonInner {
        private static LySdkController singletonStaticInner = new LySdkController();
    }
    /**
     * SDK初始化
     * @param TAG unity侧日志tag
     * @param context Activity
     */
    @Keep
    public void initLySdk(final String TAG, final Activity context){
        // The config is fetched with this Activity before LySdk.init, and handleInit later uses
        // the same call to mark it initialized.
        LyConfig.getInstance(context);
        // Kept in a field so unregisterLySdkEventListener can pass the same object back to
        // LySdk.unregisterCallback.
        iLyEventListener = new ILyEventListener() {
            @Override
            public void onReceiveEvent(LySdkEvent event, String tag, boolean result, String response) {
                Log.d(TAG, "onReceiveEvent: "+event.toString()+" -- "+tag+" -- "+result+" -- "+response);
                // Events without a case here are only logged by the line above.
                switch (event){
                    case EVENT_INIT_RESULT:
                        handleInit(TAG, context, tag, result, response);
                        break;
                    case EVENT_LOGIN:
                        handleLogin(TAG, tag, result, response);
                        break;
                    case EVENT_GET_GAME_RECORD:
                        handleGetGameRecord(TAG, tag, result, response);
                        break;
                    case EVENT_SAVE_GAME_RECORD:
                        handleSaveGameRecord(TAG, tag, result, response);
                        break;
                    case EVENT_INSTALLED:
                        handleInstalled(TAG, tag, result, response);
                        break;
                }
            }
        };
        // The init outcome comes back through the listener as EVENT_INIT_RESULT, which runs
        // handleInit.
        LySdk.init(context,iLyEventListener);

    }
    @Keep
    public void sendDownloadAppCmd() {
        LySdk.sendDownloadAppCmd();
    }

    @Keep
    public void sendOpenAppCmd(){
        LySdk.sendOpenAppCmd();
    }

    /**
     * The record comes back later as EVENT_GET_GAME_RECORD, which handleGetGameRecord forwards to
     * the caller.
     */
    @Keep
    public void getGameRecord(String key, String showFlag){
        LySdk.getGameRecord(key,showFlag);
    }
    /**
     * The outcome arrives as EVENT_LOGIN and is only logged by handleLogin.
     */
    @Keep
    public void loginLySDK(String showFlag){
        LySdk.login(showFlag);
    }
    /**
     * Turns the boolean into 1 or 0 for callers that read ints; reportLog uses the same value.
     */
    @Keep
    public int isCloudDevice(){
        return LySdk.isCloudDevice() ? 1:0;
    }

    /**
     * Reflects the result of the last EVENT_INSTALLED event, or 0 if no such event has arrived
     * yet.
     */
    public int isLocalGameInstall(){
        return isLocalAppInstalled ? 1:0;
    }
    /**
     * The SDK's reply arrives as EVENT_SAVE_GAME_RECORD, which handleSaveGameRecord only logs.
     */
    @Keep
    public void saveGameRecord(String key,String value,String showFlag){
        LySdk.saveGameRecord(key, value, showFlag);
    }
    //批量存储游戏记录
    @Keep
    public void saveGameDataBatch(String TAG, String gameData, String showFlag){
        // Parses gameData as one JSON object and calls saveGameRecord once for each top-level key,
        // with the value's toString(). For example, {"lv":3,"bag":{"a":1}} saves "lv" as "3" and
        // "bag" as the text {"a":1}.
        Log.d(TAG, "saveGameDataBatch: raw gamedata is "+gameData);
        try {
            JSONObject jsonObject = new JSONObject(gameData);
            Iterator itr = jsonObject.keys();
            while (itr.hasNext()){
                String key = itr.next().toString();
                Log.d(TAG, "saveGameDataBatch: "+key);
                Log.d(TAG, "saveGameDataBatch: "+jsonObject.get(key).toString());
                saveGameRecord(key, jsonObject.get(key).toString(),showFlag);
            }

        } catch (JSONException e) {
            // A parse failure is thrown before the loop starts, so malformed input saves no keys
            // and is only logged.
            Log.e(TAG, "saveGameDataBatch: "+e.toString());
            e.printStackTrace();
        }
    }
    @Keep
    public void saveUserInfo(String key, String value){
        LySdk.saveUserInfo(key, value);
    }
    /**
     * The login result is only logged; nothing is sent back to the caller.
     */
    private void handleLogin(String TAG, String tag, boolean result, String response){
        if(result){
            Log.d(TAG, "handleLogin: login success; msg is "+response);
        }else{
            Log.d(TAG, "handleLogin: login failed; msg is "+response);
        }
    }

    /**
     * On success it marks the config initialized, then asks MainActivity to cache ads, then
     * reports game start, which is the one action reportLog still sends on cloud devices. On
     * failure it only logs and shows a debug toast.
     */
    private void handleInit(String TAG, Activity activity, String tag, boolean result, String response) {
        Log.d(TAG, "handleInit: deal with --actionTag-- "+tag+" --msg-- "+response+" --isSuccess--"+result);
        if(result){
            LyConfig.getInstance(activity).setInitialized(true);
            Log.v(TAG, "init ly sdk ok");
            ToastUtils.ShowDebugToast(activity, " Ly Sdk初始化成功", true);
            // MainActivity.instance must already be non-null when the init result arrives, or this
            // throws NullPointerException.
            MainActivity.instance.cacheAds();
            //上报游戏启动行为
            reportLog("action_game_start", "/", String.valueOf(System.currentTimeMillis()));
        }else{
            Log.v(TAG, "init ly sdk failed");
            ToastUtils.ShowDebugToast(activity, " Ly Sdk初始化失败", true);
        }
    }

    /**
     * Every EVENT_INSTALLED overwrites the flag with its result, so a later false event clears an
     * earlier true.
     */
    public void handleInstalled(String TAG, String tag, boolean result, String response){
        Log.d(TAG, "handleInstalled: actionTag --"+tag+"--"+result+"--"+response);
        ToastUtils.ShowDebugToast(MainActivity.instance, " 已接收游戏已安装信息", true);
        isLocalAppInstalled = result;
    }

    /**
     * Returns true only when a reward controller is already held. Otherwise it returns false and,
     * if no load is pending, starts one. For example, the first call starts a load and returns
     * false, calls during the load return false, the first call after onLoaded returns true, and
     * after showRewardVideo the cycle begins again. Callers are expected to poll.
     */
    @Keep
    public boolean isRewardVideoReady(final String TAG, final Activity context) {
        LyConfig cfg = LyConfig.getInstance(context);
        Log.v(TAG, "isRewardVideoReady(); reward_id = "+cfg.getRewardId());
        boolean isRet = false;
        // While a load is pending, the method returns false without checking the controller or
        // starting another load.
        if(mIsRewardVideoCaching.get()){
            Log.d(TAG, "isRewardVideoReady: reward video is caching, please wait");
            return isRet;
        }
        if(rewardVideoController != null){
            Log.d(TAG, "isRewardVideoReady: reward video is cached");
            isRet = true;
            return isRet;
        }
        // Set before the load call, so a callback that fires synchronously still clears it. It is
        // taken in one step, so two threads cannot both start a load.
        if (!mIsRewardVideoCaching.compareAndSet(false, true)) {
            return isRet;
        }
        // After 10000 ms the flag is cleared even if the SDK never calls back, which lets a later
        // check start a new load. The load's callbacks cancel it, so it never clears the flag of a
        // later load.
        final Handler cachingTimer = new Handler(Looper.getMainLooper());
        cachingTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsRewardVideoCaching.set(false);
            }
        }, 10000);

        Log.d(TAG, "isRewardVideoReady: no reward video cached, ready to get one");

        //上报广告请求
        reportLog("action_game_ad_req","jl",cfg.getRewardId());

        LySdk.loadRewardVideo(context, cfg.getRewardId(), new IRewardVideoLoadCallback() {
            @Override
            public void onFailed(int code, String message) {
                ToastUtils.ShowDebugToast(context, " 激励广告缓存失败", true);
                Log.v(TAG, "isRewardVideoReady : rewardAd onAdLoadFailed msg = "+message);
                // The timer is cancelled before the flag is cleared, and a JSON message built by
                // MainActivity is then passed to notifyUnity so the caller learns the load failed.
                cachingTimer.removeCallbacksAndMessages(null);
                mIsRewardVideoCaching.set(false);
                String jsonStr = MainActivity.instance.genRewardVideoJsonStr("showHint", 9999,false);
                MainActivity.instance.notifyUnity(jsonStr);
                Log.v(TAG, jsonStr);
                Log.d(TAG, "isRewardVideoReady : onFailed: "+code+" "+message);
            }

            @Override
            public void onLoaded(IRewardVideoController video) {
                ToastUtils.ShowDebugToast(context, " 激励广告已缓存", true);
                rewardVideoController = video;
                cachingTimer.removeCallbacksAndMessages(null);
                mIsRewardVideoCaching.set(false);
                Log.v(TAG, "isRewardVideoReady : rewardAd onAdLoaded");
            }
        });
        Log.d(TAG, "isRewardVideoReady: "+(rewardVideoController != null));
        // Checked again because onLoaded may already have run inside loadRewardVideo; if it did,
        // the first call returns true.
        return rewardVideoController != null ? true : isRet;
    }

    /**
     * Does nothing when no controller is held, so callers should get true from isRewardVideoReady
     * first. The play report is sent before the ad is handed to MainActivity.
     */
    @Keep
    public void showRewardVideo(String TAG, String showFlag){
        Log.v(TAG, "showRewardVideo(). showFlag="+showFlag);
        if(rewardVideoController != null) {
            //上报看视频广告有效播放
            reportLog("action_game_ad_play", "jiplay","/");
            MainActivity.instance.showRewardVideo(rewardVideoController, TAG, showFlag);
            // Cleared after the handover, so this class never shows the same controller twice and
            // the next readiness check loads a new ad.
            rewardVideoController = null;
        }
    }
    /**
     * Follows the same protocol as isRewardVideoReady, with the interstitial ID, the "cp" report
     * type, and fixed width and height arguments of 720 and 1280.
     */
    @Keep
    public boolean isInterstitialAdReady(final String TAG, final Activity context) {

        LyConfig cfg = LyConfig.getInstance(context);
        Log.v(TAG, "isInterstitialAdReady(); reward_id = "+cfg.getInterId());
        boolean isRet = false;
        if(mIsInterstitialAdCaching.get()){
            Log.d(TAG, "isInterstitialAdReady: reward video is caching, please wait");
            return isRet;
        }
        if(interstitialAdController != null){
            Log.d(TAG, "isInterstitialAdReady: reward video is cached");
            isRet = true;
            return isRet;
        }
        if (!mIsInterstitialAdCaching.compareAndSet(false, true)) {
            return isRet;
        }
        final Handler cachingTimer = new Handler(Looper.getMainLooper());
        cachingTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsInterstitialAdCaching.set(false);
            }
        }, 10000);

        Log.d(TAG, "isInterstitialAdReady: no InterstitialAd cached, ready to get one");
        //上报广告请求
        reportLog("action_game_ad_req","cp",cfg.getInterId());
        LySdk.loadInterstitialAd(context, cfg.getInterId(), 720, 1280, new IInterstitialAdLoadCallback() {
            @Override
            public void onFailed(int code, String message) {
                ToastUtils.ShowDebugToast(context, " 插屏广告缓存失败", true);
                Log.v(TAG, "isInterstitialAdReady : InterstitialAd onAdLoadFailed msg = "+message);
                cachingTimer.removeCallbacksAndMessages(null);
                mIsInterstitialAdCaching.set(false);
                String jsonStr = MainActivity.instance.genInterstitialJsonStr("showHint", 9999);
                MainActivity.instance.notifyUnity(jsonStr);
                Log.v(TAG, jsonStr);
                Log.d(TAG, "isInterstitialAdReady : onFailed: "+code+" "+message);
            }

            @Override
            public void onLoaded(IInterstitialAdController interstitial) {
                ToastUtils.ShowDebugToast(context, " 插屏广告已缓存", true);
                interstitialAdController = interstitial;
                cachingTimer.removeCallbacksAndMessages(null);
                mIsInterstitialAdCaching.set(false);
                Log.v(TAG, "isInterstitialAdReady : InterstitialAd onAdLoaded");
            }
        });
        Log.d(TAG, "isInterstitialAdReady: "+(interstitialAdController != null));
        return interstitialAdController != null ? true : isRet;
    }

    /**
     * Uses up the held interstitial controller in the same way as showRewardVideo, reporting
     * "cpplay" first.
     */
    @Keep
    public void showInterstitialAd(String TAG, String showFlag){
        Log.v(TAG, "showInterstitialAd(). showFlag="+showFlag);
        if(interstitialAdController != null) {
            //上报插屏广告有效播放
            reportLog("action_game_ad_play", "cpplay","/");
            MainActivity.instance.showInterstitialAd(interstitialAdController, TAG, showFlag);
            interstitialAdController = null;
        }
    }

    /**
     * Follows the same protocol as isRewardVideoReady, with the full-screen ID and the "qp" report
     * type.
     */
    @Keep
    public boolean isFullScreenAdReady(final String TAG, final Activity context) {
        LyConfig cfg = LyConfig.getInstance(context);
        Log.v(TAG, "isFullScreenAdReady(); fullscreen_id = "+cfg.getFullScreenId());
        boolean isRet = false;
        if(mIsFullScreenAdCaching.get()){
            Log.d(TAG, "isFullScreenAdReady: fullscreen video is caching, please wait");
            return isRet;
        }
        if(iFullScreenVideoController != null){
            Log.d(TAG, "isFullScreenAdReady: fullscreen video is cached");
            isRet = true;
            return isRet;
        }
        if (!mIsFullScreenAdCaching.compareAndSet(false, true)) {
            return isRet;
        }
        final Handler cachingTimer = new Handler(Looper.getMainLooper());
        cachingTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsFullScreenAdCaching.set(false);
            }
        }, 10000);
        Log.d(TAG, "isFullScreenAdReady: no fullscreen video cached, ready to get one");
        //上报广告请求
        reportLog("action_game_ad_req","qp",cfg.getFullScreenId());
        LySdk.loadFullScreenVideo(context, cfg.getFullScreenId(), new IFullScreenVideoLoadCallback() {
            @Override
            public void onFailed(int code, String message) {
                ToastUtils.ShowDebugToast(context, " 全屏广告缓存失败", true);
                Log.v(TAG, "isFullScreenAdReady : fullscreenAd onAdLoadFailed msg = "+message);
                cachingTimer.removeCallbacksAndMessages(null);
                mIsFullScreenAdCaching.set(false);
                String jsonStr = MainActivity.instance.genFullScreenJsonStr("showHint", 9999);
                MainActivity.instance.notifyUnity(jsonStr);
                Log.v(TAG, jsonStr);
                Log.d(TAG, "isFullScreenAdReady : onFailed: "+code+" "+message);
            }

            @Override
            public void onLoaded(IFullScreenVideoController video) {
                ToastUtils.ShowDebugToast(context, " 全屏广告已缓存", true);
                iFullScreenVideoController = video;
                cachingTimer.removeCallbacksAndMessages(null);
                mIsFullScreenAdCaching.set(false);
                Log.v(TAG, "isFullScreenAdReady : fullscreenAd onAdLoaded");
            }
        });
        Log.d(TAG, "isFullScreenAdReady: "+(iFullScreenVideoController != null));
        return iFullScreenVideoController != null ? true : isRet;
    }

    /**
     * Uses up the held full-screen controller, reporting "qpplay" before the handover.
     */
    @Keep
    public void showFullScreenAd(String TAG, String showFlag){
        Log.v(TAG, "showFullScreenAd(). showFlag="+showFlag);
        if(iFullScreenVideoController != null) {
            //上报全屏广告有效播放
            reportLog("action_game_ad_play", "qpplay","/");
            MainActivity.instance.showFullScreenAd(iFullScreenVideoController, TAG, showFlag);
            iFullScreenVideoController = null;
        }
    }

    /**
     * Follows the same protocol as the other ready checks, but also passes the layout that
     * receives the banner and a fixed 81 to loadBannerAd. No ad-request report is sent, and the
     * result is stored in bannerControllerRef.
     */
    @Keep
    public boolean isBannerReady(final String TAG, final Activity context, final FrameLayout layout) {
        LyConfig cfg = LyConfig.getInstance(context);
        Log.v(TAG, "isBannerReady(); banner_id = "+cfg.getBannerId());
        boolean isRet = false;
        if(mIsBannerAdCaching.get()){
            Log.d(TAG, "isBannerReady: bannerAd is caching, please wait");
            return isRet;
        }
        if(bannerControllerRef.get() != null){
            Log.d(TAG, "isBannerReady: bannerAd is cached");
            isRet = true;
            return isRet;
        }
        if (!mIsBannerAdCaching.compareAndSet(false, true)) {
            return isRet;
        }
        final Handler cachingTimer = new Handler(Looper.getMainLooper());
        cachingTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsBannerAdCaching.set(false);
            }
        }, 10000);
        Log.d(TAG, "isBannerReady: no banner cached, ready to get one");

        LySdk.loadBannerAd(context, layout, cfg.getBannerId(), new IBannerAdLoadCallback() {
            @Override
            public void onFailed(int code, String message) {
                ToastUtils.ShowDebugToast(context, " banner广告缓存失败", true);
                Log.v(TAG, "isBannerReady : bannerAd onFailed msg = "+message);
                cachingTimer.removeCallbacksAndMessages(null);
                mIsBannerAdCaching.set(false);
                String jsonStr = MainActivity.instance.genBannerJsonStr("showHint", 9999);
                MainActivity.instance.notifyUnity(jsonStr);
                Log.v(TAG, jsonStr);
                Log.d(TAG, "isBannerReady : onFailed: "+cfg.getBannerId()+" "+code+" "+message);
            }

            @Override
            public void onLoaded(IBannerAdController bannerAdController) {
                ToastUtils.ShowDebugToast(context, " banner广告已缓存", true);
                bannerControllerRef.set(bannerAdController);
                cachingTimer.removeCallbacksAndMessages(null);
                mIsBannerAdCaching.set(false);
                Log.v(TAG, "isBannerReady : bannerAd onLoaded");
            }

        }, 81);
        Log.d(TAG, "isBannerReady: "+(bannerControllerRef.get() != null));
        return bannerControllerRef.get() != null ? true : isRet;
    }
    /**
     * getAndSet(null) takes the controller and clears it in one step, so two concurrent calls
     * can't both show it. It returns MainActivity's result, or 1 when no banner was held.
     */
    @Keep
    public int showBannerAd(String TAG, String showFlag, int type){
        IBannerAdController bannerAdController = bannerControllerRef.getAndSet(null);
        if(bannerAdController != null) {
            return MainActivity.instance.showBannerAd(bannerAdController, TAG, type, showFlag);
        }
        return 1;
    }
    /**
     * Drops any held banner without showing it, so the next isBannerReady starts a new load.
     */
    @Keep
    public void resetBannerController(){
        bannerControllerRef.set(null);
    }

    /**
     * Forwards the SDK response to the caller as a gameSaveData message, with error 0 for success
     * and 1 for failure, and an empty showFlag.
     */
    private void handleGetGameRecord(String TAG, String tag, boolean result, String response){
        Log.d(TAG, "handleGetGameRecord: "+response);
        String jsonStr = genGameDataJsonStr("", response, result ? 0:1);
        Log.d(TAG, "handleGetGameRecord: game save data"+jsonStr);
        MainActivity.instance.notifyUnity(jsonStr);
    }
    private void handleSaveGameRecord(String TAG, String tag, boolean result, String response){
        Log.d(TAG, "handleSaveGameRecord: " + response);
    }

    /**
     * Builds the message with msgType, error and showFlag, and adds gameData only when error is 0.
     * For example, ("", "abc", 0) gives msgType "gameSaveData", error 0, gameData "abc" and
     * showFlag "", while error 1 leaves gameData out. If the JSON cannot be built, it returns
     * "{}".
     */
    private String genGameDataJsonStr(String showFlag, String gameData, int error){
        try {
            JSONObject json = new JSONObject();
            json.put("msgType", "gameSaveData");

            if(error == 0) {
                json.put("error", 0);
                json.put("gameData", gameData);
            }else{
                json.put("error", error);
            }
            json.put("showFlag", showFlag);
            return json.toString();
        }catch (JSONException e){

        }
        return "{}";
    }
    /**
     * Does nothing if initLySdk was never called, because the listener is only created there.
     */
    public void  unregisterLySdkEventListener(){
        if (iLyEventListener != null) {
            LySdk.unregisterCallback(iLyEventListener);
        }
    }

    /**
     * isCloudDevice asks LySdk again on every report, and the debug log line is written only when
     * the report is actually sent.
     */
    public void reportLog(String action, String adType, String value){
        if(isCloudDevice()==1 && !action.equals("action_game_start")) {//如果是云手机，则不上报广告请求和广告播放，各上报一次app启动
            return;
        }
        LySdk.sendLog(action, adType, value);
        Log.d("LySdk", "after reportLog: "+action+", "+adType+", "+value);
    }



}
