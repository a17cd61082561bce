package com.amazon.mShop.amazon.pay.constants;

import com.amazon.mShop.debug.DebugSettings;

/**
 * Metric names and attribute keys grouped by feature area. The string values are what get emitted,
 * so changing a value changes the recorded name, while renaming a constant does not.
 */
public class MinervaConstants {

    /**
     * Constants related to Weblabs.
     */
    public static class WEBLAB_CONSTANTS {

        /**
         * WeblabTreatments for In session
         */
        public static final String SESSION_BASED_WEBLABS = "sessionBasedWeblabs";

        /**
         * The metric fields has a value limit.
         */
        public static final int WEBLAB_METRICS_FIELD_VALUE_LIMIT = 512;

        /**
         * WeblabTreatments for Customer
         */
        public static final String CUSTOMER_BASED_WEBLABS = "customerBasedWeblabs";

        /**
         * The default value to be populated when no value is found for a weblab.
         */
        public static final String DEFAULT_NA_VALUE = "NA";
    }

    /**
     * Constants related to Page load.
     */
    public static class PAGE_LOAD_CONSTANTS {
        /**
         * The metric name for customer engagement count.
         */
        public static final String CUSTOMER_ENGAGEMENT_COUNT_METRIC_NAME = "customerEngagementCount";

        /**
         * The metric name for customer engagement latency.
         */
        public static final String CUSTOMER_ENGAGEMENT_LATENCY_METRIC_NAME = "customerEngagementLatency";
    }

    /**
     * Constants related to app startup.
     */
    public static class APPSTARTUP {
        /**
         * The metric name for Amrut app startup on create debug build latency.
         */
        public static final String AMRUT_DEBUG_APP_STARTUP_LATENCY_ONCREATE_METRIC_NAME = "AmrutDebugAppStartupLatencyOnCreate";

        /**
         * The metric name for Amrut app startup on create release build latency.
         */
        public static final String AMRUT_RELEASE_APP_STARTUP_LATENCY_ONCREATE_METRIC_NAME = "AmrutReleaseAppStartupLatencyOnCreate";

        /**
         * The metric name for Amrut app startup on resume debug build latency.
         */
        public static final String AMRUT_DEBUG_APP_STARTUP_LATENCY_ONRESUME_METRIC_NAME = "AmrutDebugAppStartupLatencyOnResume";

        /**
         * The metric name for Amrut app startup on resume release build latency.
         */
        public static final String AMRUT_RELEASE_APP_STARTUP_LATENCY_ONRESUME_METRIC_NAME = "AmrutReleaseAppStartupLatencyOnResume";


        /**
         * The metric name for app startup latency.
         */
        public static final String APP_STARTUP_LATENCY_METRIC_NAME = "appStartupLatency";

        /**
         * The metric name for app startup count.
         */
        public static final String APP_STARTUP_COUNT_METRIC_NAME = "appStartupCount";

        /**
         * The metric name for App launch type.
         */
        public static final String APP_LAUNCH_TYPE = "appLaunchType";

        /**
         * Returns the appropriate metric name for Amrut app startup on resume latency based on the build type.
         * If the app is in debug mode, it returns AMRUT_DEBUG_APP_STARTUP_LATENCY_ONRESUME_METRIC_NAME,
         * otherwise it returns AMRUT_RELEASE_APP_STARTUP_LATENCY_ONRESUME_METRIC_NAME.
         *
         * @return the metric name for Amrut app startup on resume latency based on the build type
         */
        public static String getAmrutAppStartupLatencyOnResumeMetricName() {
            // DebugSettings is read on every call rather than cached, so the name follows the
            // current debug setting. When debug is enabled this returns
            // "AmrutDebugAppStartupLatencyOnResume", otherwise
            // "AmrutReleaseAppStartupLatencyOnResume".
            return DebugSettings.isDebugEnabled() ? AMRUT_DEBUG_APP_STARTUP_LATENCY_ONRESUME_METRIC_NAME : AMRUT_RELEASE_APP_STARTUP_LATENCY_ONRESUME_METRIC_NAME;
        }

