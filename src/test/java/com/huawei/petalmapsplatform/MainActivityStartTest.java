package com.huawei.petalmapsplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Starts MainActivity as the app does and checks the first screen: the four tabs, the Display
 * list and the attached Simple map page with its first button selected.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    @Test
    public void startShowsTabsDisplayListAndSimpleMapPage() throws Exception {
        MainActivity activity = StartApp.startMainActivity();

        assertEquals(Arrays.asList("Display", "Manipulation", "Routing", "Search"), StartApp.tabNames(activity));
        List<String> titles = StartApp.itemTitles(activity);
        assertEquals(16, titles.size());
        assertEquals("Simple map", titles.get(0));
        assertEquals("Simple map", StartApp.pageTitle(activity));
        List<Button> buttons = StartApp.buttons(activity);
        assertEquals("Light", buttons.get(0).getText().toString());
        assertEquals("Dark", buttons.get(1).getText().toString());
        assertTrue(buttons.get(0).isSelected());
        assertFalse(buttons.get(1).isSelected());
    }
}
