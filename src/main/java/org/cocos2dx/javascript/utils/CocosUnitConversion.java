package org.cocos2dx.javascript.utils;

/**
 * The display's size in pixels, set when the game's activity starts.
 */
public class CocosUnitConversion {
    public static int devWidth;
    public static int devHeight;
}
