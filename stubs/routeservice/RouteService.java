/*
 * Stands in for the route planning web service: a small working replacement, used by the tests and
 * the launcher. It answers POST /mapApi/v1/routeService/{walking,bicycling,driving}?key=... on
 * 127.0.0.1:PORT with routes computed from the request body.
 */
package routeservice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Route planning over loopback. Each route runs from the origin through the request's waypoints (if
 * any) to the destination; every leg bends through two turn points set off to one side, so routes
 * differ by how far and to which side they bend. Distances are haversine metres along the points,
 * durations come from a speed for the mode, and driving times in traffic from the departure hour.
 */
public class RouteService {
    /**
     * Fixed loopback port; the string resource map_openservice_url points here.
     */
    public static final int PORT = 18380;

    private static final String PREFIX = "/mapApi/v1/routeService/";

    private static final double EARTH_RADIUS = 6371000d;

    /**
     * Points per step polyline, ends included.
     */
    private static final int STEP_POINTS = 5;

    private static final String[] ROAD_NAMES = {"Avenue", "Boulevard", "Street", "Road"};

    /**
     * Speed in metres per second for each route type, the last part of the path.
     */
    private static final Map<String, Double> SPEEDS = Map.of("walking", 5 / 3.6, "bicycling", 15 / 3.6,
        "driving", 50 / 3.6);

    private static HttpServer server;

