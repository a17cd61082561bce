/*
 * Routes SSNAP metric events to several sinks. Counters and timers go to the metrics delegate and,
 * depending on a weblab treatment read on every call, to background Minerva recording. Events that
 * carry an exception can also go to the Nexus logging API as JSON. Every counter or timer call
 * first builds a metadata map from the event's exception, its own metadata and default pivots
 * (marketplace and OS release), and aggregate base metrics post an extra aggregate metric. Minerva
 * failures and incomplete Minerva configuration are reported through the client store logger
 * instead of being thrown to the caller.
 */
package com.amazon.mobile.ssnap.metrics;

import android.os.Build;

import bolts.Task;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.loggingframework.api.MLFLogger;
import com.amazon.mls.api.LoggingApi;
import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.mobile.ssnap.clientstore.delegate.MarketplaceDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.MetricsDelegate;
import com.amazon.mobile.ssnap.util.LogUtil;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.platform.util.Log;
import com.google.common.annotations.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class SsnapMetricsHelper {
    private static final String PORTRAIT = "Portrait";
    private static final String LANDSCAPE = "Landscape";
    private static final String UNDEFINED = "undefined";

    /**
     * Feature name placed in diagnostic metadata when the event's feature name is null or empty.
     */
    static final String UKNOWN_FEATURE_NAME = "UNKNOWN";

    // Dimension keys and default values added to log payloads
    static final String FEATURE_NAME = "featureName";
    @VisibleForTesting static final String MARKETPLACE_ID = "MarketplaceID";
    @VisibleForTesting static final String SYSTEM_VERSION = "systemVersion";
    @VisibleForTesting static final int DEFAULT_COUNTER_VALUE = 1;
    @VisibleForTesting static final String ORIENTATION = "orientation";
    /**
     * Schema and producer identifiers that tag every Nexus JsonEvent built in logNexusMetric.
     */
    @VisibleForTesting static final String DEBUG_METRIC_SCHEMA_ID = "ssnap.DebugMetric.3";
    @VisibleForTesting static final String SMRT_PRODUCER_ID = "mshopsmrt";
    /**
     * Prepended to the base metric's toString(), so a base metric printing as PAGE_LOAD posts
     * AGGREGATE_PAGE_LOAD.
     */
    @VisibleForTesting static final String AGGREGATE_PREFIX = "AGGREGATE_";

    // WeblabService, MetricsDelegate & MarketplaceDelegate Instances
    private final WeblabService mWeblabService;
    private final MetricsDelegate mMetricsDelegate;
    private final MarketplaceDelegate mMarketplaceDelegate;

    // the weblab that determines which approach is used for ssnap minerva metrics
    private static final String MINERVA_WEBLAB = "SSNAP_ANDROID_MINERVA_605519";

    // Minerva Logger
    SsnapClientStoreLogger mSsnapClientStoreLogger;
    /**
     * Tag passed with every client store logger record about Minerva failures or skipped Minerva
     * metrics.
     */
    private final String TAG_NAME_MLF_LOGGER = "MINERVA_METRIC_RECORD_ERRORS";
    /**
     * Metric key used in exception diagnostics when the event has no base metric or its name is
     * null.
     */
    static final String UNKNOWN_METRIC_KEY = "UNKNOWN_METRIC_KEY";

    @Inject
    public SsnapMetricsHelper(MetricsDelegate metricsDelegate, MarketplaceDelegate marketplaceDelegate){
        // The weblab service is looked up from ShopKitProvider here instead of being injected.
        this(metricsDelegate, marketplaceDelegate, ShopKitProvider.getService(WeblabService.class));
    }

    @VisibleForTesting
    public SsnapMetricsHelper(MetricsDelegate metricsDelegate, MarketplaceDelegate marketplaceDelegate, WeblabService weblabService) {
        // Each helper creates its own client store logger, and the package-visible field lets
        // tests replace it.
        mSsnapClientStoreLogger = new SsnapClientStoreLogger();
        this.mMetricsDelegate = metricsDelegate;
        this.mMarketplaceDelegate = marketplaceDelegate;
        this.mWeblabService = weblabService;
    }

    // Log a counter to the metrics service with the default count of 1
    public void logCounter(SsnapMetricEvent event) {
        logCounter(event, DEFAULT_COUNTER_VALUE);
    }

    // Log a counter to the metrics service with a non default count
    public void logCounter(SsnapMetricEvent event, int counter) {
        Map<String, String> metadata = constructMetricsMetadata(event);

        // Aggregate posting does not depend on the weblab and always uses a count of 1, whatever
        // counter is passed.
        if (event.getBaseMetric().isAggregate()) {
            logAggregateCounter(event);
        }
        //get value of weblab
        String weblabVal = mWeblabService.getTreatmentAndCacheForAppStartWithTrigger(MINERVA_WEBLAB, "C");

        //Set metrics according to weblab values
        if ("C".equals(weblabVal) || "T1".equals(weblabVal) || "T2".equals(weblabVal)) {
            mMetricsDelegate.postCounterMetric(event.getName(), counter, event.getFeatureName(), metadata);
        }
        if ("T2".equals(weblabVal) || "T3".equals(weblabVal)) {
            // Returns at once, because the Minerva post runs on a background task and the returned
            // Task is not awaited here.
            recordMinervaCounterMetric(event, counter, metadata);
        }
    }

    // Log a timer value to the metrics service
    public void logTimer(SsnapMetricEvent event, double value) {
        Map<String, String> metadata = constructMetricsMetadata(event);

        if (event.getBaseMetric().isAggregate()) {
            // The aggregate timer gets the same value as the plain timer, under the AGGREGATE_
            // name.
            logAggregateTimer(event, value);
        }
        //get value of weblab
        String weblabVal = mWeblabService.getTreatmentAndCacheForAppStartWithTrigger(MINERVA_WEBLAB, "C");

        //Set metrics according to weblab values
        if ("C".equals(weblabVal) || "T1".equals(weblabVal) || "T2".equals(weblabVal)) {
            mMetricsDelegate.postTimerMetric(event.getName(), value, event.getFeatureName(), metadata);
        }
        if ("T2".equals(weblabVal) || "T3".equals(weblabVal)) {
            recordMinervaTimerMetric(event, value, metadata);
        }
    }

    // Log a metric to Nexus. This will only log a metric that has a valid exception instance
    public void logNexusMetric(SsnapMetricEvent event) {
        // Events without an exception are dropped. constructNexusJson relies on this because it
        // dereferences the exception without a null check.
        if (event.getException() == null) {
            return;
        }

        try {
            JSONObject logString = constructNexusJson(event);
            JsonEvent jsonEvent = new JsonEvent(DEBUG_METRIC_SCHEMA_ID, SMRT_PRODUCER_ID, logString);

            LoggingApi.getLogger().log(jsonEvent);
        } catch (JSONException e) {
            // A JSON build failure is only logged, and the caller never sees the exception.
            Log.e(getClass().getSimpleName(), "Unable to log metric to Nexus", e);
        }
    }

    @VisibleForTesting
    protected JSONObject constructNexusJson(SsnapMetricEvent event) throws JSONException {
        JSONObject payload = new JSONObject();
        payload.put("metric", event.getName());
        // Objects.toString turns a null feature name into the string "null" instead of leaving the
        // key out.
        payload.put("feature", Objects.toString(event.getFeatureName()));
        payload.put("exceptionType", event.getException().getClass().getCanonicalName());
        payload.put("stacktrace", ExceptionUtils.getStackTrace(event.getException()));
        payload.put("deviceModel", Build.MODEL);

        return payload;
    }

    @VisibleForTesting
    void logAggregateCounter(SsnapMetricEvent event) {
        // Builds its own metadata map again, separate from the one used for the plain counter.
        Map<String, String> metadata = constructMetricsMetadata(event);
        String aggregateName = AGGREGATE_PREFIX + event.getBaseMetric().toString();

        mMetricsDelegate.postAggregateCounterMetric(aggregateName, DEFAULT_COUNTER_VALUE, event.getFeatureName(), metadata);
    }

    private void logAggregateTimer(SsnapMetricEvent event, double value) {
        Map<String, String> metadata = constructMetricsMetadata(event);
        String aggregateName = AGGREGATE_PREFIX + event.getBaseMetric().toString();

        mMetricsDelegate.postAggregateTimerMetric(aggregateName, value, event.getFeatureName(), metadata);
    }

    private void addMinervaStringDimensionsToMetadata(SsnapMetricEvent event, Map<String, String> metadata) {

        // Does nothing when the base metric has no string dimensions. Otherwise each entry gets a
        // leading space, so {"a","b"} is stored as " a b" under MINERVA_STRING_DIMENSIONS_KEY.
        if (event.getBaseMetric().getMinervaStringDimensions() != null
                && event.getBaseMetric().getMinervaStringDimensions().length > 0) {
            // We add minerva dimensions as a space separated string to the metadata.
            String[] baseMetricMinervaStringDimensions = event.getBaseMetric().getMinervaStringDimensions();
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : baseMetricMinervaStringDimensions) {
                stringBuilder.append(" ").append(str);
            }
            metadata.put("MINERVA_STRING_DIMENSIONS_KEY", stringBuilder.toString());
        }

    }

    @VisibleForTesting
    Task<Void> recordMinervaCounterMetric(SsnapMetricEvent event,int counter, Map<String, String> metadataFromEvent){
        // Runs on a Bolts background thread. Every exception inside is caught and reported, so the
        // returned task completes with null instead of faulting from them.
        return Task.callInBackground(() -> {
           try {
               // The base metric's Minerva metadata must carry a non-empty metric key, group id
               // and schema id before anything is posted.
               Map<String, String> metadata = event.getBaseMetric().getMinervaMetadata();
                // Check if MinervaMetricKey, MinervaGroupId key and Minerva SchemaId key exist and not be empty.
               // If not exist or empty, log exception
               if (metadata != null && metadata.get("MINERVA_METRIC_KEY") != null
                       && metadata.get("MINERVA_METRIC_KEY").length() != 0
                       && metadata.get("MINERVA_GROUP_ID_KEY") != null
                       && metadata.get("MINERVA_GROUP_ID_KEY").length() != 0
                       && metadata.get("MINERVA_SCHEMA_ID_KEY") != null
                       && metadata.get("MINERVA_SCHEMA_ID_KEY").length() != 0 ) {

                   // Merge metadata derived from the event with other metadata (feature marketplace id etc)
                   metadata.putAll(metadataFromEvent);

                   //Add string dimensions to the metric
                   addMinervaStringDimensionsToMetadata(event, metadata);

                   // Event-derived entries were merged over the Minerva map, so keys with the same
                   // name take the event's values. The metric name posted is whatever
                   // MINERVA_METRIC_KEY holds after that merge.
                   mMetricsDelegate.postMinervaCounterMetric(metadata.get("MINERVA_METRIC_KEY"),
                           counter, event.getFeatureName(), metadata);
               } else {
                   // Incomplete configuration builds a diagnostic record naming the base metric
                   // and feature, so the skipped metric can be traced.
                   if (metadata == null) {
                       metadata = new HashMap<>();
                   }

                   metadata.put("MINERVA_METRIC_KEY", event.getBaseMetric().getName());

                   metadata.put(FEATURE_NAME,
                           ((event.getFeatureName() != null) && !(event.getFeatureName().isEmpty()))
                                   ? event.getFeatureName()
                                   : UKNOWN_FEATURE_NAME);

                   mSsnapClientStoreLogger.record("Minerva timer metric not recorded.",
                           TAG_NAME_MLF_LOGGER,
                           MLFLogger.MLFLogLevel.NON_CRITICAL,
                           metadata);
               }
           }
           catch (Exception e){
               // Also catches runtime failures such as a null base metric or an error thrown by
               // the delegate.
               logMinervaMetricRecordingException(event, e);
           }
           return null;
        });
    }

    @VisibleForTesting
    Task<Void> recordMinervaTimerMetric(SsnapMetricEvent event, double metricValue, Map<String, String> metadataFromEvent){
        // Mirrors recordMinervaCounterMetric and differs only in posting a double value through
        // postMinervaTimerMetric.
        return Task.callInBackground(() -> {
            try {
                Map<String, String> metadata = event.getBaseMetric().getMinervaMetadata();
                // Check if MinervaMetricKey, MinervaGroupId key and Minerva SchemaId key exist and not be empty.
                // If not exist or empty, log exception
                if (metadata != null && metadata.get("MINERVA_METRIC_KEY") != null
                        && metadata.get("MINERVA_METRIC_KEY").length() != 0
                        && metadata.get("MINERVA_GROUP_ID_KEY") != null
                        && metadata.get("MINERVA_GROUP_ID_KEY").length() != 0
                        && metadata.get("MINERVA_SCHEMA_ID_KEY") != null
                        && metadata.get("MINERVA_SCHEMA_ID_KEY").length() != 0 ) {
                    // Merge metadata derived from the event with other metadata (feature marketplace id etc)
                    metadata.putAll(metadataFromEvent);

                    //Add string dimensions to the metric
                    addMinervaStringDimensionsToMetadata(event, metadata);

                    mMetricsDelegate.postMinervaTimerMetric(metadata.get("MINERVA_METRIC_KEY"),
                            metricValue, event.getFeatureName(), metadata);
                } else {
                    if (metadata == null) {
                        metadata = new HashMap<>();
                    }

                    metadata.put("MINERVA_METRIC_KEY", event.getBaseMetric().getName());

                    metadata.put(FEATURE_NAME,
                            ((event.getFeatureName() != null) && !(event.getFeatureName().isEmpty()))
                                    ? event.getFeatureName()
                                    : UKNOWN_FEATURE_NAME);

                    mSsnapClientStoreLogger.record("Minerva timer metric not recorded.",
                            TAG_NAME_MLF_LOGGER,
                            MLFLogger.MLFLogLevel.NON_CRITICAL,
                            metadata);
                }
            }
            catch (Exception e){
                logMinervaMetricRecordingException(event, e);
            }
            return null;
        });
    }

    @VisibleForTesting
    void logMinervaMetricRecordingException(SsnapMetricEvent event, Exception e) {
        Map<String, String> metadata;
        // Accepts a null base metric, because it may be handling the very failure that a null base
        // metric caused.
        if (event.getBaseMetric() != null && event.getBaseMetric().getMinervaMetadata() != null) {
            metadata = event.getBaseMetric().getMinervaMetadata();
        }
        else {
            metadata = new HashMap<>();
        }
        metadata.put("MINERVA_METRIC_KEY",
                ((event.getBaseMetric() != null) && (event.getBaseMetric().getName() != null))
                 ? event.getBaseMetric().getName() : UNKNOWN_METRIC_KEY);

        metadata.put(FEATURE_NAME,
                ((event.getFeatureName() != null) && !(event.getFeatureName().isEmpty()))
                        ? event.getFeatureName()
                        : UKNOWN_FEATURE_NAME);

        metadata.put("ExceptionType", e.getClass().getSimpleName());
        // A null exception message is stored as a null value, which HashMap accepts.
        metadata.put("ExceptionMessage", e.getMessage());

        mSsnapClientStoreLogger.record("Minerva counter metric recording threw exception",
            TAG_NAME_MLF_LOGGER,
            MLFLogger.MLFLogLevel.NON_CRITICAL,
            metadata);
    }

    // Construct metadata for the metric using both exception and the other metadata provided in the event.
    private Map<String, String> constructMetricsMetadata(SsnapMetricEvent event) {
        // Handle metadata from exception
        Map<String, String> metadata = new HashMap<>();
        // Exception entries go in first, so user-provided metadata with the same key, such as
        // ExceptionType, overrides them.
        metadata.putAll(translateExceptionInfoToMetadata(event.getException()));

        // Handle user provided metadata
        Map<String, String> userProvidedMetadata = event.getMetadata();
        if (userProvidedMetadata != null && !userProvidedMetadata.isEmpty()) {
            metadata.putAll(userProvidedMetadata);
        }

        if (!metadata.isEmpty()) {
            // Snapshot of the diagnostic entries taken before default pivots are added, so
            // marketplace and OS version are not repeated inside it. It is skipped when there is
            // neither an exception nor user metadata.
            metadata.put("DiagnosisInformation", metadata.toString());
        }

        // Add any default pivots / dimensions in here
        addDefaultPivots(metadata);

        return metadata;
    }

    // Add default dimensions / pivots for a metric payload
    private void addDefaultPivots(Map<String, String> metadata) {
        // The marketplace id is added only when one is present. Default pivots are written last
        // and overwrite any user entries with the same keys.
        if (mMarketplaceDelegate.getCurrentMarketplace().isPresent()) {
            metadata.put(MARKETPLACE_ID, mMarketplaceDelegate.getCurrentMarketplace().get());
        }
        metadata.put(SYSTEM_VERSION, Build.VERSION.RELEASE);
    }

    private Map<String, String> translateExceptionInfoToMetadata(@Nullable Exception exception) {
        Map<String, String> metadata = new HashMap<>();
        if (exception != null) {
            // Uses the canonical class name and LogUtil's stack trace string. A null exception
            // adds nothing and leaves an empty map.
            metadata.put("ExceptionType", exception.getClass().getCanonicalName());
            metadata.put("ExceptionStackTrace", LogUtil.getStackTraceString(exception));
        }

        return metadata;
    }

}
