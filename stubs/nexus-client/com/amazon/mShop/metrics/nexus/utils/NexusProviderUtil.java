/* Analytics client stand-in (Nexus): the process's one client. */
package com.amazon.mShop.metrics.nexus.utils;

import com.amazon.mShop.metrics.nexus.api.NexusClient;
import com.google.common.base.Optional;

public final class NexusProviderUtil {
    private static final NexusClient CLIENT = new NexusClient();

    private NexusProviderUtil() {
    }

    public static Optional<NexusClient> getOptionalNexusClientInstance() {
        return Optional.of(CLIENT);
    }
}
