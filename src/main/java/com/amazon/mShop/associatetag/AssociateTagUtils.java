/*
 * The tag is read from the application information service when that service is registered.
 * Otherwise the result is null.
 */
package com.amazon.mShop.associatetag;

import android.content.Context;

import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The associate tag the app was preloaded with, if any.
 */
public final class AssociateTagUtils {
    private AssociateTagUtils() {
    }

    public static String getPreloadAssociateTag(final Context context) {
        // Without the service this returns null, where a required lookup would fail.
        final ApplicationInformation information = ShopKitProvider.getServiceOrNull(ApplicationInformation.class);
        return information != null ? information.getPreloadAssociateTag() : null;
    }
}
