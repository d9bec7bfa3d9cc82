/*
 * Serves a map demo page whose two radio buttons hide or show a half-transparent tile overlay
 * built in code. The overlay is created lazily on the first "show" click and kept in mTileOverlay.
 * Later clicks only toggle its visibility. destroy removes it and clears the field. Its tile
 * provider paints each 256-pixel tile as a solid-colour PNG, with circles for any listed points.
 */
package com.huawei.petalmapsplatform.pages.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.widget.LinearLayout;

import com.huawei.hms.maps.model.Tile;
import com.huawei.hms.maps.model.TileOverlay;
import com.huawei.hms.maps.model.TileOverlayOptions;
import com.huawei.hms.maps.model.TileProvider;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class D1TileMapPage extends DisplayBasePage {
    /**
     * Null until the second button is first pressed, and again after destroy, so the next show
     * click rebuilds the overlay.
     */
    private TileOverlay mTileOverlay;

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.tile_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.tile_page_descr);
    }

    @Override
    public List<String> getControlNames() {
        List<String> textList = new ArrayList<>();
        textList.add("Vector");
        textList.add("Raster");
        return textList;
    }

    @Override
    public void progressChangedListener(int position, int progress) {
    }

    @Override
    public void buttonClickListener(int position) {
        // Hiding keeps the overlay and its provider alive, so showing it again does not call
        // addTileOverlay a second time.
        if (position == BUTTON_POSITION_FIRST) {
            if (mTileOverlay != null) {
                mTileOverlay.setVisible(false);
            }
        } else if (position == BUTTON_POSITION_SECOND) {
            if (mTileOverlay != null) {
                mTileOverlay.setVisible(true);
            } else {
                // Captured by the provider below. Each point is read as a world coordinate at zoom
                // 0 and drawn on every tile it falls into.
                List<Point> points = new ArrayList<>();
                TileProvider tileProvider = new TileProvider() {
                    @Override
                    public Tile getTile(int x, int y, int zoom) {
                        // Maps zoom-0 world coordinates into this tile's pixels. For zoom 2, x 1
                        // and y 3, the scale is 4, so a point at (70, 200) lands at (280 - 256,
                        // 800 - 768) = (24, 32).
                        Matrix matrix = new Matrix();
                        float scale = (float) Math.pow(2.0f, zoom);
                        matrix.postScale(scale, scale);
                        matrix.postTranslate(-x * 256, -y * 256);
                        Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.RGB_565);
                        bitmap.eraseColor(Color.parseColor("#024CFF"));
                        Canvas pointCanvas = new Canvas(bitmap);
                        pointCanvas.setMatrix(matrix);
                        for (Point point : points) {
                            pointCanvas.drawCircle(point.x, point.y, 1, new Paint());
                        }
                        ByteArrayOutputStream outStream = null;
                        try {
                            outStream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument of 100 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                            return new Tile(256, 256, outStream.toByteArray());
                        } finally {
                            if (outStream != null) {
                                try {
                                    outStream.close();
                                } catch (IOException e) {
                                    LogUtil.e("ByteArrayOutputStream close IOException");
                                }
                            }
                        }
                    }
                };
                // A transparency of 0.5 lets the base map show through the filled tiles.
                mTileOverlay = mHuaweiMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider).transparency(0.5f));
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check makes destroy harmless when the overlay was never shown.
        if (mTileOverlay != null) {
            mTileOverlay.remove();
            mTileOverlay = null;
        }
    }

    @Override
    public void buildCustomizationLayout(LinearLayout layout) {
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_RADIO;
    }

    @Override
    public int getPageId() {
        return 1;
    }
}
