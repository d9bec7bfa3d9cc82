/*
 * Puts four markers on the map at fixed coordinates when the page starts, and scales up whichever
 * one is tapped. The click listener set in init calls resetLastMarker, which returns the
 * previously tapped marker to normal scale and records the new one, so only the latest tapped
 * marker stays enlarged. The markers and the last tapped marker live in static fields that every
 * instance shares. destroy removes the markers and clears both fields, and it needs init to have
 * run first, since init creates the list.
 */
package com.huawei.petalmapsplatform.pages.manipulation;

import android.content.Context;
import android.view.animation.LinearInterpolator;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.animation.Animation;
import com.huawei.hms.maps.model.animation.ScaleAnimation;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The Add symbol point converge on the map
 */
public class M9SymbolPage extends ManipulationBasePage {
    /**
     * The four points are the corners of a rectangle: latitudes 51.47519 and 51.57519 (0.1 apart)
     * crossed with longitudes -0.22634 and -0.02634 (0.2 apart).
     */
    public static final LatLng LONDON1 = new LatLng(51.47519, -0.22634);

    public static final LatLng LONDON2 = new LatLng(51.47519, -0.02634);

    public static final LatLng LONDON3 = new LatLng(51.57519, -0.22634);

    public static final LatLng LONDON4 = new LatLng(51.57519, -0.02634);

    /**
     * Replaced by a new list on each init; being static, it is shared by every instance of the
     * page.
     */
    private static List<Marker> sMarkers;

    private static Marker sLastMarker;

    /**
     * set feature name
     */
    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.symbol_page_title);
    }

    /**
     * set feature descr
     */
    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.symbol_page_descr);
    }

    // menu sequence
    @Override
    public int getPageId() {
        return 8;
    }

    @Override
    public void init(Context context, HuaweiMap huaweiMap) {
        super.init(context, huaweiMap);
        sMarkers = new ArrayList<>();

        // clusterable(false) keeps each of these markers out of any marker clustering the map has
        // switched on, so all four stay drawn on their own.
        Marker marker = huaweiMap.addMarker(new MarkerOptions().position(LONDON1).clusterable(false));
        sMarkers.add(marker);
        marker = huaweiMap.addMarker(new MarkerOptions().position(LONDON2).clusterable(false));
        sMarkers.add(marker);
        marker = huaweiMap.addMarker(new MarkerOptions().position(LONDON3).clusterable(false));
        sMarkers.add(marker);
        marker = huaweiMap.addMarker(new MarkerOptions().position(LONDON4).clusterable(false));
        sMarkers.add(marker);

        huaweiMap.setOnMarkerClickListener(new HuaweiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                resetLastMarker(marker);
                // Width grows from 0 to 1.5 times while height stays at 1.5 times, over 100 ms at
                // a linear rate.
                Animation animation = new ScaleAnimation(0.0f, 1.5f, 1.5f, 1.5f);
                animation.setFillMode(0);
                animation.setDuration(100L);
                animation.setInterpolator(new LinearInterpolator());
                marker.setAnimation(animation);
                marker.startAnimation();
                // Returning false leaves the click unconsumed, so the map's default marker click
                // behaviour still runs after the animation starts.
                return false;
            }
        });
    }

    /**
     * A scale of 1.0 on both axes plays as the reset, putting the previous marker back to normal
     * size. On the first tap there is no previous marker, so it is only recorded.
     */
    private void resetLastMarker(Marker marker) {
        if (sLastMarker != null) {
            sLastMarker.setAnimation(new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f));
            sLastMarker.startAnimation();
        }
        sLastMarker = marker;
    }

    @Override
    public void destroy() {
        super.destroy();
        for (Marker marker : sMarkers) {
            marker.remove();
        }
        sMarkers.clear();
        sLastMarker = null;
    }
}
