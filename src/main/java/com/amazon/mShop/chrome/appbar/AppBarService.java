package com.amazon.mShop.chrome.appbar;

/**
 * The app bars (bars above or below the main content) that programs show.
 */
public interface AppBarService {
    /** Drops the app bars shown for a program, when the program closes. */
    void clearAppBarsFor(String programId);
}
