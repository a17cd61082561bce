/*
 * Defines the fixed set of metric schemas for the non-blocking bottom sheet, each built once, at
 * class load, through one private factory. The factory stamps every schema with the same group id,
 * the same error group and error schema ids and the same two numeric constants, so only the schema
 * id, metric name, dimension list and level vary. Almost every schema uses the standard schema
 * with no extra dimensions. The one exception is the web view page error, which uses the
 * status-code schema with one dimension. Looking up a schema by key through this class yields
 * nothing.
 */
package com.amazon.mShop.appCX.minerva;

import com.amazon.mShop.ninjaMetrics.Level;
import com.amazon.mShop.ninjaMetrics.MetricSchema;
import com.amazon.mShop.ninjaMetrics.Metrics;

import java.util.List;

import static com.amazon.mShop.ninjaMetrics.Level.ERROR;
import static com.amazon.mShop.ninjaMetrics.Level.INFO;
import static com.amazon.mShop.ninjaMetrics.Level.WARN;
import static java.util.Collections.emptyList;

public class NonBlockingBottomSheetMetrics extends Metrics {
    /**
     * These ids are compile-time string constants, so the schema fields below can use them no
     * matter where they are declared.
     */
    static final String GROUP_ID = "kmlzkzr6";
    public static final String STANDARD_SCHEMA = "m6fw/2/02330400";
    public static final String SCHEMA_WITH_STATUS_CODE = "opn7/2/02330400";

    static final String ERROR_GROUP_ID = "6ekw46az";
    static final String ERROR_SCHEMA_ID = "b9jq/2/07330400";

    /**
     * This is the only app-specific dimension name in the class, used by the page error schema
     * alone.
     */
    private static final String STATUS_CODE = "statusCode";

    public static final MetricSchema OPEN_LATENCY = createMetricSchema(STANDARD_SCHEMA, "requestToOpenTime",
            emptyList(), INFO);

    public static final MetricSchema CLOSE_LATENCY = createMetricSchema(STANDARD_SCHEMA, "requestToCloseTime",
            emptyList(), INFO);

    public static final MetricSchema EXPOSURE_TIME = createMetricSchema(STANDARD_SCHEMA, "openToCloseTime",
            emptyList(), INFO);

    public static final MetricSchema VISUAL_STATE_CALLBACK_LATENCY = createMetricSchema(STANDARD_SCHEMA, "visualStateCallbackLatency",
            emptyList(), INFO);

    public static final MetricSchema MASH_OPEN_REQUEST = createMetricSchema(STANDARD_SCHEMA,
            "mashBottomSheetOpenRequest", emptyList(), INFO);

    public static final MetricSchema MASH_CALL_OPEN_API = createMetricSchema(STANDARD_SCHEMA,
            "mashCallBottomSheetOpenAPI",emptyList(), INFO);

    public static final MetricSchema MASH_CLOSE_REQUEST = createMetricSchema(STANDARD_SCHEMA,
            "mashBottomSheetCloseRequest", emptyList(), INFO);

    public static final MetricSchema MASH_INVALID_ARGUMENTS = createMetricSchema(STANDARD_SCHEMA,
            "mashInvalidArguments", emptyList(), WARN);

    public static final MetricSchema MASH_INVALID_ACTIVITY = createMetricSchema(STANDARD_SCHEMA,
            "mashInvalidActivity", emptyList(), WARN);

    public static final MetricSchema MASH_BOTTOMSHEET_NOT_READY = createMetricSchema(STANDARD_SCHEMA,
            "mashNonBlockingBottomSheetNotReady", emptyList(), WARN);

    public static final MetricSchema MASH_FAILED_TO_OPEN = createMetricSchema(STANDARD_SCHEMA,
            "mashFailedToOpen", emptyList(), WARN);

    public static final MetricSchema MASH_UNKNOWN = createMetricSchema(STANDARD_SCHEMA,
            "mashUnknown", emptyList(), WARN);

    public static final MetricSchema OPEN_REQUEST = createMetricSchema(STANDARD_SCHEMA,
            "bottomSheetOpenRequest", emptyList(), INFO);

    public static final MetricSchema WEB_VIEW_SET_HEIGHT_VALID = createMetricSchema(STANDARD_SCHEMA,
            "webViewSetHeightValid", emptyList(), INFO);

    public static final MetricSchema CLOSE_REQUEST = createMetricSchema(STANDARD_SCHEMA,
            "bottomSheetCloseRequest", emptyList(), INFO);

    public static final MetricSchema BOTTOMSHEET_VIEW_IS_HIDDEN = createMetricSchema(STANDARD_SCHEMA,
            "bottomSheetViewIsHidden", emptyList(), WARN);

    public static final MetricSchema ZERO_WEB_CONTENT_HEIGHT = createMetricSchema(STANDARD_SCHEMA,
            "zeroWebContentHeight", emptyList(), WARN);

    /**
     * This is the only schema with a dimension, a one-element list holding the status code name,
     * so it pairs with the schema id that carries a status code.
     */
    public static final MetricSchema WEB_VIEW_PAGE_ERROR = createMetricSchema(SCHEMA_WITH_STATUS_CODE,
            "webViewPageError",
            NonBlockingBottomSheetMetricsLists.asList(STATUS_CODE), WARN);

    public static final MetricSchema WEB_VIEW_SET_HEIGHT_ZERO = createMetricSchema(STANDARD_SCHEMA,
            "webViewSetHeightZero", emptyList(), WARN);

    public static final MetricSchema INVALID_STATE_TO_OPEN = createMetricSchema(STANDARD_SCHEMA,
            "invalidStateToOpen", emptyList(), WARN);

    public static final MetricSchema INVALID_STATE_TO_CLOSE = createMetricSchema(STANDARD_SCHEMA,
            "invalidStateToClose", emptyList(), WARN);

    public static final MetricSchema INVALID_STATE_TO_CHECK_VISIBILITY = createMetricSchema(STANDARD_SCHEMA,
            "invalidStateToCheckVisibility", emptyList(), WARN);

    /**
     * This is the only ERROR-level schema, so it is the only one for which the factory passes the
     * standard schema id in the eighth argument; every other schema gets null there.
     */
    public static final MetricSchema BOTTOMSHEET_FAILED_TO_ATTACH = createMetricSchema(STANDARD_SCHEMA,
            "bottomSheetFailedToAttach", emptyList(), ERROR);

    /**
     * Callers choose only the schema id, metric name, dimensions and level. The group id, the
     * numbers 127 and 100 and the error group and schema ids are the same for every schema. The
     * eighth argument is the standard schema id when the level is ERROR and null otherwise, so
     * adding a new ERROR schema changes that argument for it automatically.
     */
    private static MetricSchema createMetricSchema(final String schemaId, final String metricId,
                                                   final List<String> appSpecificDimensions, final Level level) {
        return new MetricSchema(
                GROUP_ID,
                schemaId,
                metricId,
                appSpecificDimensions,
                127,
                level,
                100,
                level == Level.ERROR ? STANDARD_SCHEMA: null,
                ERROR_GROUP_ID,
                ERROR_SCHEMA_ID);
    }

    /**
     * Returns null for every key, so callers that resolve schemas by key get no match and must use
     * the public fields directly.
     */
    @Override
    public MetricSchema schemaFromKey(String s) {
        return null;
    }

}
