package com.amazon.mShop.chrome.appbar;

import androidx.annotation.Keep;

/**
 * Registered for AppBarService. No program registers app bars with the service in this build
 * (each bar is a chrome extension of its program), so a closing program leaves nothing here.
 */
@Keep
public class AppBarServiceImpl implements AppBarService {
    @Override
    public void clearAppBarsFor(String programId) {
    }
}
