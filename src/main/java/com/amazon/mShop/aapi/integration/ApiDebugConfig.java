package com.amazon.mShop.aapi.integration;

/**
 * Debug switches of the API client, read from system properties "aapi.debug.NAME".
 */
public final class ApiDebugConfig {
    private static final ApiDebugConfig INSTANCE = new ApiDebugConfig();

    private ApiDebugConfig() {
    }

    public static ApiDebugConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBool(String name) {
        return Boolean.parseBoolean(System.getProperty("aapi.debug." + name));
    }
}
