// Stand-in for the Ly game SDK (an ad, sign-in and cloud-save service), which cannot be had here.
package com.lygame.wrapper.strategy;

import android.content.Context;

/** The SDK's default strategy; the stand-in only needs to know that one was set. */
public class DefaultStrategy {
    public final Context context;

    public DefaultStrategy(Context context) {
        this.context = context;
    }
}
