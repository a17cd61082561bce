package com.amazon.mShop.chrome.extensions;

/**
 * An activity that hosts chrome extensions.
 */
public interface ChromeExtensionManagerActivity {
    ChromeExtensionManager getChromeExtensionManager();
}
