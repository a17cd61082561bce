package com.amazon.mshopap4androidclientlibrary.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.mShop.util.WebUtils;
import com.amazon.mshopap4androidclientlibrary.constants.AP4Constants;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ActionType;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ResponseStatus;
import com.amazon.mshopap4androidclientlibrary.provider.WeblabServiceProvider;
import com.amazon.platform.navigation.api.routing.RoutingRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * TransactionHistoryUtil class for all functionality related to TH use cases.
 */

public class TransactionHistoryUtil {
    private final static String TAG = TransactionHistoryUtil.class.getSimpleName();

    /**
     * Check if the URL is a valid Transaction History URL which needs to be intercepted
     *
     * @param uri URL that needs to be checked for transaction history interception
     */
    public static Boolean checkIfThForContactUrl(Uri uri) {
        // The path must match exactly. A trailing slash or any other path fails, while query and
        // fragment are ignored.
        String expectedPath = "/apay/money-transfer/transaction-history";
        return (Objects.equals(uri.getPath(), expectedPath));

    }

    /**
     * Heuristic for checking if the incoming url is eligible for interception on mShop end.
     * It will be eligible if all the following conditions are true:
     * 1. ingress is present
     * 2. ingress contains PUSH_NOTIFICATION
     * 3. path is for Transaction History
     * 4. PushNotification TH flow weblab is launched
     *
     * @param uri the full url
     * @return True if url is valid and should be intercepted
     */
    public static Boolean checkIfThForContactUrlEligibleForInterception(Uri uri) {
        // getQueryParameter returns null when ingress is absent, so such URLs are never eligible.
        // The check is a substring match, so any ingress containing PUSH_NOTIFICATION qualifies.
        String ingress = uri.getQueryParameter("ingress");
        if (ingress != null) {
            boolean isPushNotificationIngress = ingress.contains("PUSH_NOTIFICATION");
            String expectedPath = "/apay/money-transfer/transaction-history";
            // Because && short-circuits, the weblab is only consulted when both the path and the
            // ingress already match.
            return (Objects.equals(uri.getPath(), expectedPath)) && isPushNotificationIngress && WeblabServiceProvider.init().isTransactionHistoryForPushNotificationEnabled();
        }
        return false;
    }

    /**
     * Handle TH url deeplink interception.
     *
     * @param routingRequest the Routing request containing the incoming url for interception
     * @return boolean indicating if the interception was successful
     */
    public static boolean handleThUrlInterception(RoutingRequest routingRequest) {

        // Status starts as SUCCESS and flips to FAILURE only in the catch. If the failure happens
        // before parsing, the dimensions stay an empty map.
        ResponseStatus metricsStatus = ResponseStatus.SUCCESS;
        Map<String, String> metricsDimensions = new HashMap<>();
        boolean isHandled = false;
        try {
            Context context = routingRequest.getContext();
            // A missing URI throws here and is caught below, so the call returns false and
            // publishes a FAILURE metric.
            Uri incomingUri = Objects.requireNonNull(routingRequest.getUri());

            // Convert Push notification url query parameters to URL fragment params
            Uri updatedUri = UrlUtil.getModifiedThUrl(incomingUri, AP4Constants.TransactionHistoryUrlConstants.QUERY_PARAMS_TO_REMOVE, AP4Constants.TransactionHistoryUrlConstants.QUERY_PARAMS_TO_CONVERT);

            WebUtils.openWebview(context, updatedUri.toString());
            // Dimensions come from the rewritten fragment, so query params moved into the fragment
            // become metric dimensions.
            metricsDimensions = UrlUtil.parseStringToKeyValueMap(updatedUri.getFragment(), "&", "=");
            isHandled = true;
        } catch (Exception e) {
            metricsStatus = ResponseStatus.FAILURE;
            Log.e(TAG, "Error occured while handling TH url interception: " + e);
        } finally {
            publishThUrlInterceptionMetrics(metricsStatus, metricsDimensions);
        }
        return isHandled;
    }

    /**
     * Publishes the nexus metric for number of TH urls handled
     *
     * @param status           status of url interception
     * @param dimensionHashMap attributes to track the url interception
     */
    private static void publishThUrlInterceptionMetrics(ResponseStatus status, Map<String, String> dimensionHashMap) {
        // Metric publishing failures are swallowed so they never change the interception result.
        try {
            NexusLogger.logNexusEventFromHashParamMap(dimensionHashMap, "TH_URL_INTERCEPTION_HANDLE", ActionType.COUNT, status);
        } catch (Exception ex) {
            Log.e(TAG, "Error occured while publishing ThUrlInterception metrics: " + ex);
        }
    }
}
