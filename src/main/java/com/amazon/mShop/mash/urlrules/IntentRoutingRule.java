package com.amazon.mShop.mash.urlrules;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.routing.RoutingRule;

import java.net.URISyntaxException;

/**
 * Routing rule for "intent:" URLs: the intent the URL describes is started instead of loading
 * the URL as a page.
 */
@Keep
public class IntentRoutingRule implements RoutingRule {
    private static final String TAG = "IntentRoutingRule";
    private static final String INTENT_SCHEME = "intent";

    @Override
    public boolean match(final RoutingRequest request) {
        return request.getUri() != null && INTENT_SCHEME.equalsIgnoreCase(request.getUri().getScheme());
    }

    /**
     * Claims the URL even when its intent cannot be read or started: an "intent:" URL is never a page.
     */
    @Override
    public boolean handle(final RoutingRequest request) {
        try {
            final Intent intent = Intent.parseUri(request.getUri().toString(), Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            request.getContext().startActivity(intent);
        } catch (final URISyntaxException | ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "Cannot start " + request.getUri() + ": " + e);
        }
        return true;
    }
}
