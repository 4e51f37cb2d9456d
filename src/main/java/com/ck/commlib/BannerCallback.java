/*
 * Banner ad events: loaded, shown, clicked, or failed with a message.
 */
package com.ck.commlib;

//Banner回调
public interface BannerCallback {
    void onLoaded();
    void onAdShow();
    void onAdClick();
    void onFailed(String errMsg);

}
