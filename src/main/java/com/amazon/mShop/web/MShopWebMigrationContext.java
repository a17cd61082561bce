package com.amazon.mShop.web;

import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.navigate.FragmentStack;
import com.amazon.mobile.mash.navigate.MASHNavigationDelegate;
import com.amazon.platform.navigation.api.state.NavigationOrigin;

import org.apache.cordova.CordovaInterface;

/**
 * A screen that hosts store pages itself.
 */
public interface MShopWebMigrationContext {
    /** Opens a page from this screen. */
    void launchUrl(String url, NavigationOrigin origin);

    /** The web view showing the page, or null when the screen has none. */
    MShopWebView getWebView();

    void setReturnToUrl(String url);

    String getUrl();

    MASHNavigationDelegate getNavigationDelegate();

    MShopWebViewClient createWebViewClient(CordovaInterface cordovaInterface, MASHWebView webView);

    FragmentStack getFragmentStack();

    boolean isEmptyAwaitingReturnToUrl();

    void pendingForSignResultTriggeredByShowLoginDialogAPI();

    void onUnhandledGoback();
}
