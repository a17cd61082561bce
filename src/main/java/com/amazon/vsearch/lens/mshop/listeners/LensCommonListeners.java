/*
 * Services and state that the Lens root shares with the feature screens it hosts: configuration
 * and feature providers, the Lens manager, the dialog presenter, store details and navigation
 * flags. It also provides calls that show or hide the bottom tabs.
 */
package com.amazon.vsearch.lens.mshop.listeners;

import com.amazon.vsearch.lens.api.LensManager;
import com.amazon.vsearch.lens.mshop.mshopinterface.MShopDependencyWrapper;
import com.amazon.vsearch.lens.mshop.presenter.LensCommonDialogPresenter;
import com.amazon.vsearch.modes.listeners.ConfigProvider;
import com.amazon.vsearch.modes.listeners.FeaturesProvider;

/**
 * What the Lens root offers the feature screens it hosts.
 */
public interface LensCommonListeners {
    ConfigProvider getConfigProvider();

    FeaturesProvider getFeaturesProvider();

    LensConfigPropertiesProvider getLensConfigProperties();

    MShopDependencyWrapper getMShopDependencyWrapper();

    LensCommonDialogPresenter getModesCommonDialogPresenter();

    LensManager getLensManager();

    String getMarketPlaceID();

    /**
     * The return type is a boxed Boolean, so a null result would throw when unboxed.
     */
    Boolean isInternationalStore();

    boolean isHelpFragmentVisible();

    boolean isWebDeepLink();

    boolean isBarcodeNavEnabled();

    boolean onUserInteraction();

    void showPrimaryFeatureTabs();

    void hidePrimaryFeatureTabs();

    LensTriggerVLADListener getTriggerVLADListener();
}
