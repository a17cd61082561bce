package com.amazon.vsearch.encrypted;

import com.amazon.vsearch.config.SecretData;

import java.util.HashMap;
import java.util.Map;

/**
 * Visual-search account and server per marketplace domain. The server is the local visual-search
 * service; its address comes from the system property "vsearch.server.url".
 */
public final class MarketplaceData {
    private static final String SERVER_URL = System.getProperty("vsearch.server.url", "http://127.0.0.1:8089");

    public static final SecretData defaultValue = new SecretData("mshop-android", "mshop", "local", SERVER_URL);

    public static final Map<String, SecretData> data = new HashMap<>();

    static {
        data.put("amazon.in", new SecretData("mshop-android-in", "mshop", "local", SERVER_URL));
    }

    private MarketplaceData() {
    }
}
