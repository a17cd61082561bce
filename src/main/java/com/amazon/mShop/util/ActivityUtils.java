package com.amazon.mShop.util;

/**
 * Activity and web-entry helpers.
 */
public final class ActivityUtils {

    /**
     * System property that sets the web gateway (the home page of the web store). It defaults to
     * a server on this machine, so no run reaches a public host.
     */
    public static final String GATEWAY_URL_PROPERTY = "mshop.gateway.url";
    static final String DEFAULT_GATEWAY_URL = "http://127.0.0.1:8080/";

    private ActivityUtils() {
    }

    /**
     * The URL of the web gateway page, with the ref tag as "ref_" parameter when one is given.
     */
    public static String getHTMLGatewayUrl(String refTag) {
        final String gateway = System.getProperty(GATEWAY_URL_PROPERTY, DEFAULT_GATEWAY_URL);
        if (refTag == null || refTag.isEmpty()) {
            return gateway;
        }
        return gateway + (gateway.contains("?") ? "&" : "?") + "ref_=" + refTag;
    }
}
