/*
 * Drives MainActivity through Robolectric with AppDriver and StartApp, then checks what the screen
 * shows: the sheet's state, the detail pager's index and page title, the control buttons' names,
 * selection and widths, and the map's markers and camera. Each test starts the app fresh and only
 * reads the views, the map and PageContainer. Sheet moves and pager swipes go through helpers that
 * run the main looper long enough for the animations and posted work to finish before each
 * assertion.
 */
package com.huawei.petalmapsplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.petalmapsplatform.pageloader.PageContainer;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.petalmapsplatform.util.ScreenUtils;
import com.huawei.petalmapsplatform.view.ViewPagerBottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Navigate job (tabs, items, the detail pager, Back) and the rules it rests on: the presenter's
 * tab and detail index mapping, and PageLoader's button modes and control types.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNavigationTest {
    @Test
    public void navigateOpensTheItemFollowsTheDetailPagerAndBackCollapsesTheSheet() throws Exception {
        MainActivity activity = AppDriver.start();
        HuaweiMap map = AppDriver.map(activity);
        ViewPagerBottomSheetBehavior<View> sheet =
            ViewPagerBottomSheetBehavior.from(activity.findViewById(R.id.design_bottom_sheet));
        ViewPager detail = activity.findViewById(R.id.viewpager);

        AppDriver.tapTab(activity, 3);
        assertEquals(Arrays.asList("Address search", "Category search", "Language parameter", "Reverse geocoding"),
            StartApp.itemTitles(activity));
        // Expanded first, so the next assertion shows that opening an item collapses the sheet
        // rather than finding it already collapsed.
        setSheet(sheet, ViewPagerBottomSheetBehavior.STATE_EXPANDED);
        AppDriver.tapItem(activity, 3);
        settle();
        assertEquals(ViewPagerBottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        // Detail pages follow each other tab by tab, so a page's index is the item counts of the
        // earlier tabs plus the item's own index: tabs 0 to 2 hold 16, 9 and 6 items, so tab 3
        // item 3 is 16 + 9 + 6 + 3 = 34.
        assertEquals(16 + 9 + 6 + 3, detail.getCurrentItem());
        assertEquals("Reverse geocoding", StartApp.pageTitle(activity));
        assertEquals(Arrays.asList("48.861382, 2.339957", "48.846461, 2.322134"), names(activity));
        // The marker arrives through work answered on the main looper, so the test waits for it
        // instead of checking at once.
        AppDriver.idleUntil(() -> map.getMarkers().size() == 1);

        // Swiping to the previous page must replace that page's map state: its marker is cleared,
        // and the camera and buttons match the new item.
        swipe(detail, 16 + 9 + 6 + 2);
        assertEquals("Language parameter", StartApp.pageTitle(activity));
        assertEquals(Arrays.asList("English", "French"), names(activity));
        assertTrue(activity.findViewById(R.id.search_root_layout).isShown());
        assertTrue(map.getMarkers().isEmpty());
        assertEquals(new LatLng(51.47519, -0.12634), map.getCameraPosition().target);
        assertEquals(10f, map.getCameraPosition().zoom, 0f);

        // Back with the sheet expanded only collapses it, and the activity keeps running.
        setSheet(sheet, ViewPagerBottomSheetBehavior.STATE_EXPANDED);
        activity.onBackPressed();
        settle();
        assertEquals(ViewPagerBottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tabAndDetailIndexesMapAcrossTabBoundaries() throws Exception {
        // Tab 1 item 0 sits right after tab 0's 16 pages, at index 16.
        MainActivity activity = AppDriver.open(1, 0);
        ViewPager detail = activity.findViewById(R.id.viewpager);
        assertEquals(16, detail.getCurrentItem());
        assertEquals(Arrays.asList("Singapore", "Amsterdam"), names(activity));

        // Page 15 is tab 0's last item, so swiping back across the boundary moves the current tab
        // to 0.
        swipe(detail, 15);
        assertEquals(0, PageContainer.getInstance().getCurTab());
        assertEquals("Route matching", StartApp.pageTitle(activity));

        // 25 = 16 + 9 is the first page of tab 2.
        swipe(detail, 25);
        assertEquals(2, PageContainer.getInstance().getCurTab());
        assertEquals(Arrays.asList("Fastest route", "Shortest route"), names(activity));

        // 24 is tab 1's last page, which has no control buttons.
        swipe(detail, 24);
        assertEquals(1, PageContainer.getInstance().getCurTab());
        assertEquals("Symbol", StartApp.pageTitle(activity));
        assertTrue(StartApp.buttons(activity).isEmpty());
    }

    @Test
    public void buttonModesSingleKeepsMultiTogglesAndOneAtATimeDeselects() throws Exception {
        MainActivity activity = AppDriver.start();
        HuaweiMap map = AppDriver.map(activity);
        // The second tap on the same single-mode button keeps its style object and its selection
        // instead of toggling it off.
        AppDriver.tapButton(activity, "Dark");
        MapStyleOptions dark = map.getMapStyle();
        AppDriver.tapButton(activity, "Dark");
        assertSame(dark, map.getMapStyle());
        assertEquals(Arrays.asList(false, true), selected(activity));

        // In multi mode each button toggles on its own, and several can be selected together.
        AppDriver.tapItem(activity, 13);
        assertEquals(Arrays.asList(false, false), selected(activity));
        AppDriver.tapButton(activity, "Change color");
        AppDriver.tapButton(activity, "Change size");
        assertEquals(Arrays.asList(true, true), selected(activity));
        AppDriver.tapButton(activity, "Change color");
        assertEquals(Arrays.asList(false, true), selected(activity));

        AppDriver.tapTab(activity, 1);
        AppDriver.tapItem(activity, 5);
        assertEquals(Arrays.asList(false, false, false), selected(activity));
        // In one-at-a-time mode, selecting a button clears the others, and tapping the selected
        // one again leaves none selected.
        AppDriver.tapButton(activity, "Circle");
        AppDriver.tapButton(activity, "Polygon");
        assertEquals(Arrays.asList(false, true, false), selected(activity));
        AppDriver.tapButton(activity, "Polygon");
        assertEquals(Arrays.asList(false, false, false), selected(activity));
    }

    @Test
    public void controlTypesBuildSeekBarsCustomPanelOrSecondaryLayout() throws Exception {
        MainActivity activity = AppDriver.open(0, 5);
        ViewGroup controls = activity.findViewById(R.id.control_root_view);
        ViewGroup secondary = activity.findViewById(R.id.secondary_control_layout);
        assertTrue(StartApp.buttons(activity).isEmpty());
        assertEquals(2, controls.getChildCount());
        assertEquals("Buttom padding", ((TextView) controls.getChildAt(0).findViewById(R.id.textview)).getText());
        SeekBar bar = controls.getChildAt(1).findViewById(R.id.seekbar);
        assertEquals("Left padding", ((TextView) controls.getChildAt(1).findViewById(R.id.textview)).getText());
        // The seek bar clamps to its maximum, so asking for 99 leaves 96.
        bar.setProgress(99);
        assertEquals(96, bar.getProgress());

        // This item replaces the seek bars with a single custom panel holding one switch.
        AppDriver.tapItem(activity, 9);
        assertTrue(controls.isShown());
        assertEquals(1, controls.getChildCount());
        assertNotNull(controls.findViewById(R.id.single_button_swtich));
        // Coming back to the padding item shows the bar at 4 again, not the 96 set before.
        AppDriver.tapItem(activity, 5);
        assertEquals(4, bar.getProgress());

        AppDriver.tapTab(activity, 3);
        // This item's buttons go into the secondary layout, the first starts selected, and they
        // keep wrap_content width.
        AppDriver.tapItem(activity, 3);
        assertEquals(1, secondary.getChildCount());
        assertEquals(Arrays.asList(true, false), selected(activity));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, StartApp.buttons(activity).get(0).getLayoutParams().width);

        // Here the buttons sit in the main control row under a title, and the secondary layout is
        // emptied.
        AppDriver.tapItem(activity, 2);
        assertEquals(0, secondary.getChildCount());
        assertEquals("Search gas station in", controlTitle(controls));
        // Two buttons share the row: the screen width less both outer margins and paddings and the
        // one gap between the buttons, halved.
        int margins = 2 * (ResourceUtil.getDimenValue(R.dimen.control_root_margin)
            + ResourceUtil.getDimenValue(R.dimen.control_root_padding))
            + ResourceUtil.getDimenValue(R.dimen.select_button_spacing);
        assertEquals((ScreenUtils.getScreenWidth(activity) - margins) / 2,
            StartApp.buttons(activity).get(1).getLayoutParams().width);

        // Without a title the buttons go back to wrap_content width.
        AppDriver.tapItem(activity, 1);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, StartApp.buttons(activity).get(1).getLayoutParams().width);
        assertEquals(null, controlTitle(controls));
    }

    /**
     * Button texts in the order StartApp.buttons returns them.
     */
    private static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (Button button : StartApp.buttons(activity)) {
            names.add(button.getText().toString());
        }
        return names;
    }

    /**
     * The title shown above the buttons, or null when the row has none.
     */
    private static String controlTitle(ViewGroup controls) {
        View first = controls.getChildAt(0);
        // Relies on the title, when present, being the row's first child; buttons or panels are
        // never TextViews here.
        return first instanceof TextView ? ((TextView) first).getText().toString() : null;
    }

    /**
     * Selection flags in button order, so [false, true] means only the second button is selected.
     */
    private static List<Boolean> selected(MainActivity activity) {
        List<Boolean> selected = new ArrayList<>();
        for (Button button : StartApp.buttons(activity)) {
            selected.add(button.isSelected());
        }
        return selected;
    }

    /**
     * Moves the detail pager to {@code page} as a swipe ends (without the scroll animation, which
     * only runs while drawing).
     */
    private static void swipe(ViewPager detail, int page) {
        detail.setCurrentItem(page, false);
        AppDriver.idle();
    }

    /**
     * Runs a second of frames so the settle animation ends, then checks the sheet reached the
     * state rather than stopping at STATE_SETTLING.
     */
    private static void setSheet(ViewPagerBottomSheetBehavior<View> sheet, int state) {
        sheet.setState(state);
        settle();
        assertEquals(state, sheet.getState());
    }

    /**
     * Runs the main looper on for a second of animation frames.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
