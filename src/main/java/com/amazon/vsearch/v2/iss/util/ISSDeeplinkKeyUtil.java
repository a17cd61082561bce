/*
 * Holds three public string constants, two named for deeplinks and one for a selected-image intent
 * extra.
 */
package com.amazon.vsearch.v2.iss.util;

public class ISSDeeplinkKeyUtil {
    public static final String ISS_STYLE_SNAP_DEEPLINK_KEY = "stylesnap";
    public static final String ISS_PRODUCT_SEARCH_DEEPLINK_KEY = "product_search";
    public static final String ISS_INTENT_EXTRA_KEY_SELECTED_IMAGE = "selected_image";
}
