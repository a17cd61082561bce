package com.amazon.mShop.menu.rdc.service;

/**
 * The menu data (hamburger menu and app nav pages) read from remote data configuration.
 */
public interface MenuDataService {
    /** Asks for a fresh copy of the named menu's data. */
    void requestMenuUpdate(String menuName);
}