        /**
         * Returns the appropriate metric name for Amrut app startup on create latency based on the build type.
         * If the app is in debug mode, it returns AMRUT_DEBUG_APP_STARTUP_LATENCY_ONCREATE_METRIC_NAME,
         * otherwise it returns AMRUT_RELEASE_APP_STARTUP_LATENCY_ONCREATE_METRIC_NAME.
         *
         * @return the metric name for Amrut app startup on create latency based on the build type
         */
        public static String getAmrutAppStartupLatencyOnCreateMetricName() {
            // Same selection as the onResume variant. Debug gives
            // "AmrutDebugAppStartupLatencyOnCreate", and release gives
            // "AmrutReleaseAppStartupLatencyOnCreate".
            return DebugSettings.isDebugEnabled() ? AMRUT_DEBUG_APP_STARTUP_LATENCY_ONCREATE_METRIC_NAME : AMRUT_RELEASE_APP_STARTUP_LATENCY_ONCREATE_METRIC_NAME;
        }
    }

    /**
     * Constants related to Crash logs.
     */
    public static class CRASH_LOGS {
        /**
         * The metric name for crash timestamps.
         */
        public static final String CRASH_TIMESTAMP = "crashTimestamp";
        /**
         * The metric name for crash upload timestamps.
         */
        public static final String CRASH_UPLOAD_TIMESTAMP = "crashUploadTimestamp";
        /**
         * The metric name for crash type.
         */
        public static final String CRASH_TYPE = "crashType";

        /**
         * The metric name for stack trace.
         */
        public static final String STACK_TRACE = "stackTrace";

        /**
         * The metric name for crash info.
         */
        public static final String CRASH_INFO = "crashInfo";

        /**
         * The metric name for customer ID.
         */
        public static final String CUSTOMER_ID = "customer_Id";
    }

    /**
     * Constants related to Deeplinking.
     */
    public static class DEEPLINKING {
        /**
         * The metric name for deeplink count.
         */
        public static final String DEEP_LINKING_COUNT_METRIC_NAME = "deepLinkingCount";
        /**
         * The metric name for deeplink latency.
         */
        public static final String DEEP_LINKING_LATENCY_METRIC_NAME = "deepLinkingLatency";

        /**
         * The prefix used for re-route metric
         */
        public static final String FAILED_REROUTE = "FailedRerouteTo";

        /**
         * The prefix used for re-route metric
         */
        public static final String SUCCESSFUL_REROUTE = "SuccessfulRerouteTo";

        /**
         * The metric name for decoding error.
         */
        public static final String URI_DECODING_ERROR = "DeepLinkUrlDecodingError";

        /**
         * The metric name for decoding error check for retail URLs.
         */
        public static final String URI_DECODING_ERROR_FOR_RETAIL_URL_CHECK = "DeepLinkUrlDecodingErrorForRetailUrlCheck";

        /**
         * The metric name for failures while loading the supported URL config.
         */
        public static final String URL_DATA_LOAD_ERROR = "DeepLinkUrlDataLoadError";

        /**
         * The metric name to track the deeplink is handled by AmazonPay.
         */
        public static final String AMAZON_PAY_RE_ROUTE_IS_REQUIRED = "AmazonPayReRouteIsRequired";

        /**
         * The metric name to track the deeplink is not handled by AmazonPay.
         */
        public static final String AMAZON_PAY_RE_ROUTE_IS_NOT_REQUIRED = "AmazonPayReRouteIsNotRequired";

        /**
         * The metric name to track the signature check failed in mShop.
         */
        public static final String MSHOP_SIGNATURE_CHECK_FAILED = "MShopSignatureCheckFailed";

