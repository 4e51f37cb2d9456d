/*
 * Static wrappers over Android's Log that write debug and error messages under the fixed
 * "CocosGame" tag, unless the caller passes its own tag.
 */
package org.cocos2dx.javascript.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "CocosGame";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
