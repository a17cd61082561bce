package com.amazon.mShop.weblab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.model.auth.User;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Feature flags answer from the weblab service: its allocation (the stand-in client's table, set
 * here through system properties), the platform weblab table keyed by R ids, and the customer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WeblabHelperTest {

    @After
    public void tearDown() {
        System.clearProperty("weblab.NNS_719559");
        System.clearProperty("weblab.NAVX_HOMEPAGE_REFRESH_ANDROID_381099");
        System.clearProperty("weblab.NAVX_CONFIG_CHROME_PD_FAILSAFE_ANDROID_964605");
        User.setUser(null);
    }

    @Test
    public void flagsFollowTheAllocatedTreatments() throws InterruptedException {
        assertFalse(WeblabHelper.isPaymentSuppressionWeblabEnabled());
        assertFalse(WeblabHelper.isHomepageRefreshEnabledTreatment());

        System.setProperty("weblab.NNS_719559", "T1");
        System.setProperty("weblab.NAVX_HOMEPAGE_REFRESH_ANDROID_381099", "T1");
        System.setProperty("weblab.NAVX_CONFIG_CHROME_PD_FAILSAFE_ANDROID_964605", "T3");
        allocate();

        assertTrue(WeblabHelper.isPaymentSuppressionWeblabEnabled());
        assertTrue("platform weblab by R id", WeblabHelper.isHomepageRefreshEnabledTreatment());
        assertEquals("T3", WeblabHelper.getConfigChromeFailsafeWeblabTreatment());
        assertTrue(WeblabHelper.isConfigChromeFailsafeWeblabEnabled());

        // A business customer is not eligible for the consumer chrome treatments.
        User.setUser(new User("amzn1.account.B", "B", false, true));
        assertFalse(WeblabHelper.isConfigChromeFailsafeWeblabEnabled());
        assertFalse(WeblabHelper.isConfigurableChromeEligible());
    }

    /** Sets up the allocation client, as the start does, and waits for its first sync. */
    public static void allocate() throws InterruptedException {
        final CountDownLatch synced = new CountDownLatch(1);
        ShopKitProvider.getService(WeblabService.class).addWeblabSyncListener(synced::countDown);
        RedstoneWeblabController.getInstance().initialize(new WeblabDataProvider() {
            @Override
            public String getMarketplaceId() {
                return "ATVPDKIKX0DER";
            }

            @Override
            public String getDirectedId() {
                return null;
            }
        });
        assertTrue(synced.await(5, TimeUnit.SECONDS));
    }
}
