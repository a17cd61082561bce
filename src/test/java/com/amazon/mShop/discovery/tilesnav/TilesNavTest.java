/*
 * On the home screen, this test feeds tile configurations to the registered tiles nav service and
 * inspects the bar it builds. Warming up with the feature off makes createTilesnav return null.
 * Warming up with it on builds a top bar that holds only tiles with a url. Tapping a tile should
 * push a web page for that url onto the HOME stack, which is read back from the navigation
 * service's last event.
 */
package com.amazon.mShop.discovery.tilesnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.mShop.chrome.appbar.AppBar;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The registered tiles nav service on the home screen: the configured tiles make the bar (a tile
 * without a link is dropped) and a tap opens the tile's page on the current tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TilesNavTest {

    @Test
    public void aTileOpensItsPageOnTheCurrentTab() {
        // The main activity is fully set up and its queued work run, so the bar has a host to
        // attach to.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TilesNavService tiles = ShopKitProvider.getService(TilesNavService.class);
        // The second tile has no url, so only one view is expected in the row.
        List<Map> config = Arrays.asList(
                Map.of("title", "Fresh", "url", "https://127.0.0.1/fresh"),
                Map.of("title", "Pay"));

        // warmUp is called again before each config update, since the flag passed here decides
        // whether a bar is built at all.
        tiles.warmUpTilesnavData("US", false);
        tiles.updateTilesConfigFromRDC(config);
        assertNull("tiles nav off", tiles.createTilesnav(activity, 0, false));

        tiles.warmUpTilesnavData("US", true);
        tiles.updateTilesConfigFromRDC(config);
        AppBar bar = tiles.createTilesnav(activity, 0, false);
        // The bar is a ViewGroup whose first child is the row holding one view per kept tile.
        ViewGroup row = (ViewGroup) ((ViewGroup) bar).getChildAt(0);
        assertEquals(AppBar.AppBarPosition.TOP, bar.getPosition());
        assertEquals(1, row.getChildCount());
        assertEquals("Fresh", ((TextView) row.getChildAt(0)).getText().toString());
        assertFalse("the highway is shown for its flavors only", tiles.isHighwayAboveSearchEnabled());

        // The click posts its navigation, so the looper is idled before the resulting state is
        // read.
        row.getChildAt(0).performClick();
        idle();
        NavigationService navigation = ShopKitProvider.getService(NavigationService.class);
        Navigable page = navigation.getLastEvent().getFinalNavigationState().getLocation().getNavigable();
        assertEquals("https://127.0.0.1/fresh",
                ((MShopWebFragmentGenerator) page).getNavigationParameters().getTargetUri().toString());
        assertEquals("HOME", navigation.getLastEvent().getFinalNavigationState().getStackName());
    }

    /**
     * Runs every task queued on the main looper up to the current clock time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
