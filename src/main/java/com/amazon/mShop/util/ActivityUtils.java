package com.amazon.mShop.util;

/**
 * Activity and web-entry helpers.
 */
public final class ActivityUtils {

    /**
     * System property that names the store's web host (host:port). It defaults to this machine,
     * so no run reaches a public host.
     */
    public static final String STORE_HOST_PROPERTY = "mshop.store.host";
    static final String DEFAULT_STORE_HOST = "127.0.0.1";

    private ActivityUtils() {
    }

    /**
     * The URL of the web gateway (the store's home page), with the ref tag as "ref_" parameter
     * when one is given.
     */
    public static String getHTMLGatewayUrl(String refTag) {
        final String gateway = "https://" + System.getProperty(STORE_HOST_PROPERTY, DEFAULT_STORE_HOST) + "/";
        if (refTag == null || refTag.isEmpty()) {
            return gateway;
        }
        return gateway + "?ref_=" + refTag;
    }
}
