/*
 * Registers the demo pages with the shared PageContainer, grouped by tab, and names the four tabs.
 * The constructor runs four init methods in a fixed order (display, manipulation, route, search).
 * Each adds new page instances to the container under its own tab index. getTabNames returns the
 * tab names in the same index order, so the name at position n labels the pages added with tab n.
 * Changing a tab means changing its constant, its init method and its name together.
 */
package com.huawei.petalmapsplatform.model;

import com.huawei.petalmapsplatform.pageloader.PageContainer;
import com.huawei.petalmapsplatform.pages.display.D0SimpleMapPage;
import com.huawei.petalmapsplatform.pages.display.D11AddANewLayerPage;
import com.huawei.petalmapsplatform.pages.display.D12CreateALineLayerPage;
import com.huawei.petalmapsplatform.pages.display.D13ShowAndHideLayersPage;
import com.huawei.petalmapsplatform.pages.display.D14AddPhotoPage;
import com.huawei.petalmapsplatform.pages.display.D15ChangeMapLanguagePage;
import com.huawei.petalmapsplatform.pages.display.D16MultipleTextFormatsPage;
import com.huawei.petalmapsplatform.pages.display.D18AdjustTextLabelsPage;
import com.huawei.petalmapsplatform.pages.display.D19CustomStylePage;
import com.huawei.petalmapsplatform.pages.display.D1TileMapPage;
import com.huawei.petalmapsplatform.pages.display.D21RouteMatchingPage;
import com.huawei.petalmapsplatform.pages.display.D4Build3DPage;
import com.huawei.petalmapsplatform.pages.display.D5MapContainerPage;
import com.huawei.petalmapsplatform.pages.display.D6ShowLocationPage;
import com.huawei.petalmapsplatform.pages.display.D7MapPaddingPage;
import com.huawei.petalmapsplatform.pages.display.D8VectorMapPage;
import com.huawei.petalmapsplatform.pages.manipulation.M0MapCenterPage;
import com.huawei.petalmapsplatform.pages.manipulation.M1MapPerspectivePage;
import com.huawei.petalmapsplatform.pages.manipulation.M2MapEventsPage;
import com.huawei.petalmapsplatform.pages.manipulation.M3MapUIExtensionsPage;
import com.huawei.petalmapsplatform.pages.manipulation.M4BallonsPage;
import com.huawei.petalmapsplatform.pages.manipulation.M5ShapesPage;
import com.huawei.petalmapsplatform.pages.manipulation.M6MarkersPage;
import com.huawei.petalmapsplatform.pages.manipulation.M8ClusteringPage;
import com.huawei.petalmapsplatform.pages.manipulation.M9SymbolPage;
import com.huawei.petalmapsplatform.pages.route.R0RouteTypesPage;
import com.huawei.petalmapsplatform.pages.route.R1RoutePreferencePage;
import com.huawei.petalmapsplatform.pages.route.R2RouteWithWayPointPage;
import com.huawei.petalmapsplatform.pages.route.R3AlternativeRoutesPage;
import com.huawei.petalmapsplatform.pages.route.R4DepartureTimePage;
import com.huawei.petalmapsplatform.pages.route.R6MatrixRoutingPage;
import com.huawei.petalmapsplatform.pages.search.S0AddressSearch;
import com.huawei.petalmapsplatform.pages.search.S1CategorySearch;
import com.huawei.petalmapsplatform.pages.search.S2LanguageParamter;
import com.huawei.petalmapsplatform.pages.search.S4ReverseGeo;
import com.huawei.petalmapsplatform.presenter.IPresenter;

public class ModelImpl implements IModel {
    /**
     * Tab indices passed to addPage; they must match the positions of the names from getTabNames,
     * so 0 is Display, 1 Manipulation, 2 Routing and 3 Search.
     */
    private static final int TAB_DISPLAY = 0;
    private static final int TAB_MANIPULATION = 1;
    private static final int TAB_ROUTE = 2;
    private static final int TAB_SEARCH = 3;

