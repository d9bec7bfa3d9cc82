package com.huawei.petalmapsplatform;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.huawei.petalmapsplatform";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "product";
    public static final int VERSION_CODE = 60202300;
    public static final String VERSION_NAME = "6.2.0.300";
}
