package com.amazon.mShop.storemodes.bottomnav;

import com.amazon.mShop.storemodes.configurations.StoreConfig;
import com.amazon.mShop.storemodes.configurations.StoreConfigConstants;
import com.amazon.mShop.storemodes.utils.StoreConfigUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A store's bottom nav as its store config describes it: the tabs, in config order, and the
 * bar's colours.
 */
public class StoreBottomNavBarModel {
    private final List<StoreBottomNavBarItem> barItems = new ArrayList<>();
    private final String iconColor;
    private final String activeTabHighlightColor;
    private final String backgroundColor;
    private final boolean activeTabTopBarEnabled;
    private final String storeIdentifier;
    private final String storeCartIdentifier;

    public StoreBottomNavBarModel(StoreConfig storeConfig) {
        List<Map<String, Object>> items = storeConfig.getValue(StoreConfigConstants.BOTTOM_NAV_ITEMS);
        if (items != null) {
            for (Map<String, Object> item : items) {
                barItems.add(new StoreBottomNavBarItem(item));
            }
        }
        iconColor = storeConfig.getValue(StoreConfigConstants.BOTTOM_NAV_ICON_COLOR);
        activeTabHighlightColor = storeConfig.getValue(StoreConfigConstants.BOTTOM_NAV_ACTIVE_TAB_HIGHLIGHT_COLOR);
        backgroundColor = storeConfig.getValue(StoreConfigConstants.BOTTOM_NAV_BACKGROUND_COLOR);
        activeTabTopBarEnabled = StoreConfigUtils.getBooleanForKey(
                StoreConfigConstants.BOTTOM_NAV_ACTIVE_TAB_TOP_BAR_ENABLED, storeConfig, false);
        storeIdentifier = storeConfig.getValue(StoreConfigConstants.STORE_NAME);
        storeCartIdentifier = storeConfig.getValue(StoreConfigConstants.STORE_CARTID);
    }

    /** The tabs; the list may be changed (tabs that are off are taken out). */
    public List<StoreBottomNavBarItem> getBarItems() {
        return barItems;
    }

    public String getIconColor() {
        return iconColor;
    }

    /** The colour of the tab whose page is shown, or null when the store highlights none. */
    public String getActiveTabHighlightColor() {
        return activeTabHighlightColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isActiveTabTopBarEnabled() {
        return activeTabTopBarEnabled;
    }

    public String getStoreIdentifier() {
        return storeIdentifier;
    }

    public String getStoreCartIdentifier() {
        return storeCartIdentifier;
    }
}
