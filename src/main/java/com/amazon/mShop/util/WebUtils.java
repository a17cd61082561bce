package com.amazon.mShop.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mShop.web.MShopWebMigrationContext;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Opens web pages in the app: a store page goes onto the home screen's navigation stack.
 */
public final class WebUtils {
    static final String MAIN_ACTIVITY = "com.amazon.mShop.navigation.MainActivity";

    private WebUtils() {
    }

    public static void openWebview(Context context, String url) {
        openWebview(context, Uri.parse(url));
    }

    /**
     * Shows the page on the home screen, which is started (or brought forward) for it.
     */
    public static void openWebview(Context context, Uri uri) {
        final NavigationParameters parameters = NavigationParameters.get(uri.toString());
        ShopKitProvider.getService(NavigationService.class).navigate(context, mainActivityIntent(context),
                new MShopWebFragmentGenerator(parameters), new NavigationOrigin(WebUtils.class));
    }

    /**
     * Shows the page on the home screen started for a result the page sets.
     */
    public static void openWebviewForResult(Activity activity, NavigationParameters parameters, int requestCode) {
        ShopKitProvider.getService(NavigationService.class).navigateForResult(activity, mainActivityIntent(activity), requestCode,
                new MShopWebFragmentGenerator(parameters), new NavigationOrigin(activity.getClass()));
    }

    /**
     * @return the URI with an https scheme (null stays null)
     */
    public static Uri convertToHTTPSUri(Uri uri) {
        if (uri == null || "https".equalsIgnoreCase(uri.getScheme())) {
            return uri;
        }
        return uri.buildUpon().scheme("https").build();
    }

    public static boolean isWebContext(Context context) {
        return context instanceof MShopWebMigrationContext;
    }

    /**
     * @return true for the home screen, the gateway of the store pages
     */
    public static boolean isGatewayContext(Context context) {
        return context != null && MAIN_ACTIVITY.equals(context.getClass().getName());
    }

    private static Intent mainActivityIntent(Context context) {
        final Intent intent = new Intent().setClassName(context, MAIN_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
