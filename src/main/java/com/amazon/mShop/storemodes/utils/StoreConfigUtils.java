package com.amazon.mShop.storemodes.utils;

import android.graphics.Color;

import com.amazon.mShop.gno.GNOUtils;
import com.amazon.mShop.storemodes.configurations.StoreConfig;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.platform.navigation.api.state.Navigable;

import java.util.List;

/**
 * Names and values derived from a store's configuration.
 */
public final class StoreConfigUtils {
    /** Prefix of every store mode's navigation group (the app frame keeps such programs open). */
    static final String NAVIGATION_GROUP_PREFIX = "storeModes";

    private StoreConfigUtils() {
    }

    /** The navigation group of a store's program, or null for a store without a name. */
    public static String generateNavigationGroupName(String storeName) {
        return storeName == null ? null : NAVIGATION_GROUP_PREFIX + storeName;
    }

    /** The config's flag (a boolean or "true"/"false"), or defaultValue without a config or flag. */
    public static boolean getBooleanForKey(String key, StoreConfig storeConfig, boolean defaultValue) {
        Object value = storeConfig == null ? null : storeConfig.getValue(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    /** The URL of the page a navigable shows, or null for a navigable that is not a web page. */
    public static String targetUriStringFromNavigable(Navigable navigable) {
        if (!(navigable instanceof MShopWebFragmentGenerator)) {
            return null;
        }
        return ((MShopWebFragmentGenerator) navigable).getNavigationParameters().getTargetUri().toString();
    }

    /** Whether the URI matches one of the regular expressions. */
    public static boolean matchUriToList(String uri, List<String> uriRegexList) {
        for (String regex : uriRegexList) {
            if (uri.matches(regex)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the navigable's page matches one of the expressions the config lists under key. */
    public static boolean navigableMatchesUriList(Navigable navigable, StoreConfig storeConfig, String key) {
        List<String> uriRegexList = storeConfig == null ? null : storeConfig.getValue(key);
        String targetUri = targetUriStringFromNavigable(navigable);
        return uriRegexList != null && targetUri != null && matchUriToList(targetUri, uriRegexList);
    }

    /** The colour a "#RRGGBB" string names, or defaultColor for none or a string that is no colour. */
    public static int getColorValue(String color, int defaultColor) {
        if (color == null) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static String getCurrentFlavor() {
        return GNOUtils.getCurrentFlavor();
    }
}
