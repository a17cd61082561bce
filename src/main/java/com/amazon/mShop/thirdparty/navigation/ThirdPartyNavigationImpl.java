package com.amazon.mShop.thirdparty.navigation;

import androidx.annotation.Keep;

import com.amazon.mShop.thirdparty.navigation.api.InAppBrowserNavigationCallback;
import com.amazon.mShop.thirdparty.navigation.api.InAppBrowserNavigationRequest;
import com.amazon.mShop.thirdparty.navigation.api.ThirdPartyNavigation;

/**
 * Registered ThirdPartyNavigation service: shows the page in a Custom Tab, or the fallback browser.
 */
@Keep
public class ThirdPartyNavigationImpl implements ThirdPartyNavigation {
    @Override
    public void openInApp3pBrowser(InAppBrowserNavigationRequest request, InAppBrowserNavigationCallback callback) {
        new ChromeCustomTabLauncher(request, callback).launchChromeCustomTab();
    }
}
