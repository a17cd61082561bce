/*
 * Records scan-and-pay analytics as Minerva metric events through one lazily created shared
 * instance. Each public log method picks a page-action name from the nested constant classes,
 * sometimes filling a %s template or appending a suffix, and passes it with a sub-page type to
 * logMetric or logTimerMetric. Both of those record nothing while the METRIC_RE_ARCHITECTURE
 * weblab is active. Otherwise they build an event carrying the group and scheme identifiers, four
 * predefined keys, the page action and the sub-page type, plus either a count of 1.0 or a latency.
 * Latency methods come in pairs: a start method stores a start time in MetricUtil under a
 * TimerNames key, and the matching end method reads it back and subtracts it from the current
 * time, so the start call must come first.
 */
package com.amazon.vsearch.amazonpay.logging;

import android.util.Log;

import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.amazonpay.core.exception.AutoLoggedException;
import com.amazon.vsearch.amazonpay.core.weblabs.WeblabResolver;

/*
 * Central logging helper for ScanPay metrics, recorded through Minerva.
 */
public class PMETLogger {
    /**
     * Log tag used only by the debug message written when error text cannot be turned into a
     * metric name.
     */
    private static final String TAG = "PMETLogger";
    //region Initialization
    private static volatile PMETLogger mInstance = null;
    /**
     * Minerva service looked up once at construction and reused for every event; being final, it
     * stays the same for the life of the singleton.
     */
    private final MinervaWrapperService minervaInstance;

    /**
     * Private, so instances can only come from instance(), which keeps the service lookup to one
     * per created logger.
     */
    private PMETLogger() {
        minervaInstance = ShopKitProvider.getService(MinervaWrapperService.class);
    }

    /**
     * Lazily creates the shared logger with double-checked locking. The unlocked first test skips
     * the class lock once the instance exists. The second test inside the lock stops two threads
     * that both saw null from each building their own logger.
     */
    public static PMETLogger instance() {
        if (mInstance == null) {
            synchronized (PMETLogger.class) {
                if (mInstance == null) {
                    mInstance = new PMETLogger();
                }
            }
        }
        return mInstance;
    }
    //endregion

    //region QR session classes
    public static final class PageAction {
        /**
         * Event key under which every event stores its page-action name; the other constants in
         * this class are values for that key, package-private so only this package can reference
         * them.
         */
        static final String PAGE_ACTION = "pageAction";
        static final String SCANPAY_SCANNERREDIRECTDONE = "ScannerRedirectDone";
        /**
         * Templates containing %s are filled by String.format with a caller's argument, e.g.
         * ingress tag Home gives ScannerRedirectDoneHome; a null argument is written as the text
         * null.
         */
        static final String SCANPAY_SCANNERREDIRECTDONE_INGRESSTAG = "ScannerRedirectDone%s";
        static final String SCANPAY_RECENTVIEW = "RecentView";
        static final String SCANPAY_RECENTSELECTED_POS = "RecentSelected%s";
        static final String SCANPAY_SCANNERSESSIONSTARTED = "ScannerSessionStarted";
        static final String SCANPAY_SCANNERSESSIONSTARTED_INGRESSTAG = "ScannerSessionStarted%s";
        /**
         * Code-type templates put the value in front, e.g. px QRCode gives QRCodeRecognized.
         */
        static final String SCANPAY_CODETYPE_RECOGNIZED = "%sRecognized";
        static final String SCANPAY_CODETYPE_URLRETURNED = "%sURLReturned";
        static final String SCANPAY_URLFAILED_CODETYPE = "URLFailed%s";
        static final String SCANPAY_SCANNERSESSIONCANCELLED = "ScannerSessionCancelled";
        static final String SCANPAY_SESSIONDISMISSED = "SessionDismissed";
        static final String SCANPAY_WEBLAB_NOT_FOUND = "WebLabNotFound_%s";

        static final String SCANPAY_TIMEOUTERRORDISPLAYED = "TimeoutErrorDisplayed";
        static final String SCANPAY_TIMEOUTERRORRESCANSELECTED = "TimeoutErrorRescanSelected";

        static final String SCANPAY_HELPSELECTED = "HelpSelected";

        static final String SCANPAY_RECENTDISPLAY = "RecentDisplay";
        static final String SCANPAY_RECENTFOLDED = "RecentFolded";
        static final String SCANPAY_RECENTREDIRECT = "RecentRedirect";
        static final String SCANPAY_SHOWCODE = "ShowCode";
        static final String SCANPAY_FLASHSELECTED = "FlashSelected";

        static final String SCANPAY_CAMERAACCESSOK = "CameraAccessOK";
        static final String SCANPAY_CAMERAACCESSNOTOK = "CameraAccessNotOK";

        static final String SCANPAY_DYNAMIC_QR_RECOGNIZED = "DynamicQRRecognized";
        static final String SCANPAY_DYNAMIC_QR_NO_URL = "DynamicQRNoURL";
        static final String SCANPAY_DYNAMIC_QR_INVALID_URL = "DynamicQRInvalidURL";
        static final String SCANPAY_DYNAMIC_QR_DETECTED = "DynamicQRDetected";
        static final String SCANPAY_P2P_QR_DETECTED = "P2PQRCodeDetected";
        static final String SCANPAY_P2M_QR_DETECTED = "P2MQRCodeDetected";
        static final String SCANPAY_AUTOPAY_MANDATE_QR_DETECTED = "AutopayMandateQRCodeDetected";

        static final String SCANPAY_CAMERASEARCH_FAILURE = "ScannerV3CameraSearchInstanceFailure";

        static final String SCANPAY_QR_SESSION_STARTED = "ScannerV3SessionStarted";
        static final String SCANPAY_AUTOZOOM_COUNT = "ScannerV3AutoZoomEnabled";
        /**
         * Not a format template: the treatment is appended by concatenation, so the colon and
         * trailing space become part of the recorded name.
         */
        static final String SCANPAY_AUTOFLASH_COUNT = "ScannerV3AutoFlashEnabled for treatment: ";

        static final String SCANPAY_UPLOAD_CLICK = "ScannerV3UploadFromGalleryClick";
        static final String SCANPAY_UPLOAD_DECODED = "ScannerV3UploadFromGalleryDecoded";

        static final String SCANPAY_SCANNER_ZOOM_SESSION_STARTED = "ScannerZoomSessionStarted";
        static final String SCANPAY_SCANNER_QR_DETECTED_USING_ZOOM = "ScannerQRDetectedUsingZoom";
        /**
         * Generic detection value that several methods emit alongside a more specific event, so
         * its count grows with every path that reports a detection.
         */
        static final String SCANPAY_QRDETECTED = "QRDetected";
        static final String SCANPAY_LENS_ZOOM_SESSION_STARTED = "LensZoomSessionStarted";
        static final String SCANPAY_LENS_QRSCANNER_MODE_LAUNCHED = "LensQRScannerModeLaunched";
        static final String SCANPAY_LENS_QR_DETECTED_USING_ZOOM = "LensQRDetectedUsingZoom";
        static final String SCANPAY_LENS_DIGITAL_IMAGE_UPLOADED = "LensModeDigitalImageScanImageUploaded";
        /**
         * Same value as SCANPAY_DIGITAL_IMAGE_SCAN_CLICKED; the two are told apart in recorded
         * events only by the sub-page type each logging method sends.
         */
        static final String SCANPAY_LENS_DIGITAL_IMAGE_SCAN_CLICKED = "DigitalImageScanButtonClicked";

        static final String SCANPAY_DIGITAL_IMAGE_SCAN_CLICKED = "DigitalImageScanButtonClicked";
        static final String SCANPAY_DIGITAL_IMAGE_UPLOADED = "DigitalImageScanImageUploaded";
        static final String SCANPAY_LENS_NAVIGATE_TO_DYNAMIC_QR_URL_SUCCESS = "ScanPayLensNavigateToDynamicQRURLSuccess";
        static final String SCANPAY_LENS_DYNAMIC_QR_INVALID_URL = "LensDynamicQRInvalidURL";
        static final String SCANPAY_LENS_RESCAN = "ScanPayLensRecentRescan";
        static final String SCANPAY_LENS_SESSION_START = "ScanPayLensSessionStart";
        static final String SCANPAY_LENS_URLFAILED_CODETYPE = "ScanPayLensURLFailed%s";
        static final String SCANPAY_LENS_SCANNERREDIRECTDONE = "ScanPayLensScannerRedirectDone";
        static final String SCANPAY_LENS_RECENT_DISPLAY = "ScanPayLensRecentDisplay";
        static final String SCANPAY_LENS_RECENT_TXN_FETCHED = "ScanPayLensRecentTxnFetched";
        static final String SCANPAY_LENS_RECENT_REDIRECT = "ScanPayLensRecentRedirect";
        static final String SCANPAY_LENS_QR_DETECTION_COUNT = "ScanPayLensQRDetectionCount";
        static final String AMAZON_PAY_DEFAULT_MODE = "AmazonPayDefaultMode";
        static final String AMAZON_PAY_NOT_DEFAULT_MODE = "AmazonPayNotDefaultMode";

