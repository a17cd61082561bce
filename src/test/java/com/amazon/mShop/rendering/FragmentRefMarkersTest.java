/*
 * Checks ref marker strings that FragmentController builds: a tab-depth marker from group name,
 * tab name and depth, and a fragment-count marker from FragmentRefMarkers. Each case pins one
 * input to its exact output.
 */
package com.amazon.mShop.rendering;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ref markers the fragment controller logs: stack depth per tab and fragment count, bucketed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FragmentRefMarkersTest {

    @Test
    public void depthAndCountAreBucketed() {
        FragmentController controller = new FragmentController();
        // HOME at depth 4 gives "cxi_hm_4"; CART at 37 falls in the "30p" bucket and an unlisted
        // tab OTHER at 51 gives "un" with "50p".
        assertEquals("cxi_hm_4", controller.createTabDepthRefMarker("bottomTabs_retail", "HOME", 4));
        assertEquals("cxi_ct_30p", controller.createTabDepthRefMarker("bottomTabs_retail", "CART", 37));
        assertEquals("cxi_un_50p", controller.createTabDepthRefMarker("bottomTabs_retail", "OTHER", 51));
        // A group other than bottomTabs_retail puts its own name in the marker, with depth 0 kept
        // as "0".
        assertEquals("cxi_storeModesFresh_0", controller.createTabDepthRefMarker("storeModesFresh", "FRESH", 0));

        assertEquals("cxi_bottomTabs_30p", new FragmentController.FragmentRefMarkers("bottomTabs_retail", 37).getCountRangeRefMarker());
        assertEquals("cxi_Fresh_50p", new FragmentController.FragmentRefMarkers("storeModesFresh", 75).getCountRangeRefMarker());
        // A null group gives "unknown", and a count of 4 gives the "00p" bucket.
        assertEquals("cxi_unknown_00p", new FragmentController.FragmentRefMarkers(null, 4).getCountRangeRefMarker());
    }
}
