/*
 * Resolves scanned payment codes through the KCG service and holds no instance state.
 * constructKuberURL, buildKCGCallJsonObject and buildHeaders supply the endpoint, JSON body and
 * headers of a POST request. buildResponse parses a successful reply with Gson, wraps it with the
 * scanned object and emits the resolution metrics. onError checks device connectivity to decide
 * whether the listener sees a network error or a server error.
 */
package com.amazon.vsearch.amazonpay.downstream.accessor.KCG;

import android.content.Context;
import android.util.Log;

import com.amazon.mShop.sso.SSOUtil;
import com.amazon.vsearch.amazonpay.R;
import com.amazon.vsearch.amazonpay.core.instrumentation.metrics.HeartbeatMetrics;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.model.A9VSAmazonPayResult;
import com.amazon.vsearch.amazonpay.results.A9VSKuberResponse;
import com.amazon.vsearch.amazonpay.results.AmazonPayFSEResultsListener;
import com.amazon.vsearch.modes.util.NetworkConnectivityUtil;
import com.android.volley.VolleyError;
import com.flow.android.engine.library.objectinfo.FlowObjectInfo;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles fire of KCG call to handle scan and pay QR codes.
 */
public class KuberCustomerGatewayAccessor {

    private static final String TAG = KuberCustomerGatewayAccessor.class.getSimpleName();

    // Base endpoint of the KCG service; the resolve path is appended to it.
    public static final String BASE_KCG_URL = "https://www.amazon.in/eps/kcg";
    /**
     * Path appended to BASE_KCG_URL by constructKuberURL.
     */
    public static final String KCG_RESOLVE_SCAN_CODE_URL = "/scan/code/resolve";


    /**
     * JSON keys
     */
    private static final class SCAN_CODE_REQUESTS_PARAMETERS {
        /**
         * Keys of the request body that buildKCGCallJsonObject writes.
         */
        public static final String SCAN_CODE_TYPE = "scanCodeType";
        public static final String SCAN_CODE_VALUE = "scanCodeValue";
        public static final String INGRESS_NAME = "ingressName";
    }

    /**
     * Constructs the complete kuber url
     */
    public String constructKuberURL() {
        // Plain concatenation: the base has no trailing slash and the path starts with one, so the
        // joined URL has exactly one slash between them.
        return BASE_KCG_URL + KCG_RESOLVE_SCAN_CODE_URL;
    }

    /**
     * KCG call object
     */
    public JSONObject buildKCGCallJsonObject(String scanCodeType, String scanCodeValue) throws JSONException {
        // With Android's org.json, putting a null value removes the key, so a null scanCodeType or
        // scanCodeValue is left out of the body rather than sent as null.
        JSONObject jsonObjectParam = new JSONObject();
        jsonObjectParam.put(SCAN_CODE_REQUESTS_PARAMETERS.SCAN_CODE_TYPE, scanCodeType);
        jsonObjectParam.put(SCAN_CODE_REQUESTS_PARAMETERS.SCAN_CODE_VALUE, scanCodeValue);
        // The ingress name is the same fixed INGRESS_VALUE on every request, unlike the two
        // caller-supplied fields.
        jsonObjectParam.put(SCAN_CODE_REQUESTS_PARAMETERS.INGRESS_NAME, INGRESS_VALUE);
        return jsonObjectParam;
    }

    /**
     * Build the response
     */
    public A9VSAmazonPayResult buildResponse(JSONObject response, FlowObjectInfo flowObjectInfo,
            String scanCodeType) {
        // The JSONObject is written back to a string and parsed into A9VSKuberResponse by Gson.
        // Fields are matched by name, and fields the reply lacks keep their defaults.
        final A9VSKuberResponse mA9VSKuberResponse = new GsonBuilder().create()
                .fromJson(response.toString(), A9VSKuberResponse.class);

        // The parsed reply is paired with the scanned flowObjectInfo, so the listener receives
        // both the code and its resolution in one result.
        A9VSAmazonPayResult searchResults = new A9VSAmazonPayResult(flowObjectInfo, mA9VSKuberResponse, null, true);

        /* Log the required metrics, nexus and pmet upon completion of HttpCall */
        HeartbeatMetrics
            .CODE_RESOLUTION
            .addAuxiliaryFields("KCG", scanCodeType)
            .emit();
        Logger.PMET.logScanAndPayScanCodeResolutionEnd(scanCodeType);
        Logger.PMET.logScanAndPayScanCodeResolutionUsingKCGCallSuccess();
        Logger.NEXUS.ScanCodeResolved(scanCodeType);
        Logger.NEXUS.LogScanCodeResolutionLatency(scanCodeType);
        return searchResults;
    }

    /**
     * Handles on Error call for KCG call
     */
    public void onError(VolleyError error, Context context, AmazonPayFSEResultsListener mAmazonPayFSEResultsListener) {
        // Errors are classified by current connectivity, not by the VolleyError. For example, a
        // timeout while the device is online is reported as a resolution error with the localized
        // failure message.
        if (!NetworkConnectivityUtil.isNetworkConnectionAvailable(context)) {
            HeartbeatMetrics.ERROR.addAuxiliaryFields(getClass().getSimpleName(), "NetworkError").emit();
            Logger.NEXUS.ScanCodeResolutionNetworkError();
            Logger.PMET.logScanAndPayScanCodeResolutionUsingKCGCallNetworkConnectionError();
            mAmazonPayFSEResultsListener.onNetworkConnectionError();
        } else {
            HeartbeatMetrics.ERROR.addAuxiliaryFields(getClass().getSimpleName(), "ResolutionError").emit();
            Logger.NEXUS.ScanCodeResolutionUnknownError();
            Logger.PMET.logScanAndPayScanCodeResolutionUsingKCGCallResolutionError();
            mAmazonPayFSEResultsListener.onServerError
                (context.getResources().getString(R.string.mode_amazonpay_url_failure));
        }
        // Logged after the listener callback, in both branches.
        Log.d(TAG, "Error in fetching JSON object in KCG : " + error);
    }

    /**
     * Build the headers
     */
    public HashMap<String, String> buildHeaders() throws Exception {

        // The token is read from SSOUtil on each call. Any exception raised while getting it
        // propagates through the throws clause.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content-type", "application/json");
        hashMap.put("accept", "application/json");
        hashMap.put("x-amz-access-token", SSOUtil.getAccessToken());
        return hashMap;
    }

    /**
     * Ingress name sent in every request body.
     */
    private static final String INGRESS_VALUE = "CODE_SCANNER";
}
