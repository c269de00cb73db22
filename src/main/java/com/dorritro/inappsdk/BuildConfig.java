package com.dorritro.inappsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String API_KEY_PATH = "com.dorritro.inappsdk.API_KEY";
  public static final String BASE_URL = "api.adhost.example";
  public static final String ENV = "production";
  public static final String LIBRARY_PACKAGE_NAME = "com.dorritro.inappsdk";
  public static final String BUILD_TYPE = "release";
  public static final long VERSION_CODE = 25L;
  public static final String VERSION_NAME = "1.2.4";
}
