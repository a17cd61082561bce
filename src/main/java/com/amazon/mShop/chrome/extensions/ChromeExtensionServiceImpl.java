package com.amazon.mShop.chrome.extensions;

import com.amazon.mShop.chrome.actionBar.ChromeActionBarManager;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Registered for ChromeExtensionService: its action bar manager is the registered one.
 */
public class ChromeExtensionServiceImpl implements ChromeExtensionService {
    @Override
    public ChromeActionBarManager getChromeActionBarManager() {
        return ShopKitProvider.getService(ChromeActionBarManager.class);
    }
}
