/*
 * Wraps the LySdk ad and game-record calls behind one singleton, with a static Activity and banner
 * container shared by the static ad methods. initLySdk must run first: it registers the event
 * listener and stores the Activity that every ad method passes to LySdk, which is null until then.
 * Each show method records a request through UmengSDKMgr and LySdk.sendLog, then asks LySdk to
 * load the ad, and shows it as soon as it loads with a play callback that reports show, click,
 * close and completion. Only the reward flow reports back to JavaScript, through NativeToJSUtils
 * when a reward is granted.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;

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

import org.cocos2dx.javascript.umeng.UmengSDKMgr;
import org.cocos2dx.javascript.utils.CocosUnitConversion;
import org.cocos2dx.javascript.utils.EnumDefine;
import org.cocos2dx.javascript.utils.LogUtils;
import org.cocos2dx.javascript.utils.NativeToJSUtils;

/**
 * 乐游SDK控制器
 *
 */

public class LySdkControllerBak {

    private static String TAG = "LySdkController";

    //广告AD positionID
    //插屏
    private static String interstitialPositionID = "49308";
    //激励
    public static String rewardVideoPositionID = "49309";
    //全屏
    private static String fullScreenPositionID = "49310";
    //横幅
    public static String bannerPositionID = "49306";
    public static String displaySplashPositionID = "49307";

    //单例
    private static class SingletonInner {
        /**
         * The holder class is initialized only on the first getInstance call, so the JVM's
         * class-initialization rules create the single instance lazily and once, without explicit
         * locking.
         */
        private static LySdkControllerBak singletonStaticInner = new LySdkControllerBak();
    }

    /**
     * Static so the static ad methods can reach it; assigned only in initLySdk and never cleared
     * here.
     */
    private static Activity mActivity;
    /**
     * Built by the first showBannerAD and kept afterwards; hideBannerAD only removes its children,
     * so later banners load into the same view already attached to the Activity.
     */
    private static FrameLayout mContainer;
    /**
     * 是否已收到安装事件
     */
    private boolean isReceiveInstalledEvent;

    public static LySdkControllerBak getInstance() {
        return SingletonInner.singletonStaticInner;
    }

    /**
     * Private so the holder's instance is the only one; the installed flag read by openApp lives
     * on that instance.
     */
    private LySdkControllerBak() {

    }

    /**
     * Unlike saveGameRecord, this writes through LySdk without checking for a cloud device.
     */
    public static void saveItem(String key, String content) {
        LySdk.saveGameRecord(key, content);
    }

    public static String getItem(String key) {
        LySdk.getGameRecord(key, "");
        return "";
    }

    /**
     * 初始化乐游SDK，需在游戏Activity中调用
     * 调用后，通过回调监听init结果（EVENT_INIT_RESULT）
     */
    public void initLySdk(Activity activity) {
        LogUtils.d("LY SDK init.");
        // mActivity is set only after LySdk.init returns, so ad methods called before this method
        // finishes pass a null Activity to LySdk.
        LySdk.init(activity, mLySdkEventListener);
        mActivity = activity;
    }

    /**
     * 取消事件监听
     */
    public void unregisterLySdkEventListener() {
        // Passes the same listener object given to init; the field is never reassigned, so the SDK
        // receives the instance it registered.
        LySdk.unregisterCallback(mLySdkEventListener);
    }

    /**
     * 1. 存档
     * 2. 在云端机才能使用存档接口
     */
    public void saveGameRecord(String path, String content) {
        // Saves and reads are gated in opposite ways: writes happen only on a cloud device, while
        // getGameRecord below reads only off one.
        if (LySdk.isCloudDevice()) {
            LySdk.saveGameRecord(path, content);
        }
    }

    /**
     * 1. 读取存档
     * 2. 在非云端机才使用本地存档
     */
    public void getGameRecord(String path, String defaultValue) {
        // Nothing is returned here; a record reply handled by the listener's EVENT_GET_GAME_RECORD
        // case is only written to the log, not passed on.
        if (!LySdk.isCloudDevice()) {
            LySdk.getGameRecord(path, defaultValue);
        }
    }

    /**
     * 1. 激活
     * 2. 仅在收到安装事件后发送启动应用命令
     */
    public void openApp() {
        // The flag starts false and only the EVENT_INSTALLED case sets it, so calls made before
        // that event, or after a failed one, do nothing.
        if (isReceiveInstalledEvent) {
            LySdk.sendOpenAppCmd();
        }
    }

