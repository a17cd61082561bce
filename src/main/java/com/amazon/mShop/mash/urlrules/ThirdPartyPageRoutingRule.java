package com.amazon.mShop.mash.urlrules;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.mobile.mash.util.MASHUtil;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.routing.RoutingRule;

/**
 * Routing rule for web pages outside the store's domains that no earlier rule (the in-app
 * browser's) took: they open in the phone's browser instead of the app's web view.
 */
@Keep
public class ThirdPartyPageRoutingRule implements RoutingRule {
    private static final String TAG = "ThirdPartyPageRule";

    @Override
    public boolean match(final RoutingRequest request) {
        final Uri uri = request.getUri();
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        final String scheme = uri.getScheme().toLowerCase();
        return ("https".equals(scheme) || "http".equals(scheme)) && !MASHUtil.isUrlAllowed(uri);
    }

    /**
     * With no browser to take the page, it is left to the app's web view.
     */
    @Override
    public boolean handle(final RoutingRequest request) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, request.getUri());
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            request.getContext().startActivity(intent);
            return true;
        } catch (final ActivityNotFoundException e) {
            Log.e(TAG, "No browser for " + request.getUri());
            return false;
        }
    }
}
