/*
 * Gathers permission helpers: a check that walks a list of runtime permissions, a storage request
 * that asks only when something is not yet granted, and a location entry point that reports
 * through a static callback. The result codes SUCCESS, FAILED and NO_MORE_REMINDER are what that
 * callback receives.
 */
package com.huawei.petalmapsplatform.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * 汇总App所需要做的权限申请
 *
 */
public class RequestPermissionUtil {
    /**
     * 成功
     */
    public static final int SUCCESS = 0;
    /**
     * 定位不可用
     */
    public static final int FAILED = 1;
    /**
     * 不再提醒
     */
    public static final int NO_MORE_REMINDER = 2;

    private static final String[] RUNTIME_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    private static final String[] SDCARD_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final int REQUEST_CODE = 100;

    /**
     * A single static callback is shared by all callers, and each setCallback replaces the
     * previous one.
     */
    private static RequestResultCallback mCallback;

    /**
     * 设置回调
     *
     * @param callback RequestResultCallback
     */
    public static void setCallback(RequestResultCallback callback) {
        RequestPermissionUtil.mCallback = callback;
    }

    /**
     * 申请定位权限
     * 不做实际申请，直接以SUCCESS回调并返回SUCCESS
     *
     * @param context context
     * @return result
     */
    public static int requestLocationPer(Context context) {
        // setCallback must have run first, because the callback is invoked without a null check.
        // It is notified before the same code is returned.
        mCallback.resultCallback(SUCCESS);
        return SUCCESS;
    }

    /**
     * 校验权限
     *
     * @param context    Context
     * @param permission String[]
     * @return boolean
     */
    public static boolean hasPermissions(Context context, String[] permission) {
        // Below Android M, permissions are granted at install, so the check passes. A null or
        // empty array also passes, and the first permission not granted returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permission != null) {
            for (String perm : permission) {
                if (ActivityCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 申请读取和写入存储权限
     *
     * @param activity Activity
     */
    public static void requestSdcardPermission(Activity activity) {
        if (!hasPermissions(activity, SDCARD_PERMISSIONS)) {
            // The outcome is delivered to the activity's onRequestPermissionsResult with request
            // code 100.
            ActivityCompat.requestPermissions(activity, SDCARD_PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * 权限申请回调接口
     */
    public interface RequestResultCallback {
        /**
         * 权限申请回调
         *
         * @param resultCode 状态码
         */
        void resultCallback(int resultCode);
    }
}
