/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.TileOverlay: keeps its provider and
 * transparency, and asks the provider for the tile at 0, 0, zoom 0 when added.
 */
package com.huawei.hms.maps.model;

import java.util.List;

/**
 * A tile layer on the map.
 */
public final class TileOverlay {
    private final List<TileOverlay> mOwner;

    private final TileProvider mTileProvider;

    private final float mTransparency;

    private final Tile mLoadedTile;

    private boolean mVisible = true;

    /**
     * Constructor, used by HuaweiMap.addTileOverlay; loads the tile at 0, 0, zoom 0.
     *
     * @param owner the map's tile overlay list, which remove() takes this overlay off
     * @param options the options
     */
    public TileOverlay(List<TileOverlay> owner, TileOverlayOptions options) {
        mOwner = owner;
        mTileProvider = options.mTileProvider;
        mTransparency = options.mTransparency;
        mLoadedTile = mTileProvider.getTile(0, 0, 0);
    }

    public void remove() {
        mOwner.remove(this);
    }

    public TileProvider getTileProvider() {
        return mTileProvider;
    }

    public float getTransparency() {
        return mTransparency;
    }

    /**
     * Returns the tile the provider gave when the overlay was added.
     *
     * @return the tile
     */
    public Tile getLoadedTile() {
        return mLoadedTile;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
