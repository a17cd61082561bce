/*
 * Checks, under Robolectric, that the runtime config service from ShopKitProvider reads configs
 * from a local RuntimeConfigServer whose address is passed in through the SERVER_PROPERTY system
 * property, and that it keeps an answer after the server goes away. The property is set before the
 * service is fetched. tearDown clears it and closes the server so the endpoint does not carry over
 * into later tests.
 */
package com.amazon.mShop.runtimeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.mShop.actionbarframework.models.ActionBarModel;
import com.amazon.mShop.runtimeconfig.api.RuntimeConfigService;
import com.amazon.mShop.runtimeconfig.server.RuntimeConfigServer;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The registered runtime config service reads a config from the config server once and keeps it;
 * a config the server does not hold comes from the copy built into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimeConfigServiceTest {
    private static final String STORE_FINDER = "com.amazon.mshop.f3.storefinder.prod.v1";

    private RuntimeConfigServer server;

    @After
    public void tearDown() {
        System.clearProperty(SSNAPConfigService.SERVER_PROPERTY);
        server.close();
    }

    @Test
    public void theServersAnswerIsKeptAndAConfigItLacksComesFromTheBuiltInCopy() throws Exception {
        server = new RuntimeConfigServer(0);
        System.setProperty(SSNAPConfigService.SERVER_PROPERTY, server.endpoint());
        final RuntimeConfigService service = ShopKitProvider.getService(RuntimeConfigService.class);

        final String stores = service.getConfig(STORE_FINDER);
        assertEquals("sea-lake-union", new JSONObject(stores).getJSONArray("stores").getJSONObject(0).getString("storeRegionId"));
        assertTrue(new JSONObject(service.getConfig(ActionBarModel.PAGES_CONFIG)).has("pages"));

        server.close();
        assertEquals(stores, service.getConfig(STORE_FINDER));
        // Two requests, one per config name read: the repeat read of STORE_FINDER after close was
        // answered without the server.
        assertEquals(2, server.requests().size());
    }
}
