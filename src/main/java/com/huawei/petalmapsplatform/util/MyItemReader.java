/*
 * Turns a JSON array read from an input stream into clusterable map marker options, one per
 * element, in array order. Each element must give a position and may give a title and a snippet.
 */
package com.huawei.petalmapsplatform.util;

import android.util.Log;

import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类是将Json数据转换为MarkerOptions列表
 *
 */
public class MyItemReader {
    private static final String TAG = "MyItemReader";

    private static final String REGEX_INPUT_BOUNDARY_BEGINNING = "\\A";

    /**
     * 用inputStream读取json数据，转换为MarkerOptions列表
     * @return 返回json数据转换后的MarkerOptions列表
     * @throws JSONException 转换MarkerOptions列表可能会出现异常
     */
    public List<MarkerOptions> read(InputStream inputStream) throws JSONException {
        List<MarkerOptions> items = new ArrayList<MarkerOptions>();
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one string. An empty stream has no token, and next() throws instead.
        String json = new Scanner(inputStream).useDelimiter(REGEX_INPUT_BOUNDARY_BEGINNING).next();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            // lat and lng are required. A missing or non-numeric value throws JSONException and
            // aborts the whole read.
            double lat = object.getDouble("lat");
            double lng = object.getDouble("lng");
            String title = null;
            String snippet = null;
            // isNull is true both for an absent key and for an explicit JSON null, so either case
            // leaves the field null. For example, {"lat":1.5,"lng":2.5} yields a marker at (1.5,
            // 2.5) with no title.
            if (!object.isNull("title")) {
                title = object.getString("title");
            }
            if (!object.isNull("snippet")) {
                snippet = object.getString("snippet");
            }
            LatLng latLng = new LatLng(lat, lng);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.clusterable(true).position(latLng).title(title).snippet(snippet);
            items.add(markerOptions);
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            Log.e(TAG, "inputStream err ");
        }
        return items;
    }
}
