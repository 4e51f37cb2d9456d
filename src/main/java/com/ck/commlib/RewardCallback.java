/*
 * Callback contract for a reward video's load result and playback events.
 */
package com.ck.commlib;

// 激励视频回调
public interface RewardCallback {
    void onFailed(String msg);
    void onLoaded();
    void onAdShow();
    void onRewarded(boolean isReward);
    void onInterTriggered();
    void onVideoComplete();
    void onAdClose();
}
