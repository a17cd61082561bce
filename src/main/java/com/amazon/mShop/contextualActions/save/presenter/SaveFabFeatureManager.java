package com.amazon.mShop.contextualActions.save.presenter;

/**
 * The save button's state on the page: hidden while an overlay covers the page.
 */
public final class SaveFabFeatureManager {
    private static final SaveFabFeatureManager INSTANCE = new SaveFabFeatureManager();
    private boolean mVisibleOnPage = true;

    private SaveFabFeatureManager() {
    }

    public static SaveFabFeatureManager getInstance() {
        return INSTANCE;
    }

    public void setVisibilityOnPageState(boolean visible) {
        mVisibleOnPage = visible;
    }
}
