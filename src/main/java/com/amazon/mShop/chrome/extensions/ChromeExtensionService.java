package com.amazon.mShop.chrome.extensions;

import com.amazon.mShop.chrome.actionBar.ChromeActionBarManager;

/**
 * The chrome's service: the action bar manager of the app.
 */
public interface ChromeExtensionService {
    ChromeActionBarManager getChromeActionBarManager();
}
