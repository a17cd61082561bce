/*
 * Records named events to a Minerva metrics wrapper and, for plain refmarkers, also to an optional
 * clickstream service. The public logRefMarker overloads choose the refmarker schema or the error
 * schema and wrap any extra values as typed MetricField objects. reportMinervaEvent stamps each
 * event with its name, a count, those fields and a fixed set of predefined device and app keys,
 * then records it. One shared instance is created lazily through a holder interface, and its
 * services are looked up once when it is built. Minerva calls are skipped when the wrapper is
 * null, and clickstream calls when the event service is absent.
 */
package com.amazon.mShop.share.ingress;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.contextualActions.AXFMetricsEventService;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Class to record refmarker and error metrics.
 */
public class MetricsLogger {
    /**
     * May be null; both report methods check it and return early, so every Minerva path is then a
     * no-op.
     */
    private final MinervaWrapperService minervaWrapper;
    private final WeblabService weblabService;
    private final AXFMetricsEventService metricsEventService;

    /**
     * Every event uses this group; only the schema below tells refmarker events apart from error
     * events.
     */
    private static final String METRICS_GROUP = "qv7wtbi6";
    private static final String REFMARKER_SCHEMA = "yhr4/2/03330400";
    private static final String ERROR_SCHEMA = "ch2e/2/03330400";

    // error logger field keys
    static final String EXCEPTION_FIELD = "exceptionName";
    /**
     * Carries a domain or URL string; logRefMarker(String, String) fills it with an image URL.
     */
    static final String DOMAIN_FIELD = "domain";

    /**
     * Stored through LongMetricField, so the code goes to the event as a long, not a string.
     */
    static final String RESPONSE_CODE_FIELD = "responseCode";

    /**
     * Use a Lazy Holder (Initialization_on_demand_holder_idiom) pattern
     */
    private interface LazyHolder {
        /**
         * Interface fields are implicitly static final, so INSTANCE is built when LazyHolder is
         * first touched in getInstance. JVM class initialisation then runs the constructor exactly
         * once, even with concurrent callers.
         */
        MetricsLogger INSTANCE = new MetricsLogger();
    }

    public static MetricsLogger getInstance() {
        return MetricsLogger.LazyHolder.INSTANCE;
    }

    /**
     * Only called by LazyHolder.
     */
    MetricsLogger() {
        minervaWrapper = ShopKitProvider.getService(MinervaWrapperService.class);
        weblabService = ShopKitProvider.getService(WeblabService.class);
        // Unlike the two lookups above, this one may yield null, so every clickstream call below
        // is guarded.
        metricsEventService = ShopKitProvider.getServiceOrNull(AXFMetricsEventService.class);

    }

    /**
     * Log the Refmarker.
     */
    public void logRefMarker(String refMarker) {
        // Plain event: refmarker schema with no extra fields, and the clickstream gets the
        // refmarker name unchanged.
        reportMinervaRefmarker(refMarker);
        if (metricsEventService != null) {
            metricsEventService.logClickstreamMetric(refMarker, true);
        }
    }

    /**
     * Log the Refmarker as an error with the exception name.
     */
    public void logRefMarker(String refMarker, Throwable throwable) {
        // Only the simple class name is kept, with no message or stack trace; a null throwable
        // throws a NullPointerException here.
        final String exceptionName = throwable.getClass().getSimpleName();
        reportMinervaError(refMarker,
                new StringMetricField(EXCEPTION_FIELD, exceptionName));
    }

    /**
     * Error-schema event with two fields. For example ("x", "a.com", 404) yields eventName x,
     * domain a.com and responseCode 404, with the code boxed to Long.
     */
    public void logRefMarker(String refMarker, String domainURL, long responseCode) {
        reportMinervaError(refMarker,
                new StringMetricField(DOMAIN_FIELD, domainURL),
                new LongMetricField(RESPONSE_CODE_FIELD, responseCode));
    }

    /**
     * Same error schema as above, but the exception's simple class name replaces the response
     * code.
     */
    public void logRefMarker(String refMarker, String domainURL, Throwable throwable) {
        final String exceptionName = throwable.getClass().getSimpleName();
        reportMinervaError(refMarker,
                new StringMetricField(DOMAIN_FIELD, domainURL),
                new StringMetricField(EXCEPTION_FIELD, exceptionName));
    }

