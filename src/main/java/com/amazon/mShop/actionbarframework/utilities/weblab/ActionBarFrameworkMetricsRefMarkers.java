package com.amazon.mShop.actionbarframework.utilities.weblab;

/**
 * Ref markers of the action bar framework. A page marker is "<pageId>_<marker><suffix>", a feature
 * marker "<pageId>_<featureId>_<marker><suffix>"; depth markers carry the scroll depth (0-100).
 */
public final class ActionBarFrameworkMetricsRefMarkers {
    public static final String ACTION_BAR_PAGE_FORMAT = "%s_%s%s";
    public static final String ACTION_BAR_PAGE_FEATURE_FORMAT = "%s_%s_%s%s";
    public static final String ACTION_BAR_FRAMEWORK_UNIQUE_IMPRESSION = "abf_uniq_imp";
    public static final String ACTION_BAR_FRAMEWORK_UNIQUE_DISMISS = "abf_uniq_dismiss";
    public static final String ACTION_BAR_IMPRESSION_DEPTH = "abf_imp_depth_%d";
    public static final String ACTION_BAR_TAP_DEPTH = "abf_tap_depth_%d";
    public static final String ACTION_BAR_FEATURE_TAPPED = "abf_tap";
    public static final String ACTION_BAR_SORRY_SCREEN = "abf_sorry";
    public static final String ACTION_BAR_FEATURE_LAUNCH_COMPLETE = "abf_launch_complete";
    public static final String ACTION_BAR_PROPS_UPDATE = "abf_props_update";

    private ActionBarFrameworkMetricsRefMarkers() {
    }
}
