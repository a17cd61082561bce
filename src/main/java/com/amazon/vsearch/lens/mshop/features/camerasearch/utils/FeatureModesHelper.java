package com.amazon.vsearch.lens.mshop.features.camerasearch.utils;

import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.vsearch.lens.mshop.data.camerasearch.CameraSearchProperties;
import com.amazon.vsearch.lens.mshop.data.camerasearch.MarketPlaceModeProperties;
import com.amazon.vsearch.lens.mshop.data.camerasearch.ModesList;
import com.amazon.vsearch.lens.mshop.listeners.LensConfigPropertiesProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera modes of a camera feature in the current store (its own list when the configuration
 * has one, else the default list), and the mode that opens first.
 */
public class FeatureModesHelper {
    private final MarketPlaceModeProperties properties;

    public FeatureModesHelper(LensConfigPropertiesProvider config, String primaryModeId) {
        CameraSearchProperties cameraSearchProperties = config.getCameraSearchProperties(primaryModeId);
        ModesList modesList = cameraSearchProperties == null ? null : cameraSearchProperties.getModeslist();
        if (modesList == null) {
            properties = null;
            return;
        }
        Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
        String store = localization == null ? null : localization.getCurrentMarketplace().getDesignator();
        MarketPlaceModeProperties storeProperties = modesList.getSecondaryModesOrderLocaleMap().get(store);
        properties = storeProperties != null ? storeProperties : modesList.getDefault();
    }

    public List<String> getSecondaryModesList() {
        return properties == null ? new ArrayList<>() : properties.getSecondaryModeIdsList();
    }

    /** The configured first mode, else the first of the list; null without modes. */
    public String getDefaultMode() {
        if (properties == null) {
            return null;
        }
        if (properties.getDefaultModeId() != null) {
            return properties.getDefaultModeId();
        }
        List<String> modes = properties.getSecondaryModeIdsList();
        return modes.isEmpty() ? null : modes.get(0);
    }
}
