/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.CameraPosition: target, zoom, tilt and
 * bearing of the map's camera.
 */
package com.huawei.hms.maps.model;

/**
 * A camera position.
 */
public final class CameraPosition {
    public final LatLng target;

    public final float zoom;

    public final float tilt;

    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing="
                + bearing + "}";
    }

    /**
     * Builds a CameraPosition; what is not set is 0 (target null).
     */
    public static final class Builder {
        private LatLng mTarget;

        private float mZoom;

        private float mTilt;

        private float mBearing;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            mTilt = tilt;
            return this;
        }

        public Builder bearing(float bearing) {
            mBearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(mTarget, mZoom, mTilt, mBearing);
        }
    }
}
