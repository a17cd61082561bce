package com.amazon.mShop.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amazon.mShop.appCX.rendering.AppCXApp;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.bottomTabs.TabRootFragmentGenerator;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.extensions.StandardChromeExtension;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.rendering.BottomTabsBarV2;
import com.amazon.mShop.rendering.FragmentController;
import com.amazon.mShop.skin.BusinessSkinConfig;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.lens.mshop.LensRootFragment;
import com.google.android.material.tabs.AmazonTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home screen started as the launcher starts it: action bar with the search box and the bottom
 * tabs bar (BottomTabsBarV2 with the Home, You, Cart and Menu tab controllers); a tap on each tab
 * shows that tab's stack, a reselect pops it to its root, a skin change redraws
 * the action bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityTest {

    @After
    public void tearDown() {
        User.setUser(null);
    }

    @Test
    public void tabsSwitchStacksAndSkinRedrawsTheChrome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavigationService navigation = ShopKitProvider.getService(NavigationService.class);
        AppCXApp app = ShopKitProvider.getService(AppCXService.class).getApp();
        FragmentController pages = app.getDefaultProgram().getExtension(FragmentController.class);
        TextView search = activity.findViewById(R.id.chrome_search_hint_view);
        AmazonTabLayout tabs = activity.findViewById(R.id.bottom_tab_nav_bar);

        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals("Search Amazon", search.getHint().toString());
        assertTrue(app.getDefaultProgram().getExtension(StandardChromeExtension.BOTTOM_TABS_BAR_V2) instanceof BottomTabsBarV2);
        assertEquals(4, tabs.getTabCount());
        assertEquals("HOME", stackName(navigation));
        assertEquals("HOME", shownPage(pages));
        assertEquals(0, tabs.getSelectedTabPosition());

        String[] stacks = {"HOME", "ME", "CART", "MENU"};
        String[] labels = {"Home", "You", "Cart", "Menu"};
        for (int tap : new int[] {1, 3, 0, 2}) {
            assertEquals(labels[tap], tabs.getTabAt(tap).getContentDescription());
            tabs.getTabAt(tap).select();
            idle();
            assertEquals(stacks[tap], stackName(navigation));
            assertEquals(stacks[tap], shownPage(pages));
        }

        app.push(new TabRootFragmentGenerator(BottomTabStack.MENU));
        idle();
        assertEquals("a pushed page shows on the current tab", "MENU", shownPage(pages));
        assertEquals(2, navigation.getLastEvent().getStateSnapshot().get("CART").size());
        tabs.getTabAt(2).select();
        idle();
        assertEquals("a reselected tab pops to its root", "CART", shownPage(pages));

        Drawable before = activity.findViewById(R.id.chrome_action_bar).getBackground();
        User.setUser(new User("amzn1.account.B", "B", false, true));
        assertTrue(ShopKitProvider.getService(SkinConfigService.class).getSkinConfig() instanceof BusinessSkinConfig);
        assertNotSame(before, activity.findViewById(R.id.chrome_action_bar).getBackground());
    }

    @Test
    @Config(qualifiers = "en-rIN")
    public void aStartLinkThatARuleClaimsGoesToItsRule() {
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.in/lens"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_switch_view_container)
                instanceof LensRootFragment);
    }

    private static String shownPage(FragmentController pages) {
        return ((TextView) pages.getCurrentFragment().getView()).getText().toString();
    }

    private static String stackName(NavigationService navigation) {
        return navigation.getLastEvent().getFinalNavigationState().getStackName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
