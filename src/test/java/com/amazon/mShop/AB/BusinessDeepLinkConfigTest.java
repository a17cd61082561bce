/*
 * Checks how the deep-link validator classifies business links: first against the built-in config,
 * then against the active variant a local HTTP config server returns, then against the built-in
 * copy again once that server answers with broken JSON; an unknown config name must throw. The
 * tests share one piece of process-wide state, the system property that points the config service
 * at the server. It must be set before the provider fetches, and tearDown clears it and stops the
 * server.
 */
package com.amazon.mShop.AB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.amazon.mShop.AB.model.DeepLinkData;
import com.amazon.mShop.business.configprovider.api.ABConfigProvider;
import com.amazon.mShop.runtimeconfig.SSNAPConfigService;
import com.amazon.platform.service.ShopKitProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The business deep-link config as the deep-link validator reads it: registered by the extension
 * point, served by the config server or the built-in copy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BusinessDeepLinkConfigTest {

    /**
     * The server's handler answers only request paths that end in this name and returns 404 for
     * any other.
     */
    private static final String CONFIG = "com.amazon.mshop.business.deeplink.config";
    private HttpServer server;

    @After
    public void tearDown() {
        // Clearing the property keeps later tests in the same JVM from fetching from a server that
        // has been stopped.
        System.clearProperty(SSNAPConfigService.SERVER_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void businessLinksAreToldFromShoppingLinksByTheBuiltInConfig() {
        final ABDeepLinkUrlValidator validator = new ABDeepLinkUrlValidator(RuntimeEnvironment.getApplication());

        assertTrue(validator.isABSupportedUrl(Uri.parse("https://www.amazon.com/ab/business-prime")));
        assertTrue(validator.isABSpecificUrlIdentifierPresent(Uri.parse("https://business.amazon.de/abredir/dp/B01")));
        assertFalse(validator.isABSupportedUrl(Uri.parse("https://www.amazon.com/dp/B01")));
        assertFalse(validator.isABSupportedUrl(Uri.parse("https://www.example.com/ab/x")));
    }

    @Test
    public void theServersActiveVariantWinsAndABrokenOneFallsBackToTheBuiltInCopy() throws Exception {
        // A one-element array lets the handler lambda, which may only capture effectively final
        // variables, serve a body that is swapped later. Variant B has exactly one pattern, so one
        // URL proves B won over A.
        final String[] answer = {"{\"activeVariant\":\"B\",\"variants\":["
                + "{\"name\":\"A\",\"data\":{\"abUrls\":[\"never\"]}},"
                + "{\"name\":\"B\",\"data\":{\"abUrls\":[\".*/b2b-only/.*\"],\"commonUrls\":[]}}]}"};
        // Port 0 takes any free port; the real port is read back when the property is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            final boolean known = exchange.getRequestURI().getPath().endsWith(CONFIG);
            final byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that the 404 has no body.
            exchange.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
            if (known) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.setProperty(SSNAPConfigService.SERVER_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/config");

        final ABConfigProvider provider = ShopKitProvider.getService(ABConfigProvider.class);
        final DeepLinkData data = (DeepLinkData) provider.getConfigData(CONFIG);
        assertEquals(1, data.getAbUrls().size());
        // The fetch completes the waiting read before it marks the config initialized, so the
        // validator may briefly still read the built-in copy.
        boolean supported = false;
        // At most 50 tries 100 ms apart, so about 5 seconds, before the server's pattern must
        // match.
        for (int i = 0; i < 50 && !supported; i++) {
            supported = new ABDeepLinkUrlValidator(RuntimeEnvironment.getApplication())
                    .isABSupportedUrl(Uri.parse("https://www.amazon.com/b2b-only/page"));
            Thread.sleep(supported ? 0 : 100);
        }
        assertTrue(supported);

        answer[0] = "{not json";
        // A new provider instance holds no data from the first fetch, so it must fetch again, get
        // the broken body and fall back to the built-in copy's four patterns.
        final ABConfigProvider fresh = new com.amazon.mShop.business.configprovider.ABConfigProviderImpl();
        final DeepLinkData fallback = (DeepLinkData) fresh.getConfigData(CONFIG);
        assertEquals(4, fallback.getAbUrls().size());
    }

    @Test(expected = RuntimeException.class)
    public void anUnregisteredConfigIsRefused() {
        ShopKitProvider.getService(ABConfigProvider.class).getConfigData("com.amazon.mshop.business.unknown");
    }
}
