/*
 * Routes each operation to a ResourceProvider picked by path prefix. The constructor reads
 * configuration elements from the extension registry once and keeps the first element for each
 * prefix. When a later element names a different class for that prefix, it logs an error. execute
 * scans the prefixes, lazily creates and caches the provider for the first one the path starts
 * with, and returns that provider's future. It records a count metric when the provider fails or
 * when no prefix matches. One shared instance is reached through getInstance.
 */
package com.amazon.appflow.datastream.providers;

import aapi.client.core.untyped.Entity;

import androidx.annotation.NonNull;

import com.amazon.appflow.datastream.api.Operation;
import com.amazon.appflow.datastream.api.OperationHandler;
import com.amazon.appflow.datastream.api.ResourceProvider;
import com.amazon.appflow.datastream.api.UndeliverableException;
import com.amazon.appflow.datastream.metrics.Metrics;
import com.amazon.appflow.datastream.metrics.MetricsRecorder;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.ExtensionException;
import com.amazon.platform.extension.RegistryFactory;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ResourceProviderManager is the main class to load ResourceProvider implementation dynamically.
 * Each registered configuration element names a provider "class" and a "prefix".
 * <p>
 * An operation is handled by the provider whose prefix the operation path starts with;
 * providers are created lazily and cached per prefix.
 */
public class ResourceProviderManager implements OperationHandler {
    private static final String TAG = "<UDL>." + ResourceProviderManager.class.getSimpleName();
    private final ExecutableFactory<ResourceProvider> factory;
    /**
     * Providers already created, keyed by prefix. A concurrent map is used because execute can
     * fill it from several calling threads at once.
     */
    private final Map<String, ResourceProvider> prefixToProviderMap;
    /**
     * Written only in the constructor and afterwards only read by execute.
     */
    private final Map<String, ConfigurationElement> prefixToProviderElementMap;

    private ResourceProviderManager() {
        // Private and used only by the singleton holder; the package-private constructor below
        // accepts any factory.
        this(new ExecutableFactory<>("com.amazon.appflow.datastream.providers", "class", ResourceProvider.class));
    }

    ResourceProviderManager(@NonNull ExecutableFactory<ResourceProvider> factory) {
        this.factory = factory;
        this.prefixToProviderMap = new ConcurrentHashMap<>();
        this.prefixToProviderElementMap = new HashMap<>();
        for (final ConfigurationElement elem :
                factory.getConfigurationElements(RegistryFactory.getRegistry())) {
            final String prefix = elem.getAttribute("prefix");
            // The first element for a prefix wins. A later element with the same class is dropped
            // silently; one with a different class is dropped and logged. For example, ("/p", A)
            // followed by ("/p", B) leaves "/p" mapped to A and logs an error naming B.
            if (!prefixToProviderElementMap.containsKey(prefix)) {
                this.prefixToProviderElementMap.put(prefix, elem);
            } else {
                final String existingClass = this.prefixToProviderElementMap.get(prefix).getAttribute("class");
                final String currentClass = elem.getAttribute("class");
                if (!existingClass.equals(currentClass)) {
                    DebugUtil.Log.e(TAG, MessageFormat.format("Failed to register class {0}. Because prefix {1} has been registered to {2}.", currentClass, prefix, existingClass));
                }
            }
        }
    }

    @Override
    public @NonNull
    CompletableFuture<Entity> execute(@NonNull Operation operation, @NonNull String attUserKey) throws UndeliverableException {
        // Tagged with the operation path; it sends a metric only on the two failure paths below.
        final MetricsRecorder recorder = new MetricsRecorder(operation.path());

        for (Map.Entry<String, ConfigurationElement> entry : prefixToProviderElementMap.entrySet()) {
            final String prefix = entry.getKey();
            final ConfigurationElement elem = entry.getValue();
            // The first matching prefix in HashMap iteration order is used, not the longest one,
            // so overlapping prefixes such as "/a" and "/ab" give no fixed choice. An empty prefix
            // matches every path.
            if (operation.path().startsWith(prefix)) {
                try {
                    // Same get-then-putIfAbsent pattern as the auth interceptor cache: a provider
                    // created by a losing thread is discarded, so each prefix ends up with one
                    // provider instance.
                    ResourceProvider provider = prefixToProviderMap.get(prefix);
                    if (provider == null) {
                        provider = factory.getExecutable(elem);
                        final ResourceProvider preActiveProvider = prefixToProviderMap.putIfAbsent(prefix, provider);
                        provider = (preActiveProvider == null) ? provider : preActiveProvider;
                    }
                    // Returns or throws on the first matching prefix; other matching prefixes are
                    // never tried, even when this provider fails.
                    final CompletableFuture<Entity> completableFuture = provider.execute(operation, attUserKey);
                    // A null future becomes an exception, so callers never receive null, and the
                    // catch below counts it as an execution error.
                    if (completableFuture != null) {
                        return completableFuture;
                    } else {
                        throw new UndeliverableException("Null Future is detected.");
                    }
                } catch (UndeliverableException | ExtensionException ex) {
                    recorder.recordAndSendCountMetric(Metrics.COUNT_EXECUTION_ERROR);
                    throw new UndeliverableException(ex.getMessage(), ex);
                }
            }
        }
        // Reached only when no prefix matched, including the case where no providers were
        // registered at all.
        recorder.recordAndSendCountMetric(Metrics.COUNT_NO_MATCH_ERROR);
        throw new UndeliverableException("No suitable provider could be found to execute operation.");
    }

    public static ResourceProviderManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * INSTANCE is built on the first getInstance call, and class initialization makes that
     * construction thread-safe and one-time. The registry is therefore read at that moment, not at
     * class load of the manager.
     */
    private static final class InstanceHolder {
        private static final ResourceProviderManager INSTANCE = new ResourceProviderManager();
    }
}
