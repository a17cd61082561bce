/*
 * Serves A/B config data by name. At construction, configs named in the extension registry are
 * mapped to a data class, and only those names are accepted afterwards. The first request for a
 * name starts an asynchronous PROD fetch, whose callback parses the JSON into that class, picks
 * the valid variant, stores its data, completes a per-name future and marks the name initialized.
 * A caller then reads stored data, which is re-fetched synchronously once it is over an hour old,
 * takes built-in data, or blocks up to ten seconds on the pending future. Built-in data is fetched
 * from the BUILTIN source, is awaited the same way, and is the fallback whenever PROD content is
 * missing or invalid.
 */
package com.amazon.mShop.business.configprovider;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.amazon.mShop.business.configprovider.api.ABConfigProvider;
import com.amazon.mShop.business.metrics.BMMetricsFactory;
import com.amazon.mShop.business.metrics.BMMetricsPublisher;
import com.amazon.mShop.business.metrics.enums.MinervaSchema;
import com.amazon.mShop.business.metrics.publisher.ABMMinervaMetricsPublisher;
import com.amazon.mShop.runtimeconfig.api.ConfigResult;
import com.amazon.mShop.runtimeconfig.api.RuntimeConfigNotFoundException;
import com.amazon.mShop.runtimeconfig.api.RuntimeConfigService;
import com.amazon.mShop.runtimeconfig.api.SourceEnum;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.service.ShopKitProvider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import lombok.NonNull;

/**
 * Concrete implementation of the ConfigProvider.
 */
@Keep
public class ABConfigProviderImpl implements ABConfigProvider {

    /* time in hour to wait before trying to fetch the config again */
    private static final int UPDATE_INTERVAL_IN_HOURS = 1;
    private static final String TAG = "BusinessMShopConfigService";
    private static final BMMetricsPublisher bmMetricsPublisher = BMMetricsFactory.getMetricsPublisher();
    private static final String AB_CONFIG_PROVIDER_SOURCE_NAME = "ABConfigProviderImpl";
    /**
     * Taken from ShopKitProvider once at construction; it serves the async PROD and BUILTIN
     * fetches and the synchronous refresh.
     */
    @NonNull
    private final RuntimeConfigService mRuntimeConfigService;
    /**
     * Three states per name: absent means initialize has not run, false means the PROD fetch is
     * outstanding or has failed, and true means its success callback has run. Only true lets
     * getConfigData return stored data directly.
     */
    @NonNull
    private final ConcurrentHashMap<String, Boolean> mIsInitialized;
    /**
     * Time data for a name was last stored; updateIfRequired compares it with the one-hour
     * interval, and a missing entry forces a refresh.
     */
    @NonNull
    private final ConcurrentHashMap<String, Instant> mLastUpdateTime;
    /**
     * Latest usable variant data per name; replaced only when a parse yields a valid variant, so
     * an unusable response keeps the previous data.
     */
    @NonNull
    private final ConcurrentHashMap<String, Data> mData;
    /**
     * One future per name, created by validateConfigAndInitializeParameters and completed by the
     * PROD callback. It is never replaced, so once it completes every later wait returns at once
     * with the same value or failure.
     */
    @NonNull
    private final ConcurrentHashMap<String, CompletableFuture<Data>> mPendingFutures;
    /*
        creating type variable to bypass type erasure when parsing the file
    */
    @NonNull
    private final ConcurrentHashMap<String, Class<? extends Data>> mConfigDataType;

    /**
     * The maps are created before registerConfigs runs because registration writes into
     * mConfigDataType, and every other entry point rejects names missing from it.
     */
    public ABConfigProviderImpl() {
        mRuntimeConfigService = ShopKitProvider.getService(RuntimeConfigService.class);
        mIsInitialized = new ConcurrentHashMap<>();
        mLastUpdateTime = new ConcurrentHashMap<>();
        mData = new ConcurrentHashMap<>();
        mPendingFutures = new ConcurrentHashMap<>();
        mConfigDataType = new ConcurrentHashMap<>();
        registerConfigs();
    }

