package com.amazon.mShop.chrome.extensions;

/**
 * An extension that can be shown or not.
 */
public interface VisibleChromeExtension {
    boolean isVisible();

    void setVisible(boolean visible);

    /** Whether the extension may be hidden (for a page that hides the chrome). */
    boolean couldBeHidden();
}
