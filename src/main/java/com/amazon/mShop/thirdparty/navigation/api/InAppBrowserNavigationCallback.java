package com.amazon.mShop.thirdparty.navigation.api;

import android.os.Bundle;

/**
 * Events of a third-party page shown in the in-app browser.
 */
public interface InAppBrowserNavigationCallback {
    void onInAppBrowserShown(Bundle extras);

    void onPageStarted(Bundle extras);

    void onPageFinished(Bundle extras);

    void onPageLoadError(Bundle extras);

    void onError(InAppBrowserNavigationError error);
}
