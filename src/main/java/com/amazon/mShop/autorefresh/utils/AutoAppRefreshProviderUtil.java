package com.amazon.mShop.autorefresh.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Notes pages that failed for want of network, so they are refreshed once the network is back.
 */
public final class AutoAppRefreshProviderUtil {
    private static final Map<String, Long> FAILED_PAGES = new HashMap<>();

    private AutoAppRefreshProviderUtil() {
    }

    public static synchronized void notifyError(String pageType) {
        FAILED_PAGES.put(pageType, System.currentTimeMillis());
    }

    /**
     * @return the page types waiting for a refresh, with when they failed
     */
    public static synchronized Map<String, Long> getPagesToRefresh() {
        return Collections.unmodifiableMap(new HashMap<>(FAILED_PAGES));
    }
}
