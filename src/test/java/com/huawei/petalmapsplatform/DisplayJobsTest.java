/*
 * Drives each page of the Display tab through AppDriver, as a user would, and asserts the state
 * left on the map or in the page's views. AppDriver.open takes the tab index and the page's
 * position in the list. AppDriver.map returns the page's map, which each check reads back. Styles
 * are compared as JSON text against the raw resource, loaded the same way the app loads it. The
 * photo page also needs ImageProvider registered under the "photos" authority, with its static
 * path set first, so that the picked Uri resolves to a file the test wrote.
 */
package com.huawei.petalmapsplatform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.TextureMapView;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.GroundOverlay;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.PointOfInterest;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.Tile;
import com.huawei.hms.maps.model.TileOverlay;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.petalmapsplatform.util.ScreenUtils;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * One test per job of the Display tab (JOBS.md), each driven from MainActivity as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayJobsTest {
    /**
     * Tab index handed to AppDriver.open; the second argument there picks the page within this
     * tab.
     */
    private static final int DISPLAY = 0;

    /**
     * Expected camera target for the buildings, map container and location pages. LatLng values
     * are compared with equals and no tolerance, so the app must use these exact doubles.
     */
    private static final LatLng PARIS = new LatLng(48.893478, 2.334595);

    @Test
    public void simpleMapDarkLoadsNightStyleAndLightClearsIt() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 0);
        HuaweiMap map = AppDriver.map(activity);

        AppDriver.tapButton(activity, "Dark");
        // Dark must leave exactly the night JSON on the map; any other style text fails the string
        // comparison.
        assertEquals(raw(activity, R.raw.mapstyle_night), map.getMapStyle().getJson());
        AppDriver.tapButton(activity, "Light");
        // Light removes the style entirely, so the map reports null rather than a light JSON.
        assertNull(map.getMapStyle());
    }

    @Test
    public void tileMapRasterAddsHalfTransparentPngTilesAndVectorHidesThem() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 1);
        HuaweiMap map = AppDriver.map(activity);
        // The page starts with no overlay, so the overlay read after the Raster tap is one that
        // tap created.
        assertTrue(map.getTileOverlays().isEmpty());

        AppDriver.tapButton(activity, "Raster");
        TileOverlay overlay = map.getTileOverlays().get(0);
        // Half transparency is checked with a zero delta, so the value must be exactly 0.5f.
        assertEquals(0.5f, overlay.getTransparency(), 0f);
        assertTrue(overlay.isVisible());
        // Checks both the declared tile size and the decoded bitmap, so the bytes must be a real
        // 256-pixel-wide image and not just labelled as one.
        Tile tile = overlay.getLoadedTile();
        assertEquals(256, tile.width);
        assertEquals(256, tile.height);
        Bitmap image = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        assertEquals(256, image.getWidth());
        // The first four bytes must match the start of the PNG file signature.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(tile.data, 4));

        // Vector hides the same overlay object instead of removing it, and Raster shows it again;
        // the count of one afterwards proves the second Raster tap reused it rather than adding a
        // second overlay.
        AppDriver.tapButton(activity, "Vector");
        assertFalse(overlay.isVisible());
        AppDriver.tapButton(activity, "Raster");
        assertTrue(overlay.isVisible());
        assertEquals(1, map.getTileOverlays().size());
    }

    @Test
    public void buildingsTilt90In3dAndFlatIn2d() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 2);
        HuaweiMap map = AppDriver.map(activity);

        // Both modes keep Paris at zoom 18; only the tilt differs, 0 for 2D and 90 for 3D.
        AppDriver.tapButton(activity, "2D footprint");
        assertCamera(map, PARIS, 18f);
        assertEquals(0f, map.getCameraPosition().tilt, 0f);
        AppDriver.tapButton(activity, "3D building");
        assertCamera(map, PARIS, 18f);
        assertEquals(90f, map.getCameraPosition().tilt, 0f);
        // The 3D mode must also leave building display switched on.
        assertTrue(map.isBuildingsEnabled());
    }

    @Test
    public void mapContainerShowsSecondMapInCardUntilLeft() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 3);
        // Opening this page swaps layouts: the card becomes visible and the main map layout is
        // hidden.
        ViewGroup card = activity.findViewById(R.id.map_container_layout);
        ViewGroup inner = activity.findViewById(R.id.map_container_inner_layout);
        View mainMap = activity.findViewById(R.id.map_layout);

        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, mainMap.getVisibility());
        // The second map is expected as the inner layout's first child; any other view there makes
        // the cast fail.
        TextureMapView second = (TextureMapView) inner.getChildAt(0);
        assertEquals(PARIS, second.getMap().getCameraPosition().target);

        // Selecting list item 0 leaves the page, which must hide the card, show the main map again
        // and empty the inner layout.
        AppDriver.tapItem(activity, 0);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, mainMap.getVisibility());
        assertEquals(0, inner.getChildCount());
    }

    @Test
    public void showLocationWithPermissionSetsSourceCameraAndMarker() throws Exception {
        // Both location permissions are granted before the page opens, so the location branch is
        // the one that runs when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = AppDriver.open(DISPLAY, 4);
        HuaweiMap map = AppDriver.map(activity);

        // This page shows no control panel.
        assertEquals(View.GONE, activity.findViewById(R.id.control_root_view).getVisibility());
        assertNotNull(map.getLocationSource());
        // The reported location must equal Paris exactly, with zero delta on each coordinate.
        assertEquals(PARIS.latitude, map.getMyLocation().getLatitude(), 0);
        assertEquals(PARIS.longitude, map.getMyLocation().getLongitude(), 0);
        assertEquals(PARIS, map.getCameraPosition().target);
        Marker marker = map.getMarkers().get(0);
        assertEquals(PARIS, marker.getPosition());
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.my_location);
        // The marker icon is compared pixel by pixel with the my_location drawable, decoded the
        // same way.
        assertTrue(icon.sameAs(marker.getIcon().getBitmap()));
    }

    @Test
    public void mapPaddingSeekBarsMoveTheLogo() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 5);
        HuaweiMap map = AppDriver.map(activity);
        ViewGroup controls = activity.findViewById(R.id.control_root_view);
        // Each control row holds a seek bar with the same id, so the lookup starts from the row,
        // not from the activity: row 0 is bottom, row 1 is left.
        SeekBar bottom = controls.getChildAt(0).findViewById(R.id.seekbar);
        SeekBar left = controls.getChildAt(1).findViewById(R.id.seekbar);
        // Bottom logo padding starts from 5 dp plus the bottom sheet peek height and adds the
        // bottom seek bar's progress.
        int base = ScreenUtils.dip2px(activity, 5) + ResourceUtil.getDimenValue(R.dimen.bottom_sheet_peek_height);

        bottom.setProgress(30);
        left.setProgress(10);
        // For bottom 30 and left 10 the padding must be {70, 0, 0, base + 30}; the two middle
        // entries stay 0.
        assertArrayEquals(new int[] {70, 0, 0, base + 30}, map.getUiSettings().getLogoPadding());
    }

    @Test
    public void trafficButtonTogglesTraffic() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 6);
        HuaweiMap map = AppDriver.map(activity);

        // The same button switches traffic on and then off again.
        AppDriver.tapButton(activity, "Road conditions");
        assertTrue(map.isTrafficEnabled());
        AppDriver.tapButton(activity, "Road conditions");
        assertFalse(map.isTrafficEnabled());
    }

    @Test
    public void londonPoiTogglesA20kmCircleAndOtherPoisDoNothing() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 7);
        HuaweiMap map = AppDriver.map(activity);
        LatLng london = new LatLng(51.47519, -0.12634);
        // Only this POI id toggles the circle; a POI with id "1" at the same position must leave
        // it alone.
        PointOfInterest poi = new PointOfInterest(london, "553665395866212480", "London");

        // The other POI is tapped first, so the empty list shows that the position alone adds
        // nothing.
        map.getOnPoiClickListener().onPoiClick(new PointOfInterest(london, "1", "Other"));
        assertTrue(map.getCircles().isEmpty());
        map.getOnPoiClickListener().onPoiClick(poi);
        Circle circle = map.getCircles().get(0);
        assertEquals(london, circle.getCenter());
        assertEquals(20000, circle.getRadius(), 0);
        assertTrue(circle.isVisible());
        // A second tap hides the circle instead of removing it.
        map.getOnPoiClickListener().onPoiClick(poi);
        assertFalse(circle.isVisible());
        // Tapping another POI while the circle is hidden must not change it.
        map.getOnPoiClickListener().onPoiClick(new PointOfInterest(london, "1", "Other"));
        assertFalse(circle.isVisible());
        map.getOnPoiClickListener().onPoiClick(poi);
        assertTrue(circle.isVisible());
        // The third tap shows the same circle again, so there is still only one.
        assertEquals(1, map.getCircles().size());
    }

    @Test
    public void lineLayerDrawsRedPatternedPolylineThroughSevenPoints() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 8);
        List<Polyline> polylines = AppDriver.map(activity).getPolylines();

        assertEquals(1, polylines.size());
        Polyline line = polylines.get(0);
        // 0xffff0000 is opaque red in ARGB.
        assertEquals(0xffff0000, line.getColor());
        assertFalse(line.getPattern().isEmpty());
        // All seven points are compared in order and with no tolerance.
        assertEquals(Arrays.asList(new LatLng(51.52519, -0.12634), new LatLng(51.50519, -0.13434),
                new LatLng(51.48519, -0.12534), new LatLng(51.46519, -0.11634), new LatLng(51.44519, -0.12634),
                new LatLng(51.40519, -0.12634), new LatLng(51.39519, -0.18634)), line.getPoints());
    }

    @Test
    public void layerSwitchAddsThreeCirclesThenHidesAndShowsThem() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 9);
        HuaweiMap map = AppDriver.map(activity);
        // The switch id is spelled as it stands in the layout.
        HwSwitch layerSwitch = activity.findViewById(R.id.single_button_swtich);

        // The first click adds three circles; later clicks only flip their visibility, so the
        // count stays at three.
        layerSwitch.performClick();
        assertEquals(3, map.getCircles().size());
        assertVisible(map.getCircles(), true);
        layerSwitch.performClick();
        assertVisible(map.getCircles(), false);
        layerSwitch.performClick();
        assertVisible(map.getCircles(), true);
        assertEquals(3, map.getCircles().size());
    }

    @Test
    public void addPhotoPlacesPickedImageAtTapAndRescalesOnZoom() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 10);
        HuaweiMap map = AppDriver.map(activity);
        // Writes an 8x4 PNG into the app's files directory; ImageProvider hands its path back
        // through the DATA column.
        File png = new File(activity.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The static path must be set before the pick result is delivered, because every query
        // reads it.
        ImageProvider.path = png.getAbsolutePath();
        Robolectric.buildContentProvider(ImageProvider.class).create("photos");
        LatLng tap = new LatLng(51.5, -0.1);

        // A map tap must start an ACTION_PICK for images; that intent is then answered with
        // RESULT_OK and the content Uri.
        map.getOnMapClickListener().onMapClick(tap);
        Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos/1")));
        // Runs pending main-thread work so the result is handled before the overlay is read.
        AppDriver.idle();

        // Placing the photo moves the camera to the tap point at zoom 15.
        assertCamera(map, tap, 15f);
        GroundOverlay overlay = map.getGroundOverlays().get(0);
        assertEquals(tap, overlay.getPosition());
        assertEquals(8, overlay.getImage().getBitmap().getWidth());
        // At zoom 15 the overlay is half the screen width wide.
        float width = ScreenUtils.getScreenWidth(activity) / 2;
        assertEquals(width, overlay.getWidth(), 0.01f);
        // Two zoom levels in reduce the width to a quarter, i.e. it halves per level; zooming back
        // to 15 restores it.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(tap, 17f));
        assertEquals(width / 4, overlay.getWidth(), 0.01f);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(tap, 15f));
        assertEquals(width, overlay.getWidth(), 0.01f);
    }

    @Test
    public void languageButtonsSetEnglishOrSpanishAndLeavingClearsIt() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 11);
        HuaweiMap map = AppDriver.map(activity);

        // The page opens in English.
        assertEquals("en", map.getLanguage());
        AppDriver.tapButton(activity, "Spanish");
        assertEquals("es", map.getLanguage());
        AppDriver.tapButton(activity, "English");
        assertEquals("en", map.getLanguage());
        // Leaving the page clears the language to null.
        AppDriver.tapItem(activity, 0);
        assertNull(map.getLanguage());
    }

    @Test
    public void multipleTextFormatsMovesCameraAndLoadsCountryStyle() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 12);
        HuaweiMap map = AppDriver.map(activity);

        // Opening this page alone moves the camera here at zoom 5 and loads the country style,
        // with no tap.
        assertCamera(map, new LatLng(49.47519, 16.92634), 5f);
        assertEquals(raw(activity, R.raw.administrative_country), map.getMapStyle().getJson());
    }

    @Test
    public void textLabelTogglesPickColorSizeOrCombinedStyle() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 13);
        HuaweiMap map = AppDriver.map(activity);

        // Color and size are independent toggles, and the style depends on both. Color only gives
        // change_color_city; adding size gives change_color_size_city; dropping color leaves
        // change_size_city; dropping size too gives null.
        AppDriver.tapButton(activity, "Change color");
        assertEquals(raw(activity, R.raw.change_color_city), map.getMapStyle().getJson());
        AppDriver.tapButton(activity, "Change size");
        assertEquals(raw(activity, R.raw.change_color_size_city), map.getMapStyle().getJson());
        AppDriver.tapButton(activity, "Change color");
        assertEquals(raw(activity, R.raw.change_size_city), map.getMapStyle().getJson());
        AppDriver.tapButton(activity, "Change size");
        assertNull(map.getMapStyle());
    }

    @Test
    public void customStyleButtonsUnderExampleTitleSetLightDarkSimple() throws Exception {
        MainActivity activity = AppDriver.open(DISPLAY, 14);
        HuaweiMap map = AppDriver.map(activity);
        ViewGroup controls = activity.findViewById(R.id.control_root_view);

        // The panel's first child is the title text "Example", placed above the buttons.
        assertEquals("Example", ((TextView) controls.getChildAt(0)).getText().toString());
        AppDriver.tapButton(activity, "Dark");
        assertEquals(raw(activity, R.raw.mapstyle_night), map.getMapStyle().getJson());
        AppDriver.tapButton(activity, "Simple");
        assertEquals(raw(activity, R.raw.mapstyle_simple), map.getMapStyle().getJson());
        AppDriver.tapButton(activity, "Light");
        assertNull(map.getMapStyle());
    }

    /**
     * Loads the raw style through the same library call the app uses, so the two JSON strings can
     * be compared directly.
     */
    private static String raw(MainActivity activity, int id) {
        return MapStyleOptions.loadRawResourceStyle(activity, id).getJson();
    }

    /**
     * The target is compared with equals and the zoom with zero delta, so both must match exactly.
     */
    private static void assertCamera(HuaweiMap map, LatLng target, float zoom) {
        CameraPosition camera = map.getCameraPosition();
        assertEquals(target, camera.target);
        assertEquals(zoom, camera.zoom, 0f);
    }

    /**
     * Passes trivially on an empty list, so callers check the circle count separately.
     */
    private static void assertVisible(List<Circle> circles, boolean visible) {
        for (Circle circle : circles) {
            assertEquals(visible, circle.isVisible());
        }
    }

    /**
     * Plays the picker's media store: any Uri answers one row whose DATA column is {@link #path}.
     */
    public static class ImageProvider extends ContentProvider {
        /**
         * Set by the photo check before the pick result is delivered; it is static and therefore
         * shared by every provider instance.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has the single DATA column and ignores the Uri, projection, selection and
            // order, so every query returns the same one row.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a PNG.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // No insert is handled: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
