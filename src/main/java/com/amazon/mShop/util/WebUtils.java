package com.amazon.mShop.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mShop.web.MShopWebMigrationContext;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.service.ShopKitProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Opens web pages in the app: a store page goes onto the home screen's navigation stack.
 */
public final class WebUtils {
    static final String MAIN_ACTIVITY = "com.amazon.mShop.navigation.MainActivity";
    /** Navigations asked before the home screen had its navigation group, by navigation service. */
    private static final Map<NavigationService, List<Runnable>> WAITING_FOR_HOME = new WeakHashMap<>();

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
        navigateOnHome(context, new MShopWebFragmentGenerator(parameters), new NavigationOrigin(WebUtils.class));
    }

    /**
     * Shows the navigable on the home screen. On a cold start (an intent from another app, before
     * the home screen has its navigation group) the home screen is started and shows it once it
     * has asked for its group.
     */
    public static void navigateOnHome(Context context, Navigable navigable, NavigationOrigin origin) {
        final NavigationService navigation = ShopKitProvider.getService(NavigationService.class);
        final Intent home = mainActivityIntent(context);
        if (waitsForHome(navigation, () -> navigation.navigate(context, home, navigable, origin))) {
            context.startActivity(home);
        }
    }

    /**
     * Shows the page on the home screen started for a result the page sets. The caller starts the
     * home screen; on a cold start the page waits until the home screen has asked for its group.
     */
    public static void openWebviewForResult(Activity activity, NavigationParameters parameters, int requestCode) {
        final NavigationService navigation = ShopKitProvider.getService(NavigationService.class);
        waitsForHome(navigation, () -> navigation.navigateForResult(activity, mainActivityIntent(activity), requestCode,
                new MShopWebFragmentGenerator(parameters), new NavigationOrigin(activity.getClass())));
    }

    /**
     * Runs the navigation now when the navigation service has a current group, else keeps it for
     * the home screen (see {@link #runWaitingForHome()}); true when it waits.
     */
    private static boolean waitsForHome(NavigationService navigation, Runnable navigate) {
        if (navigation.getCurrentNavigationGroupName() != null) {
            navigate.run();
            return false;
        }
        synchronized (WAITING_FOR_HOME) {
            WAITING_FOR_HOME.computeIfAbsent(navigation, key -> new ArrayList<>()).add(navigate);
        }
        return true;
    }

    /**
     * Called by the home screen once it has asked for its navigation group: the navigations that
     * waited for it run, in order.
     */
    public static void runWaitingForHome() {
        final List<Runnable> waiting;
        synchronized (WAITING_FOR_HOME) {
            waiting = WAITING_FOR_HOME.remove(ShopKitProvider.getService(NavigationService.class));
        }
        if (waiting != null) {
            for (Runnable navigate : waiting) {
                navigate.run();
            }
        }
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
