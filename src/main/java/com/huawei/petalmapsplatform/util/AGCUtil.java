/*
 * Returns the client API key from the AppGallery Connect services config and caches it in a static
 * field so later calls skip the lookup. An empty result or a failed read is not cached, so the
 * next call tries again.
 */
package com.huawei.petalmapsplatform.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;

/**
 * AGCUtil
 *
 */
public class AGCUtil {
    private static final String TAG = "AGCUtil";

    private static String mApiKey = null;

    // 从 AGConnectServicesConfig 中读取 client/api_key，读取成功后缓存
    public static String getApiKey(Context context) {
        if (!TextUtils.isEmpty(mApiKey)) {
            return mApiKey;
        }
        try {
            mApiKey = AGConnectServicesConfig.fromContext(context).getString("client/api_key");
        } catch (NullPointerException e) {
            LogUtil.e(TAG, "Get apiKey with AGConnectServicesConfig failed");
        }
        return mApiKey;
    }
}
