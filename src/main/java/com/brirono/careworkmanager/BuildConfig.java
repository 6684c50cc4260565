package com.brirono.careworkmanager;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.xzc.careworkmanager";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "1.1.52";
  public static final String BUGLY_ID= "YOUR_BUGLY_APP_ID";
}
