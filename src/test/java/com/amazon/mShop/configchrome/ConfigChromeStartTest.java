package com.amazon.mShop.configchrome;

import static org.junit.Assert.assertEquals;

import com.amazon.mShop.skin.MarketplaceSwitchTest;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.startup.AppStartupListener;
import com.amazon.mShop.startup.AppStartupListenerInitializer;
import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.extension.internal.ExtensionRegistryImpl;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        // The start runs the listeners of the start-up point once per process (the launcher's first
        // activity), so they are run here as its staged task runs them.
        AppStartupListenerInitializer startup = (AppStartupListenerInitializer) ((ExtensionRegistryImpl) RegistryFactory
                .getRegistry()).getExtensionPointInitializer("com.amazon.shopkit2.AppStartupListenerInitializerImpl");
        for (AppStartupListener listener : startup.getAppStartupListeners()) {
            if (listener instanceof ConfigChromeRemoteDataRetriever) {
                listener.onAppStartup(RuntimeEnvironment.getApplication());
            }
        }

        assertEquals("cc_india", ShopKitProvider.getService(SkinConfigService.class).getSkinConfig().getRefMarker());
    }
}
