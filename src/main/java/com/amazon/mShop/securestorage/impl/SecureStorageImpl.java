/*
 * Encrypts, stores, reads and deletes values for one configured feature and the signed-in account,
 * using two stores: a per-item DataStore and a CacheDataStore for cache-manager records. Every
 * public method first checks device support and the feature kill switch, most then validate their
 * request, and each times its work and records latency plus a 0/1 success counter in a finally
 * block. Values are turned into strings by the configured attribute transformer and encrypted by
 * the Crypter with access options built once in the constructor, and reads that decrypt check
 * expiry first. Any failure goes through handleException, which records the error code, reports
 * internal issues to the crash helper outside debug mode and always rethrows. Cache reads of more
 * than one record can decrypt on background threads when WeblabUtils enables it.
 */
package com.amazon.mShop.securestorage.impl;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import com.amazon.device.crashmanager.CrashDetectionHelper;
import com.amazon.mShop.cachemanager.model.common.CacheData;
import com.amazon.mShop.debug.DebugSettings;
import com.amazon.mShop.securestorage.ErrorCode;
import com.amazon.mShop.securestorage.NonRetryableException;
import com.amazon.mShop.securestorage.RetryableException;
import com.amazon.mShop.securestorage.api.SecureStorage;
import com.amazon.mShop.securestorage.config.FeatureLever;
import com.amazon.mShop.securestorage.crypto.Crypter;
import com.amazon.mShop.securestorage.crypto.CryptoMaterial;
import com.amazon.mShop.securestorage.crypto.CryptoMetaData;
import com.amazon.mShop.securestorage.crypto.KeyMaterialAccessControlOptions;
import com.amazon.mShop.securestorage.killswitch.KillSwitchLever;
import com.amazon.mShop.securestorage.metric.MetricsHelper;
import com.amazon.mShop.securestorage.metric.SimpleTimer;
import com.amazon.mShop.securestorage.model.AuthenticationOptions;
import com.amazon.mShop.securestorage.model.AuthenticationType;
import com.amazon.mShop.securestorage.model.CacheManagerDataStoreFilter;
import com.amazon.mShop.securestorage.model.CacheManagerDeleteRequest;
import com.amazon.mShop.securestorage.model.CacheManagerGetRequest;
import com.amazon.mShop.securestorage.model.CacheManagerPutRequest;
import com.amazon.mShop.securestorage.model.CacheResponsePage;
import com.amazon.mShop.securestorage.model.SecureItem;
import com.amazon.mShop.securestorage.model.SecureStorageConfiguration;
import com.amazon.mShop.securestorage.storage.DataStore;
import com.amazon.mShop.securestorage.storage.SecureEnvelope;
import com.amazon.mShop.securestorage.storage.odc.CacheDataStore;
import com.amazon.mShop.securestorage.storage.odc.SecureCacheManagerData;
import com.amazon.mShop.securestorage.util.BackgroundExecution;
import com.amazon.mShop.securestorage.util.CacheManagerDataUtils;
import com.amazon.mShop.securestorage.util.CommonUtils;
import com.amazon.mShop.securestorage.util.DateTimeUtils;
import com.amazon.mShop.securestorage.util.SecureStorageCleaner;
import com.amazon.mShop.securestorage.util.WeblabUtils;
import com.amazon.mShop.sso.SSOUtil;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

/**
 * Implementation class for {@link SecureStorage}
 *
 * @param <T> - Type of the value to be stored.
 */
public class SecureStorageImpl<T> implements SecureStorage<T> {

    private static final String TAG = SecureStorageImpl.class.getCanonicalName();

    /**
     * Metric name parts; most are joined with a datatype id through
     * concatenateStringsWithDelimiter, so each datatype gets its own latency and success series.
     */
    private static final String GET_CACHE = "GET_CACHE";
    private static final String PUT_CACHE = "PUT_CACHE";
    private static final String DELETE_CACHE = "DELETE_CACHE";
    private static final String DELETE_ALL_CACHE = "DELETE_ALL_CACHE";
    private static final String DELETE_EXPIRED_CACHE = "DELETE_EXPIRED_CACHE";
    private static final String GET_KEYS = "GET_KEYS";
    private static final String GET_CACHE_SIZE = "GET_CACHE_SIZE";
    private static final String HANDLE_CACHE_DATA = "HANDLE_CACHE_DATA";
    private static final String HANDLE_CACHE_DATA_V2 = "HANDLE_CACHE_DATA_V2";
    private static final String SUCCESS = "SUCCESS";
    private static final String EXPIRED_CACHE_ENTRIES = "EXPIRED_CACHE_ENTRIES";
    private static final String FEATURE_ID_ENTRIES = "FEATURE_ID_ENTRIES";
    private static final String MARK_EXPIRED_CACHE = "MARK_EXPIRED_CACHE";
    /**
     * Appended by plain string concatenation with no delimiter, so GET_CACHE + INVALID_FEATURE_ID
     * gives the counter name GET_CACHE_INVALID_FEATURE_ID.
     */
    private static final String INVALID_FEATURE_ID = "_INVALID_FEATURE_ID";
    /**
     * Milliseconds each decryption future may be waited on in handleCacheResponseV2, so 10 seconds
     * per get call.
     */
    private static final int FUTURES_TIMEOUT = 10000;
    private SecureStorageConfiguration configuration;
    private Context context;
    private Crypter crypter;
    private DataStore dataStore;
    private Validator validator;
    private MetricsHelper metricsHelper;
    private KillSwitchLever killSwitchLever;
    private FeatureLever featureLever;
    /**
     * Derived once from the configuration's authentication options and passed to every encrypt
     * call, so all writes from this instance use the same access rules.
     */
    private KeyMaterialAccessControlOptions keyMaterialAccessControlOptions;
    private SecureStorageCleaner secureStorageCleaner;
    private CacheDataStore cacheDataStore;

