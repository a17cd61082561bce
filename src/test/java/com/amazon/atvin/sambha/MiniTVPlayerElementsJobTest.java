/*
 * Exercises the miniTV React Native modules through a BridgeHost built from the shared React
 * packages. The "MiniTVDataStore" module answers promise calls for the encrypted store, and the
 * "MiniTVExoPlayerView" view reports playback through the host's "ExoPlayerEventEmitter" and
 * "ExoPlayerAudioEvents" emissions. setUp installs a software key store provider before the host
 * is created. The player tests give the view a source served by a local HTTP server or a
 * MiniTVStreamServer, then poll, idling the main looper each pass, until a named event appears.
 */
package com.amazon.atvin.sambha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.mobile.ssnap.components.SharedComponents;
import com.amazon.stubs.keystore.SoftwareAndroidKeyStoreProvider;
import com.amazon.stubs.minitv.MiniTVStreamServer;
import com.facebook.react.bridge.BridgeHost;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The miniTV React Native player (job 2): its elements reach a feature through the registered
 * supplier; the encrypted store answers script; the player's events reach script.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniTVPlayerElementsJobTest {
    /**
     * The store type passed as each call's first argument; another type name is rejected, as
     * removedKeyIsGoneAndUnknownStoreIsRefused shows.
     */
    private static final String STORE = "EncryptedSharedPreferences";
    private BridgeHost host;

    @Before
    public void setUp() {
        // The device's key store, which the encrypted store keeps its master key in.
        SoftwareAndroidKeyStoreProvider.install();
        host = new BridgeHost(new ReactApplicationContext(ApplicationProvider.getApplicationContext()),
                SharedComponents.getReactPackages());
    }

    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void storeAndPlayerElementsAnswerTheFeature() throws Exception {
        // A put resolves its promise with true, and the next get resolves with the stored string.
        assertEquals(true, host.call("MiniTVDataStore", "put", STORE, "lastWatched", "episode-42",
                Collections.emptyMap()).getResolved());
        assertEquals("episode-42", host.call("MiniTVDataStore", "get", STORE, "lastWatched",
                Collections.emptyMap()).getResolved());

        // Port 0 lets the system pick a free loopback port; the backlog of 0 takes the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Every path answers 404 with no body (length -1), so the player's load fails.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            View player = host.createView("MiniTVExoPlayerView");
            // The URL is built from the port actually bound, so it points at the server above.
            host.setProp(player, "src", "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.mp4");
            // Unpausing makes the player try to load and play the source.
            host.setProp(player, "paused", false);
            // The names returned are those emitted by the moment the error appeared, so
            // initialization and load start must have come earlier.
            List<String> names = awaitPlayerEvent("exoPlayerErrorEvent");
            assertTrue(names.toString(), names.contains("exoPlayerInitializationCompleteEvent"));
            assertTrue(names.toString(), names.contains("exoPlayerLoadStartEvent"));
            host.dropView(player);
            // This is checked at once, without polling, so dropping the view must emit the
            // destroyed event during dropView.
            assertTrue(playerEventNames().contains("exoPlayerDestroyedEvent"));
        } finally {
            // The server is stopped at once, even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void playerReadsTheTitlesDashManifest() throws Exception {
        try (MiniTVStreamServer stream = new MiniTVStreamServer()) {
            View player = host.createView("MiniTVExoPlayerView");
            host.setProp(player, "src", stream.manifestUrl("trailer-1"));
            awaitPlayerEvent("exoTotalDurationEvent");
            ReadableMap duration = null;
            // Scans every emitted player event and keeps the data of the last duration event
            // found.
            for (Object event : host.getEmittedEvents("ExoPlayerEventEmitter")) {
                if ("exoTotalDurationEvent".equals(((ReadableMap) event).getString("eventName"))) {
                    duration = ((ReadableMap) event).getMap("eventData");
                }
            }
            // The manifest served for "trailer-1" gives a total duration of 30000.
            assertEquals(30000, duration.getInt("exoTotalDuration"));
            assertTrue(playerEventNames().contains("exoPlayerLoadSuccessEvent"));
            // The title's audio languages reach script too.
            ReadableMap audio = awaitAudioEvent("exoAudioTrackDataEvent");
            // The audio languages arrive as an array, compared through its list form.
            assertEquals("[en, hi]", audio.getArray("exoParamAudioTrackData").toArrayList().toString());
            host.dropView(player);
        }
    }

    @Test
    public void removedKeyIsGoneAndUnknownStoreIsRefused() {
        host.call("MiniTVDataStore", "put", STORE, "volume", "7", Collections.emptyMap());
        host.call("MiniTVDataStore", "remove", STORE, "volume", Collections.emptyMap());
        // After remove, get resolves null instead of rejecting.
        assertNull(host.call("MiniTVDataStore", "get", STORE, "volume", Collections.emptyMap()).getResolved());

        ReadableMap rejection = host.call("MiniTVDataStore", "get", "PlainFile", "volume",
                Collections.emptyMap()).getRejection();
        // An unknown store type rejects the promise with this message, not a null resolution.
        assertEquals("Invalid data store type", rejection.getString("message"));
    }

    /**
     * Polls for up to 10 seconds; each pass idles the main looper 100 ms before reading the event
     * names.
     */
    private List<String> awaitPlayerEvent(String name) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // The player's own thread waits on the device clock, which moves as the main looper idles.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            List<String> names = playerEventNames();
            if (names.contains(name)) {
                return names;
            }
            Thread.sleep(20);
        }
        // The message lists the names that did arrive.
        throw new AssertionError(name + " not sent; got " + playerEventNames());
    }

    /**
     * Same polling as awaitPlayerEvent, but returns the eventData map of the first audio event
     * with the given name.
     */
    private ReadableMap awaitAudioEvent(String name) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Object event : host.getEmittedEvents("ExoPlayerAudioEvents")) {
                if (name.equals(((ReadableMap) event).getString("eventName"))) {
                    return ((ReadableMap) event).getMap("eventData");
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(name + " not sent; got " + host.getEmittedEvents("ExoPlayerAudioEvents"));
    }

    /**
     * Names in the order the host recorded the emissions.
     */
    private List<String> playerEventNames() {
        List<String> names = new ArrayList<>();
        for (Object event : host.getEmittedEvents("ExoPlayerEventEmitter")) {
            names.add(((ReadableMap) event).getString("eventName"));
        }
        return names;
    }
}
