package com.torvobex.transportcompany.driverconsole;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torvobex.transportcompany.driverconsole";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "transportcompany";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.7";
}
