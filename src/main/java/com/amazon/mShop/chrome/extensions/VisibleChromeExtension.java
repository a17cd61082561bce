package com.amazon.mShop.chrome.extensions;

/**
 * An extension that can be shown or not.
 */
public interface VisibleChromeExtension {
    boolean isVisible();
}
