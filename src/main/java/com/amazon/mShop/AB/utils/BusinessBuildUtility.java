package com.amazon.mShop.AB.utils;

import com.amazon.core.services.context.ContextService;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Arrays;
import java.util.List;

/**
 * Tells the business app's builds from the shopping app's by the running package.
 */
public final class BusinessBuildUtility {

    private static final List<String> BUSINESS_PACKAGES = Arrays.asList(
            "com.amazon.mShop.android.business.shopping", "in.amazon.mShop.android.business.shopping");

    private BusinessBuildUtility() {
    }

    public static boolean isBusinessBuild() {
        final ContextService contextService = ShopKitProvider.getServiceOrNull(ContextService.class);
        return contextService != null && contextService.getAppContext() != null
                && BUSINESS_PACKAGES.contains(contextService.getAppContext().getPackageName());
    }
}
