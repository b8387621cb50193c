package com.yc.material;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yc.material";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "25.1.1";
  public static final String OAK = "YOUR_OAK_KEY";
  public static final String UTSVersion = "31424645364142";
}
