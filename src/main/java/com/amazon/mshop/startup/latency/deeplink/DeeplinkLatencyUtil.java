package com.amazon.mshop.startup.latency.deeplink;

import android.net.Uri;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Start-up latency of launches by link: whether it is measured, and whether a page is the home
 * page a link launch passes through.
 */
public final class DeeplinkLatencyUtil {
    static final String WEBLAB = "MSHOP_ANDROID_DEEPLINK_LATENCY_METRICS";
    private static final DeeplinkLatencyUtil INSTANCE = new DeeplinkLatencyUtil();

    private DeeplinkLatencyUtil() {
    }

    public static DeeplinkLatencyUtil getInstance() {
        return INSTANCE;
    }

    public boolean isDeeplinkMetricsWeblabEnabled() {
        final WeblabService weblabService = ShopKitProvider.getServiceOrNull(WeblabService.class);
        return weblabService != null && "T1".equals(weblabService.getTreatmentWithoutTrigger(WEBLAB, "C"));
    }

    /**
     * @return true for the store's home page (path "/" or "/gp/aw"), which a link launch shows
     *         before the linked page
     */
    public boolean isHomePageAtDeeplinking(String url) {
        if (url == null) {
            return false;
        }
        final String path = Uri.parse(url).getPath();
        return path == null || path.isEmpty() || "/".equals(path) || "/gp/aw".equals(path);
    }
}
