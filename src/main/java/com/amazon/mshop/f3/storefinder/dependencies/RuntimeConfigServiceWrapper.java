/*
 * Loads the location runtime configuration from the RuntimeConfigService and turns it into an
 * F3SLocationRuntimeConfig. getF3SLocationRuntimeConfig picks a config name from the build kind,
 * fetches the raw string and parses it with Gson. Each stage is counted and timed through
 * MinervaServiceWrapper. Fetch and parse failures are logged and turned into null instead of being
 * thrown. One lazily created instance holds the service handles.
 */
package com.amazon.mshop.f3.storefinder.dependencies;

import com.amazon.mShop.runtimeconfig.api.RuntimeConfigService;
import com.amazon.mshop.f3.storefinder.models.F3SLocationRuntimeConfig;
import com.amazon.mshop.f3.storefinder.utils.F3SLogger;
import com.amazon.platform.service.ShopKitProvider;
import com.google.common.base.Strings;
import com.google.gson.Gson;

import java.time.Instant;
import java.util.Locale;

public class RuntimeConfigServiceWrapper {
    private static final String TAG = "RuntimeConfigServiceWrapper";
    private final ApplicationInformationWrapper applicationInformationWrapper;
    private final RuntimeConfigService runtimeConfigService;
    private final MinervaServiceWrapper minervaServiceWrapper;
    private static RuntimeConfigServiceWrapper RUNTIME_CONFIG_SERVICE_WRAPPER = null;

    private RuntimeConfigServiceWrapper() {
        this.applicationInformationWrapper = ApplicationInformationWrapper.getInstance();
        this.runtimeConfigService = ShopKitProvider.getService(RuntimeConfigService.class);
        this.minervaServiceWrapper = MinervaServiceWrapper.getInstance();
    }

    public static RuntimeConfigServiceWrapper getInstance() {
        if (RUNTIME_CONFIG_SERVICE_WRAPPER == null) {
            RUNTIME_CONFIG_SERVICE_WRAPPER = new RuntimeConfigServiceWrapper();
        }
        return RUNTIME_CONFIG_SERVICE_WRAPPER;
    }

    /**
     * Returns null when the fetched string is null or empty, which includes a failed fetch, or
     * when parsing fails, so callers must handle null. The outer latency covers naming, fetching
     * and parsing: a 30 ms fetch plus a 5 ms parse reports about 35 ms under
     * F3SRuntimeConfigServiceGetConfig.
     */
    public F3SLocationRuntimeConfig getF3SLocationRuntimeConfig() {

        minervaServiceWrapper.recordCount("F3SRuntimeConfigServiceGetConfig", 1.0f);
        long beforeGetConfigEpochMilli = Instant.now().toEpochMilli();
        String fileName = getConfigName();
        String configFromRCS = getConfigFromRCS(fileName);
        F3SLogger.d(TAG, String.format("getF3SLocationRuntimeConfig, configName %s, configFromRCS %s", fileName, configFromRCS));
        if (Strings.isNullOrEmpty(configFromRCS)) {
            F3SLogger.d(TAG, "Got empty config from RCS");
            minervaServiceWrapper.recordCount("F3SRuntimeConfigServiceFoundEmptyConfig", 1.0f);
            minervaServiceWrapper.recordLatency("F3SRuntimeConfigServiceGetConfig", Instant.now().toEpochMilli() - beforeGetConfigEpochMilli);
            return null;
        } else {
            F3SLocationRuntimeConfig f3sLocationRuntimeConfig = parseF3SLocationRuntimeConfigFromString(configFromRCS);
            minervaServiceWrapper.recordLatency("F3SRuntimeConfigServiceGetConfig", Instant.now().toEpochMilli() - beforeGetConfigEpochMilli);
            return f3sLocationRuntimeConfig;
        }
    }

    /**
     * Beta is checked before debug, as in ApplicationInformationWrapper.getAppBuildType, so a beta
     * build reads the mbp file even if the debug flag is set. Otherwise a debug build reads the
     * dev file and all others read the prod file.
     */
    private String getConfigName() {
        String fileName;
        if (applicationInformationWrapper.isBetaVersion()) {
            fileName = "com.amazon.mshop.f3.storefinder.mbp.v1";
        } else if (applicationInformationWrapper.isDebugBuild()) {
            fileName = "com.amazon.mshop.f3.storefinder.dev.v1";
        } else {
            fileName = "com.amazon.mshop.f3.storefinder.prod.v1";
        }
        return fileName;
    }

    /**
     * Any exception from the service becomes null plus an error count. The latency metric is
     * recorded on both paths, so failed fetches still report their duration.
     */
    private String getConfigFromRCS(String fileName) {
        long beforeGetConfig = Instant.now().toEpochMilli();

        try {
            minervaServiceWrapper.recordCount("F3SRuntimeConfigServiceGetConfigWithName", 1.0f);
            String res = runtimeConfigService.getConfig(fileName);
            long totalTimeTaken = Instant.now().toEpochMilli() - beforeGetConfig;
            F3SLogger.d(TAG, String.format(Locale.getDefault(), "RCS getConfig took %d milliseconds", totalTimeTaken));
            minervaServiceWrapper.recordLatency("F3SRuntimeConfigServiceGetConfigWithName", Instant.now().toEpochMilli() - beforeGetConfig);
            return res;
        } catch (Exception e) {
            F3SLogger.e(TAG, String.format("RCS getConfig failed for file %s", fileName), e, "getConfigFromRCS");
            minervaServiceWrapper.recordCount("F3SRuntimeConfigServiceGetConfigWithNameError", 1.0f);
            minervaServiceWrapper.recordLatency("F3SRuntimeConfigServiceGetConfigWithName", Instant.now().toEpochMilli() - beforeGetConfig);
            return null;
        }
    }

    /**
     * A new Gson instance is built on each call, and JSON keys map to F3SLocationRuntimeConfig
     * fields by Gson's default field naming. Malformed JSON gives null and an error count instead
     * of an exception.
     */
    private F3SLocationRuntimeConfig parseF3SLocationRuntimeConfigFromString(String configFromRCS) {
        long beforeParseConfig = Instant.now().toEpochMilli();

        try {
            minervaServiceWrapper.recordCount("F3SRuntimeConfigServiceParseConfig", 1.0f);
            F3SLocationRuntimeConfig res = new Gson().fromJson(configFromRCS, F3SLocationRuntimeConfig.class);
            minervaServiceWrapper.recordLatency("F3SRuntimeConfigServiceParseConfig", Instant.now().toEpochMilli() - beforeParseConfig);
            return res;
        } catch (Exception e) {
            F3SLogger.e(TAG, "Could not parse F3SLocationRuntimeConfig from json string", e, "parseConfig");
            minervaServiceWrapper.recordCount("F3SRuntimeConfigServiceParseConfigError", 1.0f);
            minervaServiceWrapper.recordLatency("F3SRuntimeConfigServiceParseConfig", Instant.now().toEpochMilli() - beforeParseConfig);
            return null;
        }
    }
}
