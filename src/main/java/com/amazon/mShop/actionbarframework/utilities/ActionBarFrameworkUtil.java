package com.amazon.mShop.actionbarframework.utilities;

import android.app.Activity;

import com.amazon.core.services.context.ContextService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Helpers of the action bar framework.
 */
public final class ActionBarFrameworkUtil {
    private ActionBarFrameworkUtil() {
    }

    /** The activity on screen, or null. */
    public static Activity getCurrentActivity() {
        ContextService contextService = ShopKitProvider.getServiceOrNull(ContextService.class);
        return contextService == null ? null : contextService.getCurrentActivity();
    }
}