    /**
     * Fills the container as a side effect of construction, so the pages are there as soon as the
     * model exists. The order of the four calls fixes which tab is filled first. Within each
     * method, the order of the addPage calls is the order the pages are added.
     */
    public ModelImpl(IPresenter presenter) {
        initDisplayPages();
        initManiPages();
        initRoutePages();
        initSearchPages();
    }

    /**
     * Adds sixteen display pages under tab 0, each a new instance, in ascending order of the
     * number in their class names.
     */
    private void initDisplayPages() {
        // Each call fetches PageContainer.getInstance() again rather than holding it; the
        // container is the state this class shares with its readers.
        PageContainer.getInstance().addPage(new D0SimpleMapPage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D1TileMapPage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D4Build3DPage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D5MapContainerPage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D6ShowLocationPage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D7MapPaddingPage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D8VectorMapPage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D11AddANewLayerPage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D12CreateALineLayerPage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D13ShowAndHideLayersPage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D14AddPhotoPage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D15ChangeMapLanguagePage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D16MultipleTextFormatsPage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D18AdjustTextLabelsPage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D19CustomStylePage(), TAB_DISPLAY);
        PageContainer.getInstance().addPage(new D21RouteMatchingPage(), TAB_DISPLAY);
    }

    /**
     * Adds nine manipulation pages under tab 1, in the same ascending order.
     */
    private void initManiPages() {
        PageContainer.getInstance().addPage(new M0MapCenterPage(), TAB_MANIPULATION);
        PageContainer.getInstance().addPage(new M1MapPerspectivePage(), TAB_MANIPULATION);
        PageContainer.getInstance().addPage(new M2MapEventsPage(), TAB_MANIPULATION);
        PageContainer.getInstance().addPage(new M3MapUIExtensionsPage(), TAB_MANIPULATION);
        PageContainer.getInstance().addPage(new M4BallonsPage(), TAB_MANIPULATION);
        PageContainer.getInstance().addPage(new M5ShapesPage(), TAB_MANIPULATION);
        PageContainer.getInstance().addPage(new M6MarkersPage(), TAB_MANIPULATION);
        PageContainer.getInstance().addPage(new M8ClusteringPage(), TAB_MANIPULATION);
        PageContainer.getInstance().addPage(new M9SymbolPage(), TAB_MANIPULATION);
    }

    /**
     * Adds six routing pages under tab 2.
     */
    private void initRoutePages() {
        PageContainer.getInstance().addPage(new R0RouteTypesPage(), TAB_ROUTE);
        PageContainer.getInstance().addPage(new R1RoutePreferencePage(), TAB_ROUTE);
        PageContainer.getInstance().addPage(new R2RouteWithWayPointPage(), TAB_ROUTE);
        PageContainer.getInstance().addPage(new R3AlternativeRoutesPage(), TAB_ROUTE);
        PageContainer.getInstance().addPage(new R4DepartureTimePage(), TAB_ROUTE);
        PageContainer.getInstance().addPage(new R6MatrixRoutingPage(), TAB_ROUTE);
    }

    /**
     * Adds four search pages under tab 3.
     */
    private void initSearchPages() {
        PageContainer.getInstance().addPage(new S0AddressSearch(), TAB_SEARCH);
        PageContainer.getInstance().addPage(new S1CategorySearch(), TAB_SEARCH);
        PageContainer.getInstance().addPage(new S2LanguageParamter(), TAB_SEARCH);
        PageContainer.getInstance().addPage(new S4ReverseGeo(), TAB_SEARCH);
    }

    /**
     * Builds a new array on each call, so a caller may change it without affecting later calls;
     * its length of four and its order must stay in step with the TAB_ constants.
     */
    @Override
    public String[] getTabNames() {
        return new String[]{"Display", "Manipulation", "Routing", "Search"};
    }
}
