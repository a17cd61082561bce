/*
 * From a running MainActivity, switches the marketplace to IN through the Localization service. It
 * then checks the SkinConfigService listener, the action bar background, a layout weblab read from
 * a system property, and the app frame's default program. Before the switch, storeConfigChrome
 * writes a config-chrome file for India's key under files/rdc/global, as a fetch would leave it.
 * The second test only builds a sign-in prompt view on a MainActivity subclass that reports
 * another package name. tearDown clears the system property and the treatment set by the first
 * test.
 */
package com.amazon.mShop.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.business.signin.ABSigninPromptMigrationView;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.layout.LayoutBehaviorProvider;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.weblab.WeblabHelperTest;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;
import com.amazon.shopkit.service.localization.Localization;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A marketplace switch through the localization service: the skin service loads the new
 * marketplace's configurable chrome and the home screen redraws its action bar, the layout
 * behaviours re-read their weblabs, and the app frame relaunches its default program.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MarketplaceSwitchTest {
    private static final String CONFIG_CHROME = "NAVX_CONFIG_CHROME_ANDROID_950988";
    private static final String ME_TAB_AUTO_HIDE = "weblab.NAVX_ME_TAB_AUTOHIDE_BOTTOM_TABS_ANDROID_745899";
    /**
     * Color fields written into the skin item, each given the same color value.
     */
    private static final String[] COLORS = {"topNavButtonHighlightColor", "topNavButtonTintColor",
            "searchBackgroundColor", "searchIconColor", "searchShadowColor", "searchBorderColor", "subnavTextColor",
            "glowTextColor", "glowIconColor", "toasterBackgroundColor", "toasterTextColor", "modalNavBarTextColor",
            "modalNavBarButtonColor", "bottomNavBackgroundColor", "bottomNavIconColor", "bottomNavSelectedIconColor",
            "bottomNavDarkModeSelectedIconColor", "bottomNavCartIconTextColor"};

    /**
     * Every SkinConfig the listener receives, in order; the first test waits until this list is
     * non-empty.
     */
    private final List<SkinConfig> mSkins = new ArrayList<>();
    private final SkinConfigListener mListener = mSkins::add;

    @After
    public void tearDown() {
        System.clearProperty(ME_TAB_AUTO_HIDE);
        WeblabTestSupportProvider.setTreatment(CONFIG_CHROME, null);
    }

    @Test
    public void aSwitchRedrawsTheChromeWithTheNewMarketplacesSkin() throws Exception {
        WeblabTestSupportProvider.setTreatment(CONFIG_CHROME, "T2");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Localization localization = ShopKitProvider.getService(Localization.class);
        Marketplace india = localization.getMarketplaceForName("IN");
        storeConfigChrome(home, india.getObfuscatedId() + "_" + india.getPrimaryLocale().toLanguageTag(), "#112233");
        System.setProperty(ME_TAB_AUTO_HIDE, "T2");
        WeblabHelperTest.allocate();
        idle();
        // The me-tab weblab is set to T2 and allocated, yet auto-hide stays off until the switch
        // makes the layout behaviours read it again.
        assertFalse(LayoutBehaviorProvider.INSTANCE.isAutoHideForMeTabEnabled());
        // The listener is added only after setup, so only the skin that the switch delivers is
        // collected.
        ShopKitProvider.getService(SkinConfigService.class).addSkinConfigListener(mListener);
        // Kept so it can be compared by identity after the switch.
        Drawable before = home.findViewById(R.id.chrome_action_bar).getBackground();

        localization.switchMarketplace(india);
        // Polls for up to 5 s, sleeping 10 ms and idling the main looper each round, until a skin
        // arrives.
        for (long end = System.currentTimeMillis() + 5000; mSkins.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idle();
        }

        assertEquals("IN", localization.getCurrentMarketplace().getDesignator());
        // The switch delivers exactly one skin.
        assertEquals(1, mSkins.size());
        assertEquals("cc_india", mSkins.get(0).getRefMarker());
        // A new background drawable shows that the action bar was redrawn.
        assertNotSame(before, home.findViewById(R.id.chrome_action_bar).getBackground());
        assertTrue(LayoutBehaviorProvider.INSTANCE.isAutoHideForMeTabEnabled());
        assertTrue(ShopKitProvider.getService(AppCXService.class).getApp().shouldLaunchDefaultProgram());
    }

    @Test
    public void theIndianBusinessAppsStartPageSwitchesToIndia() {
        IndianBusinessHome home = Robolectric.buildActivity(IndianBusinessHome.class).setup().get();
        // Building the sign-in prompt view on this activity is enough for the current marketplace
        // to read IN afterwards.
        new ABSigninPromptMigrationView(home);
        assertEquals("IN", ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getDesignator());
    }

    /** The home screen of the Indian business app (its package name). */
    public static class IndianBusinessHome extends MainActivity {
        @Override
        public String getPackageName() {
            return "in.amazon.mShop.android.business.shopping";
        }
    }

    /** Stores configurable chrome data named "india" for a marketplace and locale, as a fetch would. */
    public static void storeConfigChrome(Context context, String contextKey, String color) throws Exception {
        // Builds one item as a JSON string with the given color in both color lists and, in the
        // loop below, in every field of COLORS; for #112233, each such field holds #112233.
        StringBuilder item = new StringBuilder("{\"itemType\":\"configChrome\",\"name\":\"india\",\"configType\":\"skin\","
                + "\"bindleId\":\"b\",\"statusBarStyle\":\"dark\",\"topNavNotificationIconAsset\":\"ic_notify\","
                + "\"topNavNotificationBadgedIconAsset\":\"ic_notify_badged\",\"topNavBackgroundColors\":[\"" + color
                + "\"],\"glowBackgroundColors\":[\"" + color + "\"]");
        for (String name : COLORS) {
            item.append(",\"").append(name).append("\":\"").append(color).append('"');
        }
        // The file goes under the app's files directory as rdc/global/ followed by contextKey and
        // .json; the parent folders are made first so the write has somewhere to go.
        File file = new File(context.getFilesDir(), "rdc/global/" + contextKey + ".json");
        file.getParentFile().mkdirs();
        // Wraps the item as the only entry of items inside the only section.
        Files.write(file.toPath(), ("{\"sections\":[{\"items\":[" + item + "}]}]}").getBytes(StandardCharsets.UTF_8));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
