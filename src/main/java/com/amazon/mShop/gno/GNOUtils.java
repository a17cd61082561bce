package com.amazon.mShop.gno;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.web.ModalContext;
import com.amazon.mbp.api.MBPService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import java.util.Locale;

/**
 * Class includes general helper functions
 */
public class GNOUtils {

    private static final String TAG = GNOUtils.class.getSimpleName();
    private static final String IN_MARKETPLACE_ID = "A21TJRUUN4KGV";

    /**
     * Settings sign-out is hidden whenever SSOUtil reports no Amazon account.
     */
    public static boolean shouldHideSettingsSignOut() {
        return !SSOUtil.hasAmazonAccount();
    }

    /**
     *
     * At some apis, one of the methods to get drawable is deprecated, so this method is to check the process.
     */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(final int id) {

        // API 21 is Lollipop. The two-argument call takes a theme, and null loads the drawable
        // with no theme.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            return getAppResources().getDrawable(id, null);
        } else { // deprecated
            return getAppResources().getDrawable(id);
        }
    }

    /**
     *
     * According to Android doc, View.setBackgroundDrawable(Drawable) was deprecated at APIlevel 16
     * Replaceed With setBackground(Drawable).
     *
     * This function handles both scenario based on API level.
     * @param drawable
     * @param view
     */
    @SuppressWarnings("deprecation")
    public static void setBackgroundDrawable(Drawable drawable, View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * At some apis, getColor(int id) is deprecated, so this method handles the process
     */
    @SuppressWarnings("deprecation")
    public static int getColor(final int id) {
        int color;
        // API 23 is M. The null theme resolves the color without theme attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = getAppResources().getColor(id, null);
        } else {
            color = getAppResources().getColor(id);
        }
        return color;
    }

    /**
     * Convert bitmap into drawable
     *
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static Drawable bitmapToDrawable(final Bitmap bitmap) {
        // A null bitmap gives null, so callers must check the result.
        Drawable result = null;

        if (bitmap != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                // Passing resources sets the drawable's density from the display. The one-argument
                // constructor does not scale to the screen.
                result = new BitmapDrawable(getAppResources(), bitmap);
            } else {
                result = new BitmapDrawable(bitmap);
            }
        }
        return result;
    }

    /**
     * Log the screen density
     */
    @SuppressLint("InlinedApi")
    public static void printScreenDensity() {
        //standard dpi buckets map to their density names, other values log null
        final int dpi = getAppResources().getDisplayMetrics().densityDpi;
        String densityString = null;
        switch (dpi) {
            case DisplayMetrics.DENSITY_LOW:
                densityString = "DENSITY_LOW";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityString = "DENSITY_HIGH";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityString = "DENSITY_XHIGH";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                densityString = "DENSITY_XXHIGH";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityString = "DENSITY_MEDIUM";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityString = "DENSITY_XXXHIGH";
                break;
        }
        Log.d(TAG, "The device screen dpi is " + densityString);
    }

    /**
     * Whether app is in beta program or not
     */
    public static boolean isBeta() {

        // When the service is not registered, the app counts as not beta.
        final MBPService mbpService = ShopKitProvider.getServiceOrNull(MBPService.class);
        return mbpService != null && mbpService.isBetaProgramSupported();
    }

    /**
     * check if it it tablet, based on flavor
     */
    public static boolean isTablet() {
        // The flavor comes from a string resource. It is lowercased with Locale.US so "Firefly"
        // matches on any device locale, including ones where "I" lowercases differently.
        final String flavor = GNOUtils.getCurrentFlavor().toLowerCase(Locale.US);
        boolean isTablet;

        switch (flavor) {
            case "burnetts":
            case "firefly":
                isTablet = true;
                break;
            default:
                isTablet = false;
        }
        return isTablet;
    }

    /**
     * identity if current app is business app
     */
    public static boolean isBusinessApp() {
        // Compared case-insensitively for the same reason as isTablet.
        return getCurrentFlavor().toLowerCase(Locale.US).equals("business");
    }

    public static boolean isBusinessUser(){
        // Returns false when no user is loaded.
        return (User.getUser() != null && User.getUser().isBusiness());
    }

    /**
     * The business app running in the India marketplace.
     */
    public static boolean isBusinessINApp() {
        final Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
        return isBusinessApp() && localization != null && localization.getCurrentMarketplace() != null
                && IN_MARKETPLACE_ID.equals(localization.getCurrentMarketplace().getObfuscatedId());
    }

    /**
     * A business customer, or nobody signed in.
     */
    public static boolean isBusinessUserOrSignedOut() {
        return User.getUser() == null || isBusinessUser();
    }

    /**
     * Get current app flavor name
     */
    public static String getCurrentFlavor() {
        final Resources res = getAppResources();
        return res.getString(R.string.flavor_name);
    }

    /**
     * An activity that is not a ModalContext is neither modal nor disabled-modal, so this method
     * and isModal both return false for it.
     */
    public static boolean isDisabledModal(final Activity activity) {
        return (activity instanceof ModalContext) && !((ModalContext) activity).isModalEnabled();
    }

    public static boolean isModal(final Activity activity) {
        return (activity instanceof ModalContext) && ((ModalContext) activity).isModalEnabled();
    }


    private static Resources getAppResources() {
        // We always get only application context
        return AndroidPlatform.getInstance().getApplicationContext().getResources();
    }
}
