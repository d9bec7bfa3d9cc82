/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.TileProvider: gives the tiles of a tile
 * overlay.
 */
package com.huawei.hms.maps.model;

/**
 * Supplies tiles.
 */
public interface TileProvider {
    /**
     * Returns the tile at x, y for the zoom.
     *
     * @param x column
     * @param y row
     * @param zoom zoom level
     * @return the tile
     */
    Tile getTile(int x, int y, int zoom);
}