    /**
     * Starts the server once per JVM; later calls do nothing. Its threads are daemons, so it never
     * keeps a JVM alive.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext(PREFIX, RouteService::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "route-service");
            thread.setDaemon(true);
            return thread;
        }));
        // The dispatcher thread takes its daemon flag from the thread that starts the server.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs the server alone until the process is killed.
     */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("route service on http://127.0.0.1:" + PORT);
        new CountDownLatch(1).await();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String mode = exchange.getRequestURI().getPath().substring(PREFIX.length());
            Double speed = SPEEDS.get(mode);
            if (speed == null) {
                send(exchange, 404, error("5", "unknown route type: " + mode));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("5", "POST only"));
                return;
            }
            String key = queryValue(exchange.getRequestURI().getRawQuery(), "key");
            // Any non-empty key is accepted here and nothing else about it is checked, whereas the
            // real web service rejects a key it does not recognise.
            if (key == null || key.isEmpty()) {
                send(exchange, 403, error("6", "the key is missing"));
                return;
            }
            JsonObject body;
            try (InputStream in = exchange.getRequestBody()) {
                body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            } catch (RuntimeException e) {
                send(exchange, 400, error("5", "the body is not a JSON object"));
                return;
            }
            double[] origin = coordinate(body.get("origin"));
            double[] destination = coordinate(body.get("destination"));
            if (origin == null || destination == null) {
                send(exchange, 400, error("5", "origin and destination are required"));
                return;
            }
            List<double[]> stops = new ArrayList<>();
            stops.add(origin);
            if (body.has("waypoints") && body.get("waypoints").isJsonArray()) {
                for (JsonElement waypoint : body.getAsJsonArray("waypoints")) {
                    double[] point = coordinate(waypoint);
                    if (point != null) {
                        stops.add(point);
                    }
                }
            }
            stops.add(destination);
            send(exchange, 200, plan(mode, speed, stops, body));
        } catch (RuntimeException e) {
            send(exchange, 500, error("-1", String.valueOf(e)));
        }
    }

    private static Map<String, Object> plan(String mode, double speed, List<double[]> stops, JsonObject body) {
        boolean driving = "driving".equals(mode);
        boolean alternatives = body.has("alternatives") && body.get("alternatives").getAsBoolean();
        boolean shortest = false;
        boolean avoidTolls = false;
        if (body.has("avoid") && body.get("avoid").isJsonArray()) {
            for (JsonElement avoid : body.getAsJsonArray("avoid")) {
                shortest |= avoid.getAsInt() == 4;
                avoidTolls |= avoid.getAsInt() == 1;
            }
        }
        long departAt = body.has("departAt") ? body.get("departAt").getAsLong() : System.currentTimeMillis();
        int hour = Instant.ofEpochMilli(departAt).atZone(ZoneId.systemDefault()).getHour();
        // The traffic factor comes from fixed hour bands read in the JVM's default time zone, not
        // from live traffic data as in the real web service; for example, a 08:00 departure gives
        // 1.6 and a 23:00 departure gives 1.
        double traffic = driving ? trafficFactor(hour) : 1d;
        List<Object> routes = new ArrayList<>();
        for (int i = 0; i < (alternatives ? 3 : 1); i++) {
            // Shortest bends little, fastest swings wider onto quicker roads; avoiding tolls takes the
            // other side; each alternative bends further, alternately left and right.
            double bend = (shortest ? 0.04 : 0.12) * (i + 1) * (i % 2 == 0 ? 1 : -1) * (avoidTolls ? -1 : 1);
            double routeSpeed = speed * (driving && shortest ? 0.7 : 1d) * (1 - 0.1 * i);
            Map<String, Object> route = route(turnPoints(stops, bend), routeSpeed, traffic, i);
            route.put("hasTolls", driving && !avoidTolls && i % 2 == 0);
            routes.add(route);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("returnCode", "0");
        response.put("returnDesc", "OK");
        response.put("routes", routes);
        return response;
    }

    private static List<double[]> turnPoints(List<double[]> stops, double bend) {
        List<double[]> points = new ArrayList<>();
        points.add(stops.get(0));
        for (int i = 1; i < stops.size(); i++) {
            double[] from = stops.get(i - 1);
            double[] to = stops.get(i);
            points.add(aside(from, to, 1 / 3d, bend));
            points.add(aside(from, to, 2 / 3d, bend));
            points.add(to);
        }
        return points;
    }

    private static Map<String, Object> route(List<double[]> turns, double speed, double traffic, int index) {
        List<Object> steps = new ArrayList<>();
        double total = 0;
        double[] southwest = turns.get(0).clone();
        double[] northeast = turns.get(0).clone();
        for (int i = 1; i < turns.size(); i++) {
            double[] from = turns.get(i - 1);
            double[] to = turns.get(i);
            List<Object> polyline = new ArrayList<>();
            double distance = 0;
            double[] previous = from;
            for (int k = 0; k < STEP_POINTS; k++) {
                double t = k / (double) (STEP_POINTS - 1);
                double[] point = {from[0] + (to[0] - from[0]) * t, from[1] + (to[1] - from[1]) * t};
                distance += haversine(previous, point);
                previous = point;
                polyline.add(coordinate(point));
            }
            southwest = new double[] {Math.min(southwest[0], to[0]), Math.min(southwest[1], to[1])};
            northeast = new double[] {Math.max(northeast[0], to[0]), Math.max(northeast[1], to[1])};
            total += distance;
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("polyline", polyline);
            step.put("startLocation", coordinate(from));
            step.put("action", i == 1 ? "straight" : action(turns.get(i - 2), from, to));
            // Road names are made up from the rotating list and a number, where the real web
            // service gives the names of the roads each step follows; route 0, step 2 gives
            // "Street 2".
            step.put("roadName", ROAD_NAMES[(index + i) % ROAD_NAMES.length] + " " + (index * 10 + i));
            step.put("distance", Math.round(distance));
            step.put("distanceText", distanceText(distance));
            steps.add(step);
        }
        double duration = total / speed;
        Map<String, Object> path = new LinkedHashMap<>();
        path.put("distance", Math.round(total));
        path.put("distanceText", distanceText(total));
        path.put("duration", Math.round(duration));
        path.put("durationText", durationText(duration));
        path.put("durationInTraffic", Math.round(duration * traffic));
        path.put("durationInTrafficText", durationText(duration * traffic));
        path.put("steps", steps);
        Map<String, Object> bounds = new LinkedHashMap<>();
        bounds.put("southwest", coordinate(southwest));
        bounds.put("northeast", coordinate(northeast));
        List<Object> paths = new ArrayList<>();
        paths.add(path);
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("paths", paths);
        route.put("bounds", bounds);
        return route;
    }

    /**
     * The point a fraction t along from-to, moved sideways by bend times the leg's length (positive
     * to the left).
     */
    private static double[] aside(double[] from, double[] to, double t, double bend) {
        double cos = Math.cos(Math.toRadians((from[0] + to[0]) / 2));
        double east = (to[1] - from[1]) * cos;
        double north = to[0] - from[0];
        return new double[] {from[0] + north * t + east * bend, from[1] + (east * t - north * bend) / cos};
    }

    private static String action(double[] before, double[] from, double[] to) {
        double cos = Math.cos(Math.toRadians(from[0]));
        double ax = (from[1] - before[1]) * cos;
        double ay = from[0] - before[0];
        double bx = (to[1] - from[1]) * cos;
        double by = to[0] - from[0];
        double angle = Math.toDegrees(Math.atan2(ax * by - ay * bx, ax * bx + ay * by));
        if (Math.abs(angle) < 5) {
            return "straight";
        }
        return angle > 0 ? "turn-left" : "turn-right";
    }

    private static double trafficFactor(int hour) {
        if (hour >= 7 && hour <= 9 || hour >= 17 && hour <= 19) {
            return 1.6;
        }
        if (hour >= 10 && hour <= 16) {
            return 1.25;
        }
        return hour >= 20 && hour <= 22 ? 1.1 : 1d;
    }

    private static double haversine(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + " m" : String.format(Locale.US, "%.1f km", metres / 1000);
    }

    private static String durationText(double seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60));
        if (minutes < 60) {
            return minutes + " min";
        }
        return minutes / 60 + " h" + (minutes % 60 == 0 ? "" : " " + minutes % 60 + " min");
    }

    private static double[] coordinate(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        if (!object.has("lat") || !object.has("lng")) {
            return null;
        }
        return new double[] {object.get("lat").getAsDouble(), object.get("lng").getAsDouble()};
    }

    private static Map<String, Object> coordinate(double[] point) {
        Map<String, Object> coordinate = new LinkedHashMap<>();
        coordinate.put("lat", point[0]);
        coordinate.put("lng", point[1]);
        return coordinate;
    }

    private static String queryValue(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(pair.substring(0, eq))) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static Map<String, Object> error(String returnCode, String returnDesc) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("returnCode", returnCode);
        body.put("returnDesc", returnDesc);
        return body;
    }

    private static void send(HttpExchange exchange, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