    /**
     * Created with the instance, before initLySdk can run, so init and unregister use the same
     * object. Most cases only log; init sends the APP_START log and install updates the flag read
     * by openApp.
     */
    private ILyEventListener mLySdkEventListener = new ILyEventListener() {
        @Override
        public void onReceiveEvent(LySdkEvent lySdkEvent, String actionTag, boolean isSuccess, String msg) {
            LogUtils.e("LySdkEvent:" + lySdkEvent.name() + "; actionTag :" + actionTag + "; isSuccess = " + isSuccess + "; msg=" + msg);
            switch (lySdkEvent) {
                case EVENT_INIT_RESULT:
                    //sdk初始化完成
                    LogUtils.d(TAG, "sdk初始化完成");
                    // The third argument is the current epoch time in milliseconds as a decimal
                    // string; the second is empty.
                    LySdk.sendLog(EnumDefine.EBdwLog.APP_START.value(),"",String.valueOf(System.currentTimeMillis()));
                    break;
                case EVENT_LOGIN:
                    //用户登录的回调
                    LogUtils.d(TAG, "登录事件回调");
                    break;
                case EVENT_GET_GAME_RECORD:
                    //读取存档的回调
                    String str = "存档：isSuccess = " + isSuccess + "\n\n返回的数据：\n" + msg;
                    LogUtils.d(TAG, str);
                    break;
                case EVENT_INSTALLED:
                    //应用安装事件
                    LogUtils.d(TAG, "EVENT_INSTALLED");
                    // Stores isSuccess rather than true, so a failed install event clears a flag
                    // that an earlier successful one had set.
                    isReceiveInstalledEvent = isSuccess;
                    break;
                default:
                    break;
            }


        }
    };

    /**
     * 观看广告
     *
     * @param isNeedReward true 如果广告观看完成获得奖励，否则不奖励
     *
     */
    public static void showRewardVideoAD(final boolean isNeedReward) {
        LogUtils.d(TAG, Boolean.toString(isNeedReward));
        // The request is counted before loading, so every call records one REQUEST_AD event, and a
        // failed load adds an ERROR event on top.
        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.REWARD.toString(), EnumDefine.EUmengMsgValue.REQUEST_AD.value());
        // "jl" tags reward-ad logs; the interstitial, full-screen and banner flows below use "cp",
        // "qp" and "banner" in the same two slots.
        LySdk.sendLog(EnumDefine.EBdwLog.AD_REQUEST.value(), "jl", "jl");
        // 加载激励视频广告
        LySdk.loadRewardVideo(mActivity, rewardVideoPositionID, new IRewardVideoLoadCallback() {
            // 加载广告回调
            @Override
            public void onFailed(int code, String description) {
                //广告加载失败回调
                LogUtils.d(TAG, "激励广告加载失败：" + description);
                // Nothing is sent to JavaScript on failure, so the game receives no reward result
                // at all for this request.
                UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.REWARD.toString(), EnumDefine.EUmengMsgValue.ERROR.value());

            }

            // The controller is shown at once and not kept, so each showRewardVideoAD call loads a
            // fresh ad rather than reusing one.
            @Override
            public void onLoaded(IRewardVideoController controller) {
                //广告加载成功回调
                //广告展示
                controller.show(new IRewardVideoPlayCallback() {

                    @Override
                    public void onAdShow() {
                        //广告展示回调
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.REWARD.toString(), EnumDefine.EUmengMsgValue.SHOW.value());
                        LySdk.sendLog(EnumDefine.EBdwLog.AD_PLAY.value(), "jl", "jl");
                    }

                    @Override
                    public void onInterTriggered() {
                        //点击浮窗回调
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.REWARD.toString(), EnumDefine.EUmengMsgValue.CLICK_AD.value());

                    }

                    @Override
                    public void onAdClose() {
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.REWARD.toString(), EnumDefine.EUmengMsgValue.CLOSE.value());
                    }

                    @Override
                    public void onVideoComplete() {
                        //广告视频播放完成回调
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.REWARD.toString(), EnumDefine.EUmengMsgValue.VIDEO_COMPLETE.value());
                    }

