/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.MapStyleOptions: keeps a style's JSON
 * text.
 */
package com.huawei.hms.maps.model;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A map style.
 */
public final class MapStyleOptions {
    private final String mJson;

    public MapStyleOptions(String json) {
        mJson = json;
    }

    /**
     * Reads the style JSON from a raw resource.
     *
     * @param context context
     * @param resourceId raw resource id
     * @return the style
     */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new MapStyleOptions(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read style resource " + resourceId, e);
        }
    }

    /**
     * Returns the style's JSON text.
     *
     * @return the JSON
     */
    public String getJson() {
        return mJson;
    }
}
