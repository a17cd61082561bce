/*
 * Declares the metric schemas logged for modal open, dismiss, blur, button and error events as
 * static constants. Each is built by createMetricSchema under one group id, with its custom
 * dimension names looked up by schema id in a static map. Every mapped schema carries modalId;
 * three of them add modal type, dismiss-request origin or error message. INFO metrics pass no
 * extra dimension schema, while WARN and ERROR metrics pass STANDARD_SCHEMA as the extra one.
 */
package com.amazon.mShop.modal.minerva;

import com.amazon.mShop.ninjaMetrics.Level;
import com.amazon.mShop.ninjaMetrics.MetricSchema;
import com.amazon.mShop.ninjaMetrics.Metrics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModalMetrics extends Metrics
{
    /**
     * Schema ids that key the dimension map below; each is used by at least one metric here.
     */
    public static final String SCHEMA_WITH_MODAL_TYPE = "h1tr/2/02330400";
    public static final String SCHEMA_WITH_DISMISS_REQ_ORIGIN = "fq5l/2/02330400";
    public static final String SCHEMA_WITH_ERR_MSG = "pydj/2/02330400";
    public static final String STANDARD_SCHEMA = "5fqd/2/02330400";

    /**
     * Dimension names attached to metrics through the schema map.
     */
    private static final String MODAL_ID = "modalId";
    // Dimension to track the type of modal being created.
    private static final String MODAL_TYPE = "modalType";
    private static final String DISMISS_REQUEST_ORIGIN = "dismissRequestOrigin";
    private static final String ERROR_MESSAGE = "errorMessage";

    /**
     * Package-private group and schema ids passed into every MetricSchema built here.
     */
    static final String GROUP_ID = "zgu13zfd";
    static final String ERROR_GROUP_ID = "6ekw46az";
    static final String ERROR_SCHEMA_ID = "b9jq/2/07330400";

    /**
     * Maps a schema id to the custom dimension names its metrics record.
     */
    private static final Map<String, List<String>> mSchemaIdToCustomDims = new HashMap<>();

    /**
     * Placed above the constants because Java runs static initializers in textual order; constants
     * declared earlier would read an empty map and get no dimensions from getOrDefault.
     */
    static
    {
        // singletonList and Arrays.asList give lists that cannot grow, so dimension sets stay as
        // defined here.
        mSchemaIdToCustomDims.put(STANDARD_SCHEMA, Collections.singletonList(MODAL_ID));
        mSchemaIdToCustomDims.put(SCHEMA_WITH_MODAL_TYPE, Arrays.asList(MODAL_ID, MODAL_TYPE));
        mSchemaIdToCustomDims.put(SCHEMA_WITH_DISMISS_REQ_ORIGIN, Arrays.asList(MODAL_ID, DISMISS_REQUEST_ORIGIN));
        mSchemaIdToCustomDims.put(SCHEMA_WITH_ERR_MSG, Arrays.asList(MODAL_ID, ERROR_MESSAGE));
    }

    // Time from the modal request to when the modal is presented
    public static final MetricSchema OPEN_LATENCY = createMetricSchema(STANDARD_SCHEMA, "requestToPresentTime", Level.INFO);

    // Time from the modal request to when the modal is dismissed.
    public static final MetricSchema DISMISS_LATENCY = createMetricSchema(STANDARD_SCHEMA, "requestToDismissTime", Level.INFO);

    // Time from when a modal is presented to when it is dismissed.
    public static final MetricSchema OPEN_TO_DISMISS_TIME = createMetricSchema(STANDARD_SCHEMA, "presentToDismissTime", Level.INFO);

    /**
     * Counts open requests; carries only modalId through STANDARD_SCHEMA.
     */
    public static final MetricSchema OPEN_REQUEST = createMetricSchema(STANDARD_SCHEMA, "modalOpenRequest", Level.INFO);

    public static final MetricSchema OPEN_REQUEST_DEFERRED = createMetricSchema(STANDARD_SCHEMA, "modalOpenRequestDeferred", Level.INFO);

    public static final MetricSchema OPEN_REQUEST_NAV_CREATE_GROUP_SUCCESS = createMetricSchema(STANDARD_SCHEMA,
                                                                                                "modalOpenRequestNavCreateGroupSuccess",
                                                                                                Level.INFO);

    /**
     * Uses the modal-type schema, so successful opens also record modalType.
     */
    public static final MetricSchema OPEN_SUCCESS = createMetricSchema(SCHEMA_WITH_MODAL_TYPE, "modalOpenSuccess", Level.INFO);

    public static final MetricSchema BLUR_BACKGROUND_ATTEMPT = createMetricSchema(STANDARD_SCHEMA, "blurBackgroundAttempt", Level.INFO);

    public static final MetricSchema BLUR_BACKGROUND_SUCCESS = createMetricSchema(STANDARD_SCHEMA, "blurBackgroundSuccess", Level.INFO);

    public static final MetricSchema DISMISS_REQUEST = createMetricSchema(STANDARD_SCHEMA, "modalDismissRequest", Level.INFO);

    /**
     * Records where a dismiss request came from along with the modal id.
     */
    public static final MetricSchema DISMISS_SUCCESS = createMetricSchema(SCHEMA_WITH_DISMISS_REQ_ORIGIN, "modalDismissSuccess", Level.INFO);

    public static final MetricSchema PREDEFINED_MODAL_ALREADY_DISMISSED = createMetricSchema(STANDARD_SCHEMA,
                                                                                              "predefinedModalAlreadyDismissed",
                                                                                              Level.INFO);

    public static final MetricSchema PREDEFINED_MODAL_IS_BEING_DISMISSED = createMetricSchema(STANDARD_SCHEMA,
                                                                                               "predefinedModalIsBeingDismissed",
                                                                                               Level.INFO);

    /**
     * Logged by the top bar's cancel button before it dismisses the modal.
     */
    public static final MetricSchema DISMISS_BUTTON = createMetricSchema(STANDARD_SCHEMA, "dismissButton", Level.INFO);

    /**
     * Logged by the top bar's back button before it forwards the back press.
     */
    public static final MetricSchema BACK_BUTTON = createMetricSchema(STANDARD_SCHEMA, "backButton", Level.INFO);

    public static final MetricSchema TOUCH_TO_DISMISS = createMetricSchema(STANDARD_SCHEMA, "touchToDismiss", Level.INFO);

    /**
     * WARN metrics use the four-argument builder to add STANDARD_SCHEMA as the extra dimension
     * schema.
     */
    public static final MetricSchema PRESENTATION_WARN_DUPLICATE_MODAL_DISALLOW = createMetricSchema(STANDARD_SCHEMA,
                                                                                                     "presentationWarnDuplicateModalStrategyDisallow",
                                                                                                     Level.WARN,
                                                                                                     STANDARD_SCHEMA);

    public static final MetricSchema PRESENTATION_WARN_DUPLICATE_MODAL_IGNORE = createMetricSchema(STANDARD_SCHEMA,
                                                                                                    "presentationWarnDuplicateModalStrategyIgnore",
                                                                                                    Level.WARN,
                                                                                                    STANDARD_SCHEMA);

    /**
     * Pairs the dismiss-origin dimensions with the standard extra schema, so a missing-modal
     * warning shows which request path asked for the dismiss.
     */
    public static final MetricSchema DISMISSAL_WARN_MODAL_NOT_FOUND = createMetricSchema(SCHEMA_WITH_DISMISS_REQ_ORIGIN,
                                                                                           "dismissalWarnModalNotFound",
                                                                                           Level.WARN,
                                                                                           STANDARD_SCHEMA);

    public static final MetricSchema DISMISSAL_WARN_MODAL_IS_BEING_DISMISSED = createMetricSchema(STANDARD_SCHEMA,
                                                                                                     "dismissalWarnModalIsBeingDismissed",
                                                                                                     Level.WARN,
                                                                                                     STANDARD_SCHEMA);

    public static final MetricSchema BLUR_BACKGROUND_ERROR = createMetricSchema(STANDARD_SCHEMA,
                                                                                  "blurBackgroundError",
                                                                                  Level.WARN,
                                                                                  STANDARD_SCHEMA);

    /**
     * Error metrics with SCHEMA_WITH_ERR_MSG record an errorMessage dimension next to modalId.
     */
    public static final MetricSchema PRESENTATION_ERROR_CREATE_GROUP = createMetricSchema(SCHEMA_WITH_ERR_MSG,
                                                                                           "presentationErrorCreateGroup",
                                                                                           Level.ERROR,
                                                                                           STANDARD_SCHEMA);

    public static final MetricSchema PRESENTATION_ERROR_SWITCH_LOCATION = createMetricSchema(SCHEMA_WITH_ERR_MSG,
                                                                                                "presentationErrorSwitchLocation",
                                                                                                Level.ERROR,
                                                                                                STANDARD_SCHEMA);

    public static final MetricSchema DISMISSAL_ERROR_REMOVE_GROUP = createMetricSchema(SCHEMA_WITH_ERR_MSG,
                                                                                         "dismissalErrorRemoveGroup",
                                                                                         Level.ERROR,
                                                                                         STANDARD_SCHEMA);

    /**
     * Unlike the other ERROR metrics, this one records only modalId.
     */
    public static final MetricSchema DISMISSAL_ERROR_MODAL_FOR_REMOVED_GROUP_NOT_FOUND = createMetricSchema(STANDARD_SCHEMA,
                                                                                                            "dismissalErrorModalForRemovedGroupNotFound",
                                                                                                            Level.ERROR,
                                                                                                            STANDARD_SCHEMA);

    /**
     * Builds INFO-style metrics with no extra dimension schema.
     */
    private static MetricSchema createMetricSchema(final String schemaId, final String eventName, final Level level)
    {
        return createMetricSchema(schemaId, eventName, level, null);
    }
    /**
     * getOrDefault returns an empty dimension list for a schema id missing from the map; every
     * schema id used in this class has an entry.
     */
    private static MetricSchema createMetricSchema(final String schemaId, final String eventName, final Level level, final String extraDimensionSchemaId)
    {
        return new MetricSchema(GROUP_ID,
                                schemaId,
                                eventName,
                                mSchemaIdToCustomDims.getOrDefault(schemaId, Collections.emptyList()),
                                127,
                                level,
                                100,
                                extraDimensionSchemaId,
                                ERROR_GROUP_ID,
                                ERROR_SCHEMA_ID);
    }

    /**
     * No data key resolves to a schema here; callers get null for every key.
     */
    @Override
    public MetricSchema schemaFromKey(final String dataKey)
    {
        return null;
    }
}
