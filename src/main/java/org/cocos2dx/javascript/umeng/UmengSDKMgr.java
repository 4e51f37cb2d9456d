/*
 * Keeps the application context from init and sends each event to MobclickAgent with a
 * single-entry map of msg to value. Each event is also written to the debug log.
 */
package org.cocos2dx.javascript.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.javascript.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the game's events with Umeng's analytics.
 */
public class UmengSDKMgr {
    private static Context mContext;

    public static void init(Context context) {
        // The application context is kept rather than the caller's, so no activity is held by the
        // static field.
        mContext = context.getApplicationContext();
    }

    public static void setUmengEvent(String event, String msg, String value) {
        LogUtils.d("UmengSDKMgr", event + ": " + msg + " = " + value);
        Map<String, String> map = new HashMap<>();
        map.put(msg, value);
        // init must have run first; otherwise the context passed here is null.
        MobclickAgent.onEvent(mContext, event, map);
    }
}
