/*
 * Stand-in for the map SDK's com.huawei.hms.maps.CameraUpdateFactory: builds the camera
 * changes the app asks for.
 */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

/**
 * Factory of CameraUpdate.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * Moves the target, keeping zoom, tilt and bearing.
     *
     * @param latLng new target
     * @return the update
     */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(null, latLng, Float.NaN, 0f);
    }

    /**
     * Moves the target and sets the zoom.
     *
     * @param latLng new target
     * @param zoom new zoom
     * @return the update
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(null, latLng, zoom, 0f);
    }

    /**
     * Sets the whole camera position.
     *
     * @param cameraPosition new position
     * @return the update
     */
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition, null, Float.NaN, 0f);
    }

    /**
     * Moves the target to the centre of the bounds; the stand-in keeps the zoom and ignores the
     * padding.
     *
     * @param bounds bounds to show
     * @param padding padding in pixels
     * @return the update
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, bounds.getCenter(), Float.NaN, 0f);
    }

    /**
     * Zooms in by one level.
     *
     * @return the update
     */
    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, null, Float.NaN, 1f);
    }

    /**
     * Zooms out by one level.
     *
     * @return the update
     */
    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, null, Float.NaN, -1f);
    }
}
