/*
 * Application entry point that, when the process starts, installs multidex and gives the ad SDK a
 * default strategy, showing debug toasts before and after.
 */
package com.ck.commlib;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.ck.commlib.util.ToastUtils;
import com.lygame.wrapper.sdk.LySdk;
import com.lygame.wrapper.strategy.DefaultStrategy;

public class CKApplication extends MultiDexApplication {

    private static final String TAG = "CKApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate");
        MultiDex.install(this);
        ToastUtils.ShowDebugToast(this, "启动Application", true);

        ToastUtils.ShowDebugToast(this, "开始设置SDK策略", true);

        // Set here so the strategy is in place before any activity of the app is created.
        LySdk.setSdkStrategy(new DefaultStrategy(this));

        ToastUtils.ShowDebugToast(this, "设置SDK策略完毕", true);
    }


}