                    @Override
                    public void onRewarded() {
                        //获得奖励回调
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.REWARD.toString(), EnumDefine.EUmengMsgValue.GET_REWARD.value());
                        // isNeedReward is captured from the outer call; when false, the reward is
                        // still counted in analytics but JavaScript is not told. Only SUCCESS is
                        // ever reported, and closing without a reward sends JavaScript nothing.
                        if (isNeedReward) {
                            NativeToJSUtils.rewardADcallback(EnumDefine.ERewardResult.SUCCESS);
                        }

                    }
                });
            }
        });


    }

    /**
     * 插屏广告
     */
    public static void showInterstitialAD() {
        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.INTERSTITIAL.toString(), EnumDefine.EUmengMsgValue.REQUEST_AD.value());
        LySdk.sendLog(EnumDefine.EBdwLog.AD_REQUEST.value(), "cp", "cp");
        // Width and height are read from CocosUnitConversion at call time, so the interstitial
        // uses whatever device size those fields hold then.
        LySdk.loadInterstitialAd(mActivity, interstitialPositionID, CocosUnitConversion.devWidth, CocosUnitConversion.devHeight, new IInterstitialAdLoadCallback() {
            @Override
            public void onFailed(int code, String description) {
                LogUtils.e(TAG, "插屏广告显示失败：" + description);
                UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.INTERSTITIAL.toString(), EnumDefine.EUmengMsgValue.ERROR.value());

            }

            @Override
            public void onLoaded(IInterstitialAdController controller) {
                LogUtils.d(TAG, "广告" + interstitialPositionID + "加载成功");
                // Shown immediately on load; the interstitial position ID is included in each log
                // line to tell its events apart.
                controller.show(new IInterstitialAdPlayCallback() {
                    // 展示广告回调
                    @Override
                    public void onAdShow() {
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.INTERSTITIAL.toString(), EnumDefine.EUmengMsgValue.SHOW.value());
                        LySdk.sendLog(EnumDefine.EBdwLog.AD_PLAY.value(), "cp", "cp");


                    }

                    // 点击广告回调
                    @Override
                    public void onAdClick() {
                        LogUtils.d(TAG, "广告" + interstitialPositionID + "广告点击了");
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.INTERSTITIAL.toString(), EnumDefine.EUmengMsgValue.CLICK_AD.value());

                    }

                    // 关闭广告回调
                    @Override
                    public void onAdClose() {
                        LogUtils.d(TAG, "广告" + interstitialPositionID + "广告关闭");
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.INTERSTITIAL.toString(), EnumDefine.EUmengMsgValue.CLOSE.value());
                    }
                });
            }
        });


    }


    /**
     * 全屏广告
     *
     */
    public static void showFullScreenAD() {
        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.FULL_SCREEN.toString(), EnumDefine.EUmengMsgValue.REQUEST_AD.value());
        LySdk.sendLog(EnumDefine.EBdwLog.AD_REQUEST.value(), "qp", "qp");
        // As with the interstitial, outcomes go only to analytics; no result of this ad reaches
        // JavaScript.
        LySdk.loadFullScreenVideo(mActivity, fullScreenPositionID, new IFullScreenVideoLoadCallback() {
            @Override
            public void onFailed(int code, String description) {
                // 加载失败回调
                LogUtils.d(TAG, "全屏广告加载失败：" + description);
                UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.FULL_SCREEN.toString(), EnumDefine.EUmengMsgValue.ERROR.value());

            }

            @Override
            public void onLoaded(IFullScreenVideoController controller) {
                //广告加载成功回调
                //广告展示
                controller.show(new IFullScreenVideoPlayCallback() {

                    @Override
                    public void onAdShow() {
                        // 展示广告回调
                        LogUtils.d(TAG, "全屏广告显示了");
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.FULL_SCREEN.toString(), EnumDefine.EUmengMsgValue.SHOW.value());
                        LySdk.sendLog(EnumDefine.EBdwLog.AD_PLAY.value(), "qp", "qp");

                    }

                    @Override
                    public void onInterTriggered() {
                        // 点击广告回调
                        LogUtils.d(TAG, "全屏广告点击了");
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.FULL_SCREEN.toString(), EnumDefine.EUmengMsgValue.CLICK_AD.value());

                    }

                    @Override
                    public void onAdClose() {
                        // 关闭广告回调
                        LogUtils.d(TAG, "全屏广告关闭了");
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.FULL_SCREEN.toString(), EnumDefine.EUmengMsgValue.CLOSE.value());

                    }

                    @Override
                    public void onVideoComplete() {
                        // 广告视频播放完成
                        LogUtils.d(TAG, "全屏视频播放完成");
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.FULL_SCREEN.toString(), EnumDefine.EUmengMsgValue.VIDEO_COMPLETE.value());

                    }

                    @Override
                    public void onSkippedVideo() {
                        //跳过播放视频回调
                        LogUtils.d(TAG, "全屏广告点击了跳过");
                        // A skip is recorded with the SKIP_REWARD value even though this flow
                        // grants no reward.
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.FULL_SCREEN.toString(), EnumDefine.EUmengMsgValue.SKIP_REWARD.value());
                    }
                });
            }
        });

    }

    /**
     * banner广告
     * 容器宽为屏幕宽，高按600:90的比例计算，置于顶部；参数未使用
     */
    public static void showBannerAD(int width, int height, int marginY) {
        // Sizing happens only when the container is first built, so later size changes of the
        // display do not resize the banner area.
        if (mContainer == null) {
            mContainer = new FrameLayout(mActivity);
            // getSize fills outSize with the display size in pixels; only the width is used below.
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            int layoutWidth = outSize.x;
            // Keeps the 600:90 ratio in integer maths, multiplying before dividing to avoid
            // truncating early: width 1080 gives 90*1080/600 = 162 pixels, width 720 gives 108.
            int layoutHeight = 90 * layoutWidth / 600;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
            // TOP pins the container to the top of the content area; horizontal placement is left
            // to the layout defaults.
            layoutParams.gravity = Gravity.TOP;
            // addContentView adds the container over the existing game view instead of replacing
            // it, so the banner overlays the game.
            mActivity.addContentView(mContainer, layoutParams);
        }
        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.BANNER.toString(), EnumDefine.EUmengMsgValue.REQUEST_AD.value());
        LySdk.sendLog(EnumDefine.EBdwLog.AD_REQUEST.value(), "banner", "banner");
        // The container and the BOTTOM|CENTER gravity are passed to LySdk; the request is counted
        // before the load result is known.
        LySdk.loadBannerAd(mActivity, mContainer, bannerPositionID, new IBannerAdLoadCallback() {

            @Override
            public void onFailed(int code, String description) {
                // 加载失败回调
                LogUtils.d(TAG, "Banner广告加载失败：" + description);
                UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.BANNER.toString(), EnumDefine.EUmengMsgValue.ERROR.value());
            }

            @Override
            public void onLoaded(IBannerAdController controller) {
                //广告加载成功回调
                //广告展示
                LogUtils.d(TAG, "Banner广告已加载");
                controller.show(new IBannerAdCallback() {
                    @Override
                    public void onAdShow() {
                        // 展示广告回调
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.BANNER.toString(), EnumDefine.EUmengMsgValue.SHOW.value());
                        LySdk.sendLog(EnumDefine.EBdwLog.AD_PLAY.value(), "banner", "banner");

                    }

                    @Override
                    public void onAdClick() {
                        // 点击广告回调
                        UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.BANNER.toString(), EnumDefine.EUmengMsgValue.CLICK_AD.value());

                    }
                });
            }
        }, Gravity.BOTTOM | Gravity.CENTER);
        // Read right after the load request, so the count shows the children present at that
        // moment, which is only logged.
        int count = mContainer.getChildCount();
        LogUtils.d(TAG, "mContainer child count: " + count);
    }

    /**
     * 隐藏banner广告
     */
    public static void hideBannerAD() {
        // The null check covers a hide before any banner was shown; when the container exists,
        // CLOSE is recorded even if it was already empty, and it stays attached for reuse.
        if (mContainer != null) {
            mContainer.removeAllViews();
            UmengSDKMgr.setUmengEvent(EnumDefine.EUmengEvent.AD.value(), EnumDefine.EUmengMsg.BANNER.toString(), EnumDefine.EUmengMsgValue.CLOSE.value());

        }
    }

    /**
     * 全屏广告是否就绪
     *
     * @return 始终返回0
     */
    public static int isFullScreenAdReady() {

        return 0;
    }

    /**
     * 插屏广告是否就绪
     *
     * @return 始终返回0
     */
    public static int isInterstitialAdReady() {

        return 0;
    }

    /**
     * 激励视频广告是否就绪
     *
     * @return 始终返回0
     */
    public static int isRewardVideoAdReady() {

        return 0;
    }

}