        static final String OTHER_QR_URL_DETECTED = "OtherQRURLDetected";
        static final String AMAZON_URL_QR_CODE_DETECTED = "AmazonUrlQRDetected";

        static final String REDIRECT_URL_QR_CODE_DETECTED = "RedirectUrlQRDetected";
        static final String BOTTOMSHEET_PAY_TO_MOBILE_CLICK = "QuickPayBottomSheetPayToMobileClick";
        static final String BOTTOMSHEET_PAY_TO_BANK_CLICK = "QuickPayBottomSheetPayToBankClick";
        static final String BOTTOMSHEET_SHOW_MY_QR_CLICK = "QuickPayBottomSheetShowMyQRClick";
        static final String BOTTOMSHEET_APAY_HOME_CLICK = "QuickPayBottomSheetApayHomeClick";
        static final String SCANNER_LAUNCH = "ScannerLaunched";
        static final String SCANNER_PAGE_LAUNCH = "ScannerPageLaunchFrom%s";
        static final String HTTPS_QR_CODE_DETECTED = "HttpsQrCodeDetected";
        static final String HTTP_QR_CODE_DETECTED = "HttpQrCodeDetected";
        static final String SCANNER_CLOSED = "ScannerClosed";
        static final String SMILE_CODE_DETECTED = "SmileCodeDetected";
        static final String SCANPAY_LENS_SERVER_ERROR = "ServerError";
        static final String SCANPAY_LENS_NEWTORK_CONNECTION_ERROR = "NetworkConnectionError";
        static final String SCANPAY_LENS_TIMEOUT_ERROR_DISPLAYED = "ScanPayLensTimeoutErrorDisplayed";
        /**
         * These share values with the SCANPAY_ versions just below. The lens methods send
         * LensScanPay and the others send ScanPay, which is what separates them in the recorded
         * events.
         */
        static final String LENS_QRDETECTED_USING_WECHAT = "QRDetectedUsingWeChat";
        static final String LENS_QRDETECTED_USING_ZXING = "QRDetectedUsingZXing";
        static final String SCANPAY_QRDETECTED_USING_WECHAT = "QRDetectedUsingWeChat";
        static final String SCANPAY_QRDETECTED_USING_ZXING = "QRDetectedUsingZXing";
        static final String PAYUI_INTEGRATION_REDIRECT_TO_EAP_COUNT = "PayuiIntegrationRedirectToEapCount";
        static final String SCANPAY_PRO_QR_DETECTED = "ProQRCodeDetected";
        static final String SCANPAY_PRO_QR_ACTIVE_SCAN_DETECTED = "ProQRCodeActiveScanDetected";
        static final String SCANPAY_PRO_QR_DIGITAL_SCAN_DETECTED = "ProQRCodeDigitalScanDetected";
        static final String SCANPAY_P2P_SHORT_CIRCUITED = "P2PShortCircuited";
        static final String SCANPAY_DIGITAL_SCAN_QR_NOT_DETECTED_RESCAN_SELECTED = "DigitalScanQRNotDetectedReScanSelected";
        static final String SCANPAY_LENS_CODE_RESOLUTION_USING_KUBER_CALL =
            "ScanAndPayScanCodeResolutionUsingKuberCall";
        static final String SCANPAY_LENS_CODE_RESOLUTION_USING_KUBER_CALL_SUCCESS =
            "ScanAndPayScanCodeResolutionUsingKuberCallSuccess";
        static final String SCANPAY_LENS_CODE_RESOLUTION_USING_KCG_CALL_SUCCESS =
        "ScanAndPayScanCodeResolutionUsingKCGCallSucsess";
        static final String SCANPAY_LENS_CODE_RESOLUTION_USING_KUBER_CALL_NETWORK_CONNECTION_ERROR =
            "ScanAndPayScanCodeResolutionUsingKuberCallNetworkConnectionError";
        static final String SCANPAY_LENS_CODE_RESOLUTION_USING_KCG_CALL_NETWORK_CONNECTION_ERROR =
            "ScanAndPayScanCodeResolutionUsingKCGCallNetworkConnectionError";
        static final String SCANPAY_LENS_CODE_RESOLUTION_USING_KUBER_CALL_RESOLUTION_ERROR =
            "ScanAndPayScanCodeResolutionUsingKuberCallResolutionError";
        static final String SCANPAY_LENS_CODE_RESOLUTION_USING_KCG_CALL_RESOLUTION_ERROR =
            "ScanAndPayScanCodeResolutionUsingKCGCallResolutionError";
        static final String SCANPAY_BHARAT_QR_SHORT_CIRCUITED = "BharatQRShortCircuited";

        static final String DIGITAL_IMAGE_DECODED = "DigitalImageDecoded";
        static final String DIGITAL_IMAGE_DECODED_FAILED = "DigitalImageDecodedFailed";
        static final String LENS_DIGITAL_IMAGE_DECODED = "LensDigitalImageDecoded";
        static final String LENS_DIGITAL_IMAGE_DECODED_FAILED = "LensDigitalImageDecodedFailed";
        static final String KYC_QR_CODE_DETECTED = "KycQrCodeDetected";
        static final String SCANPAY_DIGITAL_SCAN_QRDETECTED_USING_WECHAT = "DigitalScanQRDetectedUsingWeChat";
        static final String SCANPAY_DIGITAL_SCAN_QRDETECTED_USING_WECHAT_FAILED = "DigitalScanQRDetectedUsingWeChatFailed";
        static final String LENS_DIGITAL_SCAN_QRDETECTED_USING_WECHAT = "LensDigitalScanQRDetectedUsingWeChat";
        static final String DIGITAL_IMAGE_DECODED_FAILED_DIALOG_SHOWN = "DigitalImageDecodedFailedDialogShown";
        static final String SCANPAY_LENS_CAMERA_ERROR = "LensCameraError";

        static final String DIGITAL_SCAN_RGBA_TO_GRAYSCALE_CONVERSION_ERROR = "DigitalScanRGBAtoGrayscsleConversionError";
        static final String DIGITAL_SCAN_RGBA_TO_GRAYSCALE_CONVERSION_START = "DigitalScanRGBAtoGrayscsleConversionStart";

        static final String UPI_QR_CODE_DETECTED = "UPIQRCodeDetected";
        /**
         * Used by both the scanner and the lens back-press methods; only the sub-page type
         * differs.
         */
        static final String SESSION_CANCELLED_DUE_TO_BACK_PRESS = "SessionCancelledDueToBackPress";
    }
    //endregion


    //region QR Session methods
    public void logScanPayScannerRedirectDone(String ingressTag) {
        // Counts a redirect per ingress as its own page action, e.g. tag Home gives
        // ScannerRedirectDoneHome; the no-argument overload further down records the untagged
        // name.
        logMetric(String.format(PageAction.SCANPAY_SCANNERREDIRECTDONE_INGRESSTAG, ingressTag), SubPageType.SCANPAY);
    }

    public void logScanPayScannerSessionStarted(String ingressTag) {
        // Only counts; the untagged start, which also starts the session timers, is
        // logScanPayScannerSessionStartedWithTimers.
        logMetric(String.format(PageAction.SCANPAY_SCANNERSESSIONSTARTED_INGRESSTAG, ingressTag), SubPageType.SCANPAY);
    }

    public void logScanPayScannerSessionStartedWithTimers() {
        // Counts the session start and then starts five timers at the same moment, so the
        // recognition, redirect, recent pull-up and recent selection latencies are all measured
        // from this call. Those are read back by logScanPayRecognizedWithTimers,
        // logScanPayScannerRedirectDoneWithTimers, logScanPayRecentViewWithTimers and
        // logScanPayRecentSelectedWithTimers.
        logMetric(PageAction.SCANPAY_SCANNERSESSIONSTARTED, SubPageType.SCANPAY);
        MetricUtil.startTimer(TimerNames.SCANPAYTIMETORECOGNITION_CODETYPE);
        MetricUtil.startTimer(TimerNames.SCANPAYTIMETOREDIRECT_CODETYPE);
        MetricUtil.startTimer(TimerNames.SCANPAYTIMETORECENTPULLUP);
        MetricUtil.startTimer(TimerNames.SCANPAYTIMETORECENTSELECTED);
        MetricUtil.startTimer(TimerNames.SCAN_PAY_TIME_TO_FIRST_FRAME_RECEIVED_FROM_SCAN_START);
    }

    public void startScanPayLensSessionStartTimer() {
        MetricUtil.startTimer(TimerNames.SCAN_AND_PAY_LENS_SESSION_START_TIMER);
    }

