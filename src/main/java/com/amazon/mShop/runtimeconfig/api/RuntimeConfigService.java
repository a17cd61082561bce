package com.amazon.mShop.runtimeconfig.api;

/**
 * Named configs (JSON text) from the config server, with the copies built into the app.
 */
public interface RuntimeConfigService {

    /**
     * The config's current content: the last answer read with caching, else the config server's
     * answer (kept as the current content), else the built-in copy.
     */
    String getConfig(String configName) throws RuntimeConfigNotFoundException;

    /** Reads the config from the given source off the calling thread. */
    void getConfigAsync(SourceEnum source, String configName, boolean cacheResult, ConfigResult result);
}
