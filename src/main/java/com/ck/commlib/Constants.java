/*
 * Fallback app name, key, channel and ad slot ids that LyConfig uses when the game_config
 * preferences lack a value; they match the product flavor's BuildConfig fields.
 */
package com.ck.commlib;

public final class Constants {
    public static final String TAG = "Ly";

    public static final String APP_NAME = "狗狗乐园";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "UUnOJtBoNnLPPqDQdUPyy166t8idEkQgJXNGDHWH";
    public static final String THIRD_CHANNEL = "YWMZ";

    public static final String REWARD_ID = "49431";
    public static final String SPLASH_ID = "49429";
    public static final String INTER_ID = "49430";
    public static final String FULLSCREEN_ID = "49432";
    public static final String BANNER_ID = "49428";

}
