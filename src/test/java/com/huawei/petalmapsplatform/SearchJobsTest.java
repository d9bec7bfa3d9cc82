/*
 * Robolectric tests that drive the Search tab through AppDriver. Each test opens one page of tab 3
 * by index, lets the main looper run with idleUntil until a condition over the views holds, and
 * then checks what the views show. The helpers below only read the screen: results binds every row
 * of the result list into "name / address" strings, and panelShown and reason read the error
 * panel. The network tests save the active NetworkInfo, set the shadow ConnectivityManager's
 * network to null, and later put the saved one back. The geocoding test reaches the page's
 * Geocoder by reflection and seeds its shadow before tapping a coordinate button.
 */
package com.huawei.petalmapsplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.petalmapsplatform.adapter.SearchResultAdapter;
import com.huawei.petalmapsplatform.bean.SearchResultData;
import com.huawei.petalmapsplatform.pageloader.PageContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowGeocoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The Search tab's jobs: address, category and language searches through the site search
 * replacement, reverse geocoding through the platform geocoder, and the no-network panel.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Index of the Search tab. AppDriver.open takes it together with a page index from 0 to 3, and
     * PageContainer.getPageMap uses it as a key.
     */
    private static final int TAB_SEARCH = 3;

    @Test
    public void addressSearchListsUpToFiveSitesAndFailsOnNoMatchOrEmptyQuery() throws Exception {
        MainActivity activity = AppDriver.open(TAB_SEARCH, 0);

        // type idles after setting the text, so the prompt row already shows the query when it is
        // read on the next line.
        type(activity, "road");
        TextView searchFor = activity.findViewById(R.id.search_view_result);
        assertEquals("Search for 'road'", searchFor.getText().toString());
        searchFor.performClick();
        // The search answers asynchronously, and results returns an empty list while the list is
        // hidden, so this waits for the first shown row.
        AppDriver.idleUntil(() -> results(activity).size() > 0);
        List<String> results = results(activity);
        assertEquals(5, results.size());
        assertEquals("South Lambeth Road Car Park / 12 South Lambeth Road, London SW8 1RT, United Kingdom",
            results.get(0));

        type(activity, "zzzz");
        // The keyboard's search action starts the search without tapping the prompt row.
        keyboardSearch(activity);
        AppDriver.idleUntil(() -> panelShown(activity));
        assertEquals("Request failed", reason(activity));

        // An empty query ends at the same failure panel and reason as a query with no match.
        type(activity, "");
        keyboardSearch(activity);
        AppDriver.idleUntil(() -> panelShown(activity));
        assertEquals("Request failed", reason(activity));

        // A row that showed a distance shows none once it is bound to a result without one.
        RecyclerView list = activity.findViewById(R.id.search_result_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        SearchResultData near = new SearchResultData();
        near.setDistance(120f);
        ((SearchResultAdapter) adapter).setSearchData(Collections.singletonList(near));
        // One holder is bound twice, first to a result with a distance and then to one without.
        // This checks that a reused row clears the old distance instead of keeping 120.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        ((SearchResultAdapter) adapter).setSearchData(Collections.singletonList(new SearchResultData()));
        adapter.bindViewHolder(row, 0);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.search_result_distance)).getText().toString());
    }

    @Test
    public void categorySearchFindsParkingOrGasNearbyUnderTheButtonsTitle() throws Exception {
        MainActivity activity = AppDriver.open(TAB_SEARCH, 1);
        // The category page searches as soon as it opens, with no typing needed.
        AppDriver.idleUntil(() -> results(activity).size() > 0);
        assertEquals("Parking lot", title(activity));
        assertEquals(Arrays.asList("South Lambeth Road Car Park", "Vauxhall Cross Parking", "Wilcox Road Parking",
            "Fentiman Road Car Park", "Stockwell Park Parking"), names(activity));

        AppDriver.tapButton(activity, "Gas");
        AppDriver.idleUntil(() -> results(activity).size() > 0);
        assertEquals("Gas Station", title(activity));
        assertEquals(Arrays.asList("Lambeth Fuel Station", "Wandsworth Road Petrol Station",
            "Clapham Road Service Station", "Harleyford Road Gas Station"), names(activity));
    }

    @Test
    public void languageParameterListsGasStationsInEnglishOrFrench() throws Exception {
        MainActivity activity = AppDriver.open(TAB_SEARCH, 2);
        AppDriver.idleUntil(() -> results(activity).size() > 0);
        assertEquals("in English", ((TextView) activity.findViewById(R.id.search_result_sub_title)).getText());
        assertEquals("Lambeth Fuel Station", names(activity).get(0));

        AppDriver.tapButton(activity, "French");
        AppDriver.idleUntil(() -> results(activity).size() > 0);
        assertEquals("in French", ((TextView) activity.findViewById(R.id.search_result_sub_title)).getText());
        assertEquals("Station-service de Lambeth", names(activity).get(0));
        // Splitting at " / " and taking index 1 gives the address half of the first row.
        assertEquals("70 South Lambeth Road, Londres SW8 1RL, Royaume-Uni",
            results(activity).get(0).split(" / ")[1]);
    }

    @Test
    public void reverseGeocodingShowsTheFirstAddressAndAMarkerAtZoom15() throws Exception {
        MainActivity activity = AppDriver.open(TAB_SEARCH, 3);
        HuaweiMap map = AppDriver.map(activity);
        // The page puts exactly one marker on the map when it opens, and assertAt later reads that
        // marker at index 0.
        AppDriver.idleUntil(() -> map.getMarkers().size() == 1);
        ShadowGeocoder geocoder = geocoder();

        // Two addresses are seeded but only the first is shown. It appears as sub-locality,
        // locality and country code, each followed by a comma.
        geocoder.setFromLocation(Arrays.asList(address("Montparnasse", "Paris", "FR"), address("X", "Y", "Z")));
        AppDriver.tapButton(activity, "48.846461, 2.322134");
        // shownText is null while the panel is hidden, so the wait lasts until the text is
        // actually on screen.
        AppDriver.idleUntil(() -> "Montparnasse,Paris,FR,".equals(shownText(activity)));
        assertAt(map, 48.846461, 2.322134);

        geocoder.setFromLocation(Collections.singletonList(address("Louvre", "Paris", "FR")));
        AppDriver.tapButton(activity, "48.861382, 2.339957");
        AppDriver.idleUntil(() -> "Louvre,Paris,FR,".equals(shownText(activity)));
        assertAt(map, 48.861382, 2.339957);
    }

    @Test
    public void noNetworkPanelOpensSettingsAndSearchesAgainOnReturn() throws Exception {
        ConnectivityManager connectivity = connectivity();
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The current network is saved before it is cleared, so it can be restored later in the
        // test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = AppDriver.open(TAB_SEARCH, 1);
        AppDriver.idleUntil(() -> panelShown(activity));
        assertEquals("No network connection", reason(activity));

        activity.findViewById(R.id.abnormal_reason_handle_text_view).performClick();
        // The panel's action opens the system data roaming settings for a result, not as a plain
        // start.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, settings.intent.getAction());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The return is reported as cancelled. With the network back, the page searches again
        // regardless of that result code.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        AppDriver.idleUntil(() -> results(activity).size() > 0);
        assertEquals("South Lambeth Road Car Park", names(activity).get(0));
    }

    @Test
    public void panelActionSearchesAgainOnlyWithTheNetworkBack() throws Exception {
        ConnectivityManager connectivity = connectivity();
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = AppDriver.open(TAB_SEARCH, 2);
        AppDriver.idleUntil(() -> panelShown(activity));
        activity.findViewById(R.id.abnormal_reason_handle_text_view).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // Coming back from settings while still offline leaves the panel up.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(panelShown(activity));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.findViewById(R.id.abnormal_reason_handle_text_view).performClick();
        // Once the network is back, the same action searches at once and starts no settings
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        AppDriver.idleUntil(() -> results(activity).size() > 0);
        assertEquals("Lambeth Fuel Station", names(activity).get(0));
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void type(MainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_view).findViewById(R.id.search_src_text)).setText(text);
        AppDriver.idle();
    }

    private static void keyboardSearch(MainActivity activity) {
        ((EditText) activity.findViewById(R.id.search_view).findViewById(R.id.search_src_text))
            .onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static boolean panelShown(MainActivity activity) {
        return activity.findViewById(R.id.abnormal_group).isShown();
    }

    private static String reason(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.abnormal_reason_text_view)).getText().toString();
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.search_result_main_title)).getText().toString();
    }

    /**
     * The shown result rows as "name / address", each bound by the list's own adapter; none while
     * the list is hidden.
     */
    private static List<String> results(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.search_result_list);
        List<String> rows = new ArrayList<>();
        // The waits above depend on this empty list: they keep polling until the list becomes
        // visible.
        if (!list.isShown()) {
            return rows;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every position instead of reading the
            // attached children. This way rows scrolled off screen are counted too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.search_result_name)).getText() + " / "
                + ((TextView) holder.itemView.findViewById(R.id.search_result_detail)).getText());
        }
        return rows;
    }

    private static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (String row : results(activity)) {
            // The part before the first " / " is the name; results puts the address after it.
            names.add(row.split(" / ")[0]);
        }
        return names;
    }

    private static Address address(String subLocality, String locality, String countryCode) {
        // The locale is fixed to English, and only the three fields below are set. The page builds
        // its shown text from these fields.
        Address address = new Address(Locale.ENGLISH);
        address.setSubLocality(subLocality);
        address.setLocality(locality);
        address.setCountryCode(countryCode);
        return address;
    }

    /**
     * The platform geocoder's shadow behind the Reverse geocoding page.
     */
    private static ShadowGeocoder geocoder() throws ReflectiveOperationException {
        // In the Search tab's page map, page 3 is the reverse geocoding page opened by the test.
        // Its Geocoder is read from the field mGeocoder.
        Object page = PageContainer.getInstance().getPageMap(TAB_SEARCH).get(3);
        Field field = page.getClass().getDeclaredField("mGeocoder");
        // setAccessible lets the read work whatever the field's visibility is.
        field.setAccessible(true);
        return shadowOf((Geocoder) field.get(page));
    }

    private static String shownText(MainActivity activity) {
        ViewGroup panel = activity.findViewById(R.id.secondary_control_layout);
        // The first child of the secondary control panel holds the address text. A null return
        // means the panel is hidden.
        return panel.isShown() ? ((TextView) panel.getChildAt(0)).getText().toString() : null;
    }

    private static void assertAt(HuaweiMap map, double lat, double lng) {
        LatLng marker = map.getMarkers().get(0).getPosition();
        // A tolerance of 1e-9 degrees still requires the six given decimals to match exactly.
        assertEquals(lat, marker.latitude, 1e-9);
        assertEquals(lng, marker.longitude, 1e-9);
        // The camera must be centred on the marker itself, and the zero delta requires a zoom of
        // exactly 15.
        assertEquals(marker, map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
    }
}
