package com.briletro.sdk.reward;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.briletro.sdk.reward";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1020103;
  public static final String VERSION_NAME = "1.2.1-RC3";
  public static final String STAGING_API_HOST = "https://reward-api.example/staging/";
  public static final String PRODUCTION_API_HOST = "https://reward-api.example/production/";
}