    /**
     *  Get all the ConfigurationElements that are registered which describe the config name and config data type
     */
    private void registerConfigs() {
        // Each element of this extension point is expected to carry a configName and a fully
        // qualified configDataType class name, read in registerConfig.
        ConfigurationElement[] registrationElements = RegistryFactory.getRegistry().getConfigurationElementsFor(
                "com.amazon.mShop.android.business.config.registration");
        Arrays.stream(registrationElements).forEach(this::registerConfig);
    }

    /**
     * Register a config provided the config name and the data type associated with the config.
     * @param element configuration element describing the config and the config data type
     */
    @SuppressWarnings("unchecked")
    private void registerConfig(ConfigurationElement element) {
        // Bad elements are logged, counted and skipped, so one faulty registration does not stop
        // the others. A name with a missing attribute or an unloadable class is never registered,
        // and any later request for it throws.
        String configName = element.getAttribute("configName");
        String configDataType = element.getAttribute("configDataType");

        // Check if config name or the value of the data type of the config is null
        if (Objects.isNull(configName) || Objects.isNull(configDataType)) {
            DebugUtil.Log.d(TAG, "configName and configDataType cannot be null");
            bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/ConfigRegistrationParametersNull");
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_2, "ConfigProvider/ConfigRegistrationParametersNull");
            return;
        }

