package com.amazon.mShop.thirdparty.navigation.api;

/**
 * Service that shows third-party pages outside the app's web view.
 */
public interface ThirdPartyNavigation {
    void openInApp3pBrowser(InAppBrowserNavigationRequest request, InAppBrowserNavigationCallback callback);
}
