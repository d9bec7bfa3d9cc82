/*
 * Checks the Routing tab's pages and the Route matching page against routes planned by
 * RouteService, which is started once on a local port. Each check plans the same trip itself
 * through plan, then waits with idleUntil until the map's polylines equal the planned routes' step
 * points. Helpers turn the route JSON into LatLng lists and compare markers, tabs, colours and
 * camera with them. NetClient's static OkHttpClient is swapped by reflection to record requests or
 * to answer them with set responses, and the previous client is put back in finally. The last
 * check covers the return codes RouteClient.query gives for failed and empty responses.
 */
package com.huawei.petalmapsplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.petalmapsplatform.bean.Coordinate;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningRequestDTO;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningResponseDTO;
import com.huawei.petalmapsplatform.pages.route.foundation.NetClient;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteClient;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteRequestModel;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteUtils;
import com.huawei.petalmapsplatform.util.AGCUtil;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.view.RouteTabView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import routeservice.RouteService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Routing tab's jobs and Route matching, driven as a user does, checked against what the route
 * service replacement plans for the same trip; then RouteClient's rules for failed and empty
 * responses.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutingJobsTest {
    /**
     * Tab indices for AppDriver.open: Route matching is page 15 of tab 0, the routing pages are on
     * tab 2.
     */
    private static final int TAB_DISPLAY = 0;

    private static final int TAB_ROUTING = 2;

    /**
     * Trip endpoints, each as {latitude, longitude}, fed both to plan and to RouteClient.
     */
    private static final double[] PARIS_FROM = {48.79536585209689, 2.343195723722632};

    private static final double[] PARIS_TO = {48.88275321558945, 2.370354255274757};

    private static final double[] ORLEANS = {47.9016135414208, 1.9061279296875};

    private static final double[] PARIS = {48.8568093467116, 2.3507308959961};

    private static final double[] SHENZHEN = {22.521965273355097, 114.07703981970808};

    private static final double[] HONG_KONG = {22.356492670815168, 114.12435545048785};

    @BeforeClass
    public static void startRouteService() {
        RouteService.start();
    }

    @Test
    public void routeTypesDrawFastestThenShortestDrivingRoute() throws Exception {
        MainActivity activity = AppDriver.open(TAB_ROUTING, 0);
        HuaweiMap map = AppDriver.map(activity);
        // The page's first drawing must match the trip planned with avoid [0]. Shortest route must
        // match the trip with avoid [4].
        JsonArray fastest = plan("driving", trip(PARIS_FROM, PARIS_TO, ",\"avoid\":[0]"));
        // Routes come back asynchronously, so idleUntil polls until drawn reports the map matches.
        AppDriver.idleUntil(() -> drawn(map, fastest));
        assertEnds(map, fastest.get(0));

        AppDriver.tapButton(activity, "Shortest route");
        JsonArray shortest = plan("driving", trip(PARIS_FROM, PARIS_TO, ",\"avoid\":[4]"));
        AppDriver.idleUntil(() -> drawn(map, shortest));
        assertEnds(map, shortest.get(0));
    }

    @Test
    public void routePreferenceAvoidsTolls() throws Exception {
        MainActivity activity = AppDriver.open(TAB_ROUTING, 1);
        HuaweiMap map = AppDriver.map(activity);
        // The default route is planned with avoid [0]; Avoid tolls must match the plan with avoid
        // [1].
        JsonArray none = plan("driving", trip(ORLEANS, PARIS, ",\"avoid\":[0]"));
        AppDriver.idleUntil(() -> drawn(map, none));

        AppDriver.tapButton(activity, "Avoid tolls");
        JsonArray noTolls = plan("driving", trip(ORLEANS, PARIS, ",\"avoid\":[1]"));
        AppDriver.idleUntil(() -> drawn(map, noTolls));
        assertEnds(map, noTolls.get(0));
    }

    @Test
    public void routeWithWaypointsListsStepsAndPagingMovesCamera() throws Exception {
        MainActivity activity = AppDriver.open(TAB_ROUTING, 2);
        HuaweiMap map = AppDriver.map(activity);
        // Empty extra sends only origin and destination.
        JsonArray routes = plan("driving",
            trip(new double[] {48.85272046238035, 2.3519057257227955},
                new double[] {48.854511319013824, 2.3588122111003633}, ""));
        // The step pager is the first child of the secondary control layout.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.secondary_control_layout))
            .getChildAt(0);
        // Waits for the steps to arrive before counting pages.
        AppDriver.idleUntil(() -> pager.getAdapter().getCount() > 0);
        JsonArray steps = firstPath(routes.get(0)).getAsJsonArray("steps");
        assertEquals(steps.size(), pager.getAdapter().getCount());
        assertTrue(drawn(map, routes));

        for (int i = 0; i < steps.size(); i++) {
            // Each page view is built into a throwaway FrameLayout, so no paging is needed to read
            // its texts.
            View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(activity), i);
            JsonObject step = steps.get(i).getAsJsonObject();
            assertEquals(step.get("roadName").getAsString(), text(page, R.id.txtv_title));
            // The message prefixes the step distance with "Drive ".
            assertEquals("Drive " + step.get("distanceText").getAsString(), text(page, R.id.txtv_message));
        }
        int last = steps.size() - 1;
        // Paging to the last step moves the camera to that step's start location at zoom 20.
        pager.setCurrentItem(last);
        AppDriver.idle();
        assertEquals(latLng(steps.get(last).getAsJsonObject().get("startLocation")),
            map.getCameraPosition().target);
        assertEquals(20f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void alternativeRoutesTabsAndPolylinesSelectEachOther() throws Exception {
        MainActivity activity = AppDriver.open(TAB_ROUTING, 3);
        HuaweiMap map = AppDriver.map(activity);
        // Alternatives makes the service return several routes, one tab and one polyline each.
        JsonArray routes = plan("driving", trip(SHENZHEN, HONG_KONG, ",\"alternatives\":true"));
        AppDriver.idleUntil(() -> drawn(map, routes));
        RouteTabView tabs = tabView(activity.findViewById(R.id.control_root_view));
        assertTabs(tabs, routes);

        // Selecting tab 2 gives polyline 2 the selected colour and z-index 2; the others get the
        // unselected colour and 1.
        tabAt(tabs, 2).performClick();
        assertSelected(activity, map, 2);

        // Tapping a polyline selects the matching tab: tab 1's time turns to the select colour and
        // tab 2's back to black.
        map.getOnPolylineClickListener().onPolylineClick(map.getPolylines().get(1));
        assertSelected(activity, map, 1);
        assertEquals(activity.getColor(R.color.route_color_select),
            ((TextView) tabAt(tabs, 1).findViewById(R.id.txtv_time)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.black),
            ((TextView) tabAt(tabs, 2).findViewById(R.id.txtv_time)).getCurrentTextColor());
    }

    @Test
    public void departureTimeSendsNext1850AndListsRoutes() throws Exception {
        // A concurrent list, because the interceptor adds entries on OkHttp's thread while the
        // test thread reads the size.
        List<JsonObject> sent = new CopyOnWriteArrayList<>();
        // Copies each request body into a buffer and parses it before passing the unchanged
        // request on, so the page's requests still reach the service.
        OkHttpClient previous = swapClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer buffer = new Buffer();
            chain.request().body().writeTo(buffer);
            sent.add(JsonParser.parseString(buffer.readUtf8()).getAsJsonObject());
            return chain.proceed(chain.request());
        }).build());
        try {
            MainActivity activity = AppDriver.open(TAB_ROUTING, 4);
            AppDriver.idleUntil(() -> sent.size() == 1);
            // The first request sent when the page opens carries no departure time.
            assertFalse(sent.get(0).has("departAt"));

            AppDriver.tapButton(activity, "18:50");
            // Next 18:50 in local time: today if it is still ahead, otherwise tomorrow. At 19:00,
            // for example, it is tomorrow's 18:50.
            Calendar next = Calendar.getInstance();
            next.set(Calendar.HOUR_OF_DAY, 18);
            next.set(Calendar.MINUTE, 50);
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            if (!next.after(Calendar.getInstance())) {
                next.add(Calendar.DAY_OF_MONTH, 1);
            }
            ViewGroup secondary = activity.findViewById(R.id.secondary_control_layout);
            // Waits for both the second request and the route tabs it produces.
            AppDriver.idleUntil(() -> sent.size() == 2 && secondary.getChildCount() > 0);
            assertEquals(next.getTimeInMillis(), sent.get(1).get("departAt").getAsLong());
            // The expected routes are planned with the same departAt that the page sent.
            JsonArray routes = plan("driving", trip(SHENZHEN, HONG_KONG,
                ",\"alternatives\":true,\"departAt\":" + next.getTimeInMillis()));
            assertTrue(drawn(AppDriver.map(activity), routes));
            assertTabs(tabView(secondary), routes);
        } finally {
            // Puts the original client back even when a check fails, since the field is static and
            // shared.
            swapClient(previous);
        }
    }

    @Test
    public void matrixRoutingDrawsFourWalkingRoutesWhenAllHaveCome() throws Exception {
        MainActivity activity = AppDriver.open(TAB_ROUTING, 5);
        HuaweiMap map = AppDriver.map(activity);
        // Two origins times two destinations give four walking trips, planned in origin-major
        // order: o0-d0, o0-d1, o1-d0, o1-d1.
        double[][] origins = {{48.854398981618104, 2.34973298905463}, {48.854904296158104, 2.356508124452917}};
        double[][] destinations = {{48.856964849204736, 2.3538448484572516}, {48.85114229516751, 2.3559030983586995}};
        JsonArray routes = new JsonArray();
        for (double[] origin : origins) {
            for (double[] destination : destinations) {
                routes.addAll(plan("walking", trip(origin, destination, "")));
            }
        }
        // Waits for all four markers before checking polylines, points and visibility.
        AppDriver.idleUntil(() -> map.getMarkers().size() == 4);
        assertEquals(4, map.getPolylines().size());
        for (int i = 0; i < 4; i++) {
            assertEquals(points(routes.get(i)), map.getPolylines().get(i).getPoints());
            assertTrue(map.getPolylines().get(i).isVisible());
        }
        // Markers 0 and 1 are the starts of routes 0 and 3, one per origin. Markers 2 and 3 are
        // the ends of those two routes, one per destination.
        assertEquals(points(routes.get(0)).get(0), map.getMarkers().get(0).getPosition());
        assertEquals(points(routes.get(3)).get(0), map.getMarkers().get(1).getPosition());
        assertEquals(last(points(routes.get(0))), map.getMarkers().get(2).getPosition());
        assertEquals(last(points(routes.get(3))), map.getMarkers().get(3).getPosition());
        assertCameraOnBounds(map, routes);
    }

    @Test
    @Config(application = NoConfigApplication.class)
    public void refusedRequestIsLoggedAndDrawsNothing() throws Exception {
        // Blanks the cached key by reflection; NoConfigApplication's null assets keep the app from
        // reading it again. The old value is restored in finally.
        Field cache = AGCUtil.class.getDeclaredField("mApiKey");
        cache.setAccessible(true);
        Object key = cache.get(null);
        cache.set(null, "");
        try {
            MainActivity activity = AppDriver.open(TAB_ROUTING, 0);
            // The page logs the failure; RouteClient must have logged return code 6, and nothing
            // may be drawn.
            AppDriver.idleUntil(() -> logged("R0RouteTypesPage", "The route planning is failed"));
            assertTrue(logged("RouteClient", "request failed, and the return code is 6"));
            assertTrue(AppDriver.map(activity).getPolylines().isEmpty());
            assertTrue(AppDriver.map(activity).getMarkers().isEmpty());
        } finally {
            cache.set(null, key);
        }
    }

    @Test
    public void routeMatchingDrawsAlternativesMarkersAndCamera() throws Exception {
        MainActivity activity = AppDriver.open(TAB_DISPLAY, 15);
        HuaweiMap map = AppDriver.map(activity);
        JsonArray routes = plan("driving", trip(SHENZHEN, HONG_KONG, ",\"alternatives\":true"));
        AppDriver.idleUntil(() -> drawn(map, routes));
        assertEquals(activity.getColor(R.color.polyline_color_select), map.getPolylines().get(0).getColor());
        assertEquals(activity.getColor(R.color.polyline_color_unselect), map.getPolylines().get(1).getColor());
        assertEnds(map, routes.get(0));
        assertCameraOnBounds(map, routes);
    }

    @Test
    public void routeClientCodesFailedAndEmptyResponsesAndOnlyZeroSucceeds() throws Exception {
        // Per case: a non-200 status gives the status as code. A 200 with an empty or non-JSON
        // body gives "-1". A JSON code is kept as sent, but only "0" counts as success.
        assertEquals("503", answerWith(503, "<html>busy</html>").getReturnCode());
        assertEquals("-1", answerWith(200, "").getReturnCode());
        assertEquals("-1", answerWith(200, "<html>proxy error</html>").getReturnCode());
        // A body of unknown length, -1, with no bytes.
        assertEquals("502", answerWith(502, ResponseBody.create(null, -1, new Buffer())).getReturnCode());
        RoutePlanningResponseDTO notZero = answerWith(200, "{\"returnCode\":\"5\",\"routes\":[]}");
        assertEquals("5", notZero.getReturnCode());
        assertFalse(RouteUtils.checkSuccess(notZero));
    }

    /**
     * Test application whose config file cannot be read, so the app keeps whatever key it cached.
     */
    public static class NoConfigApplication extends MainApplication {
        /**
         * No asset manager, so reading the config file from assets is not possible.
         */
        @Override
        public AssetManager getAssets() {
            return null;
        }
    }

    /**
     * Wraps the text as a text/plain body.
     */
    private static RoutePlanningResponseDTO answerWith(int code, String body) throws Exception {
        return answerWith(code, ResponseBody.create(MediaType.parse("text/plain"), body));
    }

    /**
     * The interceptor never calls proceed, so nothing goes over the network; every request gets
     * the given code and body.
     */
    private static RoutePlanningResponseDTO answerWith(int code, ResponseBody body) throws Exception {
        OkHttpClient previous = swapClient(new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
            .request(chain.request())
            .protocol(Protocol.HTTP_1_1)
            .code(code)
            .message("status")
            .body(body)
            .build()).build());
        try {
            // A driving request between PARIS_FROM and PARIS_TO, answered by the swapped client.
            return RouteClient.query(new RouteRequestModel(new RoutePlanningRequestDTO(
                new Coordinate(PARIS_FROM[0], PARIS_FROM[1]), new Coordinate(PARIS_TO[0], PARIS_TO[1])),
                ConstantsUtil.EnumRoutePlanningType.DRIVING));
        } finally {
            swapClient(previous);
        }
    }

    /**
     * Reads and replaces NetClient's static "client" field, returning the old value so the caller
     * can restore it.
     */
    private static OkHttpClient swapClient(OkHttpClient client) throws Exception {
        Field field = NetClient.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient previous = (OkHttpClient) field.get(null);
        field.set(null, client);
        return previous;
    }

    /**
     * Extra is spliced before the closing brace, so it must be empty or start with a comma. For
     * example, ",\"avoid\":[0]" ends the body with ,"avoid":[0]}.
     */
    private static String trip(double[] from, double[] to, String extra) {
        return "{\"origin\":{\"lat\":" + from[0] + ",\"lng\":" + from[1] + "},\"destination\":{\"lat\":" + to[0]
            + ",\"lng\":" + to[1] + "}" + extra + "}";
    }

    /**
     * The routes the route service plans for this request body.
     */
    private static JsonArray plan(String mode, String body) throws IOException {
        // Posts the body to the local service for this mode with key=test and returns its "routes"
        // array.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + RouteService.PORT
            + "/mapApi/v1/routeService/" + mode + "?key=test").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonArray("routes");
        }
    }

    /**
     * Only each route's first path is compared with what the app draws.
     */
    private static JsonObject firstPath(JsonElement route) {
        return route.getAsJsonObject().getAsJsonArray("paths").get(0).getAsJsonObject();
    }

    /**
     * Joins the polyline points of every step in order, with no deduplication of shared step ends,
     * so the app must draw exactly this sequence.
     */
    private static List<LatLng> points(JsonElement route) {
        List<LatLng> points = new ArrayList<>();
        for (JsonElement step : firstPath(route).getAsJsonArray("steps")) {
            for (JsonElement point : step.getAsJsonObject().getAsJsonArray("polyline")) {
                points.add(latLng(point));
            }
        }
        return points;
    }

    private static LatLng latLng(JsonElement point) {
        return new LatLng(point.getAsJsonObject().get("lat").getAsDouble(),
            point.getAsJsonObject().get("lng").getAsDouble());
    }

    /**
     * Throws on an empty list.
     */
    private static LatLng last(List<LatLng> points) {
        return points.get(points.size() - 1);
    }

    /**
     * Whether the map shows exactly these routes' polylines, in order.
     */
    private static boolean drawn(HuaweiMap map, JsonArray routes) {
        // Returns false instead of asserting, so it can serve as an idleUntil condition.
        List<Polyline> polylines = map.getPolylines();
        if (polylines.size() != routes.size()) {
            return false;
        }
        for (int i = 0; i < routes.size(); i++) {
            if (!points(routes.get(i)).equals(polylines.get(i).getPoints())) {
                return false;
            }
        }
        return true;
    }

    private static void assertEnds(HuaweiMap map, JsonElement route) {
        List<Marker> markers = map.getMarkers();
        // Exactly two markers: the first point of the route, then its last.
        assertEquals(2, markers.size());
        assertEquals(points(route).get(0), markers.get(0).getPosition());
        assertEquals(last(points(route)), markers.get(1).getPosition());
    }

    private static void assertCameraOnBounds(HuaweiMap map, JsonArray routes) {
        // Starts from inverted extremes so the first route's bounds replace them. Example: two
        // routes spanning latitudes 22.3 to 22.4 and 22.35 to 22.5 give a target latitude of 22.4.
        double south = 90;
        double west = 180;
        double north = -90;
        double east = -180;
        for (JsonElement route : routes) {
            JsonObject bounds = route.getAsJsonObject().getAsJsonObject("bounds");
            LatLng southwest = latLng(bounds.get("southwest"));
            LatLng northeast = latLng(bounds.get("northeast"));
            south = Math.min(south, southwest.latitude);
            west = Math.min(west, southwest.longitude);
            north = Math.max(north, northeast.latitude);
            east = Math.max(east, northeast.longitude);
        }
        LatLng target = map.getCameraPosition().target;
        assertEquals((south + north) / 2, target.latitude, 1e-9);
        assertEquals((west + east) / 2, target.longitude, 1e-9);
    }

    /**
     * Returns the first RouteTabView among the parent's direct children.
     */
    private static RouteTabView tabView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof RouteTabView) {
                return (RouteTabView) parent.getChildAt(i);
            }
        }
        throw new AssertionError("no route tabs");
    }

    /**
     * Tab views are the children of the RouteTabView's first child.
     */
    private static View tabAt(RouteTabView tabs, int index) {
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(index);
    }

    /**
     * One tab per route, each showing that route's first path duration and distance text.
     */
    private static void assertTabs(RouteTabView tabs, JsonArray routes) {
        assertEquals(routes.size(), tabs.getTabCount());
        for (int i = 0; i < routes.size(); i++) {
            assertEquals(firstPath(routes.get(i)).get("durationText").getAsString(),
                text(tabAt(tabs, i), R.id.txtv_time));
            assertEquals(firstPath(routes.get(i)).get("distanceText").getAsString(),
                text(tabAt(tabs, i), R.id.txtv_distance));
        }
    }

    /**
     * The selected polyline has the select colour and z-index 2; every other one has the unselect
     * colour and 1.
     */
    private static void assertSelected(MainActivity activity, HuaweiMap map, int selected) {
        for (int i = 0; i < map.getPolylines().size(); i++) {
            Polyline polyline = map.getPolylines().get(i);
            assertEquals(activity.getColor(i == selected ? R.color.polyline_color_select
                : R.color.polyline_color_unselect), polyline.getColor());
            assertEquals(i == selected ? 2f : 1f, polyline.getZIndex(), 0f);
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The app's log tags carry the "demo_app+" prefix; messages are matched by prefix, so trailing
     * detail does not matter.
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("demo_app+" + tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }
}
