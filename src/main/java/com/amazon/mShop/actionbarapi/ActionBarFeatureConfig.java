package com.amazon.mShop.actionbarapi;

/**
 * One feature (widget) of an action bar page: its id, where it sits, whether a tap on it dismisses
 * the bar, and the suffix of its metrics.
 */
public class ActionBarFeatureConfig {
    private final String mWidgetId;
    private final String mHorizontalPosition;
    private final boolean mDismissActionBarOnTap;
    private String mMetricSuffix;

    public ActionBarFeatureConfig(String widgetId, String horizontalPosition, boolean dismissActionBarOnTap) {
        mWidgetId = widgetId;
        mHorizontalPosition = horizontalPosition;
        mDismissActionBarOnTap = dismissActionBarOnTap;
    }

    public String getWidgetId() {
        return mWidgetId;
    }

    public String getHorizontalPosition() {
        return mHorizontalPosition;
    }

    public boolean isDismissActionBarOnTap() {
        return mDismissActionBarOnTap;
    }

    public String getMetricSuffix() {
        return mMetricSuffix;
    }

    public void setMetricsSuffix(String metricSuffix) {
        mMetricSuffix = metricSuffix;
    }
}
