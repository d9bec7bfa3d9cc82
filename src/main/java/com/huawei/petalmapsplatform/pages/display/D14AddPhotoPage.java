/*
 * Puts a gallery photo on the map where the user tapped. A map click saves the tap position and
 * starts the image picker. onActivityResult moves the camera to that position at zoom 15, resolves
 * the image's file path and adds a clickable ground overlay there, recording zoom 15 for it.
 * onCameraMove resizes every overlay when the whole-number zoom changes, so an overlay keeps
 * roughly the same on-screen size. destroy removes the overlays and unregisters both listeners.
 * mClickLatLng must be set by a click before a picker result arrives.
 */
package com.huawei.petalmapsplatform.pages.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptor;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.GroundOverlay;
import com.huawei.hms.maps.model.GroundOverlayOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.RequestPermissionUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.petalmapsplatform.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


public class D14AddPhotoPage extends DisplayBasePage implements HuaweiMap.OnCameraMoveListener, HuaweiMap.OnMapClickListener {
    /**
     * Zoom used for the camera move and recorded for each new overlay; the resize maths in
     * onCameraMove measures from it.
     */
    private static final int INIT_ZOOM_VALUE = 15;

    /**
     * Every overlay added by this page, in insertion order; onCameraMove walks this list.
     */
    private List<GroundOverlay> mGroundOverlays = new ArrayList<>();
    /**
     * The whole-number zoom at which each overlay's current size was last set.
     */
    private HashMap<GroundOverlay, Integer> mOverlayZoomMap = new HashMap<>();

    /**
     * Whole-number zoom seen on the last resize. It starts at 0 and decides whether a zoom change
     * shrinks or grows the overlays.
     */
    private int mLastZoom;

    /**
     * Written by onMapClick and read by onActivityResult as both camera target and overlay
     * position.
     */
    private LatLng mClickLatLng;

    @Override
    public int getPageId() {
        return 10;
    }

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.add_photo_layers_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.add_photo_layers_page_descr);
    }

    @Override
    public void init(Context context, HuaweiMap map) {
        super.init(context, map);

        mHuaweiMap.setOnMapClickListener(this);
        mHuaweiMap.setOnCameraMoveListener(this);
        // Both the permission request and onMapClick cast the context to Activity, so init must be
        // given an Activity.
        RequestPermissionUtil.requestSdcardPermission((Activity)context);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, as when the picker returns no data, adds nothing and leaves the camera
        // where it is.
        if (data == null) {
            return;
        }
        CameraUpdate cameraUpdate =
            CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                .target(mClickLatLng)
                .zoom(INIT_ZOOM_VALUE)
                .bearing(0f)
                .tilt(0f)
                .build());
        mHuaweiMap.moveCamera(cameraUpdate);
        // With a null selection, the first row of the returned Uri supplies the path; see
        // getImagePath.
        String imagePath = getImagePath(data.getData(), null);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromPath(imagePath);
        GroundOverlayOptions groundoverlayOptions = new GroundOverlayOptions()
            .clickable(true)
            .visible(true)
            .position(mClickLatLng,ScreenUtils.getScreenWidth(mContext) / 2, ScreenUtils.getScreenHeight(mContext) / 2)
            .image(bitmap);
        GroundOverlay groundOverlay = mHuaweiMap.addGroundOverlay(groundoverlayOptions);
        mGroundOverlays.add(groundOverlay);
        // New overlays are recorded at INIT_ZOOM_VALUE because the camera was moved to that zoom
        // just above.
        mOverlayZoomMap.put(groundOverlay, INIT_ZOOM_VALUE);
    }

    /**
     * Queries the content resolver with no projection and the given selection, then reads the
     * MediaStore DATA column of the first row. It returns null when the cursor is null or has no
     * rows, and closes the cursor whenever one was returned.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = mContext.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    @Override
    public void destroy() {
        // Overlays are removed from the map before the list is cleared, and the listeners are
        // unset so clicks and camera moves stop reaching this page.
        for (GroundOverlay groundOverlay : mGroundOverlays) {
            groundOverlay.remove();
        }
        mGroundOverlays.clear();
        mHuaweiMap.setOnMapClickListener(null);
        mHuaweiMap.setOnCameraMoveListener(null);
    }

    @Override
    public void onCameraMove() {
        // The cast drops the fraction, so the overlays are only resized when the zoom crosses a
        // whole number.
        int currentZoom = (int) mHuaweiMap.getCameraPosition().zoom;
        LogUtil.d("currentZoom = " + currentZoom + ", mLastZoom = " + mLastZoom);

        if (currentZoom == mLastZoom) {
            return;
        }
        for (GroundOverlay groundOverlay : mGroundOverlays) {
            int oldZoom = mOverlayZoomMap.get(groundOverlay);
            int zoomDiff = Math.abs(currentZoom - oldZoom);
            // The factor is 2 raised to the gap between the current zoom and the overlay's
            // recorded zoom. For example, recorded 15 and current 17 gives a gap of 2 and a factor
            // of 4.
            int scaleFactor = (int)Math.pow(2, zoomDiff);
            float width = groundOverlay.getWidth();
            float height = groundOverlay.getHeight();
            // Zooming in (current above mLastZoom) divides the size and zooming out multiplies it.
            // With a factor of 2, a 540 by 1170 overlay becomes 270 by 585 on zooming in.
            if (currentZoom > mLastZoom) {
                groundOverlay.setDimensions((float) ((double) width / scaleFactor),
                        (float) ((double) height / scaleFactor));
            } else if (currentZoom < mLastZoom) {
                groundOverlay.setDimensions(width * scaleFactor, height * scaleFactor);
            } else {
                return;
            }

            // Records the new zoom against this overlay so the next resize measures its gap from
            // here.
            mOverlayZoomMap.remove(groundOverlay);
            mOverlayZoomMap.put(groundOverlay, currentZoom);
        }

        // Updated only after every overlay is resized, so the direction test above compares
        // against the previous whole-number zoom.
        mLastZoom = currentZoom;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Saved before the picker starts, because the result arrives later in onActivityResult
        // with no position of its own.
        mClickLatLng = latLng;
        // The result comes back to the activity with request code 2 and reaches this page through
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((Activity)mContext).startActivityForResult(intent, 2);


    }
}
