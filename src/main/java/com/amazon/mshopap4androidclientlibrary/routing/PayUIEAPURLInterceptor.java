/*
 * Routes web-view navigations that target pay EAP pages or transaction-history contact pages.
 * match decides whether a request is claimed, and handle acts on it. Both methods first parse the
 * URI fragment into a key/value map, so that its useCase, ingress and stitchingId can tag the
 * metric logged through NexusLogger. handle tries the contact case, then the redirection or
 * login-back case, then the preload-tag-removal case; the first one that applies returns.
 */
package com.amazon.mshopap4androidclientlibrary.routing;

import android.net.Uri;
import android.util.Log;

import com.amazon.mshopap4androidclientlibrary.cached.utils.AP4CachedViewUtils;
import com.amazon.mshopap4androidclientlibrary.constants.AP4Constants;
import com.amazon.mshopap4androidclientlibrary.eap.util.AP4EapViewUtil;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ActionType;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ResponseStatus;
import com.amazon.mshopap4androidclientlibrary.util.EapRedirectionUtils;
import com.amazon.mshopap4androidclientlibrary.util.NexusLogger;
import com.amazon.mshopap4androidclientlibrary.util.TransactionHistoryUtil;
import com.amazon.mshopap4androidclientlibrary.util.UrlUtil;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.routing.RoutingRule;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * PayUIEAPURLInterceptor intercepts EAP and transaction history contact URLs
 * loaded in the web view.
 */
public class PayUIEAPURLInterceptor implements RoutingRule {
    private static final String TAG = "PayUIEAPURLInterceptor";

    /**
     * match method is used for matching the url which needs to be intercepted.
     *
     * @param routingRequest routingRequest
     * @return flag showing whether needs interception or not
     */
    @Override
    public boolean match(RoutingRequest routingRequest) {
        // Declared outside the try so the catch can still log whatever was parsed. If parsing
        // fails it stays empty, and the failure event then carries no useCase, ingress or
        // stitchingId.
        Map<String, String> requestHashFragmentData = new HashMap<>();
        try {
            // A null URI throws here and is reported as a failed match rather than propagating to
            // the router.
            Uri uri = Objects.requireNonNull(routingRequest.getUri());
            requestHashFragmentData = UrlUtil.parseStringToKeyValueMap(uri.getFragment(), "&", "=");
            boolean isValidUrl = EapRedirectionUtils.checkIfEAPUrl(uri) || TransactionHistoryUtil.checkIfThForContactUrl(uri);
            // Both tests must pass. For example, an EAP path whose scheme is not in the
            // interception scheme set is not intercepted.
            return AP4Constants.URL_INTERCEPTION_SCHEME.contains(uri.getScheme()) && isValidUrl;
        } catch (Exception e) {
            // The exception message goes in the errorStackTrace slot, and the response message is
            // left null.
            NexusLogger.logNexusExceptionFromHashParamMap(requestHashFragmentData, "URL_INTERCEPTION_MATCH", ActionType.COUNT, ResponseStatus.FAILURE, null, e.getMessage());
            return false;
        }
    }

    /**
     * handle method is used for performing the required actions like
     * loading a new page in web view or transitioning to native view.
     *
     * @param routingRequest routingRequest
     * @return whether the request was handled
     */
    @Override
    public boolean handle(final RoutingRequest routingRequest) {
        Map<String, String> requestHashFragmentData = new HashMap<>();
        // Only the catch changes this, so the finally block logs SUCCESS for every normal exit,
        // including the ones that return false.
        ResponseStatus responseStatus = ResponseStatus.SUCCESS;
        String errorMessage = null;
        try {
            Uri uri = Objects.requireNonNull(routingRequest.getUri());
            requestHashFragmentData = UrlUtil.parseStringToKeyValueMap(uri.getFragment(), "&", "=");
            // Contact URLs are checked first and their result is returned as is, so the EAP
            // branches below never see them.
            if (TransactionHistoryUtil.checkIfThForContactUrlEligibleForInterception(uri)) {
                return TransactionHistoryUtil.handleThUrlInterception(routingRequest);
            }
            if (EapRedirectionUtils.isIntentRedirectionOrLoginBackUseCase(uri, requestHashFragmentData)) {
                AP4EapViewUtil.loadEAPLocalAssetsFromRedirection(uri);
                // Returning true tells the router the request is consumed once the local assets
                // are loaded.
                return true;
            }
            if (EapRedirectionUtils.isPreloadTagRemovalUseCase(uri, requestHashFragmentData)) {
                AP4EapViewUtil.loadUri(uri);
                return true;
            }
            // An EAP URL that matched neither special case is left to the web view (false is
            // returned below), but its origin web view first gets the JSI attached with "WEB".
            if (EapRedirectionUtils.checkIfEAPUrl(uri)) {
                AP4CachedViewUtils.attachJsiToWebView(routingRequest.getOriginWebView(), "WEB");
            }
            return false;
        } catch (Exception e) {
            responseStatus = ResponseStatus.FAILURE;
            errorMessage = e.getMessage();
            Log.e(TAG, "Error in redirecting to url: " + e);
        } finally {
            // Runs on every exit, including the early returns, so each handle call emits one event
            // with the final status.
            NexusLogger.logNexusExceptionFromHashParamMap(requestHashFragmentData, "PAYUI_EAP_URL_INTERCEPTION_HANDLE", ActionType.COUNT, responseStatus, null, errorMessage);
        }
        // Reached only after the catch, because every path through the try returns.
        return false;
    }
}
