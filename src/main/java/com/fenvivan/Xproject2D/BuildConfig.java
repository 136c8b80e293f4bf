package com.fenvivan.Xproject2D;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.hulu.ysjwycn.an";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1387;
  public static final String VERSION_NAME = "1000.195";
}
