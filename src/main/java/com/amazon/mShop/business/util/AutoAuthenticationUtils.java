package com.amazon.mShop.business.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.amazon.mShop.business.autoauthentication.AutoAuthenticationFailureHelper;
import com.amazon.mShop.platform.AndroidPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * When the business app may sign in automatically with the account of an installed shopping app.
 */
public final class AutoAuthenticationUtils {

    /** Shopping apps whose account the business app may bootstrap. */
    static final List<String> SUPPORTED_MSHOP_PACKAGES = Collections.unmodifiableList(Arrays.asList(
            "com.amazon.mShop.android.shopping", "in.amazon.mShop.android.shopping"));

    private AutoAuthenticationUtils() {
    }

    /** The supported shopping apps installed on the device. */
    public static List<String> getInstalledAndSupportedMShopPackageNames() {
        final Context context = AndroidPlatform.getInstance().getApplicationContext();
        final List<String> installed = new ArrayList<>();
        for (final String packageName : SUPPORTED_MSHOP_PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                installed.add(packageName);
            } catch (final PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return installed;
    }

    /** Offered while a supported shopping app is installed and registrations have not failed too often. */
    public static boolean shouldShowAutoAuthentication() {
        return !AutoAuthenticationFailureHelper.hasReachedFailureLimit()
                && !getInstalledAndSupportedMShopPackageNames().isEmpty();
    }
}
