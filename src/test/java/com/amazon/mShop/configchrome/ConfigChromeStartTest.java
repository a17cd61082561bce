package com.amazon.mShop.configchrome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.amazon.mShop.skin.MarketplaceSwitchTest;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.splashscreen.StartupActivity;
import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * With configurable chrome on, the start applies the skin stored for the current marketplace
 * before the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ConfigChromeStartTest {
    private static final String CONFIG_CHROME = "NAVX_CONFIG_CHROME_ANDROID_950988";

    @After
    public void tearDown() {
        WeblabTestSupportProvider.setTreatment(CONFIG_CHROME, null);
    }

    @Test
    public void theStartAppliesTheStoredSkin() throws Exception {
        WeblabTestSupportProvider.setTreatment(CONFIG_CHROME, "T2");
        Localization localization = ShopKitProvider.getService(Localization.class);
        MarketplaceSwitchTest.storeConfigChrome(RuntimeEnvironment.getApplication(),
                localization.getCurrentMarketplace().getObfuscatedId() + "_"
                        + localization.getCurrentApplicationLocale().toLanguageTag(), "#445566");
        // The FPS sampling started at start-up asks for a frame every frame (see AppStartTest).
        ShadowChoreographer.setPaused(true);

        Robolectric.buildActivity(StartupActivity.class, new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), StartupActivity.class))).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("cc_india", ShopKitProvider.getService(SkinConfigService.class).getSkinConfig().getRefMarker());
    }
}
