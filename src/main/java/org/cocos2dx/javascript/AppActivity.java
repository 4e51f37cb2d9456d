/*
 * After Cocos2dxActivity's own setup, stores the default display's size in pixels in
 * CocosUnitConversion's static fields. It then initialises Umeng, and then LySdk, with this
 * activity.
 */
package org.cocos2dx.javascript;

import android.graphics.Point;
import android.os.Bundle;

import org.cocos2dx.javascript.sdk.LySdkBridger;
import org.cocos2dx.javascript.umeng.UmengSDKMgr;
import org.cocos2dx.javascript.utils.CocosUnitConversion;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The Cocos game's activity.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        CocosUnitConversion.devWidth = size.x;
        CocosUnitConversion.devHeight = size.y;
        UmengSDKMgr.init(this);
        // LySdk is initialised last, after the display size has been stored and Umeng has been set
        // up.
        LySdkBridger.getInstance().initLySdk(this);
    }
}
