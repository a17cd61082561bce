package com.amazon.mShop.rendering;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.mShop.chrome.extensions.BarExtension;
import com.amazon.mShop.chrome.extensions.UpdateNotificationAggregatedListener;

/**
 * The container of the bars fixed below the content: it shows while one of its bars is visible.
 */
public class BottomFixedBarController implements UpdateNotificationAggregatedListener<BarExtension.BottomFixed> {
    /** Told when an auto-hiding behaviour hides or shows the bottom bars. */
    public interface AutoHideUpdateListener {
        void onAutoHideStateChanged(boolean hidden);
    }

    private final ViewGroup mContainer;

    public BottomFixedBarController(ViewGroup container) {
        mContainer = container;
    }

    @Override
    public Class<BarExtension.BottomFixed> getNotificationSourceClass() {
        return BarExtension.BottomFixed.class;
    }

    @Override
    public void onExtensionUpdated(BarExtension.BottomFixed extension) {
        mContainer.setVisibility(extension.isVisible() ? View.VISIBLE : View.GONE);
    }
}
