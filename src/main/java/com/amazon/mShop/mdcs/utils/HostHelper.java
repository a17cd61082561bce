package com.amazon.mShop.mdcs.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Server region of a marketplace and the data-channel endpoint of a region. The endpoint host is
 * the system property "mdcs.host" (default 127.0.0.1, port "mdcs.port", default 8765), with the
 * region as path: ws://host:port/&lt;region&gt;.
 */
public final class HostHelper {
    public static final String REGION_NA = "NA";
    public static final String REGION_EU = "EU";
    public static final String REGION_FE = "FE";

    private static final Set<String> NA = new HashSet<>(Arrays.asList("US", "CA", "MX", "BR", "CL", "CO"));
    private static final Set<String> FE = new HashSet<>(Arrays.asList("JP", "AU", "SG", "CN"));

    private HostHelper() {
    }

    public static String getServerRegionByMarketplace(final String designator) {
        if (designator == null || NA.contains(designator)) {
            return REGION_NA;
        }
        return FE.contains(designator) ? REGION_FE : REGION_EU;
    }

    public static String getEndpoint(final String region) {
        return "ws://" + System.getProperty("mdcs.host", "127.0.0.1") + ":" + System.getProperty("mdcs.port", "8765") + "/" + region;
    }
}