    public void logScanPayRecognizedWithTimers(String px) {
        // Counts the recognition under a code-type name before recording its latency.
        logMetric(String.format(PageAction.SCANPAY_CODETYPE_RECOGNIZED, px), SubPageType.SCANPAY);
        // The raw template ScanPayTimeToRecognition%s is the timer key used at session start, and
        // the formatted text is only the metric name. With px SmileCode, the start is read from
        // the template key and the latency is recorded as ScanPayTimeToRecognitionSmileCode.
        logTimerMetric(String.format(TimerNames.SCANPAYTIMETORECOGNITION_CODETYPE, px),
            MetricUtil.getStartTime(TimerNames.SCANPAYTIMETORECOGNITION_CODETYPE));
    }

    //endregion
    public void logScanAndPayLaunchRequested() {
        // Starts the ingress-to-scan timer; logScanAndPayScanningStarted must run later on the
        // same key to produce a latency.
        MetricUtil.startTimer(TimerNames.SCAN_PAY_TIME_TO_SCAN_START_FROM_INGRESS);
    }

    public void logScanAndPayScanningStarted() {
        // Latency from launch request to scan start: if the start read back is 1000 and the clock
        // reads 1450, then 450 is recorded under ScanPayTimeToScanStartFromIngress.
        logTimerMetric(TimerNames.SCAN_PAY_TIME_TO_SCAN_START_FROM_INGRESS,
            MetricUtil.getStartTime(TimerNames.SCAN_PAY_TIME_TO_SCAN_START_FROM_INGRESS));
    }

    public void logScanAndPayScanCodeResolutionStart() {
        // Starts the detection-to-resolution timer read by logScanAndPayScanCodeResolutionEnd; the
        // key keeps its %s and is never formatted when the timer is started or read.
        MetricUtil.startTimer(TimerNames.SCAN_CODE_DETECTION_TO_RESOLUTION_TIME);
    }

    public void logPayUiIntegrationRedirectToEapTimer() {
        // Starts the timer read by logPayUiIntegrationRedirectToEapLatency; the matching count is
        // logScanPayGetEapRedirectUrlCount.
        MetricUtil.startTimer(TimerNames.PAY_UI_INTEGRATION_REDIRECT_TO_EAP_LATENCY_TIMER);
    }

    public void logPayUiIntegrationRedirectToEapLatency() {
        // String.format on a string with no format specifiers and no arguments returns it
        // unchanged, so the metric name equals the timer key.
        logTimerMetric(String.format(TimerNames.PAY_UI_INTEGRATION_REDIRECT_TO_EAP_LATENCY_TIMER),
            MetricUtil.getStartTime(TimerNames.PAY_UI_INTEGRATION_REDIRECT_TO_EAP_LATENCY_TIMER));
    }

    public void logScanAndPayScanCodeDecodeResolutionTimerStart() {
        // Starts the decode-resolution timer; the end method formats the same template with the
        // decode type, but only to build the metric name.
        MetricUtil.startTimer(TimerNames.SCAN_CODE_DECODE_RESOLUTION_TIME);
    }

    public void logScanAndPayScanCodeDecodeResolutionTimerEnd(String decodeType) {
        // E.g. decodeType X is recorded as ScanCodeDecodeResolutionTime_X, measured from the start
        // stored under the unformatted template key.
        logTimerMetric(String.format(TimerNames.SCAN_CODE_DECODE_RESOLUTION_TIME, decodeType),
            MetricUtil.getStartTime(TimerNames.SCAN_CODE_DECODE_RESOLUTION_TIME));
    }

    public void logScanAndPayScanCodeResolutionEnd(String ingressTag) {
        // One stored detection start can be reported under any ingress name, e.g. tag X gives
        // ScanCodeDetectionToResolutionTime_X; each call measures from that single start.
        logTimerMetric(String.format(TimerNames.SCAN_CODE_DETECTION_TO_RESOLUTION_TIME, ingressTag),
            MetricUtil.getStartTime(TimerNames.SCAN_CODE_DETECTION_TO_RESOLUTION_TIME));
    }

    //region QR Session methods
    public void logScanPayScannerRedirectDone() {
        // Untagged counterpart of logScanPayScannerRedirectDone(String).
        logMetric(PageAction.SCANPAY_SCANNERREDIRECTDONE, SubPageType.SCANPAY);
    }

    public void logScanPayScannerRedirectDoneWithTimers(String ingressTag) {
        // Records only the redirect latency since the session-start timers began, named per
        // ingress, e.g. ScanPayTimeToRedirectHome; the count is a separate call.
        logTimerMetric(String.format(TimerNames.SCANPAYTIMETOREDIRECT_CODETYPE, ingressTag),
            MetricUtil.getStartTime(TimerNames.SCANPAYTIMETOREDIRECT_CODETYPE));
    }

    public void logScanPayRecentViewWithTimers() {
        // Counts the recent-list view and records the time since session start under
        // ScanPayTimeToRecentPullup.
        logMetric(PageAction.SCANPAY_RECENTVIEW, SubPageType.SCANPAY);
        logTimerMetric(TimerNames.SCANPAYTIMETORECENTPULLUP, MetricUtil.getStartTime(
            TimerNames.SCANPAYTIMETORECENTPULLUP));
    }

    public void logScanPayRecentSelected(String pos) {
        // The position arrives as text and is appended, e.g. pos 3 gives RecentSelected3.
        logMetric(String.format(PageAction.SCANPAY_RECENTSELECTED_POS, pos), SubPageType.SCANPAY);
    }

    public void logScanPayRecentSelectedWithTimers() {
        // Records the time since session start for a recent selection; logScanPayRecentSelected
        // counts the position separately.
        logTimerMetric(TimerNames.SCANPAYTIMETORECENTSELECTED, MetricUtil.getStartTime(
            TimerNames.SCANPAYTIMETORECENTSELECTED));
    }

    public void logScanPayBackButtonDurationTimerStart() {
        // Starts the back-button timer read by logScanPayBackButtonClickDurationAfterSessionStart.
        MetricUtil.startTimer(TimerNames.SCAN_AND_PAY_BACK_BUTTON_CLICK_DURATION);
    }

    public void logScanPayBackButtonClickDurationAfterSessionStart(String ingressTag) {
        // The metric name is a literal template, not the timer key. Ingress Home gives
        // ScanPayBackButtonClickAfterScannerSessionLoad:Home, while the start comes from
        // ScanPayBackButtonClickDurationAfterScannerSessionLoad.
        logTimerMetric(String.format("ScanPayBackButtonClickAfterScannerSessionLoad:%s", ingressTag),
            MetricUtil.getStartTime(TimerNames.SCAN_AND_PAY_BACK_BUTTON_CLICK_DURATION));
    }

    public void logIngressClickToScannerLaunchRequestLatency(String ingress, String metricValue) {
        // The caller supplies the start time as text instead of a stored timer. It is parsed and
        // subtracted from the current time like any other start, so it must be epoch milliseconds
        // on the same clock. Non-numeric text throws NumberFormatException and null throws
        // NullPointerException, both to the caller, before anything is recorded.
        logTimerMetric(String.format("IngressClickToScannerLaunchRequestLatency:%s", ingress),
            Double.parseDouble(metricValue));
    }

    public void logLaunchRequestToScanPageLoadLatency(String ingress) {
        // Reads the start stored under ScannerPageLaunchRequestTimer, so that key must have been
        // started through MetricUtil before this runs.
        logTimerMetric(String.format("ScannerLaunchRequestToScannerPageLoadLatency:%s", ingress),
            MetricUtil.getStartTime(TimerNames.SCAN_AND_PAY_SCANNER_PAGE_LAUNCH_REQUEST_TIMER));
    }

    public void logStartTimerAfterScannerPageLoad() {
        // Starts the page-load-to-detection timer read by logScanPageLoadToQrCodeDetectedLatency.
        MetricUtil.startTimer(TimerNames.SCAN_AND_PAY_SCANNER_PAGE_LOAD_TO_QR_CODE_DETECTED_TIMER);
    }

    public void logScanPageLoadToQrCodeDetectedLatency(String ingress) {
        // The ingress is appended after the colon, so each entry point gets its own latency series
        // from one shared start.
        logTimerMetric(String.format("ScannerPageLoadToQRCodeDetectedLatency:%s", ingress),
            MetricUtil.getStartTime(TimerNames.SCAN_AND_PAY_SCANNER_PAGE_LOAD_TO_QR_CODE_DETECTED_TIMER));
    }

    public void logStartTimerAfterQrCodeDetected() {
        // Starts the detection-to-recognition timer; logQrCodeRecognitionLatency records it under
        // a fixed name with no ingress.
        MetricUtil.startTimer(TimerNames.SCAN_AND_PAY_QR_CODE_DETECTED_TO_RECOGNISED_TIMER);
    }

    public void logQrCodeRecognitionLatency() {
        logTimerMetric("QRCodeDetectedToQRCodeRecognisedLatency",
            MetricUtil.getStartTime(TimerNames.SCAN_AND_PAY_QR_CODE_DETECTED_TO_RECOGNISED_TIMER));
    }

