package com.amazon.mShop.chrome.actionbar.model;

import android.view.View;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.util.ActivityUtils;

/**
 * The camera icon of the search box: shown while the phone can scan and the icon is not disabled.
 */
public class ChromeCameraIconModel extends ChromeWidgetModel {

    public ChromeCameraIconModel(final AmazonActivity amazonActivity, final View parent,
                                 final WidgetAttributes widgetAttrs) {
        super(amazonActivity, parent, widgetAttrs);
    }

    @Override
    protected void updateResources() {
        super.updateResources();
        updateActionBarCameraIcon();
    }

    public void updateActionBarCameraIcon() {
        final boolean canScan = ActivityUtils.isFlowEnabled() || ActivityUtils.isAuthScanEnabled(amazonActivity);
        setVisibility(canScan && !isDisabled() ? View.VISIBLE : View.GONE);
    }
}
