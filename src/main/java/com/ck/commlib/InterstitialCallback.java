/*
 * Interstitial ad events: loaded, shown, clicked, closed, or failed with a message.
 */
package com.ck.commlib;

//Interstitial回调
public interface InterstitialCallback {

    void onLoaded();
    void onAdShow();
    void onAdClick();
    void onAdClose();
    void onFailed(String errMsg);
}
