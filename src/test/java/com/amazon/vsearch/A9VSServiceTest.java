package com.amazon.vsearch;

import static org.junit.Assert.assertEquals;

import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.mshoplib.api.A9VSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The visual-search service the search box asks about its camera icon, from the service registry.
 */
@RunWith(RobolectricTestRunner.class)
public class A9VSServiceTest {
    @Test
    public void iconUpdateExperimentKeepsTheIconByDefault() {
        A9VSService service = ShopKitProvider.getService(A9VSService.class);
        service.triggerIconUpdateWeblab();
        assertEquals("C", service.getIconUpdateTreatment());
    }
}
