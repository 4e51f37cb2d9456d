/*
 * Sets LySdk's SDK strategy to a DefaultStrategy built from this application when the application
 * is created.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Application;

import com.lygame.wrapper.sdk.LySdk;
import com.lygame.wrapper.strategy.DefaultStrategy;

public class LySdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // config the LySdk to default strategy
        LySdk.setSdkStrategy(new DefaultStrategy(this));
    }
}
