package com.amazon.platform.extension.weblab;

import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.ExtensionException;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.extension.internal.ExtensionRegistryImpl;

import java.util.Collections;
import java.util.Map;

/**
 * The platform weblab table. It is built on first use by the registered WeblabInitializer, with
 * the factory of extension point {@value #FACTORY_EXTENSION_POINT}, and looked up by weblab
 * name or resource id.
 */
public final class Weblabs {

    public static final String FACTORY_EXTENSION_POINT = "com.amazon.platform.core.weblab-factory";
    static final String INITIALIZER = "com.amazon.shopkit2.WeblabInitializerImpl";

    private static Map<Object, Weblab> sWeblabs;
    private static Object sBuiltFrom;

    private Weblabs() {
    }

    /**
     * @param key a weblab name or an R.id value
     * @throws IllegalArgumentException when no weblab has that key
     */
    public static Weblab getWeblab(Object key) {
        final Weblab weblab = getWeblabs().get(key);
        if (weblab == null) {
            throw new IllegalArgumentException("No weblab registered for " + key);
        }
        return weblab;
    }

    public static synchronized Map<Object, Weblab> getWeblabs() {
        final Object initializer = ((ExtensionRegistryImpl) RegistryFactory.getRegistry())
                .getExtensionPointInitializer(INITIALIZER);
        if (sWeblabs == null || sBuiltFrom != initializer) {
            if (!(initializer instanceof WeblabInitializer)) {
                throw new IllegalStateException("No weblab initializer registered");
            }
            sWeblabs = Collections.unmodifiableMap(
                    ((WeblabInitializer) initializer).initializeWeblabs(getFactory()));
            sBuiltFrom = initializer;
        }
        return sWeblabs;
    }

    private static WeblabFactory getFactory() {
        final ConfigurationElement[] elements =
                RegistryFactory.getRegistry().getConfigurationElementsFor(FACTORY_EXTENSION_POINT);
        if (elements.length == 0) {
            throw new IllegalStateException("No weblab factory registered at " + FACTORY_EXTENSION_POINT);
        }
        try {
            return (WeblabFactory) elements[0].createExecutableExtension("class");
        } catch (ExtensionException e) {
            throw new IllegalStateException("Cannot create the weblab factory", e);
        }
    }
}