    public void logScanPayCameraPreviewTimerStart() {
        // The start and latency pairs that follow share one pattern: the start method stores a
        // start under a TimerNames key, and the latency method records the elapsed time under that
        // same key, because formatting a key without specifiers leaves it unchanged.
        MetricUtil.startTimer(TimerNames.SCANPAY_CAMERA_PREVIEW_LATENCYTIMER);
    }

    public void logScanPayCameraPreviewLatency() {
        logTimerMetric(String.format(TimerNames.SCANPAY_CAMERA_PREVIEW_LATENCYTIMER),
            MetricUtil.getStartTime(TimerNames.SCANPAY_CAMERA_PREVIEW_LATENCYTIMER));
    }

    public void logScanPayQrDecodeLatencyTimerStart() {
        MetricUtil.startTimer(TimerNames.SCANPAY_QR_DECODE_LATENCYTIMER);
    }

    public void logScanPayQrDecodeLatency() {
        logTimerMetric(String.format(TimerNames.SCANPAY_QR_DECODE_LATENCYTIMER),
            MetricUtil.getStartTime(TimerNames.SCANPAY_QR_DECODE_LATENCYTIMER));
    }

    public void logScanPayRedirectionLatencyTimerStart() {
        MetricUtil.startTimer(TimerNames.SCANPAY_REDIRECTION_LATENCYTIMER);
    }

    public void logScanPayRedirectionLatency() {
        logTimerMetric(String.format(TimerNames.SCANPAY_REDIRECTION_LATENCYTIMER),
            MetricUtil.getStartTime(TimerNames.SCANPAY_REDIRECTION_LATENCYTIMER));
    }

    public void logScanPayAutoFlashLatencyTimerStart() {
        // Auto-flash latency start; the per-treatment count of auto-flash use is logged separately
        // by logScanPayAutoFlashCount.
        MetricUtil.startTimer(TimerNames.SCANPAY_AUTOFLASH_LATENCYTIMER);
    }

    public void logScanPayAutoFlashLatency() {
        logTimerMetric(String.format(TimerNames.SCANPAY_AUTOFLASH_LATENCYTIMER),
            MetricUtil.getStartTime(TimerNames.SCANPAY_AUTOFLASH_LATENCYTIMER));
    }

    public void logScanPayFirstFrameReceivedLatencyTimerStart() {
        // First-frame latency uses its own key, separate from the first-frame timer started with
        // the session-start timers.
        MetricUtil.startTimer(TimerNames.SCANPAY_FIRST_FRAME_RECEIVED_TIMER);
    }

    public void logScanPayFirstFrameReceivedLatency() {
        logTimerMetric(String.format(TimerNames.SCANPAY_FIRST_FRAME_RECEIVED_TIMER),
            MetricUtil.getStartTime(TimerNames.SCANPAY_FIRST_FRAME_RECEIVED_TIMER));
    }

    public void logScanPayUploadFromGalleryLatencyTimerStart() {
        // Starts the gallery-upload decode timer; logScanPayUploadFromGalleryLatency records the
        // elapsed time under ScannerV3UploadFromGalleryDecodeLatency.
        MetricUtil.startTimer(TimerNames.SCANPAY_UPLOAD_DECODE_lATENCY_TIMER);
    }

    public void logScanPayUploadFromGalleryLatency() {
        logTimerMetric(String.format(TimerNames.SCANPAY_UPLOAD_DECODE_lATENCY_TIMER),
            MetricUtil.getStartTime(TimerNames.SCANPAY_UPLOAD_DECODE_lATENCY_TIMER));
    }

    /**
     * Turns free-form error text into a short metric name. Every character outside a-z and A-Z is
     * dropped, then at most 15 letters are kept. E.g. "Camera 2 failed: timeout!" becomes
     * Camerafailedtimeout, is cut to Camerafailedtim, and is recorded as
     * ErrorMessageCamerafailedtim.
     */
    public void logScannerErrorMessage(String errorMessageString) {
        try {
            // replace non-alphabetical and select first 15 alphabets
            String abbrString = errorMessageString.replaceAll("[^a-zA-Z]", "");
            // Math.min keeps the end index in range when fewer than 15 letters remain.
            abbrString = abbrString.substring(0, Math.min(abbrString.length(), 15));
            logMetric(String.format(PageActionError.ERROR_MESSAGE, abbrString), SubPageType.SCANPAY);
        } catch (Exception e) {
            // Any exception, including the NullPointerException from a null message, is caught and
            // written only to the debug log, so no metric is recorded for that call.
            Log.d(TAG, "Exception While Parsing errorMessageString" + e);
        }
    }

    /**
     * Single-event counters from here on each pass a fixed page action and a sub-page type to
     * logMetric, which records one count of 1.0 unless the weblab gate is active.
     */
    public void logScanPayCameraAccessOK() {
        logMetric(PageAction.SCANPAY_CAMERAACCESSOK, SubPageType.SCANPAY);
    }

    public void logScanPayCameraAccessNotOK() {
        logMetric(PageAction.SCANPAY_CAMERAACCESSNOTOK, SubPageType.SCANPAY);
    }

    public void logScanPayURLReturned(String px) {
        // Code-type counters use px as given, e.g. QRCode gives QRCodeURLReturned here and
        // URLFailedQRCode in the failure counter below.
        logMetric(String.format(PageAction.SCANPAY_CODETYPE_URLRETURNED, px), SubPageType.SCANPAY);
    }

    public void logScanPayURLFailed(String px) {
        logMetric(String.format(PageAction.SCANPAY_URLFAILED_CODETYPE, px), SubPageType.SCANPAY);
    }

    public void logScanPayScannerSessionCancelled() {
        logMetric(PageAction.SCANPAY_SCANNERSESSIONCANCELLED, SubPageType.SCANPAY);
    }

    public void logScanPaySessionDismissed() {
        logMetric(PageAction.SCANPAY_SESSIONDISMISSED, SubPageType.SCANPAY);
    }

    public void logScanPayTimeoutErrorDisplayed() {
        logMetric(PageAction.SCANPAY_TIMEOUTERRORDISPLAYED, SubPageType.SCANPAY);
    }

    public void logScanPayTimeoutErrorRescanSelected() {
        logMetric(PageAction.SCANPAY_TIMEOUTERRORRESCANSELECTED, SubPageType.SCANPAY);
    }

    public void logScanPayHelpSelected() {
        logMetric(PageAction.SCANPAY_HELPSELECTED, SubPageType.SCANPAY);
    }

    public void logScanPayRecentDisplay() {
        logMetric(PageAction.SCANPAY_RECENTDISPLAY, SubPageType.SCANPAY);
    }

    public void logScanPayRecentFolded() {
        logMetric(PageAction.SCANPAY_RECENTFOLDED, SubPageType.SCANPAY);
    }

    public void logScanPayRecentRedirect() {
        logMetric(PageAction.SCANPAY_RECENTREDIRECT, SubPageType.SCANPAY);
    }

    public void logScanPayShowCode() {
        logMetric(PageAction.SCANPAY_SHOWCODE, SubPageType.SCANPAY);
    }

    public void logScanPayFlashSelected() {
        logMetric(PageAction.SCANPAY_FLASHSELECTED, SubPageType.SCANPAY);
    }

    public void logScanPayCameraOpenCalledWithTimers() {
        // Starts the camera-open timer; logScanPayCameraPreviewInitiated records it once preview
        // starts.
        MetricUtil.startTimer(TimerNames.SCANPAYCAMERAOPENLATENCYTIMER);
    }

    public void logScanPayCameraPreviewInitiated() {
        // Uses ScanPayCameraOpenLatencyTimer, a different key from the ScannerV3 camera-preview
        // timer above, so the two latencies are measured independently.
        logTimerMetric(TimerNames.SCANPAYCAMERAOPENLATENCYTIMER,
            MetricUtil.getStartTime(TimerNames.SCANPAYCAMERAOPENLATENCYTIMER));
    }

    /**
     * QR-type counters, one per kind a caller has classified; each call adds a single count under
     * ScanPay and none of them touches a timer.
     */
    public void logScanPayDynamicQRDetected() {
        logMetric(PageAction.SCANPAY_DYNAMIC_QR_DETECTED, SubPageType.SCANPAY);
    }

    public void logScanPayAutopayMandateQRDetected() {
        logMetric(PageAction.SCANPAY_AUTOPAY_MANDATE_QR_DETECTED, SubPageType.SCANPAY);
    }

    public void logScanPayP2MQRDetected() {
        logMetric(PageAction.SCANPAY_P2M_QR_DETECTED, SubPageType.SCANPAY);
    }

    public void logScanPayProQRDetected() {
        logMetric(PageAction.SCANPAY_PRO_QR_DETECTED,
            SubPageType.SCANPAY);
    }

    public void logScanPayP2PQRDetected() {
        logMetric(PageAction.SCANPAY_P2P_QR_DETECTED, SubPageType.SCANPAY);
    }

