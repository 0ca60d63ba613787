package com.gallatra.hjt;

public class BuildConfig {
  public static final String APPLICATION_ID = "com.gallatra.hjt";
  public static final String CLOUD_SERVER_ADDR = "cloud.example";
  public static final String CLOUD_LOCATION_SERVER_ADDR = "cloudcenter.example";
  public static final String WX_APPID = "YOUR_WX_APPID";
}
