package com.huawei.petalmapsplatform.pages.manipulation;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.MyItemReader;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * The Add-mark point converge on the map
 */
public class M8ClusteringPage extends ManipulationBasePage {
    /**
     * markers
     */
    public final List<Marker> mMarkers = new ArrayList<>();

    /**
     * thread pool
     */
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 0L,
        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    /**
     * being destroyed
     */
    private volatile boolean isDestroying;

    /**
     * markerOptions
     */
    public List<MarkerOptions> markerOptions;

    private Thread thread;

    /**
     * set feature name
     */
    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.clustering_page_title);
    }

    /**
     * set feature descr
     */
    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.clustering_page_descr);
    }

    // menu sequence
    @Override
    public int getPageId() {
        return 7;
    }

    @Override
    public void init(Context context, HuaweiMap huaweiMap) {
        super.init(context, huaweiMap);
        // Start centred at zoom 10 so the spread of generated markers is visible before clustering
        // is turned on.
        mHuaweiMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(51.503186, -0.126446), 10.0f));
        // Reset on every init so a page reused after destroy() adds its markers again.
        isDestroying = false;
        // The raw resource is read off the calling thread, and the markers are added on the main
        // thread, where the map and mMarkers are used. Overriding run replaces the HandlerThread
        // looper loop, so this thread ends after one pass.
        HandlerThread thread = new HandlerThread("M8ClusteringPage") {
            @Override
            public void run() {
                try {
                    // The parsed items are kept across init calls; the raw resource is read only
                    // the first time.
                    if (markerOptions == null) {
                        markerOptions = read100Items();
                    }
                    new Handler(Looper.getMainLooper()).post(() -> addMarkers(markerOptions));
                } catch (JSONException | ConcurrentModificationException e) {
                    LogUtil.e("M8ClusteringPage", "M8ClusteringPage error e = " + e);
                }
            }
        };
        thread.start();
    }

    @Override
    public void destroy() {
        // Set first so a marker pass posted by the worker adds nothing after the lists are cleared.
        isDestroying = true;
        thread = null;
        try {
            mMarkers.clear();
            mHuaweiMap.clear();
        } catch (ArrayIndexOutOfBoundsException | ConcurrentModificationException e) {
            LogUtil.e("M8ClusteringPage", "M8ClusteringPage error e = " + e);
        }
    }

    /**
     * get geographic information
     *
     * @return List get geographic information
     */
    @SuppressWarnings("unchecked")
    private List<MarkerOptions> read100Items() throws JSONException {
        InputStream inputStream = mContext.getResources().openRawResource(R.raw.radar_search_100);
        return new MyItemReader().read(inputStream);
    }

    /**
     * Add marker clustering
     */
    private void addMarkers(List<MarkerOptions> options) {
        // If destroy() has already started, add nothing.
        if (mHuaweiMap == null || isDestroying) {
            return;
        }
        // Clear first so a repeated init does not stack a second copy of every marker.
        mMarkers.clear();
        mHuaweiMap.clear();
        // Add some markers to the map.
        for (int i = 0; i < 20; i++) {
            // Each item is copied 20 times, shifted diagonally by i/60 degrees, giving 20 ×
            // options.size() markers. For example, i = 19 adds about 0.3167 to both latitude and
            // longitude.
            double offset = i / 60d;
            for (MarkerOptions optionsItem : options) {
                LatLng center = optionsItem.getPosition();
                double lat = center.latitude + offset;
                double lng = center.longitude + offset;
                LatLng latLng = new LatLng(lat, lng);
                MarkerOptions markerOption = new MarkerOptions().position(latLng).title(optionsItem.getTitle())
                        .snippet(optionsItem.getSnippet()).clusterable(true);
                // Checked before each marker so nothing is added once destroy() has run.
                if (isDestroying) {
                    return;
                }
                Marker marker = mHuaweiMap.addMarker(markerOption);
                mMarkers.add(marker);
            }
        }
        if (!isDestroying) {
            // Clustering is enabled only after all markers exist.
            mHuaweiMap.setMarkersClustering(true);
        }
        if (!isDestroying) {
            mHuaweiMap.setOnMarkerClickListener(marker -> {
                // String.valueOf turns a null snippet into the text "null" instead of throwing.
                // Returning false leaves the map's default click handling in place.
                Toast.makeText(mContext, String.valueOf(marker.getSnippet()), Toast.LENGTH_SHORT).show();
                return false;
            });
        }
    }
}
