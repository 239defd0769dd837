package com.gw.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TIME = "2026-11-18 18:58:47";

  public static final String SDK_VERSION = "1.0.14.47";

  public static final String BUILD_TYPE = "release";

  public static final String LIBRARY_PACKAGE_NAME = "com.gw.player";

  public static final boolean SR_ENABLE = true;
}
