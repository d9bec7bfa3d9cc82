package com.huawei.petalmapsplatform.util;

import android.util.Log;

/**
 * 日志工具类
 *
 */
public class LogUtil {
    /**
     * tag信息
     */
    private static final String TAG = "demo_app";

    /**
     * DEBUG log warn
     *
     * @param msg msg信息
     */
    public static void d(String msg) {
        // The one-argument forms log under "demo_app" alone.
        Log.d(TAG, msg);
    }

    /**
     * DEBUG log warn
     *
     * @param tag tag信息
     * @param msg msg信息
     */
    public static void d(String tag, String msg) {
        // The two-argument forms join both tags. For example, tag "AGCUtil" logs under
        // "demo_app+AGCUtil".
        Log.d(TAG + "+" + tag, msg);
    }

    /**
     * info log warn
     *
     * @param msg msg信息
     */
    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * info log warn
     *
     * @param tag tag信息
     * @param msg msg信息
     */
    public static void i(String tag, String msg) {
        Log.i(TAG + "+" + tag, msg);
    }

    /**
     * error log warn
     *
     * @param msg msg信息
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * error log warn
     *
     * @param tag tag信息
     * @param msg msg信息
     */
    public static void e(String tag, String msg) {
        Log.e(TAG + "+" + tag, msg);
    }
}
