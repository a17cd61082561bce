/*
 * Declares the bottom sheet metric schemas as constants, each built by createMetricSchema in the
 * same group and schema. The constants differ in metric id, dimensions and level. ERROR-level
 * schemas also name the standard schema in an extra field, and all of them name the shared error
 * group and schema. Lookup by key returns nothing, so callers use the constants directly.
 */
package com.amazon.mShop.appCX.minerva;

import com.amazon.mShop.ninjaMetrics.Level;
import com.amazon.mShop.ninjaMetrics.MetricSchema;
import com.amazon.mShop.ninjaMetrics.Metrics;

import java.util.Arrays;
import java.util.List;

import static com.amazon.mShop.ninjaMetrics.Level.ERROR;
import static com.amazon.mShop.ninjaMetrics.Level.INFO;
import static com.amazon.mShop.ninjaMetrics.Level.WARN;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;

/**
 * Metric schemas of the AppCX bottom sheets (modal, persistent, standard and SavX). Most carry
 * the sheet's config id; the page error also its status code.
 */
public class AppCXBottomSheetMetrics extends Metrics {
    /**
     * Group and schema ids shared by every schema built below.
     */
    static final String GROUP_ID = "appcx_bottom_sheet";
    static final String STANDARD_SCHEMA = "appcx_bottom_sheet/1";
    /**
     * Error group and schema ids, passed to every schema whatever its level.
     */
    static final String ERROR_GROUP_ID = "appcx_bottom_sheet_error";
    static final String ERROR_SCHEMA_ID = "appcx_bottom_sheet_error/1";

    private static final String BOTTOM_SHEET_ID = "bottomSheetId";
    /**
     * The single dimension used by the sheet-level metrics: the config id of the sheet.
     */
    private static final List<String> ID = singletonList(BOTTOM_SHEET_ID);

    public static final MetricSchema OPEN_REQUEST = createMetricSchema("openRequest", ID, INFO);
    public static final MetricSchema CLOSE_REQUEST = createMetricSchema("closeRequest", ID, INFO);
    public static final MetricSchema OPEN_LATENCY = createMetricSchema("requestToOpenTime", ID, INFO);
    public static final MetricSchema CLOSE_LATENCY = createMetricSchema("requestToCloseTime", ID, INFO);
    public static final MetricSchema EXPOSURE_TIME = createMetricSchema("openToCloseTime", ID, INFO);
    public static final MetricSchema VISUAL_STATE_CALLBACK_LATENCY =
            createMetricSchema("visualStateCallbackLatency", ID, INFO);
    public static final MetricSchema WEB_VIEW_SET_HEIGHT_VALID = createMetricSchema("webViewSetHeightValid", ID, INFO);
    public static final MetricSchema WEB_VIEW_SET_HEIGHT_ZERO = createMetricSchema("webViewSetHeightZero", ID, WARN);
    /**
     * The only schema with two dimensions, the sheet id and the HTTP status code of the failed
     * page.
     */
    public static final MetricSchema WEB_VIEW_PAGE_ERROR = createMetricSchema("webViewPageError",
            Arrays.asList(BOTTOM_SHEET_ID, "statusCode"), WARN);
    /**
     * Keyed by the view's name rather than a sheet id, since it reports a view missing from the
     * container.
     */
    public static final MetricSchema NO_VIEW_IN_BOTTOM_SHEET_CONTAINER = createMetricSchema(
            "noViewInBottomSheetContainer", singletonList("viewName"), ERROR);
    /**
     * These container-level errors carry no dimensions.
     */
    public static final MetricSchema NO_BOTTOM_SHEET_CONTAINER = createMetricSchema("noBottomSheetContainer", emptyList(), ERROR);
    public static final MetricSchema NO_MAIN_CONTENT_VIEW = createMetricSchema("noMainContentView", emptyList(), ERROR);
    public static final MetricSchema NO_DIM_BACKGROUND = createMetricSchema("noDimBackground", emptyList(), ERROR);
    public static final MetricSchema BOTTOMSHEET_FAILED_TO_ATTACH = createMetricSchema("bottomSheetFailedToAttach",
            emptyList(), ERROR);

    /**
     * Only ERROR-level schemas get STANDARD_SCHEMA in the eighth argument; INFO and WARN schemas
     * pass null there. The other fixed arguments are the same for every schema.
     */
    private static MetricSchema createMetricSchema(final String metricId, final List<String> appSpecificDimensions,
                                                   final Level level) {
        return new MetricSchema(
                GROUP_ID,
                STANDARD_SCHEMA,
                metricId,
                appSpecificDimensions,
                127,
                level,
                100,
                level == Level.ERROR ? STANDARD_SCHEMA : null,
                ERROR_GROUP_ID,
                ERROR_SCHEMA_ID);
    }

    @Override
    public MetricSchema schemaFromKey(String s) {
        // Returns null for every key, so schemas cannot be looked up by name here.
        return null;
    }
}
