package com.amazon.mShop.chrome.extensions;

/**
 * Told when the soft keyboard opens and closes.
 */
public interface SoftKeyboardStateListener {
    void onSoftKeyboardOpened();

    void onSoftKeyboardClosed();
}
