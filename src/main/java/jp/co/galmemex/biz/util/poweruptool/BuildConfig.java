package jp.co.galmemex.biz.util.poweruptool;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "eltevioH35";
  public static final int VERSION_CODE = 2199;
  public static final String VERSION_NAME = "1.0.0_r2199";
}
