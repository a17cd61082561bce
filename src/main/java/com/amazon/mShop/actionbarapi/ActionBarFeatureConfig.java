package com.amazon.mShop.actionbarapi;

/**
 * One feature (widget) of an action bar page: its id, whether it shows, where it sits (slots
 * counted from the left), whether a tap on it dismisses the bar, and the suffix of its metrics.
 */
public class ActionBarFeatureConfig {
    private final String mWidgetId;
    private int mHorizontalPosition;
    private boolean mDismissActionBarOnTap;
    private boolean mIsVisible = true;
    private String mMetricSuffix;

    public ActionBarFeatureConfig(String widgetId, int horizontalPosition, boolean dismissActionBarOnTap) {
        mWidgetId = widgetId;
        mHorizontalPosition = horizontalPosition;
        mDismissActionBarOnTap = dismissActionBarOnTap;
    }

    public String getWidgetId() {
        return mWidgetId;
    }

    public int getHorizontalPosition() {
        return mHorizontalPosition;
    }

    public void setHorizontalPosition(int horizontalPosition) {
        mHorizontalPosition = horizontalPosition;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setIsVisible(boolean isVisible) {
        mIsVisible = isVisible;
    }

    public boolean isDismissActionBarOnTap() {
        return mDismissActionBarOnTap;
    }

    public void setDismissActionBarOnTap(boolean dismissActionBarOnTap) {
        mDismissActionBarOnTap = dismissActionBarOnTap;
    }

    public String getMetricSuffix() {
        return mMetricSuffix;
    }

    public void setMetricsSuffix(String metricSuffix) {
        mMetricSuffix = metricSuffix;
    }
}
