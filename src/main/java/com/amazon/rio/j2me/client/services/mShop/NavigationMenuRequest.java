/*
 * Asks for one menu by its id string, which is null until setMenuId is called.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class NavigationMenuRequest {
    private String menuId;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
