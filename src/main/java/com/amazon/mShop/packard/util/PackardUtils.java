package com.amazon.mShop.packard.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.util.WebUtils;
import com.amazon.mShop.web.InteractionWebFragment;
import com.amazon.mobile.mash.navigate.FragmentStateHandlerProvider;
import com.amazon.mshopsearch.api.SearchContext;
import com.amazon.platform.extension.weblab.Weblabs;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the glow bar: the page it is on, the headers of its service calls and its weblabs.
 */
public final class PackardUtils {
    static final String CUSTOMER_HEADER = "x-amz-customer-id";
    static final String CSRF_HEADER = "anti-csrftoken";
    private static final String TREATMENT_T1 = "T1";

    private PackardUtils() {
    }

    /**
     * The type of the page shown in the context: SEARCH in a search context; else worked out from
     * the URL of the shown web page (detail page, search results, cart); GATEWAY for the home
     * screen's native pages; OTHER elsewhere.
     */
    public static String getPageType(Context context) {
        if (isSearchPage(context)) {
            return "SEARCH";
        }
        String url = getURL(context);
        if (url != null) {
            String path = Uri.parse(url).getPath();
            if (path == null || path.isEmpty() || "/".equals(path)) {
                return "GATEWAY";
            }
            if (path.contains("/dp/") || path.startsWith("/gp/product/")) {
                return "DETAILPAGE";
            }
            if ("/s".equals(path) || path.startsWith("/s/")) {
                return "SEARCH";
            }
            if (path.startsWith("/gp/cart") || path.startsWith("/cart")) {
                return "CART";
            }
            return "BROWSE";
        }
        return WebUtils.isGatewayContext(context) ? "GATEWAY" : "OTHER";
    }

    /** The URL of the web page shown last, or null when the shown page is not a web page. */
    public static String getURL(Context context) {
        NavigationStateChangeEvent event = ShopKitProvider.getService(NavigationService.class).getLastEvent();
        NavigationLocation location = event == null || event.getFinalNavigationState() == null
                ? null : event.getFinalNavigationState().getLocation();
        if (location != null && location.getNavigable() instanceof FragmentStateHandlerProvider) {
            return ((FragmentStateHandlerProvider) location.getNavigable()).get().getCurrentUrl();
        }
        return null;
    }

    public static boolean isSearchPage(Context context) {
        return context instanceof SearchContext;
    }

    /**
     * The search pages' speed treatment. The search module is not in this build and names no
     * weblab for it, so its control treatment applies.
     */
    public static String getSpeedWeblabTreatmentForDevice() {
        return "C";
    }

    public static boolean isSearchPageAndSpeedEnabledAndSubNavAboveRib(Context context) {
        return isSearchPage(context) && TREATMENT_T1.equals(getSpeedWeblabTreatmentForDevice());
    }

    /** The web page fragment shown in the activity, or null. */
    public static InteractionWebFragment getWebFragmentFromContext(Context context) {
        if (context instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_switch_view_container);
            if (fragment instanceof InteractionWebFragment) {
                return (InteractionWebFragment) fragment;
            }
        }
        return null;
    }

    /** The headers of a condo call: the app's language and, when signed in, the customer. */
    public static Map<String, String> getHeaderMap(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language",
                ShopKitProvider.getService(Localization.class).getCurrentApplicationLocale().toLanguageTag());
        User user = User.getUser();
        if (user != null) {
            headers.put(CUSTOMER_HEADER, user.getDirectedId());
        }
        return headers;
    }

    /** The headers of a condo call that changes state, with the token the toaster carried. */
    public static Map<String, String> getHeaderMapWithCsrfToken(Context context, String csrfToken) {
        Map<String, String> headers = getHeaderMap(context);
        if (csrfToken != null) {
            headers.put(CSRF_HEADER, csrfToken);
        }
        return headers;
    }

    /** tablet or phone, by the screen's smallest width. */
    public static String getDeviceTypeUrlParam() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    public static boolean isCNMarketplace() {
        return "CN".equals(ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getDesignator());
    }

    /** Beta-program members get the automatic GPS flow, other customers under its weblab. */
    public static boolean isInAutoGPSTreatment(boolean isBetaProgramSupported) {
        return isBetaProgramSupported || isT1(com.amazon.mShop.packard.R.id.PROD_GPS_RN_WEBLAB);
    }

    public static boolean isNativeAutoGPSBottomsheetPromptEnabled() {
        return isT1(com.amazon.mShop.packard.R.id.AUTO_GPS_NATIVE_GLOW_ANDROID);
    }

    public static boolean shouldCallToasterShowWithoutGlowBugfix() {
        return isT1(com.amazon.mShop.packard.R.id.GLOW_MSHOP_ANDROID_TOASTER_WITHOUT_GLOW_BUGFIX);
    }

    public static boolean isGlowActionViewRefactorEnabled() {
        return isT1(com.amazon.mShop.packard.R.id.GLOW_BAR_ACTION_VIEWS_REFACTOR);
    }

    /** The toaster's background under the skin (a color value). */
    public static int getBackgroundColorForCurrentSkin(SkinConfig skinConfig) {
        return skinConfig.getGlowToasterBackgroundColor();
    }

    private static boolean isT1(int weblabId) {
        return TREATMENT_T1.equals(Weblabs.getWeblab(weblabId).getTreatment());
    }
}