    public void logScanPayProQRActiveScanDetected() {
        logMetric(PageAction.SCANPAY_PRO_QR_ACTIVE_SCAN_DETECTED, SubPageType.SCANPAY);
    }

    public void logScanPayProQRDigitalScanDetected() {
        logMetric(PageAction.SCANPAY_PRO_QR_DIGITAL_SCAN_DETECTED, SubPageType.SCANPAY);
    }

    public void logScanPayP2PShortCircuited() {
        // Short-circuit counters under ScanPay; the caller decides when a flow was
        // short-circuited, and this method only counts it.
        logMetric(PageAction.SCANPAY_P2P_SHORT_CIRCUITED, SubPageType.SCANPAY);
    }

    public void logScanPayBharatQRShortCircuited() {
        logMetric(PageAction.SCANPAY_BHARAT_QR_SHORT_CIRCUITED, SubPageType.SCANPAY);
    }

    public void logScanPayDynamicQRRecognized() {
        logMetric(PageAction.SCANPAY_DYNAMIC_QR_RECOGNIZED, SubPageType.SCANPAY);
    }

    public void logScanPayDynamicQRNoURL() {
        logMetric(PageAction.SCANPAY_DYNAMIC_QR_NO_URL, SubPageType.SCANPAY);
    }

    public void logScanPayDynamicQRInvalidURL() {
        logMetric(PageAction.SCANPAY_DYNAMIC_QR_INVALID_URL, SubPageType.SCANPAY);
    }

    public void logScanPayScannerZoomSessionStarted() {
        logMetric(PageAction.SCANPAY_SCANNER_ZOOM_SESSION_STARTED, SubPageType.SCANPAY);
    }

    public void logScanPayScannerQRDetectedUsingZoom() {
        logMetric(PageAction.SCANPAY_SCANNER_QR_DETECTED_USING_ZOOM, SubPageType.SCANPAY);
    }

    public void logScanPayLensZoomSessionStarted() {
        logMetric(PageAction.SCANPAY_LENS_ZOOM_SESSION_STARTED, SubPageType.SCANPAY);
    }

    public void logScanPayLensQRDetectedUsingZoom() {
        logMetric(PageAction.SCANPAY_LENS_QR_DETECTED_USING_ZOOM, SubPageType.SCANPAY);
    }

    public void logScanPayLensQRScannerModeLaunched() {
        logMetric(PageAction.SCANPAY_LENS_QRSCANNER_MODE_LAUNCHED, SubPageType.SCANPAY);
    }

