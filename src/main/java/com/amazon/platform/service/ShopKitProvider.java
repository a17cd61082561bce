package com.amazon.platform.service;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The service registry: each service interface maps to the name of its implementation class,
 * which is instantiated (no-argument constructor) on the first request and then kept, one
 * instance per interface. A supplier seeded for an interface is used before the map.
 * Initializing again (a new Application in the same process, as under test) starts afresh.
 */
public class ShopKitProvider {

    /** Share of sessions whose metrics are sampled. */
    private static final double SAMPLE_RATE = 1.0;

    private static final Object sLock = new Object();
    private static final Map<String, String> sServiceMap = new HashMap<>();
    private static final Map<Class<?>, Supplier<?>> sSeeds = new HashMap<>();
    private static final Map<Class<?>, Object> sInstances = new HashMap<>();

    /**
     * Sets the interface-name to implementation-name map and drops the instances made so far.
     */
    public static void initServiceRegistry(Map<String, String> serviceMap) {
        synchronized (sLock) {
            sServiceMap.clear();
            sServiceMap.putAll(serviceMap);
            sSeeds.clear();
            sInstances.clear();
        }
    }

    /**
     * Makes the supplier answer for the interface (its value is taken once, on first request).
     */
    public <T> void seed(Class<T> serviceInterface, Supplier<? extends T> supplier) {
        synchronized (sLock) {
            sSeeds.put(serviceInterface, supplier);
            sInstances.remove(serviceInterface);
        }
    }

    /**
     * @throws IllegalStateException when the interface is not registered or its implementation
     *         cannot be created
     */
    public static <T> T getService(Class<T> serviceInterface) {
        synchronized (sLock) {
            final Object instance = sInstances.get(serviceInterface);
            if (instance != null) {
                return serviceInterface.cast(instance);
            }
            final T created = create(serviceInterface);
            sInstances.put(serviceInterface, created);
            return created;
        }
    }

    /**
     * @return the service, or null when it is not registered or cannot be created
     */
    public static <T> T getServiceOrNull(Class<T> serviceInterface) {
        try {
            return getService(serviceInterface);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    public static double getSampleRate() {
        return SAMPLE_RATE;
    }

    private static <T> T create(Class<T> serviceInterface) {
        final Supplier<?> seed = sSeeds.get(serviceInterface);
        if (seed != null) {
            final Object value = seed.get();
            if (value == null) {
                throw new IllegalStateException("Seeded supplier gave null for " + serviceInterface.getName());
            }
            return serviceInterface.cast(value);
        }
        final String implementation = sServiceMap.get(serviceInterface.getName());
        if (implementation == null) {
            throw new IllegalStateException("No service registered for " + serviceInterface.getName());
        }
        try {
            final Object value = Class.forName(implementation).getDeclaredConstructor().newInstance();
            return serviceInterface.cast(value);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            throw new IllegalStateException("Cannot create " + implementation + " for "
                    + serviceInterface.getName(), e);
        }
    }
}
