/*
 * Bridges the game's ad and game-record calls to LySdk through LySdkBridgerHelper, and reports
 * each ad step to Umeng and to LySdk logs. initLySdk must run first, because it stores the
 * activity and the helper in static fields and builds the four callback objects that later calls
 * hand to the helper. Each show method logs a request and then runs the helper's show call on the
 * UI thread. The callbacks then record show, click, close and failure events, and for rewarded
 * video they pass the result back to JavaScript through NativeToJSUtils. Interstitial and
 * full-screen shows fall back to each other when only the other one is ready, and banners need
 * createBannerView to add their container before showBannerAD does anything.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ck.commlib.BannerCallback;
import com.ck.commlib.FullScreenCallback;
import com.ck.commlib.InterstitialCallback;
import com.ck.commlib.LyConfig;
import com.ck.commlib.LySdkBridgerHelper;
import com.ck.commlib.RewardCallback;
import com.lygame.wrapper.sdk.LySdk;

import org.cocos2dx.javascript.umeng.UmengSDKMgr;
import org.cocos2dx.javascript.utils.EnumDefine.EBdwLog;
import org.cocos2dx.javascript.utils.EnumDefine.ERewardResult;
import org.cocos2dx.javascript.utils.EnumDefine.EUmengEvent;
import org.cocos2dx.javascript.utils.EnumDefine.EUmengMsg;
import org.cocos2dx.javascript.utils.EnumDefine.EUmengMsgValue;
import org.cocos2dx.javascript.utils.LogUtils;
import org.cocos2dx.javascript.utils.NativeToJSUtils;

public class LySdkBridger {
    /**
     * Passed as the first argument to every helper call and used as the log tag.
     */
    private static String TAG = "LySdkBridger";
    /**
     * Set only by initLySdk, and the show methods call runOnUiThread on it, so they throw a
     * NullPointerException if called before init.
     */
    private static Activity mActivity;
    /**
     * Assigned in initLySdk; every readiness, show and report call goes through it.
     */
    public static LySdkBridgerHelper lySdkBridgerHelper;

    /**
     * Host view for the banner, created once by createBannerView; while it is null, showBannerAD
     * returns early and hideBannerAD does nothing.
     */
    private static FrameLayout mContainer = null;

    private LySdkBridger() {
    }

    /**
     * Holder class that the JVM initialises on the first getInstance call, so the single instance
     * is created lazily and only once, even across threads.
     */
    private static class SingletonInner {
        private static LySdkBridger singletonStaticInner = new LySdkBridger();
    }

    public static LySdkBridger getInstance() {
        return LySdkBridger.SingletonInner.singletonStaticInner;
    }

    /**
     * Static variant that writes on every device, whereas the instance saveGameRecord writes only
     * on a cloud device.
     */
    public static void saveItem(String key,String value){
        LySdk.saveGameRecord(key,value);
    }

    public static String getItem(String key){
        LySdk.getGameRecord(key,"");
        return "";
    }

    /**
     * Must be called before any other method of this class. It stores the activity, initialises
     * the helper and assigns the four callback fields, then queries readiness for rewarded,
     * full-screen and interstitial ads. That query comes last because it passes the callback
     * fields, which stay null until they are assigned here.
     */
    public void initLySdk(Activity activity) {
        LogUtils.d("LY SDK init.");
        mActivity = activity;
        lySdkBridgerHelper = LySdkBridgerHelper.getInstance();
        lySdkBridgerHelper.initLySdk(TAG, mActivity);

        // JavaScript hears FAIL only from onFailed and SUCCESS only from onRewarded(true); the
        // other events go only to Umeng, so a close without a reward sends nothing to JavaScript.
        rewardCallback = new RewardCallback() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onFailed(String error) {
                LogUtils.d(TAG, "激励广告加载失败：" + error);
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.REWARD.toString(), EUmengMsgValue.ERROR.value());
                NativeToJSUtils.rewardADcallback(ERewardResult.FAIL);
            }

            @Override
            public void onAdShow() {
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.REWARD.toString(), EUmengMsgValue.SHOW.value());
                // The short codes jl, banner, cp and qp used in these logs are the same ones that
                // LySendOpLog maps to ad ids.
                LySdk.sendLog(EBdwLog.AD_PLAY.value(), "jl", "jl");
            }

            @Override
            public void onInterTriggered() {
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.REWARD.toString(), EUmengMsgValue.CLICK_AD.value());
            }

            @Override
            public void onAdClose() {
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.REWARD.toString(), EUmengMsgValue.CLOSE.value());
            }

            @Override
            public void onVideoComplete() {
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.REWARD.toString(), EUmengMsgValue.VIDEO_COMPLETE.value());
            }

            @Override
            public void onRewarded(boolean isRewarded) {
                // The reward event is recorded even when isRewarded is false; only the JavaScript
                // success call depends on the flag.
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.REWARD.toString(), EUmengMsgValue.GET_REWARD.value());
                if (isRewarded) {
                    NativeToJSUtils.rewardADcallback(ERewardResult.SUCCESS);
                }
            }
        };

        // Banner callbacks only log and report to Umeng; nothing goes back to JavaScript for
        // banners.
        bannerCallback = new BannerCallback() {
            @Override
            public void onFailed(String error) {
                LogUtils.d(TAG, "Banner广告加载失败：" + error);
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.BANNER.toString(), EUmengMsgValue.ERROR.value());
            }

            @Override
            public void onLoaded() {
                LogUtils.d(TAG, "Banner广告已加载");
            }

            @Override
            public void onAdClick() {
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.BANNER.toString(), EUmengMsgValue.CLICK_AD.value());
            }

            @Override
            public void onAdShow() {
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.BANNER.toString(), EUmengMsgValue.SHOW.value());
                LySdk.sendLog(EBdwLog.AD_PLAY.value(), "banner", "banner");
            }
        };

        interstitialCallback = new InterstitialCallback() {
            @Override
            public void onFailed(String error) {
                LogUtils.e(TAG, "插屏广告显示失败：" + error);
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.INTERSTITIAL.toString(), EUmengMsgValue.ERROR.value());
            }

            @Override
            public void onLoaded() {
                LogUtils.d(TAG, "插屏广告加载成功");
            }

            @Override
            public void onAdClick() {
                LogUtils.d(TAG, "插屏广告广告点击了");
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.INTERSTITIAL.toString(), EUmengMsgValue.CLICK_AD.value());
            }

            @Override
            public void onAdShow() {
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.INTERSTITIAL.toString(), EUmengMsgValue.SHOW.value());
                LySdk.sendLog(EBdwLog.AD_PLAY.value(), "cp", "cp");
            }

            @Override
            public void onAdClose() {
                LogUtils.d(TAG, "插屏广告广告关闭");
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.INTERSTITIAL.toString(), EUmengMsgValue.CLOSE.value());
            }
        };

        // Besides the events the other ad types report, full-screen also records a skip, which is
        // sent as SKIP_REWARD.
        fullScreenCallback = new FullScreenCallback() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onFailed(String error) {
                LogUtils.d(TAG, "全屏广告加载失败：" + error);
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.FULL_SCREEN.toString(), EUmengMsgValue.ERROR.value());
            }

            @Override
            public void onAdShow() {
                LogUtils.d(TAG, "全屏广告显示了");
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.FULL_SCREEN.toString(), EUmengMsgValue.SHOW.value());
                LySdk.sendLog(EBdwLog.AD_PLAY.value(), "qp", "qp");
            }

            @Override
            public void onInterTriggered() {
                LogUtils.d(TAG, "全屏广告点击了");
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.FULL_SCREEN.toString(), EUmengMsgValue.CLICK_AD.value());
            }

            @Override
            public void onAdClose() {
                LogUtils.d(TAG, "全屏广告关闭了");
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.FULL_SCREEN.toString(), EUmengMsgValue.CLOSE.value());
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d(TAG, "全屏视频播放完成");
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.FULL_SCREEN.toString(), EUmengMsgValue.VIDEO_COMPLETE.value());
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d(TAG, "全屏广告点击了跳过");
                UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.FULL_SCREEN.toString(), EUmengMsgValue.SKIP_REWARD.value());
            }
        };

        isRewardVideoAdReady();
        isFullScreenAdReady();
        isInterstitialAdReady();
    }

    public void saveGameRecord(String key, String value) {
        // Writes only when LySdk reports a cloud device; on any other device the call does
        // nothing.
        if (LySdk.isCloudDevice()) {
            LySdk.saveGameRecord(key, value);
        }
    }

    public void getGameRecord(String key, final String defaultValue) {
        // Queries only when LySdk does not report a cloud device.
        if (!LySdk.isCloudDevice()) {
            LySdk.getGameRecord(key, defaultValue);
        }
    }

    /**
     * 以下为广告模块
     */

    /**
     * 打开App
     */
    public void openApp() {
        // Sends the command only when the helper's install check returns 1; any other value leaves
        // this call doing nothing.
        if (lySdkBridgerHelper.isLocalGameInstall() == 1) {
            LySdk.sendOpenAppCmd();
        }
    }

    /**
     * Assigned in initLySdk and reused by every readiness and show call for its ad type, so the
     * events for one ad type reach the same handler.
     */
    public static RewardCallback rewardCallback;
    public static InterstitialCallback interstitialCallback;
    public static FullScreenCallback fullScreenCallback;

    public static BannerCallback bannerCallback;

    /**
     * 激励广告
     */
    public static int isRewardVideoAdReady() {
        // Maps the helper's boolean to 1 or 0, the ints that the show methods compare against.
        return lySdkBridgerHelper.isRewardVideoReady(TAG, mActivity, rewardCallback) ? 1 : 0;
    }

    public static void showRewardVideoAD(boolean isToGift) {
        LogUtils.d(TAG, Boolean.toString(isToGift));
        UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.REWARD.toString(), EUmengMsgValue.REQUEST_AD.value());
        LySdk.sendLog(EBdwLog.AD_REQUEST.value(), "jl", "jl");
        // The request event and log are sent from the calling thread first, and only the helper's
        // show call is moved onto the UI thread; isToGift is only logged.
        mActivity.runOnUiThread(() -> lySdkBridgerHelper.showRewardVideo(TAG, "Show Reward Video", rewardCallback));
    }

    /**
     * 插屏广告
     */
    public static int isInterstitialAdReady() {
        return lySdkBridgerHelper.isInterstitialAdReady(TAG, mActivity, interstitialCallback) ? 1 : 0;
    }

    public static void showInterstitialAD() {
        // 如果插屏广告未预加载完成，且全屏广告已预加载完成，则优先拉取全屏广告，否则依然拉插屏广告（插屏广告会触发完整的加载流程）
        if (isInterstitialAdReady() != 1) {
            Log.d(TAG, "showInterstitialAD: show full screen");
            // Example: if the interstitial is not ready and full-screen is, showFullScreenAD runs
            // and this method returns without logging an interstitial request. If neither is
            // ready, the interstitial path below still runs.
            if (isFullScreenAdReady() == 1) {
                showFullScreenAD();
                return;
            }
        }
        // Reached when the interstitial is ready or when neither type is ready.
        UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.INTERSTITIAL.toString(), EUmengMsgValue.REQUEST_AD.value());
        LySdk.sendLog(EBdwLog.AD_REQUEST.value(), "cp", "cp");
        mActivity.runOnUiThread(() -> lySdkBridgerHelper.showInterstitialAd(TAG, "show inter ad", interstitialCallback));
    }

    /**
     * 全屏广告
     */
    //全屏广告是否已准备就绪（带加载完成回调版），可以使用这个
    public static int isFullScreenAdReady() {
        return lySdkBridgerHelper.isFullScreenAdReady(TAG, mActivity, fullScreenCallback) ? 1 : 0;
    }

    public static void showFullScreenAD() {
        // 如果全屏广告未预加载完成，且插屏广告已预加载完成，则优先拉取插屏广告，否则依然拉全屏广告（全屏广告会触发完整的加载流程）
        if (isFullScreenAdReady() != 1) {
            Log.d(TAG, "showFullScreenAD: show inter ad");
            // This mirrors showInterstitialAD: the hand-off happens only when the interstitial
            // reports ready. showInterstitialAD then finds it ready and shows it instead of
            // passing control back here.
            if (isInterstitialAdReady() == 1) {
                showInterstitialAD();
                return;
            }
        }

        UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.FULL_SCREEN.toString(), EUmengMsgValue.REQUEST_AD.value());
        LySdk.sendLog(EBdwLog.AD_REQUEST.value(), "qp", "qp");
        mActivity.runOnUiThread(() -> lySdkBridgerHelper.showFullScreenAd(TAG, "show fullscreen ad", fullScreenCallback));
    }

    /**
     * Banner广告
     */

    /**
     * 创建广告view
     */
    public static void createBannerView() {
        // Creates the container only on the first call; later calls keep the existing view and its
        // original size.
        if (null == mContainer) {
            mContainer = new FrameLayout(mActivity);

            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;//获取屏幕宽度

            // The arithmetic is integer: a 1080-pixel-wide screen gives 1080 * 90 / 600 = 162
            // pixels of height, and a 720-pixel screen gives 108.
            int height = width * 90 / 600;//根据宽度按600:90的宽高比计算高度
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.TOP;
            // Added on top of the existing content and pinned to the top edge; the show and hide
            // methods both work on this one view.
            mActivity.addContentView(mContainer, layoutParams);
        }
    }

    /**
     * @param x    x位置
     * @param y    y位置
     * @param type 广告展示位置，此方法中用不上
     */
    public static void showBannerAD(int x, int y, int type) {
        // Without a prior createBannerView, the call returns before logging a request; x, y and
        // type are not read anywhere in the method.
        if (null == mContainer) {
            return;
        }
        UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.BANNER.toString(), EUmengMsgValue.REQUEST_AD.value());
        LySdk.sendLog(EBdwLog.AD_REQUEST.value(), "banner", "banner");
        mActivity.runOnUiThread(() -> {
            // The banner is shown only if the helper reports it ready for this container;
            // otherwise this call shows nothing.
            if (lySdkBridgerHelper.isBannerReady(TAG, mActivity, mContainer, bannerCallback)) {
                lySdkBridgerHelper.showBannerAd(TAG, "",1, mContainer, bannerCallback);
            }
        });
        // The count is read on the calling thread, so when that is not the UI thread the posted
        // show may not have run yet.
        int bannerCount = mContainer.getChildCount();

        LogUtils.d(TAG, "mContainer child count: " + bannerCount);

    }

    /**
     * 隐藏广告
     */
    public static void hideBannerAD() {
        if (null != mContainer) {
            // Children are cleared first, then the helper is called with 0 where showBannerAD
            // passes 1; the container itself stays attached for the next show.
            mContainer.removeAllViews();
            UmengSDKMgr.setUmengEvent(EUmengEvent.AD.value(), EUmengMsg.BANNER.toString(), EUmengMsgValue.CLOSE.value());
            mActivity.runOnUiThread(() -> lySdkBridgerHelper.showBannerAd(TAG, "", 0, mContainer, bannerCallback));
        }
    }

    /***
     * 上报日志
     ***/
    public static void LySendOpLog(String type) {
        // Maps the codes jl, cp, qp and banner to the matching ad id from LyConfig; any other type
        // is reported with an empty id.
        LyConfig lyConfig = LyConfig.getInstance(mActivity);
        String reportAdId = "";
        switch (type) {
            case "jl":
                reportAdId = lyConfig.getRewardId();
                break;
            case "cp":
                reportAdId = lyConfig.getInterId();
                break;
            case "qp":
                reportAdId = lyConfig.getFullScreenId();
                break;
            case "banner":
                reportAdId = lyConfig.getBannerId();
                break;
        }
        lySdkBridgerHelper.reportLog(EBdwLog.AD_OP.value(), type, reportAdId);

    }

    /***
     * 上报游戏退出log
     ***/
    public static void ReportQuitLog() {
        Log.d(TAG, "ReportQuitLog: " + EBdwLog.APP_QUIT.value() + "--" + System.currentTimeMillis());
        // The value reported is the current time in milliseconds; it is read again after the debug
        // log, so the two values may differ slightly.
        lySdkBridgerHelper.reportLog(EBdwLog.APP_QUIT.value(), "", String.valueOf(System.currentTimeMillis()));
    }

}
