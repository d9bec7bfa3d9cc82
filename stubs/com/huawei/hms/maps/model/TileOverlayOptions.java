/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.TileOverlayOptions: what a tile overlay is
 * added with.
 */
package com.huawei.hms.maps.model;

/**
 * Options of a tile overlay.
 */
public final class TileOverlayOptions {
    TileProvider mTileProvider;

    float mTransparency;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        mTileProvider = tileProvider;
        return this;
    }

    /**
     * Sets the transparency, 0 (opaque) to 1.
     *
     * @param transparency transparency
     * @return these options
     */
    public TileOverlayOptions transparency(float transparency) {
        mTransparency = transparency;
        return this;
    }
}
