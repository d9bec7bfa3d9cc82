/*
 * Stand-in for the site search SDK's SearchService: a small working replacement that answers text
 * and nearby searches from the local data file places.json (next to this class) instead of the
 * maker's servers.
 */
package com.huawei.hms.site.api;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.site.api.model.Coordinate;
import com.huawei.hms.site.api.model.NearbySearchRequest;
import com.huawei.hms.site.api.model.NearbySearchResponse;
import com.huawei.hms.site.api.model.SearchStatus;
import com.huawei.hms.site.api.model.Site;
import com.huawei.hms.site.api.model.TextSearchRequest;
import com.huawei.hms.site.api.model.TextSearchResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Runs each search over the places of the data file and posts the answer to the main thread.
 */
public class SearchService {
    private static final String DATA_FILE = "places.json";

    private static final String ERROR_EMPTY_QUERY = "400";

    private static final double EARTH_RADIUS_METRES = 6371000.0;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private JSONArray mPlaces;

    SearchService() {
    }

    /**
     * Finds the places whose name or formatted address (in English) holds every word of the query.
     *
     * @param request query and page
     * @param listener receives the page of sites and the count of all matches
     */
    public void textSearch(TextSearchRequest request, final SearchResultListener<TextSearchResponse> listener) {
        final String[] words = splitQuery(request.getQuery());
        if (words.length == 0) {
            postError(listener);
            return;
        }
        List<Site> matches = new ArrayList<>();
        JSONArray places = getPlaces();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            Site site = toSite(place, "en");
            if (containsAll(site.getName() + " " + site.getFormatAddress(), words)) {
                matches.add(site);
            }
        }
        final TextSearchResponse response = new TextSearchResponse();
        response.setTotalCount(matches.size());
        response.setSites(cutPage(matches, request.getPageIndex(), request.getPageSize()));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSearchResult(response);
            }
        });
    }

    /**
     * Finds the places within the radius of the location whose name or category holds every word
     * of the query, nearest first, each with its distance in metres.
     *
     * @param request location, radius, query, language and page
     * @param listener receives the page of sites
     */
    public void nearbySearch(NearbySearchRequest request, final SearchResultListener<NearbySearchResponse> listener) {
        final String[] words = splitQuery(request.getQuery());
        if (words.length == 0) {
            postError(listener);
            return;
        }
        String language = "fr".equals(request.getLanguage()) ? "fr" : "en";
        Coordinate centre = request.getLocation();
        List<Site> matches = new ArrayList<>();
        JSONArray places = getPlaces();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            Site site = toSite(place, language);
            double distance = haversine(centre, site.getLocation());
            if (distance <= request.getRadius()
                && containsAll(site.getName() + " " + place.optString("category"), words)) {
                site.setDistance(distance);
                matches.add(site);
            }
        }
        Collections.sort(matches, new Comparator<Site>() {
            @Override
            public int compare(Site first, Site second) {
                return Double.compare(first.getDistance(), second.getDistance());
            }
        });
        final NearbySearchResponse response = new NearbySearchResponse();
        response.setSites(cutPage(matches, request.getPageIndex(), request.getPageSize()));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSearchResult(response);
            }
        });
    }

    private void postError(final SearchResultListener<?> listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSearchError(new SearchStatus(ERROR_EMPTY_QUERY, "The query is empty"));
            }
        });
    }

    /**
     * Splits the query into lower-case words; a null or blank query gives none.
     */
    private static String[] splitQuery(String query) {
        if (query == null || query.trim().isEmpty()) {
            return new String[0];
        }
        return query.trim().toLowerCase(Locale.ROOT).split("\\s+");
    }

    private static boolean containsAll(String text, String[] words) {
        String lowerText = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!lowerText.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns page pageIndex (starting at 1) of pageSize sites.
     */
    private static List<Site> cutPage(List<Site> sites, int pageIndex, int pageSize) {
        int from = Math.min((pageIndex - 1) * pageSize, sites.size());
        int to = Math.min(from + pageSize, sites.size());
        return new ArrayList<>(sites.subList(from, to));
    }

    private static double haversine(Coordinate from, Coordinate to) {
        double dLat = Math.toRadians(to.getLat() - from.getLat());
        double dLng = Math.toRadians(to.getLng() - from.getLng());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(Math.toRadians(from.getLat())) * Math.cos(Math.toRadians(to.getLat()))
            * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }

    /**
     * Builds a site from one place of the data file, with name and address in the given language.
     */
    private static Site toSite(JSONObject place, String language) {
        Site site = new Site();
        site.setSiteId(place.optString("id"));
        site.setName(place.optJSONObject("name").optString(language));
        site.setFormatAddress(place.optJSONObject("address").optString(language));
        site.setLocation(new Coordinate(place.optDouble("lat"), place.optDouble("lng")));
        return site;
    }

    /**
     * Reads the data file from the class path on first use.
     */
    private synchronized JSONArray getPlaces() {
        if (mPlaces == null) {
            try (InputStream in = SearchService.class.getResourceAsStream(DATA_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                mPlaces = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Cannot read " + DATA_FILE, e);
            }
        }
        return mPlaces;
    }
}
