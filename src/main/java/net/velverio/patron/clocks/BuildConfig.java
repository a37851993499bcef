package net.velverio.patron.clocks;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.velverio.patron.clocks";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.8.C12.35J9.9";
  public static final int VERSION_CODE = 10;
}
