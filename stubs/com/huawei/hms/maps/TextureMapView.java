/*
 * Stand-in for the map SDK's com.huawei.hms.maps.TextureMapView: a plain light-tinted FrameLayout
 * (no tiles) that owns one HuaweiMap stand-in and hands it out through getMapAsync.
 */
package com.huawei.hms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A map view.
 */
public class TextureMapView extends FrameLayout {
    private static final int BACKGROUND_COLOR = 0xFFE9EEF2;

    private final HuaweiMap mMap;

    public TextureMapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMap = new HuaweiMap(null);
        init(context);
    }

    public TextureMapView(Context context, HuaweiMapOptions options) {
        super(context);
        mMap = new HuaweiMap(options);
        init(context);
    }

    private void init(Context context) {
        MapsInitializer.initialize(context);
        setBackgroundColor(BACKGROUND_COLOR);
    }

    /**
     * Posts the callback on the main looper with this view's map.
     *
     * @param callback the callback
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }

    /**
     * Returns this view's map, the one getMapAsync hands out (for tests).
     *
     * @return the map
     */
    public HuaweiMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
