package com.amazon.mShop.chrome.actionBar;

import com.amazon.mShop.chrome.extensions.ChromeExtensionManager;

/**
 * The top action bar's manager: it is handed the chrome extensions of the screen it draws in.
 */
public interface ChromeActionBarManager {
    void setChromeExtensionManager(ChromeExtensionManager chromeExtensionManager);
}
