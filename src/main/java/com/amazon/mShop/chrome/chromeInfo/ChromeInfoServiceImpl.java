/*
 * Answers the chrome's questions about the screen from shared platform state. It reads the current
 * activity from the context service for the insets, and the navigation service's last event for
 * the home-page test. The transparency flags are read straight from weblabs. No state is kept
 * between calls.
 */
package com.amazon.mShop.chrome.chromeInfo;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.util.WebUtils;
import com.amazon.mShop.weblab.WeblabHelper;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Registered for ChromeInfoService: the insets are the resumed activity's; the home page is the
 * Home tab at its root on the home screen; the transparent chrome follows its weblabs.
 */
@Keep
public class ChromeInfoServiceImpl implements ChromeInfoService {
    /** The insets last dispatched to the window of the resumed activity. */
    @Override
    public WindowInsetsCompat getRecentWindowInsets() {
        Activity activity = ShopKitProvider.getService(ContextService.class).getCurrentActivity();
        // Null when there is no current activity. ViewCompat also returns null while the decor
        // view is not attached to a window.
        return activity == null ? null : ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
    }

    @Override
    public boolean isHomePage(Context context) {
        // The cheap context test runs first, so screens of another type never read navigation
        // state.
        if (!isHomePageType(context)) {
            return false;
        }
        NavigationStateChangeEvent event = ShopKitProvider.getService(NavigationService.class).getLastEvent();
        // Before any navigation event, or without a final state, the page is never counted as
        // home.
        if (event == null || event.getFinalNavigationState() == null) {
            return false;
        }
        String stack = event.getFinalNavigationState().getStackName();
        // Exactly one location on the Home stack means its root page. Example: home with a product
        // page on top gives size 2, so false.
        return BottomTabStack.HOME.name().equals(stack)
                && event.getStateSnapshot().get(stack) != null && event.getStateSnapshot().get(stack).size() == 1;
    }

    @Override
    public boolean isHomePageType(Context context) {
        return WebUtils.isGatewayContext(context);
    }

    @Override
    public boolean isTransparentChromeWWEnabled() {
        return WeblabHelper.isTransparentChromeWWEnabled();
    }

    @Override
    public boolean isTransparentNav() {
        return WeblabHelper.isTransparentChromeOnHomepageEnabled();
    }
}
