package com.amazon.mShop.contextualActions.fabView.container;

import android.view.View;

import com.amazon.mShop.contextualActions.fabView.FabsAppearanceCoordinator;

/**
 * The container of the contextual actions' floating buttons (on the detail-page action bar, the
 * bar itself): the buttons and the price badge are added to it, and it slides in and out.
 */
public interface FabContainerViewGroup {
    void addView(View view);

    void setShouldShowOutOfStockView(boolean shouldShow);

    boolean isOutOfStockViewShown();

    void animate(boolean visibility);

    boolean isFabAlreadyAttached(int id);

    void toggleVisibility(boolean isVisible);

    FabsAppearanceCoordinator getAppearanceCoordinator();
}
