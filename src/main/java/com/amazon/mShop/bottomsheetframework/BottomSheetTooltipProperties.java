package com.amazon.mShop.bottomsheetframework;

import android.view.ViewGroup;

import com.amazon.mShop.bottomTabs.BottomTabStack;

/**
 * A tooltip over a bottom tab: the gesture it teaches, the tab, the feature's short name (its
 * text and ref markers), how long it shows and how often at most.
 */
public class BottomSheetTooltipProperties {
    private final BottomSheetFrameworkConstants.GestureType mGestureType;
    private final BottomTabStack mBottomTabStack;
    private final String mShortName;
    private ViewGroup mBottomTabView;
    private boolean mShouldDismissOnTap = true;
    private boolean mShouldDismissOnTouchOutside = true;
    private long mDisplayDuration;
    private int mMaxDisplayCount = Integer.MAX_VALUE;

    public BottomSheetTooltipProperties(BottomSheetFrameworkConstants.GestureType gestureType,
                                        BottomTabStack bottomTabStack, String shortName) {
        mGestureType = gestureType;
        mBottomTabStack = bottomTabStack;
        mShortName = shortName;
    }

    public String getShortName() {
        return mShortName;
    }

    public ViewGroup getBottomTabView() {
        return mBottomTabView;
    }

    public void setBottomTabView(ViewGroup bottomTabView) {
        mBottomTabView = bottomTabView;
    }

    public boolean shouldDismissOnTap() {
        return mShouldDismissOnTap;
    }

    public void setShouldDismissOnTap(boolean shouldDismissOnTap) {
        mShouldDismissOnTap = shouldDismissOnTap;
    }

    public boolean shouldDismissOnTouchOutside() {
        return mShouldDismissOnTouchOutside;
    }

    public void setShouldDismissOnTouchOutside(boolean shouldDismissOnTouchOutside) {
        mShouldDismissOnTouchOutside = shouldDismissOnTouchOutside;
    }

    /** @return milliseconds the tooltip shows before it dismisses itself, 0 for until dismissed */
    public long getDisplayDuration() {
        return mDisplayDuration;
    }

    public void setDisplayDuration(long displayDuration) {
        mDisplayDuration = displayDuration;
    }

    public int getMaxDisplayCount() {
        return mMaxDisplayCount;
    }

    public void setMaxDisplayCount(int maxDisplayCount) {
        mMaxDisplayCount = maxDisplayCount;
    }
}
