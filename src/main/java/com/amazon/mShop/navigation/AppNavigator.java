package com.amazon.mShop.navigation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.mShop.util.ActivityUtils;

/**
 * Opens the app's named pages: the store web page of each target, with the given parameters as
 * its query.
 */
public final class AppNavigator {

    /** Pages reachable by name. */
    public enum Target {
        ab_customer_preferences("customer-preferences/edit");

        private final String path;

        Target(final String path) {
            this.path = path;
        }
    }

    private AppNavigator() {
    }

    public static void navigate(final Context context, final Target target, final Bundle parameters) {
        final Uri.Builder url = Uri.parse(ActivityUtils.getHTMLGatewayUrl(null)).buildUpon().appendEncodedPath(target.path);
        if (parameters != null) {
            for (final String key : parameters.keySet()) {
                url.appendQueryParameter(key, String.valueOf(parameters.get(key)));
            }
        }
        ActivityUtils.startMShopModalWebActivityForResult(context, url.build().toString());
    }
}
