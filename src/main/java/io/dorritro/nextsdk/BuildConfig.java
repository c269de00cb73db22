package io.dorritro.nextsdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "io.dorritro.nextsdk";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://beta.inapp.adservice.example";
  public static final String ENV = "production";
  public static final long VERSION_CODE = 24L;
  public static final String VERSION_NAME = "2.3.1";
}