    @Inject
    public SecureStorageImpl(final SecureStorageConfiguration configuration, final Context context, final Crypter crypter, final DataStore dataStore,
            final Validator validator, final MetricsHelper metricsHelper, final KillSwitchLever killSwitchLever, final FeatureLever featureLever,
            final SecureStorageCleaner secureStorageCleaner, final CacheDataStore cacheDataStore) {
        this.configuration = configuration;
        this.context = context;
        this.crypter = crypter;
        this.dataStore = dataStore;
        this.validator = validator;
        this.metricsHelper = metricsHelper;
        this.killSwitchLever = killSwitchLever;
        this.featureLever = featureLever;
        // Calls getAuthenticationType on the configured options, so the configuration must supply
        // non-null authentication options or construction fails.
        this.keyMaterialAccessControlOptions = createKeyMaterialOptions(configuration.getAuthenticationOptions());
        this.secureStorageCleaner = secureStorageCleaner;
        this.cacheDataStore = cacheDataStore;
    }

    @Override
    public void put(final SecureItem<T> secureItem) throws RetryableException, NonRetryableException {
        // Runs before input validation, so an unsupported device or a disabled feature fails with
        // NOT_SUPPORTED and records no metric at all.
        validateFeatureSupport();
        try {
            // Invalid input is counted and rejected before the timer starts, so it produces no PUT
            // latency or PUT_SUCCESS sample.
            validator.validatePutRequest(secureItem);
        } catch (IllegalArgumentException e) {
            metricsHelper.recordCounterMetric(getFeatureId(), "PUT_INVALID_INPUT", 1);
            throw new NonRetryableException(e.getMessage(), ErrorCode.INVALID_INPUT);
        }

        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        boolean isSuccess = false;
        try {
            // Order matters: the value is made a string, encrypted, wrapped with the feature id,
            // customer id, id and TTL, and only then saved; a failure at any step leaves the store
            // untouched by this call.
            final String transformedValue = transformValue(secureItem.getValue());

            final Pair<byte[], CryptoMaterial> cipherPair = crypter.encrypt(transformedValue, configuration.getFeatureInfo(), keyMaterialAccessControlOptions);

            final SecureEnvelope secureEnvelope = toSecureEnvelope(secureItem, cipherPair);

            dataStore.saveItem(secureEnvelope);
            isSuccess = true;

        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while processing put request: ", e);
            // handleException always throws, but the finally block still runs afterwards,
            // recording latency and a PUT_SUCCESS of 0.
            handleException(e);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(), "PUT", timer);
            metricsHelper.recordCounterMetric(getFeatureId(), "PUT_SUCCESS", isSuccess ? 1 : 0);
        }
    }

    @Override
    public SecureItem<T> get(final SecureItem<T> secureItem) throws RetryableException, NonRetryableException {
        validateFeatureSupport();
        try {
            validator.validateGetRequest(secureItem);
        } catch (IllegalArgumentException e) {
            metricsHelper.recordCounterMetric(getFeatureId(), "GET_INVALID_INPUT", 1);
            throw new NonRetryableException(e.getMessage(), ErrorCode.INVALID_INPUT);
        }

        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        boolean isSuccess = false;
        try {
            // This envelope carries only feature id, customer id, id and TTL; it serves as the
            // lookup key and holds no encrypted value.
            final SecureEnvelope envelope = toSecureEnvelope(secureItem);
            final SecureEnvelope retrievedEnvelope = dataStore.getItem(envelope);

            // Thrown inside the try, so it passes through handleException, is counted under
            // NO_DATA_FOUND and reaches the caller unchanged.
            if (retrievedEnvelope == null) {
                throw new NonRetryableException("No data found with the provided input.", ErrorCode.NO_DATA_FOUND);
            }
            final long recordCreationTimeMillis = retrievedEnvelope.getCreatedTime();
            final long recordTTLMillis = retrievedEnvelope.getTimeToLive();
            // Example: created at 1,000 ms with a TTL of 500 ms; at 1,500 the age is 500, not
            // above the TTL, so the record is still valid, while at 1,600 the age 600 exceeds it
            // and the record is expired.
            final boolean isRecordExpired = DateTimeUtils.getCurrentTimeInMillis() - recordCreationTimeMillis > recordTTLMillis;

            // A stored record without an encrypted value is reported the same way as an expired
            // one, with DATA_EXPIRED.
            if (retrievedEnvelope.getEncryptedValue() == null || isRecordExpired) {
                throw new NonRetryableException("The data has expired.", ErrorCode.DATA_EXPIRED);
            }
            // Decrypts with the metadata saved beside the ciphertext, then the transformer
            // restores the caller's type in toSecureItem.
            final String decryptedString = crypter.decrypt(retrievedEnvelope.getEncryptedValue(), retrievedEnvelope.getCryptoMetaData());
            final SecureItem<T> decryptedSecureItem = toSecureItem(retrievedEnvelope, decryptedString);

            isSuccess = true;

            return decryptedSecureItem;
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while processing get request.", e);
            handleException(e);
            // handleException always throws, so this null never reaches a caller.
            return null;
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(), "GET", timer);
            metricsHelper.recordCounterMetric(getFeatureId(), "GET_SUCCESS", isSuccess ? 1 : 0);
        }
    }

    @Override
    public List<String> getIds() throws RetryableException, NonRetryableException {
        validateFeatureSupport();

        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        boolean isSuccess = false;

        try {
            final String featureId = getFeatureId();
            // Ids are scoped to both the feature and the account returned by
            // SSOUtil.getCurrentAccount, so another account's items are not listed.
            final String customerId = getActiveCustomerId();
            final List<String> ids = dataStore.getIds(featureId, customerId);
            isSuccess = true;

            return ids;
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while retrieving the items of feature : " + getFeatureId(), e);
            handleException(e);

            return null;
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(), "GET_IDS", timer);
            metricsHelper.recordCounterMetric(getFeatureId(), "GET_IDS_SUCCESS", isSuccess ? 1 : 0);
        }
    }

    @Override
    public void removeItem(final SecureItem<T> secureItem) throws RetryableException, NonRetryableException {
        validateFeatureSupport();

        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        boolean isSuccess = false;

        try {
            // Builds only the lookup key; removal goes through the batch removeItems call with a
            // one-element list.
            final SecureEnvelope secureEnvelope = toSecureEnvelope(secureItem);
            final List<SecureEnvelope> itemsListToDelete = ImmutableList.of(secureEnvelope);
            dataStore.removeItems(itemsListToDelete);
            isSuccess = true;

        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while deleting the items.", e);
            handleException(e);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(), "REMOVE_ITEM", timer);
            metricsHelper.recordCounterMetric(getFeatureId(), "REMOVE_ITEM_SUCCESS", isSuccess ? 1 : 0);
        }
    }

    @Override
    public void clear() throws RetryableException, NonRetryableException {
        validateFeatureSupport();
        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        boolean isSuccess = false;

        try {
            // Passes a set holding only this feature's id, so other features' storage and keys are
            // left alone.
            secureStorageCleaner.clearFeatureStorageAndKeys(ImmutableSet.of(getFeatureId()));
            isSuccess = true;
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while clearing the items for feature : " + getFeatureId(), e);
            handleException(e);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(), "CLEAR", timer);
            metricsHelper.recordCounterMetric(getFeatureId(), "CLEAR_SUCCESS", isSuccess ? 1 : 0);
        }
    }

    @Override
    public List<SecureItem<T>> getCacheData(final CacheManagerGetRequest cacheManagerGetRequest) throws RetryableException, NonRetryableException {
        validateFeatureSupport();
        try {
            // The validator also receives this instance's feature id, and a mismatch or bad
            // request arrives here as IllegalArgumentException.
            validator.validateGetCacheManagerRequest(cacheManagerGetRequest, getFeatureId());
        } catch (IllegalArgumentException e) {
            metricsHelper.recordCounterMetric(getFeatureId(), GET_CACHE + INVALID_FEATURE_ID, 1);
            // Unlike put and get, the original exception is kept as the cause of the
            // NonRetryableException.
            throw new NonRetryableException(e.getMessage(), ErrorCode.INVALID_INPUT, e);
        }

        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        final List<SecureItem<T>> result = new ArrayList<>();
        boolean isSuccess = false;
        try {
            // The store filter combines the caller's request with this feature and the current
            // account.
            final CacheManagerDataStoreFilter cacheManagerDataStoreFilter = CacheManagerDataUtils.toGetCacheManagerDataStoreFilter(cacheManagerGetRequest,
                    getFeatureId(), getActiveCustomerId());
            final List<SecureCacheManagerData> secureCacheManagerDataList = cacheDataStore.getCacheData(cacheManagerDataStoreFilter);

            // A null list from the store is NO_DATA_FOUND; an empty list instead reaches the
            // handlers, which throw the same code when nothing survives filtering.
            if (secureCacheManagerDataList == null) {
                throw new NonRetryableException("No data found with the provided input.", ErrorCode.NO_DATA_FOUND);
            }
            // Background decryption is used only when the switch is on and there are at least two
            // records; a single record always takes the sequential path.
            if (WeblabUtils.isParallelDecryptionEnabled() && secureCacheManagerDataList.size() > 1) {
                handleCacheResponseV2(secureCacheManagerDataList, result);
            } else {
                handleCacheResponse(secureCacheManagerDataList, result);
            }
            isSuccess = true;

        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while processing get request: ", e);
            handleException(e);
        } finally {
            timer.stopTimer();
            // Latency is named from GET_CACHE and the datatype id, and the success counter adds
            // SUCCESS between them, giving per-datatype series.
            metricsHelper.recordLatency(getFeatureId(), CommonUtils.concatenateStringsWithDelimiter(GET_CACHE, cacheManagerGetRequest.getDatatypeId()),
                    timer);
            metricsHelper.recordCounterMetric(getFeatureId(), CommonUtils.concatenateStringsWithDelimiter(GET_CACHE, SUCCESS, cacheManagerGetRequest.getDatatypeId()),
                    isSuccess ? 1 : 0);
        }
        // Reached only on success, because the catch block always rethrows through
        // handleException.
        return result;
    }

    @Override
    public void putCacheData(final CacheManagerPutRequest cacheManagerPutRequest) throws RetryableException, NonRetryableException {
        validateFeatureSupport();
        try {
            validator.validatePutCacheManagerRequest(cacheManagerPutRequest, getFeatureId());
        } catch (IllegalArgumentException e) {
            metricsHelper.recordCounterMetric(getFeatureId(), PUT_CACHE + INVALID_FEATURE_ID, 1);
            throw new NonRetryableException(e.getMessage(), ErrorCode.INVALID_INPUT, e);
        }

        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        boolean isSuccess = false;

        try {
            // Read once before the loop, so every record in the batch is stamped with the same
            // customer id.
            final String activeCustomerId = getActiveCustomerId();
            final List<SecureCacheManagerData> secureCacheData = new ArrayList<>();
            // Each cache entry is encrypted separately with its own cipher pair; all are encrypted
            // before the single store call, so an encryption failure stores none of the batch.
            for (final CacheData cacheData : cacheManagerPutRequest.getCacheDataList()) {
                final Pair<byte[], CryptoMaterial> cipherPair = crypter.encrypt(cacheData.getData(), configuration.getFeatureInfo(),
                        keyMaterialAccessControlOptions);
                secureCacheData.add(CacheManagerDataUtils.toSecureCacheManagerData(cacheData, cacheManagerPutRequest, activeCustomerId, cipherPair));
            }
            cacheDataStore.putCacheData(secureCacheData);
            isSuccess = true;

        } catch (Exception e) {
            // Unlike the other operations this path logs nothing before handleException, but the
            // error-code counter is still recorded there.
            handleException(e);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(), CommonUtils.concatenateStringsWithDelimiter(PUT_CACHE, cacheManagerPutRequest.getDatatypeId()), timer);
            metricsHelper.recordCounterMetric(getFeatureId(), CommonUtils.concatenateStringsWithDelimiter(PUT_CACHE, SUCCESS, cacheManagerPutRequest.getDatatypeId()),
                    isSuccess ? 1 : 0);
        }
    }

    @Override
    public void deleteCacheData(final CacheManagerDeleteRequest cacheManagerDeleteRequest) throws RetryableException, NonRetryableException {
        validateFeatureSupport();
        try {
            validator.validateDeleteCacheManagerRequest(cacheManagerDeleteRequest, getFeatureId());
        } catch (IllegalArgumentException e) {
            metricsHelper.recordCounterMetric(getFeatureId(), DELETE_CACHE + INVALID_FEATURE_ID, 1);
            throw new NonRetryableException(e.getMessage(), ErrorCode.INVALID_INPUT, e);
        }

        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        boolean isSuccess = false;

        try {
            // Turns the delete request, feature id and current account into the filter the cache
            // store deletes by.
            final CacheManagerDataStoreFilter cacheManagerDataStoreFilter = CacheManagerDataUtils
                    .toSecureEnvelopeDeleteRequest(cacheManagerDeleteRequest, getFeatureId(), getActiveCustomerId());

            cacheDataStore.deleteCacheData(cacheManagerDataStoreFilter);
            isSuccess = true;

        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while processing cache manager delete request: ", e);
            handleException(e);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(),
                    CommonUtils.concatenateStringsWithDelimiter(DELETE_CACHE, cacheManagerDeleteRequest.getDatatypeId()), timer);
            // The success counter name also includes the datatype version, while the latency name
            // above uses only the datatype id.
            metricsHelper.recordCounterMetric(getFeatureId(),
                    CommonUtils.concatenateStringsWithDelimiter(DELETE_CACHE, SUCCESS, cacheManagerDeleteRequest.getDatatypeId(),
                            cacheManagerDeleteRequest.getDatatypeVersion()), isSuccess ? 1 : 0);
        }
    }

    @Override
    public List<String> getCachedKeys(final CacheManagerGetRequest cacheManagerGetRequest) throws RetryableException, NonRetryableException {
        validateFeatureSupport();
        try {
            validator.validateGetCacheManagerRequest(cacheManagerGetRequest, getFeatureId());
        } catch (IllegalArgumentException e) {
            metricsHelper.recordCounterMetric(getFeatureId(), GET_KEYS + INVALID_FEATURE_ID, 1);
            throw new NonRetryableException(e.getMessage(), ErrorCode.INVALID_INPUT, e);
        }

        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        boolean isSuccess = false;

        try {
            final String customerId = getActiveCustomerId();
            // Keys are looked up by datatype id and current account only; the feature id is used
            // for validation and metrics.
            final List<String> cachedKeys = cacheDataStore.getCachedKeys(cacheManagerGetRequest.getDatatypeId(), customerId);
            isSuccess = true;

            return cachedKeys;
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while retrieving the items of datatypeId: " + cacheManagerGetRequest.getDatatypeId(), e);
            handleException(e);

            return null;
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(), CommonUtils.concatenateStringsWithDelimiter(GET_KEYS, cacheManagerGetRequest.getDatatypeId()), timer);
            metricsHelper.recordCounterMetric(getFeatureId(), CommonUtils.concatenateStringsWithDelimiter(GET_KEYS, SUCCESS, cacheManagerGetRequest.getDatatypeId()),
                    isSuccess ? 1 : 0);
        }
    }

    @Override
    public void markCachedDataAsExpired(final CacheManagerPutRequest cacheManagerPutRequest) throws RetryableException, NonRetryableException {
        // No request validation happens here, only the device and kill-switch checks.
        validateFeatureSupport();
        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        boolean isSuccess = false;

        try {
            // The filter carries only the datatype id, with no feature or customer id, so records
            // of that datatype are matched across accounts.
            final CacheManagerDataStoreFilter cacheManagerDataStoreFilter = CacheManagerDataStoreFilter.builder().datatypeId(cacheManagerPutRequest.getDatatypeId())
                    .build();

            // The current time is handed to the store as the moment the matching entries are
            // marked expired.
            cacheDataStore.markCachedDataAsExpired(DateTimeUtils.getCurrentTimeInMillis(), cacheManagerDataStoreFilter);
            isSuccess = true;
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while clearing the items for feature : " + getFeatureId(), e);
            handleException(e);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(), MARK_EXPIRED_CACHE, timer);
            metricsHelper.recordCounterMetric(getFeatureId(), MARK_EXPIRED_CACHE, isSuccess ? 1 : 0);
        }
    }

    @Override
    public void clearCacheData() throws RetryableException, NonRetryableException {
        validateFeatureSupport();
        try {
            // Only the feature id is validated here, as this operation takes no request.
            validator.validateCacheManagerFeatureId(getFeatureId());
        } catch (IllegalArgumentException e) {
            metricsHelper.recordCounterMetric(getFeatureId(), DELETE_ALL_CACHE + INVALID_FEATURE_ID, 1);
            throw new NonRetryableException(e.getMessage(), ErrorCode.INVALID_INPUT, e);
        }

        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        boolean isSuccess = false;

        try {
            // Called with no feature or datatype argument, so what it clears is decided by the
            // cleaner itself.
            secureStorageCleaner.clearCacheDataAndKeys();
            isSuccess = true;
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while clearing cached items", e);
            handleException(e);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(), DELETE_ALL_CACHE, timer);
            metricsHelper.recordCounterMetric(getFeatureId(), DELETE_ALL_CACHE, isSuccess ? 1 : 0);
        }
    }

    @Override
    public void deleteExpiredCacheEntries(final CacheManagerDeleteRequest cacheManagerDeleteRequest) throws RetryableException, NonRetryableException {
        validateFeatureSupport();
        try {
            validator.validateDeleteCacheManagerRequest(cacheManagerDeleteRequest, getFeatureId());
        } catch (IllegalArgumentException e) {
            metricsHelper.recordCounterMetric(getFeatureId(), DELETE_EXPIRED_CACHE + INVALID_FEATURE_ID, 1);
            throw new NonRetryableException(e.getMessage(), ErrorCode.INVALID_INPUT, e);
        }

        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        boolean isSuccess = false;

        try {
            // Only the datatype id is passed; the datatype version is used solely in the metric
            // name below.
            cacheDataStore.deleteCachedExpiredData(cacheManagerDeleteRequest.getDatatypeId());
            isSuccess = true;

        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while processing cache manager remove expired data request: ", e);
            handleException(e);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(), CommonUtils.concatenateStringsWithDelimiter(DELETE_EXPIRED_CACHE,
                    cacheManagerDeleteRequest.getDatatypeId()), timer);
            metricsHelper.recordCounterMetric(getFeatureId(), CommonUtils.concatenateStringsWithDelimiter(DELETE_EXPIRED_CACHE, SUCCESS,
                    cacheManagerDeleteRequest.getDatatypeId(), cacheManagerDeleteRequest.getDatatypeVersion()), isSuccess ? 1 : 0);
        }
    }

    @Override
    public long getCacheSize(CacheManagerGetRequest cacheManagerGetRequest) throws RetryableException, NonRetryableException {

        validateFeatureSupport();

        try {
            validator.validateCacheManagerFeatureId(getFeatureId());
        } catch (IllegalArgumentException e) {
            metricsHelper.recordCounterMetric(getFeatureId(), GET_CACHE_SIZE + INVALID_FEATURE_ID, 1);
            throw new NonRetryableException(e.getMessage(), ErrorCode.INVALID_INPUT, e);
        }

        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();

        // Stays 0 unless the store call succeeds; on failure handleException throws, so this 0 is
        // never returned for an error.
        long cacheSize = 0;
        boolean isSuccess = false;
        try {
            final CacheManagerDataStoreFilter cacheManagerDataStoreFilter = CacheManagerDataUtils.toGetCacheManagerDataStoreFilter(cacheManagerGetRequest,
                    getFeatureId(), getActiveCustomerId());
            cacheSize = cacheDataStore.getCacheSize(cacheManagerDataStoreFilter);
            isSuccess = true;
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while retrieving the size of cache size used by: " + cacheManagerGetRequest.getDatatypeId(), e);
            handleException(e);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(), CommonUtils.concatenateStringsWithDelimiter(GET_CACHE_SIZE, cacheManagerGetRequest.getDatatypeId()), timer);
            metricsHelper.recordCounterMetric(getFeatureId(), CommonUtils.concatenateStringsWithDelimiter(GET_CACHE_SIZE, SUCCESS, cacheManagerGetRequest.getDatatypeId()),
                    isSuccess ? 1 : 0);
        }

        return cacheSize;

    }

    @Override
    public CacheResponsePage<T> getCacheDataPage(final CacheManagerGetRequest cacheManagerGetRequest) throws RetryableException, NonRetryableException {
        validateFeatureSupport();

        try {
            validator.validateGetCacheManagerRequest(cacheManagerGetRequest, getFeatureId());
        } catch (IllegalArgumentException e) {
            metricsHelper.recordCounterMetric(getFeatureId(), GET_CACHE + INVALID_FEATURE_ID, 1);
            throw new NonRetryableException(e.getMessage(), ErrorCode.INVALID_INPUT, e);
        }

        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        int nextIndex = 0;
        boolean isSuccess = false;
        final List<SecureItem<T>> result = new ArrayList<>();
        try {
            final CacheManagerDataStoreFilter cacheManagerDataStoreFilter = CacheManagerDataUtils.toGetCacheManagerDataStoreFilter(cacheManagerGetRequest,
                    getFeatureId(), getActiveCustomerId());
            final List<SecureCacheManagerData> secureCacheManagerDataList = cacheDataStore.getCacheData(cacheManagerDataStoreFilter);

            if (secureCacheManagerDataList == null) {
                throw new NonRetryableException("No data found with the provided input.", ErrorCode.NO_DATA_FOUND);
            }
            // The page always starts at index 0 of the fetched list; for example 25 records with a
            // page size of 10 keep the first 10, and 4 records with a page size of 10 keep all 4.
            final List<SecureCacheManagerData> paginatedCacheManagerDataList = secureCacheManagerDataList.subList(0,
                    Math.min(cacheManagerGetRequest.getPageRequest().getPageSize(), secureCacheManagerDataList.size()));

            // The record count checked here is the full list's, while the list handed to the
            // handler is the page.
            if (WeblabUtils.isParallelDecryptionEnabled() && secureCacheManagerDataList.size() > 1) {
                handleCacheResponseV2(paginatedCacheManagerDataList, result);

            } else {
                handleCacheResponse(paginatedCacheManagerDataList, result);
            }
            // Counted as successful once the items have been decrypted
            isSuccess = true;
            final CacheResponsePage.CacheResponsePageBuilder<T> cacheResponsePageBuilder = CacheResponsePage.<T>builder().secureItemList(result);
            // The next index is computed from the full fetched list and the page request, not from
            // the decrypted page.
            nextIndex = CacheManagerDataUtils.getNextIndex(secureCacheManagerDataList, cacheManagerGetRequest.getPageRequest());

            return cacheResponsePageBuilder.nextIndex(nextIndex).build();

        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while processing get request: ", e);
            handleException(e);
            // Never returned, since handleException always throws.
            return CacheResponsePage.<T>builder().build();
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(), CommonUtils.concatenateStringsWithDelimiter(GET_CACHE, cacheManagerGetRequest.getDatatypeId()), timer);
            metricsHelper.recordCounterMetric(getFeatureId(), CommonUtils.concatenateStringsWithDelimiter(GET_CACHE, SUCCESS, cacheManagerGetRequest.getDatatypeId()),
                    isSuccess ? 1 : 0);
        }
    }

    /**
     * Sequential path: drops expired, value-less and feature-id-keyed records, decrypts the rest
     * in list order into the caller's result list and throws NO_DATA_FOUND if none remain.
     */
    private void handleCacheResponse(final List<SecureCacheManagerData> secureCacheManagerDataList, final List<SecureItem<T>> result)
            throws NonRetryableException {
        SecureItem<T> decryptedSecureItem;
        boolean isFeatureIdRecord;
        String decryptedString;
        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        final List<String> uniqueKeys = new ArrayList<>();
        isFeatureIdRecord = false;
        for (final SecureCacheManagerData secureCacheManagerData : secureCacheManagerDataList) {
            final long recordCreationTimeMillis = secureCacheManagerData.getCreatedTime();
            final long recordTTLMillis = secureCacheManagerData.getTimeToLive();
            // Same expiry rule as get: a record is expired only when its age strictly exceeds its
            // TTL.
            final boolean isRecordExpired = DateTimeUtils.getCurrentTimeInMillis() - recordCreationTimeMillis > recordTTLMillis;
            if (secureCacheManagerData.getEncryptedValue() == null || isRecordExpired) {
                // Counted once per skipped record under the record's own datatype id, not the
                // feature id.
                metricsHelper.recordCounterMetric(secureCacheManagerData.getDatatypeId(), EXPIRED_CACHE_ENTRIES, 1);
                continue;

            }
            // Records whose unique key begins with this feature's id are never decrypted; for
            // example three such records produce one FEATURE_ID_ENTRIES count per call, because
            // the flag stops repeats.
            if (secureCacheManagerData.getUniqueKey().startsWith(getFeatureId())) {
                if (!isFeatureIdRecord) {
                    metricsHelper.recordCounterMetric(secureCacheManagerData.getDatatypeId(), FEATURE_ID_ENTRIES, 1);
                    isFeatureIdRecord = true;
                }
                continue;
            }
            uniqueKeys.add(secureCacheManagerData.getUniqueKey());
            final CryptoMetaData cryptoMetaData = CommonUtils.getCryptoMetaData(secureCacheManagerData);
            decryptedString = crypter.decrypt(secureCacheManagerData.getEncryptedValue(), cryptoMetaData);
            decryptedSecureItem = CacheManagerDataUtils.toSecureItem(secureCacheManagerData, decryptedString);
            result.add(decryptedSecureItem);
        }
        // Callers pass a fresh empty list, so size 0 here means every record was skipped.
        if (result.size() == 0) {
            throw new NonRetryableException("No data found with the provided input.", ErrorCode.NO_DATA_FOUND);
        }

        // Latency is recorded only after the NO_DATA_FOUND check passes and every decryption has
        // succeeded.
        timer.stopTimer();
        metricsHelper.recordLatency(getFeatureId(), HANDLE_CACHE_DATA, timer);
    }

    /**
     * Parallel path with the same filtering as handleCacheResponse, but decryption runs as tasks
     * on BackgroundExecution's handler and results are collected here.
     */
    private void handleCacheResponseV2(final List<SecureCacheManagerData> secureCacheManagerDataList, final List<SecureItem<T>> result)
            throws NonRetryableException {
        final SimpleTimer timer = new SimpleTimer();
        timer.startTimer();
        final List<String> uniqueKeys = new ArrayList<>();
        boolean isFeatureIdRecord = false;
        final List<SecureCacheManagerData> dataToDecrypt = new ArrayList<>();

        for (final SecureCacheManagerData data : secureCacheManagerDataList) {
            final long recordCreationTimeMillis = data.getCreatedTime();
            final long recordTTLMillis = data.getTimeToLive();
            final boolean isRecordExpired = DateTimeUtils.getCurrentTimeInMillis() - recordCreationTimeMillis > recordTTLMillis;
            if (data.getEncryptedValue() == null || isRecordExpired) {
                metricsHelper.recordCounterMetric(data.getDatatypeId(), EXPIRED_CACHE_ENTRIES, 1);
                continue;
            }

            if (data.getUniqueKey().startsWith(getFeatureId())) {
                if (!isFeatureIdRecord) {
                    metricsHelper.recordCounterMetric(data.getDatatypeId(), FEATURE_ID_ENTRIES, 1);
                    isFeatureIdRecord = true;
                }
                continue;
            }
            uniqueKeys.add(data.getUniqueKey());
            dataToDecrypt.add(data);
        }

        // Checked before any task is submitted, so an all-skipped list starts no background work.
        if (dataToDecrypt.isEmpty()) {
            throw new NonRetryableException("No data found with the provided input.", ErrorCode.NO_DATA_FOUND);
        }

        boolean isSuccess = false;
        try {
            final List<Future<SecureItem<T>>> decryptionFutures = new ArrayList<>(dataToDecrypt.size());

            for (final SecureCacheManagerData data : dataToDecrypt) {
                // Each remaining record gets its own task; the lambda reads the loop's final
                // variable, so each task decrypts its own record.
                final Future<SecureItem<T>> future = BackgroundExecution.handler().submit(() -> {
                    final CryptoMetaData cryptoMetaData = CommonUtils.getCryptoMetaData(data);
                    // The WeblabUtils switch is read inside each task, choosing decryptV2 or
                    // decrypt at the time the task runs.
                    return CacheManagerDataUtils.toSecureItem(data, WeblabUtils.isCryptoMaterialCachingEnabled()
                            ? crypter.decryptV2(data.getEncryptedValue(), cryptoMetaData)
                            : crypter.decrypt(data.getEncryptedValue(), cryptoMetaData));
                });
                decryptionFutures.add(future);
            }

            // Futures are read in submission order, so result keeps the order of the input records
            // even if tasks finish out of order.
            for (final Future<SecureItem<T>> future : decryptionFutures) {
                try {
                    // The 10,000 ms limit applies to each get separately, so with several slow
                    // tasks the whole loop can wait longer than 10 seconds.
                    final SecureItem<T> secureItem = future.get(FUTURES_TIMEOUT, TimeUnit.MILLISECONDS);
                    result.add(secureItem);
                } catch (ExecutionException e) {
                    // A NonRetryableException thrown inside a task keeps its own error code; any
                    // other task failure becomes INTERNAL_ISSUE.
                    if (e.getCause() instanceof NonRetryableException) {
                        throw (NonRetryableException) e.getCause();
                    } else {
                        throw new NonRetryableException("Error decrypting data", ErrorCode.INTERNAL_ISSUE, e);
                    }
                } catch (InterruptedException e) {
                    // Restores the thread's interrupt flag, which catching InterruptedException
                    // clears, so code higher up can still see the interruption.
                    Thread.currentThread().interrupt();
                    throw new NonRetryableException("Decryption interrupted in handleCacheResponseV2", ErrorCode.INTERNAL_ISSUE, e);
                } catch (TimeoutException e) {
                    throw new NonRetryableException("Decryption future time out in handleCacheResponseV2", ErrorCode.INTERNAL_ISSUE, e);
                }
            }
            isSuccess = true;
        } catch (Exception e) {
            // NonRetryableExceptions from the loop pass through unchanged; anything else, such as
            // a failure while submitting tasks, is wrapped as INTERNAL_ISSUE.
            if (e instanceof NonRetryableException) {
                throw (NonRetryableException) e;
            }
            throw new NonRetryableException("Error processing cache data in handleCacheResponseV2", ErrorCode.INTERNAL_ISSUE, e);
        } finally {
            timer.stopTimer();
            metricsHelper.recordLatency(getFeatureId(), HANDLE_CACHE_DATA_V2, timer);
            // Unlike the sequential handler, latency and success are recorded here even when
            // decryption fails.
            metricsHelper.recordCounterMetric(getFeatureId(), HANDLE_CACHE_DATA_V2, isSuccess ? 1L : 0L);
        }
    }

    /**
     * Helper function to get the active customerId.
     *
     * @return - The active customerId.
     */
    private String getActiveCustomerId() {
        // Read on each call rather than cached, so operations follow the account that is current
        // at call time.
        return SSOUtil.getCurrentAccount(context);
    }

    /**
     * Write envelope: feature id, current account, item id and TTL plus the ciphertext and the
     * crypto metadata needed later for decryption.
     */
    private SecureEnvelope toSecureEnvelope(final SecureItem secureItem, final Pair<byte[], CryptoMaterial> cipherPair) {
        return SecureEnvelope.builder().featureId(getFeatureId()).customerId(getActiveCustomerId())
                .id(secureItem.getId()).timeToLive(secureItem.getTimeToLive()).encryptedValue(cipherPair.first)
                .cryptoMetaData(cipherPair.second.getCryptoMetaData()).build();
    }

    private SecureEnvelope toSecureEnvelope(final SecureItem secureItem) {
        return SecureEnvelope.builder().featureId(getFeatureId()).id(secureItem.getId()).customerId(getActiveCustomerId())
                .timeToLive(secureItem.getTimeToLive()).build();
    }

    /**
     * Helper function to convert the SecureEnvelope object to SecureItem object.
     *
     * @param secureEnvelope - The SecureEnvelope object.
     * @return - The SecureItem object.
     */
    private SecureItem<T> toSecureItem(final SecureEnvelope secureEnvelope, final String decryptedValue) {
        // The transformer reverses the conversion done by transformValue; the cast to T is
        // unchecked, so a mismatched transformer surfaces only where the caller uses the value.
        final T attributeValue = (T) configuration.getAttributeTransformer().unconvert(decryptedValue);
        // The stored creation time is reported to callers as the last updated time.
        return SecureItem.<T>builder().id(secureEnvelope.getId()).timeToLive(secureEnvelope.getTimeToLive()).value(attributeValue)
                .lastUpdatedTime(secureEnvelope.getCreatedTime()).build();
    }

    /**
     * Helper function to apply transformation on the value to convert it to transformed string.
     *
     * @param value - Value to be transformed.
     * @return - The transformed string.
     */

    private String transformValue(final T value) {
        // The transformer's result is cast to String; if it returns anything else the cast throws,
        // which put's catch block turns into an INTERNAL_ISSUE.
        return (String) configuration.getAttributeTransformer().convert(value);
    }

    /**
     * Helper function to get the feature Id.
     *
     * @return - The feature Id.
     */
    private String getFeatureId() {
        // Every metric, store key and kill-switch check in this class uses this feature id from
        // the configuration.
        return configuration.getFeatureInfo().getFeatureId();
    }

    /**
     * Helper function to publish metrics for retryable and non-retryable exceptions.
     *
     * @param e - The exception.
     * @throws RetryableException - defines a type of exception that the caller should retry.
     * @throws NonRetryableException - defines a type of exception that the caller should not retry.
     */
    private void handleException(final Exception e) throws RetryableException, NonRetryableException {

        // Stays INTERNAL_ISSUE for any exception that is not one of the two storage exception
        // types.
        ErrorCode errorCode = ErrorCode.INTERNAL_ISSUE;

        try {
            // Both storage exception types are rethrown as the same instance, so the caller sees
            // the original message and error code.
            if (e instanceof RetryableException) {
                errorCode = ((RetryableException) e).getErrorCode();
                throw (RetryableException) e;
            } else if (e instanceof NonRetryableException) {
                errorCode = ((NonRetryableException) e).getErrorCode();
                throw (NonRetryableException) e;
            } else {
                // Any other exception becomes non-retryable with its message kept, but without the
                // original exception attached as the cause.
                throw new NonRetryableException(e.getMessage(), errorCode);
            }
        } finally {
            // Runs whether or not a rethrow happened, so each failure adds exactly one count under
            // its error code name.
            metricsHelper.recordCounterMetric(getFeatureId(), errorCode.toString(), 1);
            if (ErrorCode.INTERNAL_ISSUE.equals(errorCode) && !DebugSettings.isDebugEnabled()) {
                // Internal issues are reported to the crash manager only outside of debug mode
                final CrashDetectionHelper crashDetectionHelper = CrashDetectionHelper.getInstance();
                if (crashDetectionHelper != null) {
                    crashDetectionHelper.caughtException(e);
                }
            }
        }
    }

    /**
     * Helper function to check for feature support.
     *
     * @throws NonRetryableException - defines a type of exception that the caller should not retry.
     */
    private void validateFeatureSupport() throws NonRetryableException {

        // The device check comes first, so an unsupported device reports that reason even when the
        // feature is also switched off.
        if (!featureLever.isDeviceSupported()) {
            throw new NonRetryableException("Secure Storage is currently not supported for this device.", ErrorCode.NOT_SUPPORTED);
        }

        // The kill switch is consulted per feature id, so one feature can be disabled while others
        // keep working.
        if (!killSwitchLever.isSecureStorageSupported(getFeatureId())) {
            throw new NonRetryableException("Secure Storage is currently not supported for featureId: " + getFeatureId(), ErrorCode.NOT_SUPPORTED);
        }
    }

    private KeyMaterialAccessControlOptions createKeyMaterialOptions(final AuthenticationOptions authenticationOptions) {
        // Any authentication type other than NONE requires authentication; the validity duration
        // is passed through as configured.
        final boolean isAuthenticationRequired = !AuthenticationType.NONE.equals(authenticationOptions.getAuthenticationType());
        return KeyMaterialAccessControlOptions.builder().authenticationValidityDurationSeconds(authenticationOptions.getAuthenticationValidityDurationSeconds())
                .isAuthenticationRequired(isAuthenticationRequired).build();
    }
}