    /**
     * MinervaMetricField
     */
    abstract static class MetricField<T> {
        final String key;
        final T value;

        /**
         * Key and value are kept as given; subclasses decide which typed add call writes them.
         */
        public MetricField(String key, T value) {
            this.key = key;
            this.value = value;
        }

        abstract void fillInMetric(MinervaWrapperMetricEvent me);
    }

    /**
     * Log the Refmarker with the specific domain information.
     */
    public void logRefMarker(String refMarker, String domainURL) {
        reportMinervaRefmarker(refMarker, new StringMetricField(DOMAIN_FIELD, domainURL));
        if (metricsEventService != null) {
            metricsEventService.logClickstreamMetric(String.format("%s_%s", refMarker, sanitizeDomainForClickstream(domainURL)), true);
        }
    }

    /**
     * Log the dismiss Refmarker with the specific domain information.
     */
    public void dismissRefmarkerWithContext(String dismissRefmarker, String domainURL) {
        // Pure delegation, so dismiss events use the refmarker schema plus the domain field,
        // exactly as logRefMarker(String, String) does.
        logRefMarker(dismissRefmarker, domainURL);
    }

    /**
     * String field value
     */
    static class StringMetricField extends MetricField<String> {
        public StringMetricField(String key, String value) {
            super(key, value);
        }

        @Override
        void fillInMetric(MinervaWrapperMetricEvent me) {
            me.addString(key, value);
        }
    }

    /**
     * Long field value
     */
    static class LongMetricField extends MetricField<Long> {
        public LongMetricField(String key, Long value) {
            super(key, value);
        }

        @Override
        void fillInMetric(MinervaWrapperMetricEvent me) {
            me.addLong(key, value);
        }
    }

    /**
     * Log the Refmarker with the refmarker schema.
     */
    void reportMinervaRefmarker(String eventName, MetricField<?>... fields) {
        // No wrapper means nothing is created or recorded, and the fields passed in are simply
        // dropped.
        if (minervaWrapper == null) {
            return;
        }
        MinervaWrapperMetricEvent metricEvent = minervaWrapper.createMetricEvent(METRICS_GROUP, REFMARKER_SCHEMA);
        reportMinervaEvent(metricEvent, eventName, fields);
    }

    /**
     * Log the Error with metric schema.
     */
    void reportMinervaError(String eventName, MetricField<?>... fields) {
        if (minervaWrapper == null) {
            return;
        }
        // Same flow as reportMinervaRefmarker; only the schema differs.
        MinervaWrapperMetricEvent metricEvent = minervaWrapper.createMetricEvent(METRICS_GROUP, ERROR_SCHEMA);
        reportMinervaEvent(metricEvent, eventName, fields);
    }

    /**
     * Add all required field for Minerva and send the information.
     */
    private void reportMinervaEvent(MinervaWrapperMetricEvent metricEvent, String eventName,
                                    MetricField<?>... fields) {
        // Every event gets its name and a count of exactly 1 per call, before the caller's fields.
        metricEvent.addString("eventName", eventName);
        metricEvent.addLong("count", 1L);
        // Fill in all other fields of the event
        for (final MetricField<?> field : fields) {
            // Fields are written in the order they were passed to the varargs.
            field.fillInMetric(metricEvent);
        }

        // Add in any predefined keys that should be logged with all events
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.MODEL);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.HARDWARE);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.DEVICE_TYPE);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.DEVICE_LANGUAGE);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.MARKETPLACE);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.APP_VERSION);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.APP_BUILD_TYPE);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.APP_FLAVOR);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.OS_VERSION);

        // Report an event
        minervaWrapper.recordMetricEvent(metricEvent);
    }

    /**
     * replaceAll takes a regex, so the dot is escaped to match a literal dot. Every dot and then
     * every underscore is removed, e.g. "img_1.example.com" becomes "img1examplecom".
     */
    private String sanitizeDomainForClickstream(final String domain) {
        return domain.replaceAll("\\.", "")
                .replaceAll("_", "");
    }
}
