package com.amazon.mShop.chrome.extensions;

/**
 * Told when the soft keyboard opens and closes.
 */
public interface SoftKeyboardStateListener {
    void onSoftKeyboardOpened();

    void onSoftKeyboardClosed();

    /** Whether the open keyboard serves a bottom sheet (its focus is inside the sheet). */
    default boolean isKeyboardShownForBottomSheet() {
        return false;
    }
}
