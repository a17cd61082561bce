/*
 * Fetches strings in two ways. Plain app strings come through the application context.
 * Marketplace-specific strings come through the MarketplaceResources service. An int id is first
 * turned into its full resource name by the app's Resources and then passed to the service as a
 * string reference. So the id overloads and the name overloads end in the same service call.
 */
package com.amazon.mShop.util;

import android.content.Context;

import com.amazon.mShop.platform.Platform;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.marketplaceresources.MarketplaceResources;

/**
 * App resources by id, and marketplace-specific resources by id or by "package:type/name"
 * reference (looked up through {@link MarketplaceResources}).
 */
public final class ResourcesUtils {
    private ResourcesUtils() {
    }

    public static String getString(final int resId) {
        return context().getString(resId);
    }

    public static String getString(final int resId, final Object... formatArgs) {
        return context().getString(resId, formatArgs);
    }

    public static String getMarketplaceSpecificString(final int resId) {
        return getMarketplaceSpecificString(reference(resId));
    }

    public static String getMarketplaceSpecificString(final int resId, final Object... formatArgs) {
        return getMarketplaceSpecificString(reference(resId), formatArgs);
    }

    public static String getMarketplaceSpecificString(final String reference) {
        return ShopKitProvider.getService(MarketplaceResources.class).getString(reference);
    }

    public static String getMarketplaceSpecificString(final String reference, final Object... formatArgs) {
        return ShopKitProvider.getService(MarketplaceResources.class).getString(reference, formatArgs);
    }

    public static CharSequence getMarketplaceSpecificText(final String reference) {
        // The result is the same String the service returns, typed as a CharSequence.
        return getMarketplaceSpecificString(reference);
    }

    private static String reference(final int resId) {
        // getResourceName gives the "package:type/entry" form, such as "pkg:string/title". It
        // throws Resources.NotFoundException for an id the app does not have.
        return context().getResources().getResourceName(resId);
    }

    private static Context context() {
        return (Context) Platform.Factory.getInstance().getApplicationContext();
    }
}
