package com.quanoto.idnice.infra.network;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_CN_VERIFY = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.quanoto.idnice.infra.network";
}
