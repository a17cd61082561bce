/*
 * Builds the URL that opens the EAP feature, in a direct form and a cached form, and wraps each
 * build in Nexus metrics. Each call reads network details, records an API_CALL_START event,
 * validates the parameters, derives a key from the use case, and asks UrlUtil for the URL. The
 * direct form first stores the parameters in secure storage under that key. A completion metric
 * with latency goes out on success and on failure, and caught exceptions are rethrown wrapped in
 * RuntimeException. The class holds no state, so calls are independent.
 */
package com.amazon.mshopap4androidclientlibrary.client;

import android.util.Log;

import com.amazon.mshopap4androidclientlibrary.exception.NonRetryableException;
import com.amazon.mshopap4androidclientlibrary.exception.RetryableException;
import com.amazon.mshopap4androidclientlibrary.exception.ValidationException;
import com.amazon.mshopap4androidclientlibrary.model.EapParams;
import com.amazon.mshopap4androidclientlibrary.model.Locale;
import com.amazon.mshopap4androidclientlibrary.model.Stage;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ActionType;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ResponseStatus;
import com.amazon.mshopap4androidclientlibrary.provider.KeyProvider;
import com.amazon.mshopap4androidclientlibrary.util.NetworkUtil;
import com.amazon.mshopap4androidclientlibrary.util.NexusLogger;
import com.amazon.mshopap4androidclientlibrary.util.SecureStorageUtil;
import com.amazon.mshopap4androidclientlibrary.util.UrlUtil;
import com.amazon.mshopap4androidclientlibrary.validators.ClientEapParamValidator;

import java.util.Date;

import lombok.NonNull;

public class AP4EAPAndroidClient {
    private static final String TAG = AP4EAPAndroidClient.class.getSimpleName();

    public String getEapRedirectUrl(@NonNull EapParams eapParams, @NonNull Stage deploymentStage, @NonNull Locale locale) {
        Log.d(TAG, "Received request for AP4EAPAndroidClient getEapRedirectUrl");
        long startTime = new Date().getTime();
        String errorMessage = null;
        String exceptionCode = null;
        ResponseStatus responseStatus = null;
        // This call and the start event run outside the try, so a failure in either skips the
        // completion metric.
        NetworkUtil.getNetworkDetails(eapParams, deploymentStage);
        NexusLogger.recordEvent(eapParams.getIngress(), eapParams.getUseCase(), eapParams.getStitchingId(), "GET_EAP_REDIRECT_URL", ActionType.API_CALL_START, ResponseStatus.SUCCESS);
        String redirectUrl;
        try {
            try {
                ClientEapParamValidator.validateEapParams(eapParams);
                String key = KeyProvider.generateKey(eapParams.getUseCase(), "EAP_PARAMS");
                // The parameters are stored before the URL is built, so a storage failure yields
                // no URL and is reported as a failure.
                SecureStorageUtil.storeEapParamsData(key, eapParams);
                redirectUrl = UrlUtil.getEAPFeatureUrl(key, eapParams, deploymentStage, locale);
                Log.d(TAG, "AP4EAPAndroidClient getEapRedirectUrl request has completed successfully");
            } catch (ValidationException | NonRetryableException | RetryableException e) {
                Log.e(TAG, "Exception occurred while trying to get EAP re-direct url: " + e.getMessage());
                responseStatus = ResponseStatus.FAILURE;
                errorMessage = e.getMessage();
                // The error code is taken from getErrorCode, which all three caught types provide.
                exceptionCode = e.getErrorCode().toString();
                throw new RuntimeException(e.getMessage(), e);
            }
        } catch (Throwable throwable) {
            // Latency is wall-clock milliseconds since entry; a start at 1000 and an end at 1250
            // give 250.
            long latency = new Date().getTime() - startTime;
            NexusLogger.publishLatencyMetrics(eapParams.getIngress(), eapParams.getUseCase(), eapParams.getStitchingId(), "GET_EAP_REDIRECT_URL", ActionType.API_CALL_COMPLETE, latency, responseStatus, errorMessage, exceptionCode);
            throw throwable;
        }
        long latency = new Date().getTime() - startTime;
        NexusLogger.publishLatencyMetrics(eapParams.getIngress(), eapParams.getUseCase(), eapParams.getStitchingId(), "GET_EAP_REDIRECT_URL", ActionType.API_CALL_COMPLETE, latency, ResponseStatus.SUCCESS, null, null);
        return redirectUrl;
    }

    /**
     * Unlike getEapRedirectUrl, nothing here checks for null, and the parameters are not stored;
     * the cached URL is built from the key, the params and the stage.
     */
    public String getCachedEapRedirectUrl(EapParams eapParams, Stage deploymentStage, Locale locale) {
        Log.d(TAG, "Received request for AP4EAPAndroidClient getCachedEapRedirectUrl");
        // Uses System.currentTimeMillis, the clock that Date also reads, so latencies from both
        // methods are comparable.
        long startTime = System.currentTimeMillis();
        String errorMessage = null;
        String exceptionCode = null;
        ResponseStatus responseStatus = null;
        NetworkUtil.getNetworkDetails(eapParams, deploymentStage);
        NexusLogger.recordEvent(eapParams.getIngress(), eapParams.getUseCase(), eapParams.getStitchingId(), "GET_CACHED_EAP_URL", ActionType.API_CALL_START, ResponseStatus.SUCCESS);
        String redirectUrl;
        try {
            try {
                ClientEapParamValidator.validateEapParams(eapParams);
                redirectUrl = UrlUtil.getCachedEAPFeatureUrl(KeyProvider.generateKey(eapParams.getUseCase(), "EAP_PARAMS"), eapParams, deploymentStage);
                Log.d(TAG, "AP4EAPAndroidClient getCachedEapRedirectUrl request has completed successfully");
            } catch (ValidationException e) {
                Log.e(TAG, "ValidationException occurred while trying to get cached EAP redirect url: " + e.getMessage());
                responseStatus = ResponseStatus.FAILURE;
                errorMessage = e.getMessage();
                exceptionCode = e.getErrorCode().toString();
                throw new RuntimeException(e.getMessage(), e);
            } catch (Exception exception) {
                Log.e(TAG, "Exception occurred while trying to get cached EAP redirect url: " + exception.getMessage());
                responseStatus = ResponseStatus.FAILURE;
                errorMessage = exception.getMessage();
                throw new RuntimeException(exception.getMessage(), exception);
            }
        } catch (Throwable throwable) {
            // Only Errors that escape the inner block reach here with status, message and code all
            // null.
            long endTime = System.currentTimeMillis();
            NexusLogger.publishLatencyMetrics(eapParams.getIngress(), eapParams.getUseCase(), eapParams.getStitchingId(), "GET_CACHED_EAP_URL", ActionType.API_CALL_COMPLETE, endTime - startTime, responseStatus, errorMessage, exceptionCode);
            throw throwable;
        }
        long endTime = System.currentTimeMillis();
        NexusLogger.publishLatencyMetrics(eapParams.getIngress(), eapParams.getUseCase(), eapParams.getStitchingId(), "GET_CACHED_EAP_URL", ActionType.API_CALL_COMPLETE, endTime - startTime, ResponseStatus.SUCCESS, null, null);
        return redirectUrl;
    }
}
