package com.amazon.atvin.sambha.mwebinmshop.iva.viewmanager;

import android.view.View;

/**
 * The layer of interactive video ads over the miniTV page.
 */
public interface InteractiveVideoAdsViewManager {
    View getRenderingLayout();

    void switchToLandscape();

    void switchToPortrait();
}
