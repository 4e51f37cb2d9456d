package com.ck.commlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.ck.commlib";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "ggly_yw_mz";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from product flavor: ggly_yw_mz
  public static final String APPNAME = "狗狗乐园";
  public static final String APPID = "YOUR_APP_ID";
  public static final String APPKEY = "UUiIRjLfKqCWXrIHmQZxl390j0fpZnRmDSZSZIIS";
  public static final String THIRD_CHANNEL = "YWMZ";
  public static final String REWARD_ID = "49431";
  public static final String SPLASH_ID = "49429";
  public static final String INTER_ID = "49430";
  public static final String FULLSCREEN_ID = "49432";
  public static final String BANNER_ID = "49428";
}
