package com.amazon.mShop.packard.util;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The remote configuration of the pages the glow bar shows on. This build has no remote
 * configuration client, so the pages are the built-in ones.
 */
public class ArcusConfigManager {
    private static final List<String> PAGE_TYPES = Arrays.asList("GATEWAY", "SEARCH", "DETAILPAGE", "BROWSE");
    private static ArcusConfigManager instance;

    public static synchronized ArcusConfigManager getInstance() {
        if (instance == null) {
            instance = new ArcusConfigManager();
        }
        return instance;
    }

    public boolean showOnPage(Context context) {
        return PAGE_TYPES.contains(PackardUtils.getPageType(context));
    }
}