        /**
         * The metric name used when the Amazon Pay app is the only installed app on the device.
         */
        public static final String ONLY_AMAZON_PAY_APP_PRESENT = "OnlyAmazonPayAppPresent";

        /**
         * The metric name used to track if mShop has bounced back to Amazon Pay app.
         */
        public static final String DID_BOUNCEBACK_TO_AMAZON_PAY_APP = "DidBouncebackToAmazonPayApp";

        /**
         * The metric name used to track if mShop will bounce back to Amazon Pay app.
         */
        public static final String WILL_BOUNCEBACK_TO_AMAZON_PAY_APP = "WillBouncebackToAmazonPayApp";

        /**
         * The metric name used to track if mShop will not bounce back to Amazon Pay app.
         */
        public static final String WILL_NOT_BOUNCEBACK_TO_AMAZON_PAY_APP = "WillNotBouncebackToAmazonPayApp";

        /**
         * The metric name used if mShop bounceback is not applicable as the
         * mShop app is not found.
         */
        public static final String BOUNCEBACK_NOT_APPLICABLE_MSHOP_APP_NOT_FOUND = "AmazonPayBounceBackNotApplicableMShopAppNotFound";

        /**
         * The metric name used if mShop bounceback is not applicable as the
         * Amazon Pay app is not found.
         */
        public static final String BOUNCEBACK_NOT_APPLICABLE_AMAZON_PAY_APP_NOT_FOUND = "BounceBackNotApplicableAmazonPayAppNotFound";

        /**
         * The metric name for signature check related certificate exceptions.
         */
        public static final String MSHOP_CERTIFICATE_EXCEPTION = "MShopSignatureCheckFailedCertificateException";

        /**
         * The metric name for signature check related algorithm exception.
         */
        public static final String MSHOP_NO_SUCH_ALGORITHM_EXCEPTION = "MShopSignatureCheckFailedNoSuchAlgorithmException";

        /**
         * The metric name for signature check related certificate exceptions.
         */
        public static final String AMAZON_PAY_CERTIFICATE_EXCEPTION = "AmazonPaySignatureCheckFailedCertificateException";

        /**
         * The metric name for signature check related algorithm exception.
         */
        public static final String AMAZON_PAY_NO_SUCH_ALGORITHM_EXCEPTION = "AmazonPaySignatureCheckFailedNoSuchAlgorithmException";

        /**
         * The metric name for signature check failure due to other exceptions.
         */
        public static final String AMAZON_PAY_SIGNATURE_CHECK_FAILED_OTHERS = "AmazonPaySignatureCheckFailedOthers";

        /**
         * The metric name when the BP app is selected as the marketplace Amazon shopping app by user.
         */
        public static final String SET_APP_TO_BP = "SetAppToMShopBlendersPride";

        /**
         * The metric name when the Patron app is selected as the marketplace Amazon shopping app by user.
         */
        public static final String SET_APP_TO_PATRON = "SetAppToMShopPatron";

    }

    /**
     * Constants related to DeviceData
     */
    public static class DEVICE_DATA {

       /**
        * These are attribute keys for device and app data sent with metrics, not metric names.
        * Each key must stay unique within this group so that values do not overwrite each other.
        */
       public static final String USER_AGENT = "userAgent";
       public static final String DEVICE_MANUFACTURER = "deviceManufacturer";
       public static final String DEVICE_MODEL = "deviceModel";
       public static final String DIRECT_ID = "directId";
       public static final String APPLICATION_ID = "applicationId";
       public static final String APPLICATION_NAME = "applicationName";
       public static final String APP_FLAVOR = "appFlavor";
       public static final String MARKETPLACE = "marketplace";
       public static final String APP_VERSION = "appVersion";
       public static final String OS_VERSION = "osVersion";
       public static final String APP_START_TYPE = "appStartType";
       public static final String IS_DEBUG_APP = "isDebugApp";
       /**
        * The key under which a URI is recorded.
        */
       public static final String URI = "uri";

    }
}
