package com.amazon.mShop.business.signin;

import com.amazon.mShop.util.ResourcesUtils;

/**
 * Marketplace-specific texts of the business pages, by "package:string/name" reference.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getMarketplaceSpecificString(final String reference) {
        return ResourcesUtils.getMarketplaceSpecificString(reference);
    }
}
