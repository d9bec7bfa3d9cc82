/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.Tile: an image tile (size and encoded
 * bytes) from a TileProvider.
 */
package com.huawei.hms.maps.model;

/**
 * A map tile.
 */
public final class Tile {
    public final int width;

    public final int height;

    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
