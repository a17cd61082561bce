/*
 * Starts local servers on loopback ports for the app to talk to, and returns them as one network
 * that Launch later stops. Each server is handed to add, which can write its address into a system
 * property so the app's client for that service reaches it. add also records the server as
 * something to close, and prints a SERVER line. Some servers are seeded before they are added, and
 * the mdcs.send and smartintent.* properties let a run inject messages and config. stop closes the
 * servers in the reverse of the order start added them.
 */
package com.amazon.mShop;

import com.amazon.atvin.sambha.clients.HttpClient;
import com.amazon.atvin.sambha.crypto.P256ECDHEncryption;
import com.amazon.mShop.aapi.integration.SessionManager;
import com.amazon.mShop.contextualActions.AmazonAPIServiceImpl;
import com.amazon.mShop.contextualActions.server.ProductApiServer;
import com.amazon.mShop.control.ServiceController;
import com.amazon.mShop.kuber.config.PrefetchConfigurationManager;
import com.amazon.mShop.kuber.server.PrefetchServer;
import com.amazon.mshop.kubersmartintent.manager.EligibilityManager;
import com.amazon.mShop.packard.server.CondoServer;
import com.amazon.mShop.packard.service.CondoService;
import com.amazon.mShop.runtimeconfig.SSNAPConfigService;
import com.amazon.mShop.runtimeconfig.server.RuntimeConfigServer;
import com.amazon.mobile.ssnap.clientstore.manifeststore.ManifestStore;
import com.amazon.rio.j2me.server.OrderServer;
import com.amazon.rio.j2me.server.OrderStore;
import com.amazon.stubs.katal.KatalSink;
import com.amazon.stubs.mdcs.DataChannelServer;
import com.amazon.stubs.minitv.MiniTVStreamServer;
import com.amazon.stubs.pushfrontend.PushFrontendServer;
import com.amazon.stubs.push.PushRegistrationServer;
import com.amazon.stubs.ssnap.FeatureServer;
import com.amazon.vsearch.stubs.CodeResolveServer;
import com.amazon.vsearch.stubs.VisualSearchServer;
import com.amazon.vsearch.stubs.protocol.https.Handler;

import com.google.gson.JsonParser;

import aapi.server.LocalApiServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * The start command's network: every stand-in server under stubs/ that the app talks to (the store
 * web server aside, which Launch runs), each on a free port of 127.0.0.1 with the app's setting for
 * it pointed there, so two runs, or a run and the tests, never share a port. Servers whose answers
 * depend on a customer's data get the few entries their job tests use. Used by Launch only.
 */
final class PhoneNetwork {
    /**
     * Closers in the order add received them; stop reverses this list in place before closing.
     */
    private final List<AutoCloseable> mServers = new ArrayList<>();

