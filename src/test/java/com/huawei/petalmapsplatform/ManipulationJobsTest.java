/*
 * Drives each page of tab 1 through AppDriver and checks the map camera, markers, shapes, info
 * windows and UI controls that result. Map events are raised either by moving the camera or by
 * calling the listeners the page installed on the map. Text the page shows is read from the
 * control panel's first TextView or from ShadowToast. Coordinates are compared within EPS through
 * assertCamera, while zoom must match exactly.
 */
package com.huawei.petalmapsplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.animation.ScaleAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * One test per job of the Manipulation tab (tab 1), each page opened as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class ManipulationJobsTest {
    /**
     * Tab index passed to AppDriver.open; the second argument selects the page.
     */
    private static final int TAB = 1;

    /**
     * Tolerance for latitude and longitude; zoom, tilt and bearing are compared exactly.
     */
    private static final double EPS = 1e-6;

    @Test
    public void mapCenterAnimatesToSingaporeAndAmsterdamAtZoom10() throws Exception {
        MainActivity activity = AppDriver.open(TAB, 0);
        HuaweiMap map = AppDriver.map(activity);

        // Both city buttons use zoom 10; only the target changes.
        AppDriver.tapButton(activity, "Amsterdam");
        assertCamera(map, 52.370399, 4.892250, 10);
        AppDriver.tapButton(activity, "Singapore");
        assertCamera(map, 1.332980, 103.839850, 10);
    }

    @Test
    public void mapPerspectiveTilts60For3DAnd0For2D() throws Exception {
        MainActivity activity = AppDriver.open(TAB, 1);
        HuaweiMap map = AppDriver.map(activity);

        AppDriver.tapButton(activity, "3D");
        // 3D and 2D keep the same target and zoom 18, and differ only in tilt: 60 against 0.
        assertCamera(map, 48.833694, 2.355312, 18);
        assertEquals(60f, map.getCameraPosition().tilt, 0f);
        AppDriver.tapButton(activity, "2D");
        assertCamera(map, 48.833694, 2.355312, 18);
        assertEquals(0f, map.getCameraPosition().tilt, 0f);
    }

    @Test
    public void mapEventsShowTheirLines() throws Exception {
        MainActivity activity = AppDriver.open(TAB, 2);
        HuaweiMap map = AppDriver.map(activity);
        ViewGroup panel = activity.findViewById(R.id.control_root_view);
        TextView tip = (TextView) panel.getChildAt(0);
        // The page starts with a marker titled with its own coordinates, and its info window
        // already shown.
        Marker marker = map.getMarkers().get(0);
        assertEquals("51.47519, -0.12634", marker.getTitle());
        assertTrue(marker.isInfoWindowShown());

        // A camera move must update the tip to "Camera: lat, lng" and raise the move-started
        // toast.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(51.5, -0.1)));
        assertEquals("Camera: 51.5, -0.1", tip.getText().toString());
        assertEquals("onCameraMoveStarted", ShadowToast.getTextOfLatestToast());
        map.getOnMapClickListener().onMapClick(new LatLng(51.1, -0.2));
        assertEquals("Tap: 51.1, -0.2", tip.getText().toString());
        assertEquals(View.VISIBLE, panel.getVisibility());
        map.getOnMapLongClickListener().onMapLongClick(new LatLng(51.2, -0.3));
        assertEquals("Long press: 51.2, -0.3", tip.getText().toString());
        // Hiding the info window first lets the check below prove that the marker click reopened
        // it; the listener must also return true.
        marker.hideInfoWindow();
        assertTrue(map.getOnMarkerClickListener().onMarkerClick(marker));
        assertEquals("Marker tapped", tip.getText().toString());
        assertTrue(marker.isInfoWindowShown());
        map.getOnInfoWindowClickListener().onInfoWindowClick(marker);
        // The tip text is compared exactly as the page writes it.
        assertEquals("Ballon tapped", tip.getText().toString());
        // The location button sets my location and moves the camera to 51.37519, -0.12634 at zoom
        // 10.
        activity.findViewById(R.id.layout_position).performClick();
        assertEquals("My location button tapped", tip.getText().toString());
        assertEquals(51.37519, map.getMyLocation().getLatitude(), EPS);
        assertCamera(map, 51.37519, -0.12634, 10);
    }

    @Test
    public void mapUiExtensionsZoomButtonsCompassAndMyLocation() throws Exception {
        MainActivity activity = AppDriver.open(TAB, 3);
        HuaweiMap map = AppDriver.map(activity);
        View zoomIn = activity.findViewById(R.id.zoom_top);
        View zoomOut = activity.findViewById(R.id.zoom_bottom);
        View compass = activity.findViewById(R.id.img_compass);

        // A single tap going to 11 shows the page starts at zoom 10.
        zoomIn.performClick();
        assertEquals(11f, map.getCameraPosition().zoom, 0f);
        // Ten taps in all from 10 must stop at the map's maximum zoom and disable zoom in.
        for (int i = 0; i < 9; i++) {
            zoomIn.performClick();
        }
        assertEquals(map.getMaxZoomLevel(), map.getCameraPosition().zoom, 0f);
        assertFalse(zoomIn.isEnabled());
        // Seventeen taps out must stop at the minimum zoom, disable zoom out and enable zoom in
        // again.
        for (int i = 0; i < 17; i++) {
            zoomOut.performClick();
        }
        assertEquals(map.getMinZoomLevel(), map.getCameraPosition().zoom, 0f);
        assertFalse(zoomOut.isEnabled());
        assertTrue(zoomIn.isEnabled());

        // The compass is hidden at bearing 0; a bearing of 30 must show it, rotated by 30.
        assertEquals(View.INVISIBLE, compass.getVisibility());
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(51.4, -0.1), 12, 0, 30)));
        assertEquals(View.VISIBLE, compass.getVisibility());
        assertEquals(30f, compass.getRotation(), 0f);
        // Tapping the compass resets the bearing to 0 and hides it again.
        compass.performClick();
        assertEquals(0f, map.getCameraPosition().bearing, 0f);
        assertEquals(View.INVISIBLE, compass.getVisibility());

        // The location button keeps the current zoom, 12 here, and leaves exactly one marker on
        // the map.
        activity.findViewById(R.id.layout_position).performClick();
        assertEquals(51.37519, map.getMyLocation().getLatitude(), EPS);
        assertCamera(map, 51.37519, -0.12634, 12);
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void balloonsShowDefaultThenCustomContents() throws Exception {
        MainActivity activity = AppDriver.open(TAB, 4);
        Marker marker = AppDriver.map(activity).getMarkers().get(0);
        assertTrue(marker.isInfoWindowShown());
        // In default mode the marker has no custom info window view.
        assertNull(marker.getInfoWindowView());

        AppDriver.tapButton(activity, "Custom");
        // Custom mode inflates a view whose title shows the marker's coordinates.
        TextView title = marker.getInfoWindowView().findViewById(R.id.marker_title);
        assertEquals("51.47519, -0.12634", title.getText().toString());
        AppDriver.tapButton(activity, "Default");
        assertNull(marker.getInfoWindowView());
    }

    @Test
    public void shapesToggleOneShapeAtATime() throws Exception {
        MainActivity activity = AppDriver.open(TAB, 5);
        HuaweiMap map = AppDriver.map(activity);

        // Each shape button removes whichever other shape is showing. Pressing the same button
        // again removes its own shape. Circle has radius 10000, Polygon 4 points, Polyline 5
        // points.
        AppDriver.tapButton(activity, "Circle");
        assertEquals(1, map.getCircles().size());
        assertEquals(10000, map.getCircles().get(0).getRadius(), 0);
        AppDriver.tapButton(activity, "Polygon");
        assertEquals(0, map.getCircles().size());
        assertEquals(4, map.getPolygons().get(0).getPoints().size());
        AppDriver.tapButton(activity, "Polyline");
        assertEquals(0, map.getPolygons().size());
        assertEquals(5, map.getPolylines().get(0).getPoints().size());
        AppDriver.tapButton(activity, "Polyline");
        assertEquals(0, map.getPolylines().size());
        // Circle twice in a row adds and then removes the circle.
        AppDriver.tapButton(activity, "Circle");
        AppDriver.tapButton(activity, "Circle");
        assertEquals(0, map.getCircles().size());
    }

    @Test
    public void markersToggleBadgeIconAndParisTitle() throws Exception {
        MainActivity activity = AppDriver.open(TAB, 6);
        HuaweiMap map = AppDriver.map(activity);
        Marker paris = map.getMarkers().get(0);

        // Change icon sets a bitmap icon and moves the camera to Paris at zoom 20; a second tap
        // sets the icon back to null.
        AppDriver.tapButton(activity, "Change icon");
        assertNotNull(paris.getIcon().getBitmap());
        assertCamera(map, 48.893478, 2.334595, 20);
        // Add title sets "Paris" and shows the info window; a second tap clears the title and
        // hides the window.
        AppDriver.tapButton(activity, "Add title");
        assertEquals("Paris", paris.getTitle());
        assertTrue(paris.isInfoWindowShown());
        AppDriver.tapButton(activity, "Change icon");
        assertNull(paris.getIcon());
        AppDriver.tapButton(activity, "Add title");
        assertNull(paris.getTitle());
        assertFalse(paris.isInfoWindowShown());
    }

    @Test
    public void clusteringAdds2000MarkersAndToastsSnippetOnTap() throws Exception {
        MainActivity activity = AppDriver.open(TAB, 7);
        HuaweiMap map = AppDriver.map(activity);
        // Waits until the page has set its marker click listener before the markers are read.
        AppDriver.idleUntil(() -> map.getOnMarkerClickListener() != null);

        List<Marker> markers = map.getMarkers();
        assertEquals(2000, markers.size());
        assertTrue(map.isMarkersClustering());
        // The last of the 2000 markers is titled "Place 100", so titles repeat. Its latitude must
        // lie 19/60 of a degree, about 0.3167, above marker 99's.
        Marker last = markers.get(1999);
        assertEquals("Place 100", last.getTitle());
        assertEquals(markers.get(99).getPosition().latitude + 19 / 60d, last.getPosition().latitude, EPS);
        // Tapping a marker toasts its snippet.
        map.getOnMarkerClickListener().onMarkerClick(last);
        assertEquals("Snippet of place 100", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void symbolScalesTappedMarkerAndResetsThePrevious() throws Exception {
        MainActivity activity = AppDriver.open(TAB, 8);
        HuaweiMap map = AppDriver.map(activity);
        List<Marker> markers = map.getMarkers();
        assertEquals(4, markers.size());

        // A tapped marker gets a ScaleAnimation to 1.5. Tapping another scales that one and resets
        // the previous one to 1.
        map.getOnMarkerClickListener().onMarkerClick(markers.get(0));
        assertEquals(1.5f, ((ScaleAnimation) markers.get(0).getAnimation()).getToX(), 0f);
        map.getOnMarkerClickListener().onMarkerClick(markers.get(3));
        assertEquals(1.5f, ((ScaleAnimation) markers.get(3).getAnimation()).getToY(), 0f);
        assertEquals(1f, ((ScaleAnimation) markers.get(0).getAnimation()).getToX(), 0f);
    }

    /**
     * Latitude and longitude are checked within EPS, zoom with zero delta.
     */
    private static void assertCamera(HuaweiMap map, double lat, double lng, float zoom) {
        CameraPosition camera = map.getCameraPosition();
        assertEquals(lat, camera.target.latitude, EPS);
        assertEquals(lng, camera.target.longitude, EPS);
        assertEquals(zoom, camera.zoom, 0f);
    }
}
