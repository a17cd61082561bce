package com.amazon.mShop.appCX;

import com.amazon.core.services.metrics.dcm.DcmMetricsProvider;
import com.amazon.platform.service.ShopKitProvider;
import com.google.common.collect.Lists;

public interface Metrics {
    /**
     * Default group for the three-argument overloads below. Every format here starts with %s,
     * which the logging methods fill with the component name.
     */
    String METRIC_GROUP = "AppUI";
    String APPCX_METRIC_GROUP = "AppCX";
    String INFO_PREFIX = "%s.INFO";
    String WARN_PREFIX = "%s.WARN";
    String ERROR_PREFIX = "%s.ERROR";
    /**
     * logWithAll appends this to form the aggregate counter, e.g. "bottom_sheet.ERROR:ALL".
     */
    String ALL_SUFFIX = ":ALL";
    String MASH_OPEN_REQUEST = INFO_PREFIX + ":open:MASH:%s";
    String MASH_CLOSE_REQUEST = INFO_PREFIX + ":close:MASH:%s";
    String OPEN_LATENCY = INFO_PREFIX + ":request_to_open_time";
    String CLOSE_LATENCY = INFO_PREFIX + ":request_to_close_time";
    String EXPOSURE_TIME = INFO_PREFIX + ":open_to_close_time";
    String OPEN_PREFIX = INFO_PREFIX + ":open";
    String CLOSE_PREFIX = INFO_PREFIX + ":close";
    String WARN_PAGE_ERROR = WARN_PREFIX + ":page_error:%d";
    String ERROR_NO_MAIN_CONTENT_VIEW = ERROR_PREFIX + ":no_main_content_view";
    String ERROR_NO_BOTTOM_SHEET_CONTAINER = ERROR_PREFIX + ":no_bottom_sheet_container";

    String WARN_BOTTOM_SHEET_IS_HIDDEN = WARN_PREFIX + ":view_is_hidden";
    String WARN_MASH_PREFIX = WARN_PREFIX + ":MASH:%s";
    String WARN_MASH_PREFIX_WITH_ACTION = WARN_PREFIX + ":%s:MASH:%s";

    String WARN_MASH_BOTTOM_SHEET_NOT_ENABLED = WARN_PREFIX + ":MASH:%s:feature_not_enabled";
    String WARN_MASH_INVALID_ACTIVITY = WARN_PREFIX + ":MASH:%s:invalid_activity";
    String WARN_MASH_INVALID_BOTTOM_SHEET_STATE = WARN_PREFIX + ":%s:MASH:%s:invalid_bottom_sheet_state";
    String WARN_MASH_INVALID_ARGUMENTS = WARN_PREFIX + ":MASH:%s:invalid_arguments";
    String WARN_MASH_FAILED_TO_OPEN = WARN_PREFIX + ":MASH:%s:failed_to_open";
    String WARN_MASH_UNKNOWN_ERROR = WARN_PREFIX + ":MASH:%s:unknown_error";
    String WARN_ZERO_WEB_CONTENT_HEIGHT = WARN_PREFIX + ":zero_web_content_height";

    String WARN_PRESENT_ON_PERSISTENT = WARN_PREFIX + ":present_on_persistent_bottom_sheet";

    /**
     * These carry no level prefix. They are suffixes for logWithAll, joined to a prefix such as
     * ERROR_PREFIX.
     */
    String ERROR_UNEXPECTED_CEM_TYPE = ":unexpected_CEM_type_from:%s";
    String ERROR_FAILED_TO_ATTACH = ":failed_to_attach";
    String ERROR_NO_DIM_BACKGROUND = ":no_dim_background";
    String ERROR_NO_VIEW_IN_BOTTOM_SHEET_CONTAINER = ":no_view_in_bottom_sheet_container:%s";

