/*
 * Routing rule that claims scan-and-pay landing URLs and pushes the scanner fragment onto the
 * current navigation stack. match filters by scheme and path prefix. handle then reads the ref
 * marker, refreshes the Nexus scanner event context with the click time, and pushes a
 * ScannerFragmentGenerator carrying the deep-link params. For a signed-out customer the refresh
 * waits in a sign-in listener kept in a static field, which holds one listener at a time.
 */
package com.amazon.vsearch.amazonpay.routing;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.model.auth.UserListener;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.routing.RoutingRule;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.amazonpay.AmazonPayFragment;
import com.amazon.vsearch.amazonpay.helpers.A9VSAmazonPayConstants;
import com.amazon.vsearch.amazonpay.logging.Logger;

import java.util.HashMap;

/**
 * Opens the scan-and-pay scanner for its landing URL (https or app scheme, path
 * A9VSAmazonPayConstants.URL_INTERCEPTION_PATTERN). The URL's "ref" (or "ref_") parameter becomes
 * the scanner's ref marker, e.g. "upiCircle". The launch is the ingress click of the scanner's
 * events: it sets the customer's stitching id, which the pay page needs (a signed-out customer's
 * once they sign in on the scanner).
 */
public class ScanAndPayURLInterceptor implements RoutingRule {

    private static UserListener pendingSignInListener;

    @Override
    public boolean match(RoutingRequest routingRequest) {
        Uri uri = routingRequest.getUri();
        // The path is checked for null before startsWith, so a URI with no path returns false
        // instead of throwing.
        return uri != null && A9VSAmazonPayConstants.URL_INTERCEPTION_SCHEME.contains(uri.getScheme())
                && uri.getPath() != null && uri.getPath().startsWith(A9VSAmazonPayConstants.URL_INTERCEPTION_PATTERN);
    }

    @Override
    public boolean handle(RoutingRequest routingRequest) {
        Uri uri = routingRequest.getUri();
        // ref wins over ref_. For example "?ref_=upiCircle" yields upiCircle, and when both are
        // absent the map stores a null marker.
        String refMarker = uri.getQueryParameter("ref");
        if (refMarker == null) {
            refMarker = uri.getQueryParameter("ref_");
        }
        HashMap<String, String> deepLinkEntryParams = new HashMap<>();
        deepLinkEntryParams.put(A9VSAmazonPayConstants.REF_MARKER, refMarker);
        // Captured once and final, so the deferred sign-in listener refreshes with this click time
        // rather than the time of sign-in.
        final String clickTime = String.valueOf(System.currentTimeMillis());
        if (SSOUtil.getCurrentAccount(routingRequest.getContext()) != null) {
            Logger.NEXUS.refreshScannerEventContext(clickTime);
        } else {
            // The previous pending listener is removed before it is replaced, so repeated
            // signed-out launches register only one refresh, carrying the latest click time.
            if (pendingSignInListener != null) {
                User.removeUserListener(pendingSignInListener);
            }
            pendingSignInListener = new UserListener() {
                @Override
                public void userSignedIn(User user) {
                    // One-shot: the listener unregisters on its first sign-in and clears the
                    // static field only if a newer launch has not already replaced it.
                    User.removeUserListener(this);
                    if (pendingSignInListener == this) {
                        pendingSignInListener = null;
                    }
                    // Rechecks the account, and skips the refresh when none is found.
                    if (SSOUtil.getCurrentAccount(null) != null) {
                        Logger.NEXUS.refreshScannerEventContext(clickTime);
                    }
                }

                @Override
                public void userSignedOut() {
                }

                @Override
                public void userUpdated(User user) {
                }
            };
            User.addUserListener(pendingSignInListener);
        }
        Bundle args = new Bundle();
        // The HashMap goes in whole under this key, and it is Serializable, as putSerializable
        // requires.
        args.putSerializable("DeepLinkEntryParams", deepLinkEntryParams);
        ShopKitProvider.getService(NavigationService.class).push(new ScannerFragmentGenerator(args),
                NavigationStackInfo.CURRENT, new NavigationOrigin(ScanAndPayURLInterceptor.class), null);
        return true;
    }

    /**
     * Creates the fragment only when navigation asks for it, handing over the same Bundle each
     * time.
     */
    static class ScannerFragmentGenerator extends FragmentGenerator {
        private final Bundle args;

        ScannerFragmentGenerator(Bundle args) {
            this.args = args;
        }

        @NonNull
        @Override
        public Fragment newInstance() {
            return AmazonPayFragment.newInstance(args);
        }
    }
}
