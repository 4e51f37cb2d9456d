package org.cocos2dx.javascript.utils;

import org.cocos2dx.javascript.utils.EnumDefine.ERewardResult;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Calls into the game's scripts through the engine's script bridge.
 */
public class NativeToJSUtils {
    public static void rewardADcallback(ERewardResult result) {
        Cocos2dxJavascriptJavaBridge.evalString("NativeToJS.rewardADcallback(\"" + result.name() + "\")");
    }
}
