/*
 * Full-screen video ad events, including completion, skip, close and an interstitial trigger.
 */
package com.ck.commlib;

public interface FullScreenCallback {
    void onLoaded();
    void onAdShow();
    void onVideoComplete();
    void onAdClose();
    void onFailed(String errMsg);
    void onSkippedVideo();

    void onInterTriggered();
}
