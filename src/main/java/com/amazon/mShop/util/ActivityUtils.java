package com.amazon.mShop.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.modal.api.ModalConfiguration;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.modal.api.layout.FullScreenModalLayout;
import com.amazon.mShop.modal.api.layout.FullScreenModalParameters;
import com.amazon.mShop.web.MShopModalWebFragmentGenerator;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Activity and web-entry helpers.
 */
public final class ActivityUtils {

    /**
     * System property that names the store's web host (host:port). It defaults to this machine,
     * so no run reaches a public host.
     */
    public static final String STORE_HOST_PROPERTY = "mshop.store.host";
    static final String DEFAULT_STORE_HOST = "127.0.0.1";
    static final String MODAL_ID = "mash-modal";

    private ActivityUtils() {
    }

    /**
     * Shows the home page: the HOME tab of the retail program, at its root.
     */
    public static void startHomeActivity(Activity activity) {
        selectBottomTab(BottomTabStack.HOME);
    }

    /**
     * Shows the cart: the CART tab of the retail program.
     */
    public static void startCartActivity(Activity activity) {
        selectBottomTab(BottomTabStack.CART);
    }

    /**
     * Opens the system's notification settings of the app, with the extras when given.
     */
    public static void startNotificationSettingActivity(Activity activity, Bundle extras) {
        final Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    private static void selectBottomTab(BottomTabStack stack) {
        final NavigationService navigationService = ShopKitProvider.getService(NavigationService.class);
        navigationService.switchLocation(new NavigationStackInfo(BottomTabStack.NAME, stack.name()),
                new NavigationOrigin(ActivityUtils.class), null);
    }

    /**
     * Opens the web page in a modal over the current program (the modal web page of the app).
     */
    public static void startMShopModalWebActivityForResult(Context context, String url) {
        final FullScreenModalParameters parameters = new FullScreenModalParameters(
                new MShopModalWebFragmentGenerator(NavigationParameters.get(url), MODAL_ID));
        ShopKitProvider.getService(ModalService.class).presentModal(MODAL_ID, new ModalConfiguration(
                FullScreenModalLayout.class, parameters, null,
                ModalConfiguration.DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_SUFFIX),
                new NavigationOrigin(ActivityUtils.class));
    }

    /**
     * The URL of the web gateway (the store's home page), with the ref tag as "ref_" parameter
     * when one is given.
     */
    public static String getHTMLGatewayUrl(String refTag) {
        final String gateway = "https://" + System.getProperty(STORE_HOST_PROPERTY, DEFAULT_STORE_HOST) + "/";
        if (refTag == null || refTag.isEmpty()) {
            return gateway;
        }
        return gateway + "?ref_=" + refTag;
    }

    /** The camera scan (visual search) can run: the phone has a camera. */
    public static boolean isFlowEnabled() {
        return hasCamera((Context) Platform.Factory.getInstance().getApplicationContext());
    }

    /** The authenticity scan can run from this screen: its phone has a camera. */
    public static boolean isAuthScanEnabled(Context context) {
        return hasCamera(context);
    }

    private static boolean hasCamera(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