    public void logScanPayLensModeDigitalImageScanClicked() {
        // The only counter in this region sent with LensScanPay; every other method here sends
        // ScanPay.
        logMetric(PageAction.SCANPAY_LENS_DIGITAL_IMAGE_SCAN_CLICKED, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayDigitalImageScanClicked() {
        logMetric(PageAction.SCANPAY_DIGITAL_IMAGE_SCAN_CLICKED, SubPageType.SCANPAY);
    }

    public void logScanPayLensModeDigitalImageScanImageUploaded() {
        logMetric(PageAction.SCANPAY_LENS_DIGITAL_IMAGE_UPLOADED, SubPageType.SCANPAY);
    }

    public void logScanPayDigitalImageScanImageUploaded() {
        logMetric(PageAction.SCANPAY_DIGITAL_IMAGE_UPLOADED, SubPageType.SCANPAY);
    }
    //endregion

    //region QR Session counter methods
    public void logScanPayLensNavigateToDynamicQRURLSuccess() {
        // The sub-page type is chosen per method, not from the method name. Most lens-named
        // counters in this region send ScanPay, while the recent-transaction error and
        // default-mode counters send LensScanPay.
        logMetric(PageAction.SCANPAY_LENS_NAVIGATE_TO_DYNAMIC_QR_URL_SUCCESS, SubPageType.SCANPAY);
    }

    public void logScanPayLensDynamicQRInvalidURL() {
        logMetric(PageAction.SCANPAY_LENS_DYNAMIC_QR_INVALID_URL, SubPageType.SCANPAY);
    }

    public void logScanPayLensRescanClicked() {
        logMetric(PageAction.SCANPAY_LENS_RESCAN, SubPageType.SCANPAY);
    }

    public void logScanPayLensScanStart() {
        logMetric(PageAction.SCANPAY_LENS_SESSION_START, SubPageType.SCANPAY);
    }

    public void logScanPayLensURLFailed(String px) {
        // E.g. px QRCode gives ScanPayLensURLFailedQRCode.
        logMetric(String.format(PageAction.SCANPAY_LENS_URLFAILED_CODETYPE, px), SubPageType.SCANPAY);
    }

    public void logScanPayLensScannerRedirectDone() {
        logMetric(PageAction.SCANPAY_LENS_SCANNERREDIRECTDONE, SubPageType.SCANPAY);
    }

    public void logScanPayLensRecentDisplay() {
        logMetric(PageAction.SCANPAY_LENS_RECENT_DISPLAY, SubPageType.SCANPAY);
    }

    public void logScanPayLensRecentTxnFetched() {
        logMetric(PageAction.SCANPAY_LENS_RECENT_TXN_FETCHED, SubPageType.SCANPAY);
    }

    public void logScanPayLensNetworkConnectionErrorWhileRecentTxnFetching() {
        logMetric(PageActionError.Lens_NetworkConnectionErrorWhile_RecentTxnFetching, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensServerErrorWhileRecentTxnFetching() {
        logMetric(PageActionError.Lens_ServerErrorWhile_RecentTxnFetching, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensRecentRedirect() {
        logMetric(PageAction.SCANPAY_LENS_RECENT_REDIRECT, SubPageType.SCANPAY);
    }

    public void logScanPayLensQRDetectionCount() {
        logMetric(PageAction.SCANPAY_LENS_QR_DETECTION_COUNT, SubPageType.SCANPAY);
    }

    public void logScanPayLensAmazonPayDefaultModeCount() {
        logMetric(PageAction.AMAZON_PAY_DEFAULT_MODE, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensAmazonPayNotDefaultModeCount() {
        logMetric(PageAction.AMAZON_PAY_NOT_DEFAULT_MODE, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayOtherQRUrlDetectedCount(){
        logMetric(PageAction.OTHER_QR_URL_DETECTED, SubPageType.SCANPAY);
    }

    public void logScanPaySmileCodeDetectedCount() {
        logMetric(PageAction.SMILE_CODE_DETECTED, SubPageType.SCANPAY);
    }


    public void logCameraSearchInstanceFailure() {
        logMetric(PageAction.SCANPAY_CAMERASEARCH_FAILURE, SubPageType.SCANPAY);
    }


    public void logScanPayInternalAmazonUrlQRDetectedCount() {
        logMetric(PageAction.AMAZON_URL_QR_CODE_DETECTED, SubPageType.SCANPAY);
    }

    public void logScanPayRedirectUrlQRDetectedCount() {
        logMetric(PageAction.REDIRECT_URL_QR_CODE_DETECTED, SubPageType.SCANPAY);
    }

    public void logScanPayQRSessionStartCount() {
        logMetric(PageAction.SCANPAY_QR_SESSION_STARTED, SubPageType.SCANPAY);
    }

    public void logScanPayAutoZoomCount() {
        logMetric(PageAction.SCANPAY_AUTOZOOM_COUNT, SubPageType.SCANPAY);
    }

    public void logScanPayAutoFlashCount(int treatment) {
        // The int treatment is appended after the colon, e.g. 2 gives "ScannerV3AutoFlashEnabled
        // for treatment: 2". The String overload below produces the same text for "2", so both
        // overloads feed one metric name.
        logMetric(PageAction.SCANPAY_AUTOFLASH_COUNT + treatment, SubPageType.SCANPAY);
    }

    public void logScanPayAutoFlashCount(String treatment) {
        // A null treatment is appended as the text null by string concatenation rather than
        // raising an error.
        logMetric(PageAction.SCANPAY_AUTOFLASH_COUNT + treatment, SubPageType.SCANPAY);
    }

    public void logScanPayUploadFromGalleryClick() {
        logMetric(PageAction.SCANPAY_UPLOAD_CLICK, SubPageType.SCANPAY);
    }

    public void logScanPayUploadFromGalleryDecoded() {
        logMetric(PageAction.SCANPAY_UPLOAD_DECODED, SubPageType.SCANPAY);
    }

    public void logScanPayUPIQRCodeDetected() {
        logMetric(PageAction.UPI_QR_CODE_DETECTED, SubPageType.SCANPAY);
    }

    public void logScanPayScannerPageLaunch(String ingressTag) {
        // Emits two events per launch: an overall ScannerLaunched count and a per-ingress count,
        // e.g. tag Home gives ScannerPageLaunchFromHome.
        logMetric(PageAction.SCANNER_LAUNCH, SubPageType.SCANPAY);
        logMetric(String.format(PageAction.SCANNER_PAGE_LAUNCH, ingressTag), SubPageType.SCANPAY);
    }

    //endregion

    //region BottomSheet

    public void logScanPayBottomSheetPayToMobileClick() {
        // Each bottom-sheet option has its own counter under ScanPay, so the options can be
        // compared directly.
        logMetric(PageAction.BOTTOMSHEET_PAY_TO_MOBILE_CLICK, SubPageType.SCANPAY);
    }

    public void logScanPayBottomSheetPayToBankClick() {
        logMetric(PageAction.BOTTOMSHEET_PAY_TO_BANK_CLICK, SubPageType.SCANPAY);
    }

    public void logScanPayBottomSheetShowMyQRClick() {
        logMetric(PageAction.BOTTOMSHEET_SHOW_MY_QR_CLICK, SubPageType.SCANPAY);
    }

    public void logScanPayBottomSheetApayHomeClick() {
        logMetric(PageAction.BOTTOMSHEET_APAY_HOME_CLICK, SubPageType.SCANPAY);
    }

    public void logScanPayLensServerError() {
        // Server and network errors use the generic values ServerError and NetworkConnectionError,
        // so the LensScanPay sub-page type is their only lens marker.
        logMetric(PageAction.SCANPAY_LENS_SERVER_ERROR, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensNetworkConnectionError() {
        logMetric(PageAction.SCANPAY_LENS_NEWTORK_CONNECTION_ERROR, SubPageType.LENS_SCANPAY);
    }

    //endregion BottomSheet

    public void logScanPayLensTimeoutError() {
        // Lens timeout display is counted under ScanPay, unlike the neighbouring lens error
        // counters.
        logMetric(PageAction.SCANPAY_LENS_TIMEOUT_ERROR_DISPLAYED, SubPageType.SCANPAY);
    }

    public void logScanPayLensAmazonPayLensFSEResultsPresenterOnSearchResultsAvailableError(){
        // The error counters from here through the digital-image-button error name the failing
        // step with a fixed PageActionError value and all send LensScanPay.
        logMetric(PageActionError.AmazonPayLensFSEResultsPresenter_OnSearchResultsAvailable_Error, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensAmazonPayLensFSEResultsPresenterredirectPostURLValidationError(){
        logMetric(PageActionError.AmazonPayLensFSEResultsPresenter_redirectPostURLValidation_Error, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensAmazonPayLensFSEResultsPresenternavigateToDynamicQRURLError(){
        logMetric(PageActionError.AmazonPayLensFSEResultsPresenter_navigateToDynamicQRURL_Error, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensAmazonPayLensFSEResultsPresenterPresentError(){
        logMetric(PageActionError.AmazonPayLensFSEResultsPresenter_PresentError, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensAmazonPayLensSDKModeOnDecodeError(){
        logMetric(PageActionError.AmazonPayLensSDKMode_OnDecode_Error, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensA9VSLensRecentTransactionAdapterOnBindViewHolderError(){
        logMetric(PageActionError.A9VSLensRecentTransactionAdapter_OnBindViewHolder_Error, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensShowBottomSheetAuthenticityDialogError(){
        logMetric(PageActionError.ShowBottomSheetAuthenticityDialog_Error, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensExceptionInA9VSAmazonLensRecentTransactionCall(){
        logMetric(PageActionError.Lens_ExceptionIn_A9VSAmazonLensRecentTransactionCall, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensDigitalImageScanUploadOnActivityResultError(){
        logMetric(PageActionError.LensDigitalImageScanUpload_OnActivityResult_Error, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensInitializeViewsError(){
        logMetric(PageActionError.InitializeViews_Error, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensInitFailurePresenterError(){
        logMetric(PageActionError.InitFailurePresenter_Error, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensOnLensRecentTxnFetchedError() {
        logMetric(PageActionError.OnLensRecentTxnFetched_Error, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensSetDigitalImageScanButtonError(){
        logMetric(PageActionError.LensSetDigitalImageScanButton_Error, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensDigitalImageDecoded(){
        logMetric(PageAction.LENS_DIGITAL_IMAGE_DECODED, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayDigitalImageDecoded(){
        // Records QRDetected before DigitalImageDecoded, so each decoded image also raises the
        // shared detection count; the lens variant above records only its own event.
        logMetric(PageAction.SCANPAY_QRDETECTED, SubPageType.SCANPAY);

        logMetric(PageAction.DIGITAL_IMAGE_DECODED, SubPageType.SCANPAY);
    }

    public void logScanPayLensDigitalImageDecodedFailed(){
        logMetric(PageAction.LENS_DIGITAL_IMAGE_DECODED_FAILED, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayDigitalImageDecodedFailed(){
        logMetric(PageAction.DIGITAL_IMAGE_DECODED_FAILED, SubPageType.SCANPAY);
    }

    public void logScanPayDigitalImageQRCodeFailDialogShown(){
        logMetric(PageAction.DIGITAL_IMAGE_DECODED_FAILED_DIALOG_SHOWN, SubPageType.SCANPAY);
    }

    public void logScanPayLensOnBitmapDecodedError(){
        logMetric(PageActionError.OnBitmapDecoded_Error, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayLensCameraError() {
        // Two lens camera counters exist: this one sends the LensCameraError page action under
        // ScanPay, while logScanPayLensOnCameraError sends LensOnCamera_Error under LensScanPay.
        logMetric(PageAction.SCANPAY_LENS_CAMERA_ERROR, SubPageType.SCANPAY);
    }

    public void logScanPayLensOnCameraError() {
        logMetric(PageActionError.LensOnCameraError_Error, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayDecodeQRError() {
        // Scanner decode, flash and flow-engine errors use PageActionError values under ScanPay.
        logMetric(PageActionError.DECODE_QR_ERROR, SubPageType.SCANPAY);
    }

    public void logScanPayAutoFlashError() {
        logMetric(PageActionError.AUTO_FLASH_ERROR, SubPageType.SCANPAY);
    }

    public void logScanPayWeChatDecodeQRError() {
        // logScanPayLensWeChatDecodeQRError reuses the same value with LensScanPay, so only the
        // sub-page type separates scanner decode errors from lens decode errors.
        logMetric(PageActionError.WECHAT_DECODE_QR_ERROR, SubPageType.SCANPAY);
    }

    public void logScanPayScannerFlowStateEngineProviderError() {
        logMetric(PageActionError.SCANNER_FLOW_STATE_ENGINE_PROVIDER_ERROR, SubPageType.SCANPAY);
    }

    public void logScanPayDigitalScanWeChatDecodeQRError() {
        logMetric(PageActionError.DIGITAL_SCAN_WECHAT_DECODE_QR_ERROR, SubPageType.SCANPAY);
    }

    public void logScanPayDigitalScanC4C1ConversionError() {
        // Sends the RGBA-to-grayscale conversion error value. Together with the start counter
        // below, it gives failures per conversion attempt.
        logMetric(PageAction.DIGITAL_SCAN_RGBA_TO_GRAYSCALE_CONVERSION_ERROR, SubPageType.SCANPAY);
    }

    public void logScanPayDigitalScanC4C1ConversionStart() {
        logMetric(PageAction.DIGITAL_SCAN_RGBA_TO_GRAYSCALE_CONVERSION_START, SubPageType.SCANPAY);
    }

    public void logScanPayLensWeChatDecodeQRError() {
        logMetric(PageActionError.WECHAT_DECODE_QR_ERROR, SubPageType.LENS_SCANPAY);
    }

    public void logScanAndPayScanCodeResolutionUsingKuberCall() {
        // Code-resolution counters: one attempt counter, plus success, network-error and
        // resolution-error counters for each of the two call paths named in the constants, all
        // under ScanPay.
        logMetric(PageAction.SCANPAY_LENS_CODE_RESOLUTION_USING_KUBER_CALL, SubPageType.SCANPAY);
    }

    public void logScanAndPayScanCodeResolutionUsingKCGCallSuccess() {
        logMetric(PageAction.SCANPAY_LENS_CODE_RESOLUTION_USING_KCG_CALL_SUCCESS, SubPageType.SCANPAY);
    }

    public void logScanAndPayScanCodeResolutionUsingKuberCallSuccess() {
        logMetric(PageAction.SCANPAY_LENS_CODE_RESOLUTION_USING_KUBER_CALL_SUCCESS, SubPageType.SCANPAY);
    }

    public void logScanAndPayScanCodeResolutionUsingKuberCallNetworkConnectionError() {
        logMetric(PageAction.SCANPAY_LENS_CODE_RESOLUTION_USING_KUBER_CALL_NETWORK_CONNECTION_ERROR,
            SubPageType.SCANPAY);
    }

    public void logScanAndPayScanCodeResolutionUsingKCGCallNetworkConnectionError() {
        logMetric(PageAction.SCANPAY_LENS_CODE_RESOLUTION_USING_KCG_CALL_NETWORK_CONNECTION_ERROR,
            SubPageType.SCANPAY);
    }

    public void logScanAndPayScanCodeResolutionUsingKuberCallResolutionError() {
        logMetric(PageAction.SCANPAY_LENS_CODE_RESOLUTION_USING_KUBER_CALL_RESOLUTION_ERROR,
            SubPageType.SCANPAY);
    }

    public void logScanAndPayScanCodeResolutionUsingKCGCallResolutionError() {
        logMetric(PageAction.SCANPAY_LENS_CODE_RESOLUTION_USING_KCG_CALL_RESOLUTION_ERROR, SubPageType.SCANPAY);
    }

    public void logScanAndPayQRDetectedUsingWeChatLibrary() {
        // Each library-specific scanner detection method records the shared QRDetected count first
        // and then its own, so QRDetected grows with every one of these calls.
        logMetric(PageAction.SCANPAY_QRDETECTED, SubPageType.SCANPAY);
        logMetric(PageAction.SCANPAY_QRDETECTED_USING_WECHAT, SubPageType.SCANPAY);
    }

    public void logScanAndPayDigitalScanQRDetectedUsingWeChatLibrary() {
        logMetric(PageAction.SCANPAY_QRDETECTED, SubPageType.SCANPAY);
        logMetric(PageAction.SCANPAY_DIGITAL_SCAN_QRDETECTED_USING_WECHAT, SubPageType.SCANPAY);
    }

    public void logScanAndPayDigitalScanQRDetectedUsingWeChatLibraryFailed() {
        // The failure path records only its own counter, leaving the QRDetected count untouched.
        logMetric(PageAction.SCANPAY_DIGITAL_SCAN_QRDETECTED_USING_WECHAT_FAILED, SubPageType.SCANPAY);
    }

    public void logScanPayLensDigitalScanQRDetectedUsingWeChatLibrary() {
        // Lens detection counters record only their lens-specific event under LensScanPay, without
        // the shared QRDetected count.
        logMetric(PageAction.LENS_DIGITAL_SCAN_QRDETECTED_USING_WECHAT, SubPageType.LENS_SCANPAY);
    }

    public void logLensQRDetectedUsingWeChatLibrary() {
        logMetric(PageAction.LENS_QRDETECTED_USING_WECHAT, SubPageType.LENS_SCANPAY);
    }

    public void logScanAndPayQRDetectedUsingZXingLibrary() {
        logMetric(PageAction.SCANPAY_QRDETECTED, SubPageType.SCANPAY);
        logMetric(PageAction.SCANPAY_QRDETECTED_USING_ZXING, SubPageType.SCANPAY);
    }

    public void logLensQRDetectedUsingZXingLibrary() {
        logMetric(PageAction.LENS_QRDETECTED_USING_ZXING, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayWebLabNotFound(String errorType) {
        // The error type is appended after the underscore, e.g. X gives WebLabNotFound_X.
        logMetric(String.format(PageAction.SCANPAY_WEBLAB_NOT_FOUND, errorType), SubPageType.SCANPAY);
    }

    public void logScanPayDigitalScanQRNotDetectedReScanSelected() {
        logMetric(PageAction.SCANPAY_DIGITAL_SCAN_QR_NOT_DETECTED_RESCAN_SELECTED,
            SubPageType.SCANPAY);
    }

    public void logScanPayScannerSessionCancelledDueToBackPress() {
        // Scanner and lens back-press cancellations share one page action and differ only in
        // sub-page type.
        logMetric(PageAction.SESSION_CANCELLED_DUE_TO_BACK_PRESS, SubPageType.SCANPAY);
    }


    public void logScanPayLensSessionCancelledDueToBackPress() {
        logMetric(PageAction.SESSION_CANCELLED_DUE_TO_BACK_PRESS, SubPageType.LENS_SCANPAY);
    }

    public void logScanPayHttpsQrCodeDetected() {
        logMetric(PageAction.HTTPS_QR_CODE_DETECTED, SubPageType.SCANPAY);
    }

    public void logScanPayKYCQrCodeDetected() {
        logMetric(PageAction.KYC_QR_CODE_DETECTED, SubPageType.SCANPAY);
    }

    public void logScanPayHttpQrCodeDetected() {
        logMetric(PageAction.HTTP_QR_CODE_DETECTED, SubPageType.SCANPAY);
    }

    public void logScanScannerClosed() {
        logMetric(PageAction.SCANNER_CLOSED, SubPageType.SCANPAY);
    }


    /**
     * Uses the exception text itself as the page action, cut to its first 25 characters: a
     * 40-character message keeps characters 0 to 24, and a 10-character one stays whole. Unlike
     * logScannerErrorMessage, nothing is caught, so a null argument throws NullPointerException to
     * the caller.
     */
    public void logScanPayScanCodeException(String exception) {
        // Subpage Type : ScanPay , limited the message to 25
        logMetric(exception.substring(0, Math.min(25, exception.length())), SubPageType.SCANPAY);
    }

    /**
     * Same approach as the ScanPay variant, but with a 50-character cap and the LensScanPay
     * sub-page type.
     */
    public void logScanPayLensScanCodeException(String exception) {
        // Subpage Type : LensScanPay , limited the message to 50
        logMetric(exception.substring(0, Math.min(50, exception.length())), SubPageType.LENS_SCANPAY);
    }

    /**
     * Builds the name by concatenation with the outer MetricType suffix, e.g. exception IO gives
     * SecureStoragePutException_IO_COUNT under SCAN_AND_PAY_; a null argument becomes the text
     * null rather than an error.
     */
    public void logScanPaySecureStorageException(String exception) {
        // Page Action : SecureStoragePutException
        logMetric("SecureStoragePutException" + "_" + exception + MetricType.COUNT, SubPageType.SCAN_AND_PAY);
    }

    public void logScanPaySecureStoragePutInitiated() {
        // Recorded as SecureStoragePutInitiated_COUNT, so initiations can be compared with the
        // per-cause exception counts above.
        logMetric("SecureStoragePutInitiated" + MetricType.COUNT, SubPageType.SCAN_AND_PAY);
    }

    public void logScanPayGetEapRedirectUrlCount() {
        logMetric(PageAction.PAYUI_INTEGRATION_REDIRECT_TO_EAP_COUNT, SubPageType.SCAN_AND_PAY);
    }

    public void logException(AutoLoggedException exception) {
        // Names the event after the runtime class, so each AutoLoggedException subclass gets its
        // own counter under SCAN_AND_PAY_; a null argument throws NullPointerException.
        logMetric(exception.getClass().getSimpleName(), SubPageType.SCAN_AND_PAY);
    }

    public void logThrowable(Throwable throwable) {
        // Same idea for any Throwable but under ScanPay, e.g. an IllegalStateException is counted
        // as IllegalStateException.
        logMetric(throwable.getClass().getSimpleName(), SubPageType.SCANPAY);
    }

    //region Minerva implementation
    public static final class Minerva {
        /**
         * Group and scheme identifiers passed to createMetricEvent for every event. They are
         * private, yet the outer class can read them because Java lets an enclosing class access
         * the private members of its nested classes.
         */
        private static final String MINERVA_GROUP_ID = "6udexmsm";
        private static final String MINERVA_SCHEME_ID = "zuap/2/07330403";

        public static final class MetricType {
            /**
             * Event field names for the recorded value: count events put 1.0 under COUNT, and
             * timer events put the latency in milliseconds under TIMESTAMP. These differ from the
             * outer MetricType, whose values are name suffixes.
             */
            private static final String COUNT = "count";
            private static final String TIMESTAMP = "timestamp";
        }
    }

    public static final class SubPageType {
        /**
         * Event key for the sub-page type; the three values below are what callers pass as
         * logMetric's second argument, whatever that parameter is called.
         */
        static final String SUB_PAGE_TYPE = "subPageType";
        static final String SCANPAY = "ScanPay";
        static final String LENS_SCANPAY = "LensScanPay";
        /**
         * The trailing underscore is part of the recorded value.
         */
        static final String SCAN_AND_PAY = "SCAN_AND_PAY_";
    }

    public static final class MetricType {
        /**
         * Suffixes appended to page-action names, not event keys; COUNT is appended by the
         * secure-storage methods.
         */
        static final String COUNT = "_COUNT";
        static final String LATENCY = "_LATENCY";
    }

    public static final class PageActionError {
        /**
         * Template filled by logScannerErrorMessage with at most 15 letters.
         */
        static final String ERROR_MESSAGE = "ErrorMessage%s";
        static final String AmazonPayLensFSEResultsPresenter_OnSearchResultsAvailable_Error = "AmazonPayLensFSEResultsPresenterOnSearchResultsAvailable";
        static final String AmazonPayLensFSEResultsPresenter_redirectPostURLValidation_Error = "AmazonPayLensFSEResultsPresenterredirectPostURLValidationError";
        static final String AmazonPayLensFSEResultsPresenter_navigateToDynamicQRURL_Error = "AmazonPayLensFSEResultsPresenternavigateToDynamicQRURLError";
        static final String AmazonPayLensFSEResultsPresenter_PresentError = "AmazonPayLensFSEResultsPresenterPresentError";
        static final String AmazonPayLensSDKMode_OnDecode_Error = "AmazonPayLensSDKModeOnDecodeError";
        static final String A9VSLensRecentTransactionAdapter_OnBindViewHolder_Error = "A9VSLensRecentTransactionAdapterOnBindViewHolderError";
        static final String ShowBottomSheetAuthenticityDialog_Error = "ShowBottomSheetAuthenticityDialogError";
        static final String Lens_ExceptionIn_A9VSAmazonLensRecentTransactionCall = "LensExceptionInA9VSAmazonLensRecentTransactionCall";
        static final String LensDigitalImageScanUpload_OnActivityResult_Error = "LensDigitalImageScanUploadOnActivityResultError";
        static final String InitializeViews_Error = "InitializeViewsError";
        static final String InitFailurePresenter_Error = "InitFailurePresenterError";
        static final String OnLensRecentTxnFetched_Error = "OnLensRecentTxnFetchedError";
        static final String LensSetDigitalImageScanButton_Error = "LensSetDigitalImageScanButtonError";
        static final String OnBitmapDecoded_Error = "OnBitmapDecodedError";
        static final String LensOnCameraError_Error = "LensOnCamera_Error";
        static final String AUTO_FLASH_ERROR = "AutoFlashError";
        static final String DECODE_QR_ERROR = "DecodeQRError";
        static final String WECHAT_DECODE_QR_ERROR = "WeChatDecodeQRError";
        static final String SCANNER_FLOW_STATE_ENGINE_PROVIDER_ERROR =
            "ScannerFlowStateEngineProviderError";
        static final String Lens_NetworkConnectionErrorWhile_RecentTxnFetching = "LensNetworkConnectionErrorWhileRecentTxnFetching";
        static final String Lens_ServerErrorWhile_RecentTxnFetching = "LensServerErrorWhileRecentTxnFetching";
        static final String DIGITAL_SCAN_WECHAT_DECODE_QR_ERROR = "DigitalScanWeChatDecodeQRError";
    }

    public static final class TimerNames {
        /**
         * Timer keys handed to MetricUtil. Keys containing %s are used unformatted when a timer is
         * started and read, and are formatted only to build the recorded metric name.
         */
        static final String SCAN_PAY_TIME_TO_SCAN_START_FROM_INGRESS = "ScanPayTimeToScanStartFromIngress";
        static final String SCAN_AND_PAY_BACK_BUTTON_CLICK_DURATION = "ScanPayBackButtonClickDurationAfterScannerSessionLoad";
        static final String SCANPAYTIMETOREDIRECT_CODETYPE = "ScanPayTimeToRedirect%s";
        static final String SCAN_AND_PAY_SCANNER_PAGE_LAUNCH_REQUEST_TIMER = "ScannerPageLaunchRequestTimer";
        static final String SCAN_AND_PAY_SCANNER_PAGE_LOAD_TO_QR_CODE_DETECTED_TIMER = "ScannerPageLoadToQRCodeDetectedTimer";
        static final String SCAN_AND_PAY_QR_CODE_DETECTED_TO_RECOGNISED_TIMER = "QRCodeDetectedToRecognisedTimer";
        static final String SCANPAYTIMETORECOGNITION_CODETYPE = "ScanPayTimeToRecognition%s";

        static final String SCANPAYTIMETORECENTPULLUP = "ScanPayTimeToRecentPullup";
        static final String SCANPAYTIMETORECENTSELECTED = "ScanPayTimeToRecentSelected";

        static final String SCANPAY_FIRST_FRAME_RECEIVED_TIMER = "ScannerV3FirstFrameReceivedLatency";
        static final String SCANPAYCAMERAOPENLATENCYTIMER =
            "ScanPayCameraOpenLatencyTimer";
        static final String SCANPAY_QR_DECODE_LATENCYTIMER = "ScannerV3QRDecodeLatencyTimer";
        static final String SCANPAY_CAMERA_PREVIEW_LATENCYTIMER = "ScannerV3CameraPreviewLatencyTimer";
        static final String SCANPAY_REDIRECTION_LATENCYTIMER = "ScannerV3RedirectionLatencyTimer";
        static final String SCANPAY_AUTOFLASH_LATENCYTIMER = "ScannerV3AutoFlashLatencyTimer";
        static final String SCANPAY_UPLOAD_DECODE_lATENCY_TIMER = "ScannerV3UploadFromGalleryDecodeLatency";
        static final String SCAN_AND_PAY_LENS_SESSION_START_TIMER = "ScanPayLensSessionStart";
        static final String SCAN_CODE_DETECTION_TO_RESOLUTION_TIME = "ScanCodeDetectionToResolutionTime_%s";
        static final String PAY_UI_INTEGRATION_REDIRECT_TO_EAP_LATENCY_TIMER = "PayUiIntegrationRedirectToEapLatency";
        static final String SCAN_PAY_TIME_TO_FIRST_FRAME_RECEIVED_FROM_SCAN_START = "ScanPayTimeToFirstFrameReceivedFromScanStart";
        static final String SCAN_CODE_DECODE_RESOLUTION_TIME = "ScanCodeDecodeResolutionTime_%s";
    }

    public static final class CodeType {
        /**
         * Public, so code outside this package can reference these, for example as the px value:
         * QRCode passed to logScanPayURLReturned records QRCodeURLReturned.
         */
        public static final String CODETYPE_SMILECODE = "SmileCode";
        public static final String CODETYPE_QRCODE = "QRCode";
    }
    //endregion

    protected void logMetric(String pageAction, String codeType) {
        // Every count goes through here. While METRIC_RE_ARCHITECTURE is active the call does
        // nothing, and the weblab is checked on each call rather than once. Protected, so a
        // subclass can replace how counts are recorded.
        if (!WeblabResolver.METRIC_RE_ARCHITECTURE.isActive()) {
            logCountMetricByMinerva(pageAction, codeType);
        }
    }

    protected void logTimerMetric(String pageAction, double startTime) {
        // Same gate for latencies: when it is active, the start time the caller already read is
        // discarded and nothing is recorded.
        if (!WeblabResolver.METRIC_RE_ARCHITECTURE.isActive()) {
            logTimerMetricByMinerva(pageAction, startTime);
        }
    }


    /**
     * Builds one count event: the fixed group and scheme, the app version, build type, marketplace
     * and platform predefined values, the page action and sub-page type as strings, then 1.0 under
     * the count key. The event is then handed to the service.
     */
    private void logCountMetricByMinerva(String pageAction, String codeType) {
        // Log Count
        final MinervaWrapperMetricEvent metricEvent = minervaInstance.createMetricEvent(
            Minerva.MINERVA_GROUP_ID, Minerva.MINERVA_SCHEME_ID);

        // Add Metric predefined keys
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.APP_VERSION);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.APP_BUILD_TYPE);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.MARKETPLACE_ID);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.PLATFORM);

        // Add Metric data keys
        metricEvent.addString(PageAction.PAGE_ACTION, pageAction);
        // Stores whatever sub-page type the caller passed, so the same page action under ScanPay
        // and LensScanPay stays separable.
        metricEvent.addString(SubPageType.SUB_PAGE_TYPE, codeType);

        // Record Count
        metricEvent.addDouble(Minerva.MetricType.COUNT, 1.0); //Add +1 count
        minervaInstance.recordMetricEvent(metricEvent);
    }

    /**
     * Latency is the wall-clock time now minus startTime, e.g. a start of 1000.0 and a current
     * time of 1450 give 450.0. The sub-page type written below is always ScanPay, whichever method
     * called this.
     */
    private void logTimerMetricByMinerva(String pageAction, double startTime) {

        // Calculate Latency
        final double mLatency = System.currentTimeMillis() - startTime;

        // Log Latency
        final MinervaWrapperMetricEvent metricEvent = minervaInstance.createMetricEvent(
            Minerva.MINERVA_GROUP_ID, Minerva.MINERVA_SCHEME_ID);

        // Add Metric predefined keys
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.APP_VERSION);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.APP_BUILD_TYPE);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.MARKETPLACE_ID);
        metricEvent.addPredefined(MinervaWrapperPredefinedKeys.PLATFORM);
        metricEvent.addString(PageAction.PAGE_ACTION, pageAction);
        metricEvent.addString(SubPageType.SUB_PAGE_TYPE, SubPageType.SCANPAY);
        // longValue truncates toward zero, so 450.9 becomes 450; the elapsed value is stored under
        // the timestamp key.
        metricEvent.addLong(Minerva.MetricType.TIMESTAMP, Double.valueOf(mLatency).longValue());

        // Record
        minervaInstance.recordMetricEvent(metricEvent);
    }

}
