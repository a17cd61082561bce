package com.amazon.mshopap4androidclientlibrary.util;

import android.util.Log;

import com.amazon.mShop.securestorage.model.FeatureInfo;
import com.amazon.mShop.securestorage.model.SecureItem;
import com.amazon.mshopap4androidclientlibrary.exception.NonRetryableException;
import com.amazon.mshopap4androidclientlibrary.exception.RetryableException;
import com.amazon.mshopap4androidclientlibrary.model.EapParams;
import com.amazon.mshopap4androidclientlibrary.model.ErrorCode;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ActionType;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ResponseStatus;
import com.amazon.mshopap4androidclientlibrary.process.BackgroundThread;
import com.amazon.mshopap4androidclientlibrary.provider.SecureStorageProvider;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provider class for all functionality related Secure Storage
 */
public class SecureStorageUtil {

    private static final String TAG = SecureStorageUtil.class.getSimpleName();

    /**
     * Private constructor for SecureStorageUtil
     */
    private SecureStorageUtil() {
    }

    /**
     * Transforms the eapParams object to JSON String and stores it in Secure Storage.
     *
     * @param key       key under which the data is stored.
     * @param eapParams {@link EapParams} object passed by the integration partner.
     * @throws NonRetryableException {@link NonRetryableException} information Securely storing the encrypted message.
     * @throws RetryableException    {@link RetryableException} information Securely storing the encrypted message.
     */
    public static void storeEapParamsData(String key, final EapParams eapParams) throws NonRetryableException, RetryableException {
        final String eapParamsObject = StringUtil.getStringifiedJsonObject(eapParams);
        String msg = "EapParams data stored successfully";
        String errorCode = "SUCCESS";
        // responseStatus starts as FAILURE so every throw below publishes FAILURE. It becomes
        // SUCCESS only after the background store returns. msg and errorCode start as the success
        // values and each catch overwrites them before rethrowing.
        ResponseStatus responseStatus = ResponseStatus.FAILURE;
        NexusLogger.recordEvent(
                eapParams.getIngress(),
                eapParams.getUseCase(),
                eapParams.getStitchingId(),
                "PUT_EAP_PARAMS_IN_SECURE_STORAGE",
                ActionType.API_CALL_START,
                ResponseStatus.SUCCESS);
        // Latency is taken in milliseconds between this point and the finally block. For example,
        // start 1000 and end 1450 publish 450.
        final long start = new Date().getTime();
        try {
            storeEapParamsInBackground(key, eapParamsObject);
            Log.d(TAG, "Successfully persisted EapParams data");
            responseStatus = ResponseStatus.SUCCESS;
        } catch (com.amazon.mShop.securestorage.NonRetryableException e) {
            Log.e(TAG, "SecureStorage::NonRetryableException while persisting EapParams data");
            msg = e.getMessage();
            errorCode = e.getErrorCode().toString();
            throw new NonRetryableException(
                    "NonRetryableException while persisting EapParams data",
                    ErrorCode.SECURE_STORAGE_ISSUE,
                    e);
        } catch (com.amazon.mShop.securestorage.RetryableException e) {
            Log.e(TAG, "SecureStorage::RetryableException while persisting EapParams data");
            msg = e.getMessage();
            errorCode = e.getErrorCode().toString();
            throw new RetryableException(
                    "RetryableException while persisting EapParams data",
                    ErrorCode.SECURE_STORAGE_ISSUE,
                    e);
        } catch (NonRetryableException | RetryableException exception) {
            msg = exception.getMessage();
            errorCode = exception.getErrorCode().toString();
            throw exception;
        } catch (JSONException e) {
            Log.e(TAG, "Exception while creating and persisting "
                    + "SecureItem<JSONObject>: " + e.getMessage());
            msg = "Exception while creating and persisting SecureItem<JSONObject>";
            errorCode = ErrorCode.INTERNAL_ISSUE.toString();
            throw new NonRetryableException(
                    "Exception while creating and persisting SecureItem<JSONObject>",
                    ErrorCode.INTERNAL_ISSUE,
                    e);
        } finally {
            // This runs on success and on every throw, so each call publishes exactly one
            // completion metric alongside the start event.
            final long end = new Date().getTime();
            NexusLogger.publishLatencyMetrics(
                    eapParams.getIngress(),
                    eapParams.getUseCase(),
                    eapParams.getStitchingId(),
                    "PUT_EAP_PARAMS_IN_SECURE_STORAGE",
                    ActionType.API_CALL_COMPLETE,
                    end - start,
                    responseStatus,
                    msg,
                    errorCode
            );
        }
    }

    /**
     * Stores the EAP params in SecureStorage in a background thread
     *
     * @param key       key under which the data is stored
     * @param eapParams data which needs to be stored in Secure storage
     * @throws RetryableException    {@link RetryableException} exception handler for any
     *                               retryable errors from
     *                               Secure storage and internal SecureStorageUtil issues
     * @throws NonRetryableException {@link NonRetryableException} exception handler for any
     *                               non retryable errors from
     *                               Secure storage and internal SecureStorageUtil issues
     */
    private static void storeEapParamsInBackground(String key, Object eapParams) throws JSONException, com.amazon.mShop.securestorage.NonRetryableException, NonRetryableException, com.amazon.mShop.securestorage.RetryableException, RetryableException {
        // The SecureItem is built on the calling thread, so a JSONException surfaces before any
        // background work is submitted.
        final SecureItem<JSONObject> secureItem = SecureStorageProvider
                .getSecureStorageJSON(key, eapParams);
        /*
         *Submit task for SecureStorage put operation to be performed in a background thread
         *Wait up to 5s for the task to complete.
         */
        /*
            *Ignore the boolean response from put operation in SecureStorage. Throw errors if any.
            *Avoiding any unncessary check and progressing based on the above criteria.
        */
        BackgroundThread.init().performAndGet(() -> put(secureItem), 5000);
    }

    /**
     * Calls SecureStorage client put() to persist EapParams
     *
     * @param eapParams SecureItem to be stored in Secure Storage
     * @return true if there are no errors in the secure store transaction
     * @throws com.amazon.mShop.securestorage.NonRetryableException exception for any non retryable errors from Secure storage
     * @throws com.amazon.mShop.securestorage.RetryableException    exception for any retryable errors from Secure storage
     */
    private static boolean put(SecureItem<JSONObject> eapParams) throws com.amazon.mShop.securestorage.NonRetryableException, com.amazon.mShop.securestorage.RetryableException {
        try {
            // A storage instance is requested on every put, always with the fixed feature id
            // "ap4-client".
            FeatureInfo featureInfo = FeatureInfo.builder().featureId("ap4-client").build();
            SecureStorageProvider.getSecureStorageInstance(featureInfo)
                    .put(eapParams);
            return true;
        } catch (com.amazon.mShop.securestorage.NonRetryableException | com.amazon.mShop.securestorage.RetryableException exception) {
            Log.e(TAG, "Exception while persisting SecureItem: " + exception.getMessage());
            throw exception;
        }
    }
}
