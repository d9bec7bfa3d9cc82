/*
 * Stand-in for the map SDK's com.huawei.hms.maps.CameraUpdate: a change of camera that
 * HuaweiMap.moveCamera / animateCamera applies to the map's CameraPosition.
 */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;

/**
 * A camera change, built by CameraUpdateFactory.
 */
public final class CameraUpdate {
    private final CameraPosition mPosition;

    private final LatLng mTarget;

    private final float mZoom;

    private final float mZoomBy;

    /**
     * Constructor
     *
     * @param position whole new position, or null to start from the current one
     * @param target new target, or null to keep it
     * @param zoom new zoom, or NaN to keep it
     * @param zoomBy change added to the kept zoom
     */
    CameraUpdate(CameraPosition position, LatLng target, float zoom, float zoomBy) {
        mPosition = position;
        mTarget = target;
        mZoom = zoom;
        mZoomBy = zoomBy;
    }

    /**
     * Applies this change to the current position; the zoom stays within minZoom..maxZoom.
     */
    CameraPosition applyTo(CameraPosition current, float minZoom, float maxZoom) {
        CameraPosition base = mPosition != null ? mPosition : current;
        LatLng target = mTarget != null ? mTarget : base.target;
        float zoom = Float.isNaN(mZoom) ? base.zoom + mZoomBy : mZoom;
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        return new CameraPosition(target, zoom, base.tilt, base.bearing);
    }
}
