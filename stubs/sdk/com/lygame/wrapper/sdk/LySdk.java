// Stand-in for the Ly game SDK (an ad, sign-in and cloud-save service), which cannot be had here.
// It keeps records in memory, answers every call through its callbacks on the main looper and
// plays each ad through its callbacks at once; a banner is a plain coloured view with the word AD.
package com.lygame.wrapper.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.lygame.wrapper.strategy.DefaultStrategy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * init adds its listener to a static list shared across tests and reports success only if
 * setSdkStrategy ran first. Events are posted, and each listener is checked again when its post
 * runs, so one removed in between hears nothing. A load with a null or empty position id posts
 * onFailed(-1, ...) and never gives a controller.
 */
public class LySdk {
    private static final String TAG = "LySdkStub";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<ILyEventListener> listeners = new CopyOnWriteArrayList<>();
    private static final Map<String, String> records = new ConcurrentHashMap<>();
    private static final Map<String, String> userInfo = new ConcurrentHashMap<>();
    private static DefaultStrategy strategy;
    private static boolean cloudDevice;

    public static void setSdkStrategy(DefaultStrategy sdkStrategy) {
        strategy = sdkStrategy;
    }

    public static void init(Activity activity, ILyEventListener listener) {
        listeners.add(listener);
        boolean ok = strategy != null;
        dispatch(listener, LySdkEvent.EVENT_INIT_RESULT, "", ok, ok ? "init success" : "no sdk strategy set");
    }

    public static void unregisterCallback(ILyEventListener listener) {
        listeners.remove(listener);
    }

    public static void login(String actionTag) {
        broadcast(LySdkEvent.EVENT_LOGIN, actionTag, true, "login success");
    }

    public static void saveGameRecord(String key, String value) {
        saveGameRecord(key, value, "");
    }

    public static void saveGameRecord(String key, String value, String actionTag) {
        records.put(key, value);
        broadcast(LySdkEvent.EVENT_SAVE_GAME_RECORD, actionTag, true, key);
    }

    public static void getGameRecord(String key, String actionTag) {
        String value = records.get(key);
        broadcast(LySdkEvent.EVENT_GET_GAME_RECORD, actionTag, value != null, value != null ? value : "no record: " + key);
    }

    public static void saveUserInfo(String key, String value) {
        userInfo.put(key, value);
    }

    public static void sendDownloadAppCmd() {
        broadcast(LySdkEvent.EVENT_INSTALLED, "", true, "installed");
    }

    public static void sendOpenAppCmd() {
        Log.i(TAG, "sendOpenAppCmd");
    }

    public static boolean isCloudDevice() {
        return cloudDevice;
    }

    /** For a test's own call only. */
    public static void setCloudDevice(boolean isCloudDevice) {
        cloudDevice = isCloudDevice;
    }

    public static void sendLog(String action, String value1, String value2) {
        Log.i(TAG, action + ", " + value1 + ", " + value2);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void loadRewardVideo(Activity activity, String positionId, IRewardVideoLoadCallback callback) {
        if (failed(positionId, callback::onFailed)) return;
        IRewardVideoController controller = (IRewardVideoPlayCallback play) -> MAIN.post(() -> {
            play.onAdShow();
            play.onVideoComplete();
            play.onRewarded();
            play.onAdClose();
        });
        MAIN.post(() -> callback.onLoaded(controller));
    }

    public static void loadFullScreenVideo(Activity activity, String positionId, IFullScreenVideoLoadCallback callback) {
        if (failed(positionId, callback::onFailed)) return;
        IFullScreenVideoController controller = (IFullScreenVideoPlayCallback play) -> MAIN.post(() -> {
            play.onAdShow();
            play.onVideoComplete();
            play.onAdClose();
        });
        MAIN.post(() -> callback.onLoaded(controller));
    }

    public static void loadInterstitialAd(Activity activity, String positionId, int width, int height,
                                          IInterstitialAdLoadCallback callback) {
        if (failed(positionId, callback::onFailed)) return;
        IInterstitialAdController controller = (IInterstitialAdPlayCallback play) -> MAIN.post(() -> {
            play.onAdShow();
            play.onAdClose();
        });
        MAIN.post(() -> callback.onLoaded(controller));
    }

    public static void loadBannerAd(Activity activity, FrameLayout container, String positionId,
                                    IBannerAdLoadCallback callback, int gravity) {
        if (failed(positionId, callback::onFailed)) return;
        IBannerAdController controller = (IBannerAdCallback play) -> MAIN.post(() -> {
            TextView banner = new TextView(activity);
            banner.setText("AD");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.rgb(0, 90, 160));
            container.addView(banner, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, gravity));
            play.onAdShow();
        });
        MAIN.post(() -> callback.onLoaded(controller));
    }

    private interface Failure {
        void onFailed(int code, String message);
    }

    /** A load with an empty position id fails; true when it did. */
    private static boolean failed(String positionId, Failure failure) {
        if (positionId != null && !positionId.isEmpty()) return false;
        MAIN.post(() -> failure.onFailed(-1, "empty position id"));
        return true;
    }

    private static void broadcast(LySdkEvent event, String actionTag, boolean isSuccess, String msg) {
        for (ILyEventListener listener : listeners) {
            dispatch(listener, event, actionTag, isSuccess, msg);
        }
    }

    private static void dispatch(ILyEventListener listener, LySdkEvent event, String actionTag, boolean isSuccess, String msg) {
        MAIN.post(() -> {
            if (listeners.contains(listener)) {
                listener.onReceiveEvent(event, actionTag, isSuccess, msg);
            }
        });
    }
}
