// Stand-in for the Ly game SDK (an ad, sign-in and cloud-save service), which cannot be had here.
package com.lygame.wrapper.interfaces;

public interface IBannerAdCallback {
    void onAdClick();

    void onAdShow();
}
