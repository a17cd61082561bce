package com.amazon.mShop.chrome.extensions;

/**
 * Told when the soft keyboard opens; returns the work that undoes its change when the keyboard
 * closes (or null).
 */
public interface SoftKeyboardStateListenerV2 {
    Runnable onSoftKeyboardOpened();
}
