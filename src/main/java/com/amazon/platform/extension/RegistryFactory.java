/*
 * Holds a single ExtensionRegistryImpl, created when this class loads, and returns it to every
 * caller typed as the read-only ExtensionRegistry.
 */
package com.amazon.platform.extension;

import com.amazon.platform.extension.internal.ExtensionRegistryImpl;

/**
 * Gives the one process-wide extension registry.
 */
public final class RegistryFactory {

    private static final ExtensionRegistryImpl sRegistry = new ExtensionRegistryImpl();

    private RegistryFactory() {
    }

    public static ExtensionRegistry getRegistry() {
        return sRegistry;
    }
}
