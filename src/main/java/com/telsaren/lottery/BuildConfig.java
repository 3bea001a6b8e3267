package com.telsaren.lottery;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.soldaro.pay";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cddsport3";
  public static final int VERSION_CODE = 124;
  public static final String VERSION_NAME = "6.31";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}
