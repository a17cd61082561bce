package com.amazon.mShop.core.features.weblab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.weblab.RedstoneWeblabController;
import com.amazon.mShop.weblab.WeblabDataProvider;
import com.amazon.platform.extension.weblab.Weblabs;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.weblab.mobile.MobileWeblabClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Treatments through the weblab service and the platform weblab table, with allocations from
 * the local table of the client stand-in. Treatments read during the start stay as first read
 * until the first allocation sync completes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WeblabServiceImplTest {

    @After
    public void tearDown() {
        System.clearProperty("weblab.NNS_719559");
    }

    @Test
    public void treatmentsAreDefaultsUntilTheClientIsSetUpThenAllocated() throws InterruptedException {
        final WeblabService weblabs = ShopKitProvider.getService(WeblabService.class);
        final CountDownLatch synced = new CountDownLatch(1);
        weblabs.addWeblabSyncListener(synced::countDown);
        System.setProperty("weblab.NNS_719559", "T1");
        assertEquals("C", weblabs.getTreatmentWithoutTrigger("NNS_719559", "C"));

        final MobileWeblabClient client = (MobileWeblabClient) RedstoneWeblabController.getInstance()
                .initialize(new WeblabDataProvider() {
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

        assertEquals("T1", weblabs.getTreatmentWithTrigger("NNS_719559", "C"));
        assertEquals(1, client.getTriggerCount("NNS_719559"));
        assertEquals("T1", Weblabs.getWeblab("NNS_719559").getTreatment());
        assertEquals("C", weblabs.getTreatmentWithoutTrigger("NOT_REGISTERED_1", "C"));
    }
}
