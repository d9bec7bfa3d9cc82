/*
 * Stand-in for the app-config reader (com.huawei.agconnect.config.AGConnectServicesConfig):
 * reads the app's assets/agconnect-services.json and looks values up by a '/'-separated path.
 */
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * AGConnectServicesConfig stand-in
 *
 */
public class AGConnectServicesConfig {
    private static final String CONFIG_FILE = "agconnect-services.json";

    private final Context mContext;

    private AGConnectServicesConfig(Context context) {
        mContext = context;
    }

    /**
     * Returns the config reader for the context.
     *
     * @param context context
     * @return config reader
     */
    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    /**
     * Returns the string at the '/'-separated path, or null when the file or a part of the path is missing.
     *
     * @param path path such as "client/api_key"
     * @return value or null
     */
    public String getString(String path) {
        try (InputStream in = mContext.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            JSONObject node = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            String[] keys = path.split("/");
            for (int i = 0; i < keys.length - 1; i++) {
                node = node.optJSONObject(keys[i]);
                if (node == null) {
                    return null;
                }
            }
            return node.optString(keys[keys.length - 1], null);
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