        // Check if the config already exists
        if (mConfigDataType.containsKey(configName)) {
            // The first registration of a name wins; later ones are ignored whatever data type
            // they name.
            DebugUtil.Log.d(TAG, "Duplicate config: " + configName + " already exists");
            bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/DuplicateConfig");
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_2, "ConfigProvider/DuplicateConfig");
            return;
        }
        try {
            // Load the class of the config data type
            Class<?> dataTypeClass = Class.forName(configDataType);
            // The stored class becomes the type argument Gson uses when parsing this name's
            // config.
            Class<? extends Data> dataType = (Class<? extends Data>) dataTypeClass;
            mConfigDataType.put(configName, dataType);
            DebugUtil.Log.d(TAG, "config: " + configName + " registered successfully");
            bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/ConfigRegistrationSuccess");
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_2, "ConfigProvider/ConfigRegistrationSuccess");
        } catch (ClassNotFoundException e) {
            DebugUtil.Log.e(TAG, "Error registering config: " + configName, e);
            bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/ConfigDataTypeClassNotFound");
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_2, "ConfigProvider/ConfigDataTypeClassNotFound");
        }
    }

    @Override
    public void initialize(@NonNull String configName) {
        // Throws for unregistered names, and makes sure the pending future exists before the fetch
        // below, because both callbacks require it to be present.
        validateConfigAndInitializeParameters(configName);
        // Only the first call for a name starts a PROD fetch. The false entry marks it as in
        // flight, so getConfigData waits or falls back instead of reading mData.
        if (!mIsInitialized.containsKey(configName)) {
            mIsInitialized.putIfAbsent(configName, false);
            getConfigAsync(configName);
        } else {
            DebugUtil.Log.d(TAG, "Initialization of config: " + configName + " is already done.");
            bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/InitializeCalledMultipleTimes");
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_2, "ConfigProvider/InitializeCalledMultipleTimes");
        }
    }

    /**
     * Get config asynchronously from PROD config source
     * @param configName The config name
     */
    private void getConfigAsync(String configName) {
        // Only starts the fetch; the result arrives through the callback, not as a return value.
        mRuntimeConfigService.getConfigAsync(SourceEnum.PROD, configName, true, new ConfigResult() {
            @Override
            public void onData(String configContent) {
                ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_1, "ConfigProvider/RcsGetConfigAsyncSuccess");
                bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/RcsGetConfigAsyncSuccess");
                // Parses with built-in fallback, so invalid PROD content can hold this callback
                // for up to ten seconds while BUILTIN is fetched. If neither source yields a valid
                // variant, mData has no entry and the future completes with null.
                update(configName, configContent);
                CompletableFuture<Data> future = Objects.requireNonNull(mPendingFutures.get(configName));
                future.complete(mData.get(configName));
                // Set only after the future completes, so a caller that sees true also finds the
                // future done. The name counts as initialized even when no data was stored, and
                // the missing update time then forces a synchronous refresh on the next read.
                mIsInitialized.put(configName, true);
                DebugUtil.Log.d(TAG, "Initialization of config: " + configName + " finished successfully.");
            }

            @Override
            public void onError(Exception e) {
                DebugUtil.Log.e(TAG, "Error fetching config: " + configName + " from PROD: ", e);
                bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/RcsGetConfigAsyncFailure");
                ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_1, "ConfigProvider/RcsGetConfigAsyncFailure");
                // Failing the future sends current and later waiters to built-in data.
                // mIsInitialized stays false and initialize will not refetch, so every later read
                // of this name without fallback fails at once over to BUILTIN.
                CompletableFuture<Data> future = Objects.requireNonNull(mPendingFutures.get(configName));
                future.completeExceptionally(e);
            }
        });
    }

    @Override
    public Data getConfigData(@NonNull String configName) {
        // Passes false, so before PROD data arrives this overload blocks up to ten seconds instead
        // of using built-in data.
        return getConfigData(configName, false);
    }

    /**
     * Gets the config data for a given config name
     * As we fetch the config data from PROD config source asynchronously, we use built in config if
     * fallback is true and the config data is not loaded from PROD config source.
     *
     * @param configName the config name
     * @param getBuiltinIfUninitialized It will be used as fallback mechanism for config data
     * @return the config data
     */
    @Override
    public Data getConfigData(@NonNull String configName, @NonNull boolean getBuiltinIfUninitialized) {
        // Validation comes first, so an unsupported name throws before any other map entry is
        // made.
        validateConfigAndInitializeParameters(configName);
        // A name never initialized gets its PROD fetch started here, so callers need not call
        // initialize first.
        if (Objects.isNull(mIsInitialized.get(configName))) {
            initialize(configName);
        }
        if (mIsInitialized.getOrDefault(configName, false)) {
            // May first refresh the data synchronously on this thread, if it is older than the
            // interval or was never stored.
            updateIfRequired(configName);
            bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/GetDataSuccess");
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_1, "ConfigProvider/GetDataSuccess");
            DebugUtil.Log.d(TAG, "Config: " + configName + " fetched successfully from server");
            // Can be null when no valid variant was ever stored and the refresh, including its
            // built-in fallback, also found none.
            return mData.get(configName);
        } else if (getBuiltinIfUninitialized) {
            // Returns built-in data without waiting for PROD; this still blocks up to ten seconds
            // on the BUILTIN fetch, and yields null if that fails.
            return getBuiltinConfigData(configName);
        }
        /*
          Fallback is false and data is not fetched from PROD sources.
          So waiting for the data to be fetched for given configName.
         */
        Data pendingData = null;
        CompletableFuture<Data> future = mPendingFutures.get(configName);
        try {
            // Waits up to 10000 ms on the shared future. It may complete with null when the PROD
            // content gave no valid variant, and that null is returned as is.
            pendingData = Objects.requireNonNull(future).get(10000L, TimeUnit.MILLISECONDS);
            bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/GetDataSuccess");
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_1, "ConfigProvider/GetDataSuccess");
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            DebugUtil.Log.e(TAG, "Error during fetching config during initialization: ", e);
            // Each failure kind gets its own metric, but all three end in the same built-in
            // fallback below.
            if (e instanceof InterruptedException) {
                bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/GetDataInterrupted");
                ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_1, "ConfigProvider/GetDataInterrupted");
            } else if (e instanceof TimeoutException) {
                bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/GetDataTimeout");
                ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_1, "ConfigProvider/GetDataTimeout");
            } else {
                bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/GetDataFailure");
                ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_1, "ConfigProvider/GetDataFailure");
            }
            return getBuiltinConfigData(configName);
        }
        return pendingData;
    }

    private Data getBuiltinConfigData(String configName) {
        // Yields null when the built-in variant cannot be fetched or parsed, otherwise that
        // variant's data.
        ABGenericConfig.Variant<? extends Data> builtInVariant =
                Optional.ofNullable(getBuiltInConfigVariant(configName)).orElse(null);
        return Optional.ofNullable(builtInVariant).isPresent() ? builtInVariant.getData() : null;
    }

    private void validateConfigAndInitializeParameters(String configName) {
        // Unregistered names throw an unchecked RuntimeException after a per-name metric; callers
        // never get null or a default for them.
        if (Objects.isNull(mConfigDataType.get(configName))) {
            DebugUtil.Log.d(TAG, "config: " + configName + " is not supported");
            bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME,
                    "ConfigProvider/ConfigNotSupported/" + configName);
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_2,
                    "ConfigProvider/ConfigNotSupported/" + configName);
            throw new RuntimeException("Config: " + configName + " is not supported!");
        }
        // putIfAbsent keeps the first future for a name, so repeated calls never replace one that
        // waiters already hold.
        mPendingFutures.putIfAbsent(configName, new CompletableFuture<>());
    }

    private void updateIfRequired(String configName) {
        // Skips the refresh while the last store is at most an hour old. Example: stored at 10:00,
        // a read at 10:30 sees 11:00 not before 10:30 and returns; a read at 11:05 sees 11:00
        // before it and refreshes. With no stored time the refresh always runs.
        if (!Objects.isNull(mLastUpdateTime.get(configName)) &&
                !Objects.requireNonNull(mLastUpdateTime.get(configName)).plus(UPDATE_INTERVAL_IN_HOURS, ChronoUnit.HOURS).isBefore(Instant.now())) {
            return;
        }
        update(configName);
    }

    /**
     * Fetches and parses the config, then stores its valid variant's data
     */
    private void update(String configName) {
        // Null content makes parseConfig fetch synchronously through getConfig. When no variant
        // results, neither data nor time changes, so the next read tries again.
        Optional.ofNullable(parseConfig(configName, null, true))
                .ifPresent(aVariant -> updateData(configName, aVariant));
    }

    private void update(String configName, String configContent) {
        // Used by the PROD callback with content already in hand; data is stored under the same
        // rule as the refresh overload.
        Optional.ofNullable(parseConfig(configName, configContent, true))
                .ifPresent(aVariant -> updateData(configName, aVariant));
    }

    private void updateData(String configName,  ABGenericConfig.Variant<? extends Data> aVariant) {
        DebugUtil.Log.d(TAG, "Updating. mlastUpdateTime=" + mLastUpdateTime);
        DebugUtil.Log.d(TAG, "Using variant: " + aVariant.getName());
        bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME,
                "ConfigProvider/UsingVariant/" + aVariant.getName());
        ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_2,
                "ConfigProvider/UsingVariant/" + aVariant.getName());
        // Only this method writes mData and mLastUpdateTime, so the refresh clock restarts only
        // after a successful store.
        mData.put(configName, aVariant.getData());
        mLastUpdateTime.put(configName, Instant.now());
        DebugUtil.Log.d(TAG, "Update finished at " + mLastUpdateTime);
    }

    /**
     *  Get the config by the RuntimeConfigService.
     */
    private String getConfig(String configName) {
        // Starts empty, so a config missing from every source yields empty content. Gson returns
        // null for empty input, so parsing then falls to the built-in variant where that is
        // allowed.
        String config = "";
        try {
            // This call takes no source argument and runs synchronously on the caller's thread,
            // which on the refresh path is a getConfigData caller.
            config = mRuntimeConfigService.getConfig(configName);
            bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/RcsGetConfigSuccess");
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_1, "ConfigProvider/RcsGetConfigSuccess");
        } catch (RuntimeConfigNotFoundException e) {
            DebugUtil.Log.e(TAG, "Config not found in any source: ", e);
            bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/RcsGetConfigFailure");
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_1, "ConfigProvider/RcsGetConfigFailure");
        }
        DebugUtil.Log.d(TAG, "Config returned: " + config);
        return config;
    }

    /**
     *  Parses the given config content, fetching it first when it is null, and returns its valid variant.
     */
    private ABGenericConfig.Variant<? extends Data> parseConfig(String configName,
                                                                String config, boolean useBuiltInFallback) {
        ABGenericConfig<? extends Data> genericVariant = null;
        if (Objects.isNull(config)) {
            // Content from the PROD and BUILTIN callbacks is parsed as given. Only the refresh
            // path arrives here with null.
            config = getConfig(configName);
        }
        try {
            // Builds ABGenericConfig parameterized with the class registered for this name, so
            // Gson creates instances of that class for variant data instead of generic maps.
            Type type = TypeToken.getParameterized(ABGenericConfig.class, mConfigDataType.get(configName)).getType();
            genericVariant = new Gson().fromJson(config, type);
            bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/ConfigParseSuccess");
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_2, "ConfigProvider/ConfigParseSuccess");
        } catch (JsonSyntaxException e) {
            DebugUtil.Log.e(TAG, "Parsing config failed", e);
            bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/ConfigParseFailure");
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_2, "ConfigProvider/ConfigParseFailure");
        }
        return getValidVariant(configName, genericVariant, useBuiltInFallback);
    }

    /**
     * Returns the valid variant from the config so that it will proceed to extract valid data
     *
     * @param configName     the config name
     * @param genericConfig  the generic config
     * @param useBuiltInConfig the flag used to check whether or not to use built-in config when current config is not available or invalid
     */
    private ABGenericConfig.Variant<? extends Data> getValidVariant(String configName,
                                                                     @Nullable ABGenericConfig<? extends Data> genericConfig,
                                                                     boolean useBuiltInConfig) {
        ABGenericConfig.Variant<? extends Data> variant = null;
        if (Objects.nonNull(genericConfig)) {
            final Optional<? extends ABGenericConfig.Variant<? extends Data>> validVariant = genericConfig.getValidVariant();
            // A variant is kept only if the config reports one as valid and its data also passes
            // hasValidData; if either check fails, there is no variant.
            variant = validVariant.isPresent() &&
                    ABGenericConfig.Variant.hasValidData(validVariant.get()) ? validVariant.get() : null;
        }
        /*
            Use Built-in as fallback config when no valid variant is found
         */
        if (useBuiltInConfig && Objects.isNull(variant)) {
            // Reached when fallback is allowed and no usable variant was found, including null or
            // unparsable content.
            variant = getBuiltInConfigVariant(configName);
        }
        return variant;
    }

    private ABGenericConfig.Variant<? extends Data> getBuiltInConfigVariant(String configName) {
        // Bridges the asynchronous callback to this blocking method; the caller waits on it below
        // for up to ten seconds.
        CompletableFuture<ABGenericConfig.Variant<? extends Data>> future = new CompletableFuture<>();
        mRuntimeConfigService.getConfigAsync(SourceEnum.BUILTIN, configName, true, new ConfigResult() {
            @Override
            public void onData(String configContent) {
                DebugUtil.Log.d(TAG, "config: " + configName + " fetched successfully from BUILTIN.");
                ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_1, "ConfigProvider/RcsGetBuiltinConfigAsyncSuccess");
                bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/RcsGetBuiltinConfigAsyncSuccess");
                // Fallback is off here, so a bad built-in config yields null instead of starting
                // another BUILTIN fetch.
                ABGenericConfig.Variant<? extends Data> variant = parseConfig(configName, configContent, false);
                future.complete(variant);
            }

            @Override
            public void onError(Exception e) {
                DebugUtil.Log.e(TAG, "Error fetching config: " + configName + " from BUILTIN: ", e);
                ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_1, "ConfigProvider/RcsGetBuiltinConfigAsyncFailure");
                bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/RcsGetBuiltinConfigAsyncFailure");
                future.completeExceptionally(e);
            }
        });
        ABGenericConfig.Variant<? extends Data> builtInVariant = null;
        try {
            // Ends as null on timeout, interrupt or a fetch error, after counting which one it
            // was. An invalid built-in config completes normally with null.
            builtInVariant = future.get(10000L, TimeUnit.MILLISECONDS);
            bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/BuiltinConfigSuccess");
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_2, "ConfigProvider/BuiltinConfigSuccess");
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            DebugUtil.Log.e(TAG, "getBuiltInConfigData: Could not get built-in data.", e);
            if (e instanceof InterruptedException) {
                bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/BuiltInConfigInterrupted");
                ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_2, "ConfigProvider/BuiltInConfigInterrupted");
            } else if (e instanceof TimeoutException) {
                bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/BuiltInConfigTimeout");
                ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_2, "ConfigProvider/BuiltInConfigTimeout");
            } else {
                bmMetricsPublisher.logMetricEvent(TAG, AB_CONFIG_PROVIDER_SOURCE_NAME, "ConfigProvider/BuiltInConfigNotFound");
                ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.RCS_DEEPLINKING_2, "ConfigProvider/BuiltInConfigNotFound");
            }
        }
        return builtInVariant;
    }
}
