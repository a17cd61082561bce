package com.amazon.vsearch.lens.mshop.config.util;

/**
 * Maps the primary Lens features (bottom tabs) to their menu item ids, and deep-link mode names
 * to features.
 */
public class PrimaryFeatureIdentifier {
    public static final int CAMERA_SEARCH_IDENTIFIER = 1;
    public static final int SHOP_PHOTO_IDENTIFIER = 2;
    public static final int BARCODE_SEARCH_IDENTIFIER = 3;

    /** The menu item id of a feature id; 0 for an unknown one. */
    public int getFeatureIdentifier(String featureId) {
        if ("camera_search".equals(featureId)) {
            return CAMERA_SEARCH_IDENTIFIER;
        } else if ("shop_photo".equals(featureId)) {
            return SHOP_PHOTO_IDENTIFIER;
        } else if ("barcode_search".equals(featureId)) {
            return BARCODE_SEARCH_IDENTIFIER;
        }
        return 0;
    }

    /** The feature that opens for a deep link's "modes" value; camera search for the others. */
    public String getFeatureIdDeepLinkKey(String deepLinkMode) {
        if ("shop_photo".equals(deepLinkMode) || "apparelhome".equals(deepLinkMode)) {
            return "shop_photo";
        } else if ("barcode_search".equals(deepLinkMode) || "barcode".equals(deepLinkMode)) {
            return "barcode_search";
        }
        return "camera_search";
    }
}
