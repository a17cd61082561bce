package com.amazon.mShop.storemodes.bottomnav;

import com.amazon.mShop.storemodes.configurations.StoreConfigConstants;

import java.util.List;
import java.util.Map;

/**
 * One tab of a store's bottom nav, read from an entry of the store config's "bottomNavItems".
 */
public class StoreBottomNavBarItem {
    private final Map<String, Object> item;

    public StoreBottomNavBarItem(Map<String, Object> item) {
        this.item = item;
    }

    public String getTitle() {
        Object title = item.get(StoreConfigConstants.BOTTOM_NAV_ITEM_TITLE);
        return title == null ? "" : title.toString();
    }

    public String getTargetUri() {
        return (String) item.get(StoreConfigConstants.BOTTOM_NAV_ITEM_TARGET_URI);
    }

    @SuppressWarnings("unchecked")
    public List<String> getUriRegexToMatch() {
        return (List<String>) item.get(StoreConfigConstants.BOTTOM_NAV_ITEM_URI_REGEX_TO_MATCH);
    }

    public boolean isIconColorDisabled() {
        return Boolean.parseBoolean(String.valueOf(item.get(StoreConfigConstants.BOTTOM_NAV_ITEM_ICON_COLOR_DISABLED)));
    }

    /** "cart", "cs" (context switcher) or, when the item names none, "default". */
    public String getButtonType() {
        Object type = item.get(StoreConfigConstants.BOTTOM_NAV_ITEM_TYPE);
        return type == null ? StoreConfigConstants.BOTTOM_NAV_DEFAULT_BUTTON : type.toString();
    }

    /** The name of the app drawable that is the tab's icon. */
    public String getResourceTag() {
        return (String) item.get(StoreConfigConstants.BOTTOM_NAV_ITEM_RESOURCE_TAG);
    }

    public String getRemoteImageUrl() {
        return (String) item.get(StoreConfigConstants.BOTTOM_NAV_ITEM_REMOTE_IMAGE_URL);
    }

    public String getItemIdentifier() {
        return (String) item.get(StoreConfigConstants.BOTTOM_NAV_ITEM_IDENTIFIER);
    }

    /** A tab without a title shows its icon alone. */
    public boolean isNoTextIcon() {
        return getTitle().isEmpty();
    }
}
