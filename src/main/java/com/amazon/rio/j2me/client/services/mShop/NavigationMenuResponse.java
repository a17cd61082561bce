/*
 * Holds the menu entries as one flat List of NavMenuItem; any nesting comes from each entry's
 * parentId.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class NavigationMenuResponse {
    private List<NavMenuItem> menuItems;

    public List<NavMenuItem> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(List<NavMenuItem> menuItems) {
        this.menuItems = menuItems;
    }
}
