/*
 * Runs the data channel client end to end against a local DataChannelServer. The startup listener
 * opens the connection, topics the server publishes reach the test client and are acknowledged,
 * and a marketplace switch opens a second connection in another region. Order matters: the port
 * property is set before startup, publishing waits for the connection, and the preference write
 * and registry rebuild come before the switch callback. The finally block clears the port property
 * and stops the singleton's connection; try-with-resources closes the server.
 */
package com.amazon.mShop.mdcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.mdcs.api.ClientTopicData;
import com.amazon.mShop.mdcs.api.MDCSService;
import com.amazon.mShop.mdcs.testClient.TestClient;
import com.amazon.mShop.startup.AppStartupListener;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.shopkit2.ServiceRegistryInitializer;
import com.amazon.stubs.mdcs.DataChannelServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataChannelTest {

    @Test
    public void connectsAtStartupDeliversTopicsAcknowledgesAndFollowsTheRegion() throws Exception {
        // Port 0 gives a free port; the client is pointed at it through the mdcs.port property set
        // next.
        try (DataChannelServer server = new DataChannelServer(0)) {
            System.setProperty("mdcs.port", String.valueOf(server.getPort()));
            final Context app = ApplicationProvider.getApplicationContext();
            final Localization localization = ShopKitProvider.getService(Localization.class);
            // The marketplace current before the switch; it is used for the metadata check and as
            // the switch's starting marketplace.
            final Marketplace us = localization.getCurrentMarketplace();

            // Of all the registered startup extensions, only the data channel listener is run, so
            // startup work from other modules stays out of this test.
            for (final AppStartupListener listener : new ExecutableFactory<AppStartupListener>("com.amazon.mShop.android.startup.events", "class")
                    .getExecutables(RegistryFactory.getRegistry())) {
                if (listener instanceof MDCSAppStartupListener) {
                    listener.onAppStartup(app);
                }
            }
            final MDCSService service = ShopKitProvider.getService(MDCSService.class);
            // await polls its condition for up to 5000 ms and returns false on timeout, which
            // fails the assertTrue.
            assertTrue(DataChannelServer.await(service::isConnectionOpen, 5000));
            // The first connection is expected in the NA region.
            assertEquals(List.of("NA"), server.getConnectedRegions());
            assertTrue(DataChannelServer.await(() -> !server.getMetadata().isEmpty(), 5000));
            assertEquals(us.getObfuscatedId(), server.getMetadata().get(0).get("marketplaceId").getAsString());

            final JsonObject data = new JsonObject();
            data.addProperty("message", "price drop");
            final String live = server.publish(1, "GROUP", data, 600);
            // A second topic published with a marketplace argument; the test expects it to be
            // acknowledged but never handed to the client.
            final String otherMarketplace = server.publish(2, "GROUP", data, 600, "A1F83G8C2ARO7P");
            // Waiting for that acknowledgement first means the later size check runs after both
            // topics have reached the client.
            assertTrue(DataChannelServer.await(() -> server.getAcknowledgedIds().contains(otherMarketplace), 5000));
            assertTrue(DataChannelServer.await(() -> !TestClient.getReceived().isEmpty(), 5000));
            final ClientTopicData received = TestClient.getReceived().get(0);
            assertEquals(live, received.getTopicRequestId());
            assertEquals(1, received.getTopicId());
            assertEquals("{\"message\":\"price drop\"}", received.getData());
            // Exactly one delivery: only the topic published without a marketplace argument
            // reached the client.
            assertEquals(1, TestClient.getReceived().size());
            assertTrue(server.getAcknowledgedIds().contains(live));

            // A topic change whose first entry names no request: the entry is skipped, the one
            // after it is still delivered and acknowledged.
            final long now = System.currentTimeMillis();
            // The message goes straight into a new delegate on the singleton. expiredTime is in
            // seconds, now / 1000 + 600; for example, now = 5,000,000 ms gives 5,600.
            MDCSServiceImpl.getInstance().new ConnectionDelegateImpl().onMessage("{\"type\":\"TopicChange\",\"timestamp\":" + now
                    + ",\"data\":[{\"topicId\":1},{\"topicId\":1,\"topicRequestId\":\"tr-next\",\"topicType\":\"GROUP\","
                    + "\"expiredTime\":" + (now / 1000 + 600) + ",\"data\":{\"message\":\"back in stock\"}}]}");
            // The entry without a topicRequestId must not block the next one, so tr-next is still
            // acknowledged.
            assertTrue(DataChannelServer.await(() -> server.getAcknowledgedIds().contains("tr-next"), 5000));
            assertTrue(DataChannelServer.await(() -> TestClient.getReceived().size() == 2, 5000));
            assertEquals("tr-next", TestClient.getReceived().get(1).getTopicRequestId());

            // The switch as the localization makes it: the stored marketplace changes, then the
            // switch listeners hear of it.
            final Marketplace uk = localization.getMarketplaceForName("UK");
            // commit() writes synchronously, so the new id is stored before the registry is
            // rebuilt on the next line.
            app.getSharedPreferences("com.amazon.shopkit.service.localization", Context.MODE_PRIVATE).edit()
                    .putString("marketplaceId", uk.getObfuscatedId()).commit();
            ShopKitProvider.initServiceRegistry(ServiceRegistryInitializer.INSTANCE.getServiceMap());
            // The callback is invoked directly with the old and new marketplaces and their primary
            // locales.
            MDCSServiceImpl.getInstance().onMarketplaceSwitched(us, us.getPrimaryLocale(), uk, uk.getPrimaryLocale(), new Intent());
            // Two regions in the list means a new connection was opened, the second one in EU.
            assertTrue(DataChannelServer.await(() -> server.getConnectedRegions().size() == 2, 5000));
            assertEquals("EU", server.getConnectedRegions().get(1));
        } finally {
            // The port property and the singleton's open connection are cleared even when an
            // assertion fails.
            System.clearProperty("mdcs.port");
            MDCSServiceImpl.getInstance().stopConnection();
        }
    }
}
