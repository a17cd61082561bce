/*
 * These tests read treatments through the weblab service before and after the weblab client
 * exists. A system property named weblab plus the experiment name supplies the allocation the
 * client picks up. The first test registers a sync listener before initializing the client and
 * waits on a latch, so its later assertions only run once the first sync has completed. The second
 * test checks that the platform table resolves entries by resource id or by short name and throws
 * IllegalArgumentException for a name it lacks.
 */
package com.amazon.mShop.core.features.weblab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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
        // Clearing the allocation after each test keeps it from reaching other tests in the same
        // JVM.
        System.clearProperty("weblab.NNS_719559");
    }

    @Test
    public void treatmentsAreDefaultsUntilTheClientIsSetUpThenAllocated() throws InterruptedException {
        final WeblabService weblabs = ShopKitProvider.getService(WeblabService.class);
        final CountDownLatch synced = new CountDownLatch(1);
        // The listener is added before initialize so the first sync cannot complete unobserved.
        weblabs.addWeblabSyncListener(synced::countDown);
        System.setProperty("weblab.NNS_719559", "T1");
        // With no client yet, the caller's default comes back even though the property already
        // names T1.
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
        // await returns false after five seconds without a sync, which fails the test.
        assertTrue(synced.await(5, TimeUnit.SECONDS));

        assertEquals("T1", weblabs.getTreatmentWithTrigger("NNS_719559", "C"));
        // Only the with-trigger read counts: the earlier without-trigger read leaves the count at
        // 1.
        assertEquals(1, client.getTriggerCount("NNS_719559"));
        assertEquals("T1", Weblabs.getWeblab("NNS_719559").getTreatment());
        // An unregistered name falls back to the default here, whereas Weblabs.getWeblab throws
        // for it.
        assertEquals("C", weblabs.getTreatmentWithoutTrigger("NOT_REGISTERED_1", "C"));
    }

    @Test
    public void platformWeblabsAreFoundByNameOrResourceIdOnly() {
        assertEquals("APPX_ANDROID_CRM_289667",
                Weblabs.getWeblab(com.amazon.mShop.chrome.R.id.APPX_ANDROID_CRM_289667).getName());
        // The short name resolves to the entry whose full name carries the numeric suffix.
        assertEquals("CORE_RECS_MOBILE_NAV_SUB_PREF_EXP_248618", Weblabs.getWeblab("CORE_RECS_SUB_PREF").getName());
        try {
            Weblabs.getWeblab("NOT_REGISTERED_1");
            fail("an unregistered weblab was found");
        } catch (IllegalArgumentException expected) {
        }
    }
}