    String SET_HEIGHT_0 = WARN_PREFIX + ":set_height:0";
    String SET_HEIGHT_VALID = INFO_PREFIX + ":set_height:valid";
    String SET_WEB_CONTENT_HEIGHT_0 = WARN_PREFIX + ":set_web_content_height:0";
    String SET_WEB_CONTENT_HEIGHT_VALID = INFO_PREFIX + ":set_web_content_height:valid";
    String NAV_EVENT_NAME = INFO_PREFIX + ":nav_event:%s";
    String NAV_EVENT_LATENCY = INFO_PREFIX + ":nav_event:%s:process_time";
    String VSC_LATENCY = INFO_PREFIX + ":vsc_latency";
    String CALL_OPEN_API_VIA_MASH = INFO_PREFIX + ":open:MASH:%s:callAPI";
    //<----------------------------------- Metric Log Event Methods ----------------------------------->
    static void logWithAll(String component, String event, Component subComponent, Object... params) {
        logWithAll(METRIC_GROUP, component, event, subComponent, params);
    }


    static void log(String component, Component subComponent, Object... params) {
        log(METRIC_GROUP, component, subComponent, params);
    }

    static void logTime(String component, Component subComponent, double time) {
        logTime(METRIC_GROUP, component, subComponent, time);
    }
    /**
     * Method to record to a metric when logging, would record both the overall {source}.{eventname}:ALL metric and a {source}.{eventname}{additionalparams} metric if additionalparams is not an empty string
     * @param group The metric group the counters are recorded in
     * @param event The name (and format) of the event that we're recording the metric for
     * @param eventMessageFormatterWithAdditionalParams suffix appended to the event for the specific metric; nothing beyond the :ALL metric is recorded if it is empty
     * @param source The component whose name fills the first placeholder of the event
     * @param logOthersMessage additional parameters to be included in the event signature of the specific metric
     */
    static void logWithAll(String group, String event, String eventMessageFormatterWithAdditionalParams, Component source, Object... logOthersMessage) {
        // This is formatted with only the component name, so the event may hold no placeholder
        // beyond the first %s, or String.format throws.
        ShopKitProvider.getService(DcmMetricsProvider.class).logCounter(group,
                String.format(event + ALL_SUFFIX, source.getName()));

        // The suffix is formatted with the extra params. ERROR_PREFIX plus
        // ERROR_UNEXPECTED_CEM_TYPE with "X" gives
        // "appcx_bottom_sheet.ERROR:unexpected_CEM_type_from:X" alongside the :ALL counter.
        if (!eventMessageFormatterWithAdditionalParams.isEmpty()) {
            log(group,
                    event + eventMessageFormatterWithAdditionalParams,
                    source,
                    logOthersMessage);
        }
    }

    /**
     * Method to record to a metric when logging
     * @param group The metric group the counter is recorded in
     * @param event The name (and format) of the event that we're recording the metric for
     * @param source The component whose name fills the first placeholder of the event
     * @param params additional parameters to be included in the event signature (for example to gather class specific metrics data as well)
     */
    static void log(String group, String event, Component source, Object... params) {
        // The component name is prepended to params, so it fills the first placeholder.
        // WARN_PAGE_ERROR with BottomSheet and 404 gives "bottom_sheet.WARN:page_error:404".
        ShopKitProvider.getService(DcmMetricsProvider.class).logCounter(group,
                String.format(event, Lists.asList(source.getName(), params).toArray()));
    }

    /**
     * This uses the same naming as log, but records a timer value instead of a counter.
     */
    static void logTime(String group, String event, Component source, double time, Object... params) {
        ShopKitProvider.getService(DcmMetricsProvider.class).logTimer(group,
                String.format(event, Lists.asList(source.getName(), params).toArray()), time);
    }

    enum Component {
        /**
         * The string, not the constant name, appears in metric names, so renaming a constant
         * leaves the metrics unchanged.
         */
        BottomSheet("bottom_sheet"),
        NavigationListener("nav_listener"),
        AppCXBottomSheet("appcx_bottom_sheet");

        private String name;

        Component(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

}