    static PhoneNetwork start() throws Exception {
        final PhoneNetwork network = new PhoneNetwork();
        // The visual-search server listens where the app's setting says.
        System.setProperty("vsearch.server.url", "http://127.0.0.1:" + freePort());
        // The property is read back only to print it, and add writes the same value again;
        // VisualSearchServer.start() runs here, and only its stop reference is kept as the closer.
        network.add("visual search", "vsearch.server.url", System.getProperty("vsearch.server.url"),
                VisualSearchServer.start()::stop);
        // The code-resolve service's https address is routed to its server.
        final CodeResolveServer codeResolve = CodeResolveServer.start();
        // With a null setting, add writes no property; the printed address reads "prefix ->
        // target", where the target is the Handler route property for the service prefix.
        network.add("code resolve", null, CodeResolveServer.SERVICE_PREFIX + " -> "
                + System.getProperty(Handler.ROUTE + CodeResolveServer.SERVICE_PREFIX), codeResolve::stop);

        // Port 0 lets the system pick a free port, so no freePort call is needed.
        final CondoServer condo = new CondoServer(0);
        condo.addAddress("amzn1.account.G", "addr-1", "Gita", "10001");
        network.add("condo", CondoService.ENDPOINT_PROPERTY, condo.endpoint(), condo);

        final ProductApiServer productApi = new ProductApiServer();
        network.add("product api", AmazonAPIServiceImpl.ENDPOINT_PROPERTY, productApi.endpoint(), productApi);

        final FeatureServer features = new FeatureServer();
        // All six components are published with the same version-style and registration arguments;
        // only deals passes true, and in-store-grocery passes null where the others pass 600_000L.
        features.publish("ap4-longhorn", "2.4.0", "AppRegistry.registerComponent('ap4-longhorn', () => Recents);", false, 600_000L);
        features.publish("axf-action-bar", "1.0.0", "AppRegistry.registerComponent('axf-actionbar-detail-page', () => Bar);", false, 600_000L);
        features.publish("axfcartpreview", "1.0.0", "AppRegistry.registerComponent('axfcartpreview', () => Preview);", false, 600_000L);
        features.publish("axfconsultafriend", "1.0.0", "AppRegistry.registerComponent('providefeedback', () => Feedback);", false, 600_000L);
        features.publish("deals", "1.0.3", "AppRegistry.registerComponent('today', () => Today);", true, 600_000L);
        features.publish("in-store-grocery", "1.4.0", "AppRegistry.registerComponent('ingress', () => Ingress);", false, null);
        network.add("ssnap features", ManifestStore.SERVER_PROPERTY, features.endpoint(), features);

        final PushFrontendServer pushFrontend = new PushFrontendServer(0);
        network.add("push frontend", "push.frontend.url", pushFrontend.getEndpoint(), pushFrontend);
        final PushRegistrationServer pushRegistration = new PushRegistrationServer(0);
        // The closer prints the registrations and updates the app made before it closes the
        // server, so they show in the run's output.
        network.add("push registration", "push.registration.url", pushRegistration.getBaseUrl(), () -> {
            System.out.println("PUSH REGISTRATIONS " + pushRegistration.getRegistrations() + " UPDATES " + pushRegistration.getUpdates());
            pushRegistration.close();
        });

        final PrefetchServer prefetch = new PrefetchServer(0);
        prefetch.addUpiHandle("amzn1.account.PAT", "pat@apl", "sig-this-phone", 1700000000000L);
        // Unlike the other servers, this one is seeded and then started explicitly; getUrl is read
        // after start.
        prefetch.start();
        network.add("payment prefetch", PrefetchConfigurationManager.ENDPOINT_PROPERTY, prefetch.getUrl(), prefetch::stop);
        // The eligibility setting reuses the prefetch URL with a no-op closer, so the prefetch
        // server is stopped only once.
        network.add("upi eligibility", EligibilityManager.ENDPOINT_PROPERTY, prefetch.getUrl(), () -> { });

        final DataChannelServer mdcs = new DataChannelServer(0);
        // This setting holds a bare port number, not a URL.
        network.add("mdcs", "mdcs.port", String.valueOf(mdcs.getPort()), () -> {
            System.out.println("MDCS ACKNOWLEDGED " + mdcs.getAcknowledgedIds());
            mdcs.close();
        });
        // Messages the server sends once the app has connected: -Dmdcs.send=TOPIC:JSON;TOPIC:JSON...
        final String send = System.getProperty("mdcs.send");
        // For -Dmdcs.send=5:{"a":1} the message splits at its first colon into topic 5 and payload
        // {"a":1}, so colons inside the JSON survive. A message with no colon makes indexOf return
        // -1, and substring then throws.
        for (String message : send == null || send.isEmpty() ? new String[0] : send.split(";")) {
            final int colon = message.indexOf(':');
            System.out.println("MDCS SEND " + mdcs.publish(Integer.parseInt(message.substring(0, colon)), "GROUP",
                    JsonParser.parseString(message.substring(colon + 1)), 600) + " " + message);
        }

        final LocalApiServer aapi = new LocalApiServer();
        network.add("aapi", SessionManager.ENDPOINT_PROPERTY, aapi.endpoint(), aapi);

        // Its store is empty: the order tests' orders are too many lines to repeat here.
        final OrderServer rio = new OrderServer(new OrderStore(), 0).start();
        network.add("rio orders", ServiceController.SERVICE_URL_PROPERTY, rio.getUrl(), rio::stop);

        final RuntimeConfigServer runtimeConfig = new RuntimeConfigServer(0);
        network.add("runtime config", SSNAPConfigService.SERVER_PROPERTY, runtimeConfig.endpoint(), runtimeConfig);
        // The smart intent's config for the run: -Dsmartintent.<setting>=<JSON value>.
        for (String name : System.getProperties().stringPropertyNames()) {
            // For -Dsmartintent.enabled=true the prefix is stripped and setting "enabled" gets the
            // raw string "true".
            if (name.startsWith("smartintent.")) {
                runtimeConfig.setSmartIntentSetting(name.substring("smartintent.".length()), System.getProperty(name));
            }
        }

        final KatalSink katal = new KatalSink();
        // The property name is HttpClient's host-setting prefix followed by a host name, and its
        // value is the sink's endpoint.
        network.add("katal sink", HttpClient.HOST_SETTING_PREFIX + "metrics-api.example", katal.endpoint(), katal);

        // The miniTV server's key, which the app encrypts the page's token to; the stream's address
        // comes from the page.
        final KeyPairGenerator keys = KeyPairGenerator.getInstance("EC");
        // A fresh P-256 key pair is made each run. Only the public key's standard encoding, Base64
        // encoded, is published. The private key is not kept here.
        keys.initialize(new ECGenParameterSpec("secp256r1"));
        System.setProperty(P256ECDHEncryption.SERVER_PUBLIC_KEY_SETTING,
                Base64.getEncoder().encodeToString(keys.generateKeyPair().getPublic().getEncoded()));
        final MiniTVStreamServer miniTV = new MiniTVStreamServer();
        // No setting is written; the printed address is the manifest URL for "trailer-1".
        network.add("minitv stream", null, miniTV.manifestUrl("trailer-1"), miniTV);
        return network;
    }

    private static int freePort() throws Exception {
        // Binds port 0 on loopback with a backlog of 1, reads the assigned port and closes the
        // socket on leaving the block. The port is free then, but nothing holds it until the
        // server binds it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /** Points the setting (if any) at the server's address and prints both. */
    private void add(String name, String setting, String address, AutoCloseable server) {
        // A null setting means the server is only recorded and printed.
        if (setting != null) {
            System.setProperty(setting, address);
        }
        mServers.add(server);
        // Prints, for example, "SERVER condo <endpoint> (<property>)", or just the name and
        // address when there is no setting.
        System.out.println("SERVER " + name + " " + address + (setting == null ? "" : " (" + setting + ")"));
    }

    void stop() throws Exception {
        // Reversing closes the last-added server first.
        Collections.reverse(mServers);
        for (AutoCloseable server : mServers) {
            server.close();
        }
    }
}
