// Stand-in for the Cocos engine's script bridge: each script is written to the log (tag CocosJS).
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("CocosJS", script);
    }
}
