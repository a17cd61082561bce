package com.amazon.mShop.chrome.savx;

import com.amazon.mShop.savX.service.SavXSearchBarService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The chrome's access to the shopping assistant (SavX), when the app has one.
 */
public final class SavXUtils {
    private SavXUtils() {
    }

    /** The assistant's search bar hint, or null without an assistant or hint. */
    public static String getSavXSearchBarHint() {
        SavXSearchBarService service = ShopKitProvider.getServiceOrNull(SavXSearchBarService.class);
        return service == null ? null : service.getSearchBarHint();
    }
}
