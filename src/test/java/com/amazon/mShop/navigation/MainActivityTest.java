package com.amazon.mShop.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.skin.BusinessSkinConfig;
import com.amazon.mShop.skin.PrimeDayGradientConfig;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.weblab.WeblabHelperTest;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.service.ShopKitProvider;
import com.google.android.material.tabs.AmazonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home screen started as the launcher starts it: action bar with the search box and the bottom
 * tabs; a tab tap shows that tab's stack, a reselect pops it to its root, a skin change redraws
 * the action bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityTest {

    @Before
    public void startProcessLifecycle() {
        // As on a device, the manifest's process-lifecycle provider runs before the app's screens.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    @After
    public void tearDown() {
        System.clearProperty("weblab.NAVX_CONFIG_CHROME_PD_FAILSAFE_ANDROID_964605");
        User.setUser(null);
    }

    @Test
    public void tabsSwitchStacksAndSkinRedrawsTheChrome() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavigationService navigation = ShopKitProvider.getService(NavigationService.class);
        TextView search = activity.findViewById(R.id.chrome_action_bar_search);
        AmazonTabLayout tabs = activity.findViewById(R.id.bottom_tab_nav_bar);
        TextView content = activity.findViewById(R.id.main_content_label);

        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals("Search Amazon", search.getHint().toString());
        assertEquals(4, tabs.getTabCount());
        assertEquals("HOME", stackName(navigation));
        assertEquals(0, tabs.getSelectedTabPosition());

        tabs.getTabAt(2).select();
        idle();
        assertEquals("CART", stackName(navigation));
        assertEquals("CART (1)", content.getText().toString());

        Navigable detail = new Navigable() {
            @Override
            public String toString() {
                return "detail";
            }
        };
        navigation.push(detail, NavigationStackInfo.CURRENT, new NavigationOrigin(MainActivityTest.class), null);
        idle();
        tabs.getTabAt(2).select();
        idle();
        assertEquals("a reselected tab pops to its root", "CART (1)", content.getText().toString());

        View actionBar = activity.findViewById(R.id.chrome_action_bar);
        Drawable before = actionBar.getBackground();
        System.setProperty("weblab.NAVX_CONFIG_CHROME_PD_FAILSAFE_ANDROID_964605", "T3");
        WeblabHelperTest.allocate();
        // The skin service hears of the sync on the sync thread; the activity redraws on the main one.
        for (int i = 0; i < 250 && actionBar.getBackground() == before; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(ShopKitProvider.getService(SkinConfigService.class).getSkinConfig() instanceof PrimeDayGradientConfig);
        assertNotSame("a weblab sync redraws the chrome", before, actionBar.getBackground());

        before = actionBar.getBackground();
        User.setUser(new User("amzn1.account.B", "B", false, true));
        assertTrue(ShopKitProvider.getService(SkinConfigService.class).getSkinConfig() instanceof BusinessSkinConfig);
        assertNotSame("a sign-in redraws the chrome", before, actionBar.getBackground());
    }

    private static String stackName(NavigationService navigation) {
        return navigation.getLastEvent().getFinalNavigationState().getStackName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
