/*
 * Checks ShopKitProvider's static service registry, which maps an interface's class name to the
 * class name of its implementation. setUp registers EnglishGreeter for Greeter before each test,
 * and the tests expect initServiceRegistry to replace that mapping and to drop instances already
 * made. getService builds and caches one instance per interface. A seeded supplier's instance is
 * returned in place of the mapped class until the registry is initialised again. When the mapping
 * is missing, the class cannot be loaded or its constructor throws, getService throws
 * IllegalStateException and getServiceOrNull returns null.
 */
package com.amazon.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ShopKitProviderTest {

    public interface Greeter {
        String greet();
    }

    public static class EnglishGreeter implements Greeter {
        @Override
        public String greet() {
            return "hello";
        }
    }

    public static class BrokenGreeter implements Greeter {
        public BrokenGreeter() {
            // Always throws, so the registry's handling of a failing constructor can be checked.
            throw new IllegalStateException("cannot start");
        }

        @Override
        public String greet() {
            return null;
        }
    }

    /**
     * Reused across tests; the failure test overwrites the Greeter entry and registers the map
     * again after each change.
     */
    private final Map<String, String> mMap = new HashMap<>();

    @Before
    public void setUp() {
        mMap.put(Greeter.class.getName(), EnglishGreeter.class.getName());
        ShopKitProvider.initServiceRegistry(mMap);
    }

    @Test
    public void oneInstancePerInterfaceAndSeedsComeFirst() {
        final Greeter first = ShopKitProvider.getService(Greeter.class);
        assertEquals("hello", first.greet());
        assertSame(first, ShopKitProvider.getService(Greeter.class));

        final Greeter seeded = () -> "seeded";
        // seed is an instance method but affects the static registry, since the next static
        // getService returns the seeded object.
        new ShopKitProvider().seed(Greeter.class, () -> seeded);
        assertSame(seeded, ShopKitProvider.getService(Greeter.class));

        // Re-initialising drops both the cached instance and the seed, so a new EnglishGreeter is
        // built.
        ShopKitProvider.initServiceRegistry(mMap);
        final Greeter afterRestart = ShopKitProvider.getService(Greeter.class);
        assertNotSame(first, afterRestart);
        assertEquals("hello", afterRestart.greet());
    }

    @Test
    public void unregisteredOrFailingServicesThrowOrGiveNull() {
        // An empty map means Greeter has no mapping at all.
        ShopKitProvider.initServiceRegistry(new HashMap<>());
        assertNull(ShopKitProvider.getServiceOrNull(Greeter.class));
        expectFailure();

        mMap.put(Greeter.class.getName(), "com.example.Absent");
        ShopKitProvider.initServiceRegistry(mMap);
        expectFailure();

        // A loadable class whose constructor throws; getServiceOrNull still gives null afterwards
        // rather than a half-built instance.
        mMap.put(Greeter.class.getName(), BrokenGreeter.class.getName());
        ShopKitProvider.initServiceRegistry(mMap);
        expectFailure();
        assertNull(ShopKitProvider.getServiceOrNull(Greeter.class));
    }

    /**
     * Passes only if getService throws IllegalStateException; any other outcome fails the test.
     */
    private static void expectFailure() {
        try {
            ShopKitProvider.getService(Greeter.class);
            fail("getService answered for a service it cannot give");
        } catch (IllegalStateException expected) {
        }
    }
}
