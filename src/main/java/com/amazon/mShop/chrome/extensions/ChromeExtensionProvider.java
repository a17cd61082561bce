package com.amazon.mShop.chrome.extensions;

import java.util.Set;

/**
 * Provides a group of chrome extensions (for example the bottom tabs and their controllers).
 */
public interface ChromeExtensionProvider {
    Set<Object> provideChromeExtensions();
}
