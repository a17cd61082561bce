/*
 * Turns scanner and payment-screen events into metric events and sends them through a logger
 * obtained from ShopKitProvider. Each public method does one of three things: it emits a count of
 * 1.0 under a fixed or formatted name, it starts a named timer on the shared A9VSMetricsHelper, or
 * it reads such a timer and emits the elapsed milliseconds as a latency, so a Start method must
 * run before its matching Log or emit method. Every emission goes through logEvent, which always
 * sends an event in the first schema. When WeblabHandler reports the new schema enabled, it also
 * sends a second event in the E2E schema. Both payloads carry a device and app context object
 * cached on the singleton, and the E2E payload adds a stitching id and app locale that
 * refreshScannerEventContext rebuilds and that are otherwise filled lazily on first use.
 */
package com.amazon.vsearch.amazonpay.logging;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import com.amazon.internationalization.service.localization.locale.LanguageTag;
import com.amazon.mShop.about.AppInfoUtil;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.util.BuildUtils;
import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.vsearch.amazonpay.core.exception.AutoLoggedException;
import com.amazon.vsearch.amazonpay.helpers.WeblabHandler;
import com.amazon.vsearch.config.VSearchApp;
import com.amazon.vsearch.metrics.MetricsProvider;
import com.amazon.vsearch.modes.metrics.A9VSMetricsHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the metrics helper, the event logger and the cached context used to build each
 * payload; the constructor is private, so callers go through instance().
 */
public class NexusLogger {

    /**
     * Log tag used when building an event payload throws JSONException.
     */
    private static final String EVENT_LOG_EMISSION_ERROR = "EventLogEmissionError";
    /**
     * Written into both context objects as applicationName; APP_OS below fills operatingSystemName
     * the same way.
     */
    private static final String APP_NAME = "amazon.in";
    private static final String APP_OS = "Android";
    /**
     * Number of leading characters removed from the customer id before it becomes the start of the
     * stitching id.
     */
    private static final int DIRECTED_ID_COMMON_PREFIX_LENGTH = 14;

    /**
     * volatile so that a thread seeing a non-null value in the unlocked first check of instance()
     * also sees the fields set in the constructor, never a half-built object.
     */
    private static volatile NexusLogger mInstance;
    /**
     * Shared timer store: Start methods record a start time under a TimerName key and
     * getLatencyValue reads it back.
     */
    private final A9VSMetricsHelper mA9VSMetricsHelper;
    /**
     * Receives every JsonEvent built in logEvent.
     */
    private final com.amazon.mls.api.loggers.Logger mlsLogger;
    /**
     * Context for the first schema, built once on first use and then reused; its sessionId is
     * whatever was current when it was built.
     */
    private JSONObject appContext;
    /**
     * Context for the E2E schema; unlike appContext it is rebuilt on each
     * refreshScannerEventContext call, and it must exist before setStitchingId reads
     * directedCustomerId from it.
     */
    private JSONObject appContextLocaleIndependent;

    /**
     * Null until refreshScannerEventContext or the first E2E event sets it.
     */
    private String stitchingId;
    /**
     * String form of the current application locale, sent as applicationLocale in the E2E schema.
     */
    private String appLocale;

    /**
     * Set only by refreshScannerEventContext; if that has not run, the string concatenation in
     * setStitchingId appends the text null.
     */
    private String ingressClickTime;

    private NexusLogger() {
        // Needs VSearchApp to already hold a context, because the helper is created from it on the
        // first instance() call.
        mA9VSMetricsHelper = A9VSMetricsHelper.init(VSearchApp.getInstance().getContext(), new MetricsProvider());
        // Looked up once, so the same logger serves every later event.
        mlsLogger = ShopKitProvider.getService(com.amazon.mls.api.loggers.Logger.class);

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static NexusLogger instance() {
        if (null == mInstance) {
            synchronized (NexusLogger.class) {
                if (null == mInstance) {
                    mInstance = new NexusLogger();
                }
            }
        }
        return mInstance;
    }

    public void ScannerPageLaunch(String ingressFrom) {
        // Example: ingressFrom Home gives the metric ScannerPageLaunchFromHome, so each entry
        // point counts under its own name.
        logCountEvent(String.format("ScannerPageLaunchFrom%s", ingressFrom));
    }

    public void ScannerHelpIconClicked() {
        logCountEvent("ScannerHelpIconClicked");
    }

    public void ShowPaymentCodeOptionClicked() {
        logCountEvent("ShowPaymentCodeOptionClicked");
    }

    public void RecentScanSheetTitleClickExpand() {
        logCountEvent("RecentScanSheetTitleClickExpand");
    }

    public void RecentScanSheetTitleClickCollapse() {
        logCountEvent("RecentScanSheetTitleClickCollapse");
    }

    public void logScanAndPayDecodeError() {
        // The emitted key is DecodeQRError, which differs from the method name.
        logCountEvent("DecodeQRError");
    }

    public void RecentScanSheetArrowClickExpand() {
        logCountEvent("RecentScanSheetArrowClickExpand");
    }

    public void RecentScanSheetArrowClickCollapse() {
        logCountEvent("RecentScanSheetArrowClickCollapse");
    }

    public void RecentScanSheetCameraClickCollapse() {
        logCountEvent("RecentScanSheetCameraClickCollapse");
    }

    public void ScannerActivityExit(String exitReason) {
        // The caller's reason string is used verbatim as the metric name, with no fixed prefix.
        logCountEvent(exitReason);
    }

    public void TimeoutErrorRescanOptionClicked() {
        logCountEvent("TimeoutErrorRescanOptionClicked");
    }

    public void RecentSheetTransactionSelected() {
        logCountEvent("RecentTransactionSelected");
    }

    public void GotItOptionClicked() {
        logCountEvent("GotItOptionClicked");
    }

    public void CameraAccessPresent() {
        logCountEvent("CameraAccessPresent");
    }

    public void CameraAccessGranted() {
        logCountEvent("CameraAccessGranted");
    }

    public void ScanCodeDetected() {
        logCountEvent("ScanCodeDetected");
    }

    public void ScanCodeResolved(String format) {
        // The format string becomes part of the name, e.g. QR yields ScanCodeResolved:QR.
        logCountEvent(String.format("ScanCodeResolved:%s", format));
    }

    /**
     * String.format without a Locale uses the device default, which lint flags for %d; the
     * annotation silences that warning. Example: pauseCount 3 and sessionId abc give
     * ScanSessionPaused:3:abc.
     */
    @SuppressLint("DefaultLocale")
    public void ScanSessionPaused(String sessionId, int pauseCount) {
        logCountEvent(String.format("ScanSessionPaused:%d:%s", pauseCount, sessionId));
    }

    @SuppressLint("DefaultLocale")
    public void ScanSessionResumed(String sessionId, int pauseCount) {
        // Same layout as ScanSessionPaused, so the pause and resume entries of one session carry
        // the same count and id.
        logCountEvent(String.format("ScanSessionResumed:%d:%s", pauseCount, sessionId));
    }

    public void ScanPayScannerZoomSessionStarted() {
        logCountEvent("ScanPayScannerZoomSessionStarted");
    }

    public void ScanPayLensZoomSessionStarted() {
        logCountEvent("ScanPayLensZoomSessionStarted");
    }

    public void ScanPayLensAmazonPayDefaultMode() {
        logCountEvent("ScanPayLensAmazonPayDefaultMode");
    }

    public void ScanPayLensAmazonPayNotDefaultMode() {
        logCountEvent("ScanPayLensAmazonPayNotDefaultMode");
    }

    public void ScanPayLensQRScannerModeLaunched() {
        logCountEvent("ScanPayLensQRScannerModeLaunched");
    }

    public void logScanAndPayQRDetectedUsingWeChatLibrary() {
        logCountEvent("ScanAndPayQRDetectedUsingWeChatLibrary");
    }

    public void logScanAndPayQRDetectedUsingZXingLibrary() {
        logCountEvent("ScanAndPayQRDetectedUsingZXingLibrary");
    }

    public void logScanPayDigitalImageDecodedUsingZxing() {
        logCountEvent("ScanPayDigitalImageDecodedUsingZxing");
    }

    //scanPay digital scan

    public void ScanAndPayDigitalScanQRDetectedUsingWeChatLibrary() {
        logCountEvent("ScanAndPayDigitalScanQRDetectedUsingWeChatLibrary");
    }
    public void ScanPayDigitalScanQRNotDetectedReScanSelected() {
        logCountEvent("DigitalScanQRNotDetectedReScanSelected");
    }
    public void ScanPayLensDigitalScanQRDetectedUsingWeChatLibrary() {
        logCountEvent("ScanPayLensDigitalScanQRDetectedUsingWeChatLibrary");
    }
    public void logScanPayQRSessionStartCount() {
        logCountEvent("ScannerV3SessionStarted");
    }
    public void logScanPayAutoFlashCount(String treatment) {
        // The treatment string is appended after the fixed text, so each treatment value yields a
        // distinct metric name, which also begins with a space.
        logCountEvent(" ScannerV3AutoFlashEnabled for treatment: "+treatment);
    }
    public void logScanPayAutoFlashCount(int averagePixelIntensity) {
        logCountEvent(" ScannerV3AutoFlashEnabled");
    }
    public void logCameraSearchInstanceFailure(){
        logCountEvent("ScannerV3CameraSearchInstanceFailure");
    }
    public void logScanPayAutoZoomCount(){
        // The leading space here and in the next few names is part of the emitted metric key.
        logCountEvent(" ScannerV3AutoZoomEnabled");
    }
    public void logScanPayUploadFromGalleryClick(){
        logCountEvent(" ScannerV3UploadFromGalleryClick");
    }
    public void logScanPayUploadFromGalleryDecoded(){
        logCountEvent(" ScannerV3UploadFromGalleryDecoded");
    }
    public void logScanPayBottomSheetPayToMobileClick(){
        logCountEvent(" QuickPayBottomSheetPayToMobileClick");
    }
    public void logScanPayBottomSheetPayToBankClick(){
        logCountEvent(" QuickPayBottomSheetPayToBankClick");
    }
    public void logScanPayBottomSheetShowMyQRClick(){
        logCountEvent(" QuickPayBottomSheetShowMyQRClick");
    }
    public void logScanPayBottomSheetApayHomeClick(){
        logCountEvent(" QuickPayBottomSheetApayHomeClick");
    }

    public void NetworkConnectionErrorAlert() {
        logCountEvent("NetworkConnectionErrorAlert");
    }

    public void ScannerTimeoutErrorAlert() {
        // The key is ScannerTimeoutAlert, without the word Error that the method name has.
        logCountEvent("ScannerTimeoutAlert");
    }

    public void InternalServerErrorAlert() {
        logCountEvent("InternalServerErrorAlert");
    }

    public void ErrorLaunchingScannerPage(String errorName) {
        // errorName follows a colon, e.g. Timeout gives ErrorLaunchingScannerPage:Timeout.
        logCountEvent(String.format("ErrorLaunchingScannerPage:%s", errorName));
    }

    public void CameraAccessNotPresentForScanning() {
        logCountEvent("CameraAccessNotPresentForScanning");
    }

    public void CameraAccessDenied() {
        logCountEvent("CameraAccessDenied");
    }

    public void ScanCodeResolutionNetworkError() {
        logCountEvent("ScanCodeResolutionNetworkError");
    }

    public void ScanCodeResolutionUnknownError() {
        logCountEvent("ScanCodeResolutionUnknownError");
    }

    public void OnCreateViewBackgroundThreadError() {
        logCountEvent("OnCreateViewBackgroundThreadError");
    }

    public void SecureStoragePutException(String errorName){
        // Example: errorName IOException yields
        // SCAN_AND_PAY_SecureStoragePutException_IOException_COUNT.
        logCountEvent(String.format("SCAN_AND_PAY_SecureStoragePutException_%s_COUNT", errorName));
    }

    public void SecureStoragePutInitiated(){
        logCountEvent("SCAN_AND_PAY_SecureStoragePutInitiated_COUNT");
    }

    public void logException(AutoLoggedException ex) {
        // The exception supplies its own metric name, so that name's layout is set by
        // AutoLoggedException, not here.
        logCountEvent(ex.toLoggableMetricName());
    }

    public void logThrowable (Throwable th) {
        // String.valueOf turns a null message into the text null, so the substring below never
        // receives null; th itself must be non-null.
        String message = String.valueOf(th.getMessage());
        // Caps the message at 512 characters. Example: an IllegalStateException with a
        // 600-character message logs IllegalStateException: followed by the first 512 characters,
        // while a short message is kept whole.
        logCountEvent(String.format("%s:%s", th.getClass().getSimpleName(), message.substring(0, Math.min(message.length(), 512))));
    }

    private double getLatencyValue(String timerName) {
        // Elapsed milliseconds between now and the start time the helper holds for timerName, so
        // the matching Start method has to run first. The subtraction assumes that start time is
        // on the same epoch-millisecond clock as System.currentTimeMillis.
        return System.currentTimeMillis() - mA9VSMetricsHelper.GetStartTime(timerName);
    }

    public void IngressClickToLaunchRequestLatency(String ingressFrom, String clickTimestamp) {
        // clickTimestamp must be a numeric string in epoch milliseconds; parseDouble throws
        // NumberFormatException for other text and NullPointerException for null. Example: now
        // 5000 and clickTimestamp 4200 give a latency of 800.
        double latency = System.currentTimeMillis() - Double.parseDouble(clickTimestamp);
        logLatencyEvent(String.format("IngressClickToLaunchRequestLatency:%s", ingressFrom), latency);
    }

    public void refreshScannerEventContext(String clickTime) {
        // Stored first because setStitchingId below appends it.
        this.ingressClickTime = clickTime;

        try {
            // Order matters: the context is rebuilt before setStitchingId, which reads
            // directedCustomerId from it. Unlike the lazy path, all three values are overwritten
            // on each call.
            buildAppContextWithAppVersionLocaleIndependent();

            setStitchingId();

            setAppLocale();
        } catch (JSONException e) {
            // JSONException is checked, so it is wrapped to propagate unchecked. A missing
            // customer id, whose key put drops for a null value, makes getString throw, and that
            // failure reaches the caller here instead of being only logged.
            throw new RuntimeException(e);
        }
    }

    public void StartTimerAfterScanAndPayLaunchRequest() {
        // Starts the launch timer that LogLaunchRequestToScanPageLoadLatency,
        // emitScannerLaunchToFirstFrameTime and emitScannerLaunchToUIRenderTime all measure from.
        mA9VSMetricsHelper.StartTimer(TimerName.SCAN_AND_PAY_LAUNCH_REQUEST_TIMER);
    }

    public void StartLensSessionStartTimer() {
        mA9VSMetricsHelper.StartTimer(TimerName.SCAN_AND_PAY_LENS_SESSION_START_TIMER);
    }

    public void LogLaunchRequestToScanPageLoadLatency(String ingressFrom) {
        double latency = getLatencyValue(TimerName.SCAN_AND_PAY_LAUNCH_REQUEST_TIMER);
        logLatencyEvent(String.format("LaunchRequestToScanPageLoadLatency:%s", ingressFrom), latency);
    }

    public void StartTimerAfterScanStartRequest() {
        // Shared start point for LogScanPageLoadToCameraLaunchLatency and
        // LogApayFirstFrameReceivedFromScanIngressLatency.
        mA9VSMetricsHelper.StartTimer(TimerName.START_SCANNING_REQUEST_TIMER);
    }

    public void LogScanPageLoadToCameraLaunchLatency() {
        double latency = getLatencyValue(TimerName.START_SCANNING_REQUEST_TIMER);
        logLatencyEvent("ScanPageLoadToCameraLaunchLatency", latency);
    }

    public void StartScanPageSessionDurationTimer() {
        mA9VSMetricsHelper.StartTimer(TimerName.SCAN_PAGE_SESSION_START_TIMER);
    }

    public void LogScanPageSessionDurationWithIngress(String ingressFrom) {
        double latency = getLatencyValue(TimerName.SCAN_PAGE_SESSION_START_TIMER);
        // The ingress source is appended, so session durations are split per entry point.
        logLatencyEvent(String.format("ScanPageSessionDuration:%s", ingressFrom), latency);
    }

    public void StartTimerAfterScannerPageLoad() {
        mA9VSMetricsHelper.StartTimer(TimerName.QR_CODE_DETECTION_TIMER);
    }

    public void LogScanPageLoadToQrCodeDetectedLatency(String ingressFrom) {
        double latency = getLatencyValue(TimerName.QR_CODE_DETECTION_TIMER);
        logLatencyEvent(String.format("ScannerPageLoadToQRCodeDetectedLatency:%s", ingressFrom), latency);
    }

    public void StartTimerAfterQRCodeDetected() {
        mA9VSMetricsHelper.StartTimer(TimerName.QR_CODE_RECOGNITION_TIMER);
    }

    public void LogQRCodeRecognitionLatency() {
        double latency = getLatencyValue(TimerName.QR_CODE_RECOGNITION_TIMER);
        // No ingress suffix here, unlike the detection latency, so all recognitions share one
        // metric name.
        logLatencyEvent("QRCodeDetectedToQRCodeRecognisedLatency", latency);
    }

    public void StartScanPagePausedDurationTimer() {
        mA9VSMetricsHelper.StartTimer(TimerName.SCAN_PAGE_SESSION_PAUSE_TIMER);
    }

    public void LogScanPagePausedDurationWithIngress() {
        double latency = getLatencyValue(TimerName.SCAN_PAGE_SESSION_PAUSE_TIMER);
        logLatencyEvent("ScanPagePausedDuration", latency);
    }

    public void StartTimerAfterScanCodeDetection() {
        // Read by LogScanCodeResolutionLatency, so resolution latency runs from detection, not
        // from the decoding start below.
        mA9VSMetricsHelper.StartTimer(TimerName.START_SCAN_CODE_DETECTION_TIMER);
    }

    public void StartTimerBeforeScanCodeDecoding() {
        mA9VSMetricsHelper.StartTimer(TimerName.START_SCAN_CODE_DECODING_TIMER);
    }

    public void LogScanCodeDecodeLatency(String ingressFrom) {
        // Measured from StartTimerBeforeScanCodeDecoding, a separate timer from the resolution
        // one.
        double latency = getLatencyValue(TimerName.START_SCAN_CODE_DECODING_TIMER);
        logLatencyEvent(String.format("ScanCodeDecodingLatency:%s", ingressFrom), latency);
    }

    public void LogScanCodeResolutionLatency(String ingressFrom) {
        double latency = getLatencyValue(TimerName.START_SCAN_CODE_DETECTION_TIMER);
        logLatencyEvent(String.format("ScanCodeResolutionLatency:%s", ingressFrom), latency);
    }

    public void LogApayFirstFrameReceivedFromScanIngressLatency() {
        double latency = getLatencyValue(TimerName.START_SCANNING_REQUEST_TIMER);
        logLatencyEvent("ApayFirstFrameReceivedFromScanIngressLatency", latency);
    }

    public void StartTimerToDetermineBackButtonClickDurationAfterScannerSessionLoad() {
        mA9VSMetricsHelper.StartTimer(TimerName.SCAN_AND_PAY_BACK_BUTTON_CLICK_DURATION);
    }

    public void LogBackButtonClickDurationAfterScannerSessionLoad(String ingressFrom) {
        double latency = getLatencyValue(TimerName.SCAN_AND_PAY_BACK_BUTTON_CLICK_DURATION);
        logLatencyEvent(String.format("ScanAndPayBackButtonClickDurationAfterScannerSessionLoad:%s", ingressFrom), latency);
    }
    public void logScanPayCameraPreviewTimerStart(){
        mA9VSMetricsHelper.StartTimer(TimerName.SCANPAY_CAMERA_PREVIEW_LATENCYTIMER);
    }
    public void logScanPayCameraPreviewLatency(){
        double latency = getLatencyValue(TimerName.SCANPAY_CAMERA_PREVIEW_LATENCYTIMER);
        // String.format with no arguments returns the timer name unchanged, because it holds no
        // format specifiers. The timer name, leading space included, thus doubles as the metric
        // name, and the same holds for each latency method below that passes a TimerName to
        // String.format.
        logLatencyEvent(String.format(TimerName.SCANPAY_CAMERA_PREVIEW_LATENCYTIMER), latency);
    }
    public void logScanPayQrDecodeLatencyTimerStart(){
        mA9VSMetricsHelper.StartTimer(TimerName.SCANPAY_QR_DECODE_LATENCYTIMER);
    }
    public void logScanPayQrDecodeLatency(){
        double latency = getLatencyValue(TimerName.SCANPAY_QR_DECODE_LATENCYTIMER);
        logLatencyEvent(String.format(TimerName.SCANPAY_QR_DECODE_LATENCYTIMER), latency);
    }
    public void logScanPayRedirectionLatencyTimerStart(){
        mA9VSMetricsHelper.StartTimer(TimerName.SCANPAY_REDIRECTION_LATENCYTIMER);
    }
    public void logScanPayRedirectionLatency(){
        double latency = getLatencyValue(TimerName.SCANPAY_REDIRECTION_LATENCYTIMER);
        logLatencyEvent(String.format(TimerName.SCANPAY_REDIRECTION_LATENCYTIMER), latency);
    }
    public void logScanPayAutoFlashLatencyTimerStart(){
        mA9VSMetricsHelper.StartTimer(TimerName.SCANPAY_AUTOFLASH_LATENCYTIMER);
    }
    public void logScanPayAutoFlashLatency(){
        double latency = getLatencyValue(TimerName.SCANPAY_AUTOFLASH_LATENCYTIMER);
        logLatencyEvent(String.format(TimerName.SCANPAY_AUTOFLASH_LATENCYTIMER), latency);
    }
    public void logScanPayFirstFrameReceivedLatencyTimerStart(){
        mA9VSMetricsHelper.StartTimer(TimerName.SCANPAY_FIRST_FRAME_RECEIVED_TIMER);
    }
    public void logScanPayFirstFrameReceivedLatency(){
        double latency = getLatencyValue(TimerName.SCANPAY_FIRST_FRAME_RECEIVED_TIMER);
        logLatencyEvent(String.format(TimerName.SCANPAY_FIRST_FRAME_RECEIVED_TIMER), latency);
    }
    public void logScanPayUploadFromGalleryLatencyTimerStart(){
        mA9VSMetricsHelper.StartTimer(TimerName.SCANPAY_UPLOAD_DECODE_lATENCY_TIMER);
    }
    public void logScanPayUploadFromGalleryLatency(){
        double latency = getLatencyValue(TimerName.SCANPAY_UPLOAD_DECODE_lATENCY_TIMER);
        logLatencyEvent(String.format(TimerName.SCANPAY_UPLOAD_DECODE_lATENCY_TIMER), latency);
    }
    public void logScanPayGetEapRedirectUrlCount(){
        // The count key and the timer started below use separate names, so count and latency go to
        // different metrics.
        logCountEvent(ScanAndPayQRCodeLogs.PAYUI_INTEGRATION_REDIRECT_TO_EAP_COUNT);
    }
    public void logPayUiIntegrationRedirectToEapTimer(){
        mA9VSMetricsHelper.StartTimer(TimerName.PAY_UI_INTEGRATION_REDIRECT_TO_EAP_LATENCY_TIMER);
    }
    public void logPayUiIntegrationRedirectToEapLatency() {
        double latency = getLatencyValue(TimerName.PAY_UI_INTEGRATION_REDIRECT_TO_EAP_LATENCY_TIMER);
        logLatencyEvent(String.format(TimerName.PAY_UI_INTEGRATION_REDIRECT_TO_EAP_LATENCY_TIMER), latency);
    }

    //Scan from gallery triggered

    public void LogDigitalImageScanScanFromGalleryClicked() {
        // From here the names come from the nested constant classes at the end of this class.
        logCountEvent(DigitalImageScan.SCAN_AND_PAY_SCAN_FROM_GALLERY);
    }

    public void LogDigitalImageScanClicked() {
        logCountEvent(DigitalImageScan.SCAN_AND_PAY_DIGITAL_SCAN_BUTTON_CLICKED);
    }

    public void LogDigitalImageScanImageUploaded() {
        logCountEvent(DigitalImageScan.SCAN_AND_PAY_IMAGE_UPLOADED);
    }

    public void LogScanPayDynamicQRDetected() {
        logCountEvent(DynamicQRCodeLogs.SCANPAY_DYNAMIC_QR_DETECTED);
    }

    public void LogP2MQRCodeDetected() {
        logCountEvent(DynamicQRCodeLogs.SCANPAY_P2M_QR_DETECTED);
    }

    public void LogProQRCodeDetected() {
        logCountEvent(DynamicQRCodeLogs.SCANPAY_PRO_QR_DETECTED);
    }

    public void LogProQRCodeActiveScanDetected() {
        logCountEvent(DynamicQRCodeLogs.SCANPAY_PRO_QR_ACTIVE_SCAN_DETECTED);
    }

    public void LogProQRCodeDigitalScanDetected() {
        logCountEvent(DynamicQRCodeLogs.SCANPAY_PRO_QR_DIGITAL_SCAN_DETECTED);
    }

    public void LogAutopayMandateQRCodeDetected() {
        logCountEvent(DynamicQRCodeLogs.SCANPAY_AUTOPAY_MANDATE_QR_DETECTED);
    }

    public void LogP2PQRCodeDetected() {
        logCountEvent(DynamicQRCodeLogs.SCANPAY_P2P_QR_DETECTED);
    }

    public void LogBharatQRCodeDetected() {
        logCountEvent(DynamicQRCodeLogs.SCANPAY_BHARAT_QR_CODE_DETECTED);
    }

    public void LogScanPayDynamicQRRecognized() {
        logCountEvent(DynamicQRCodeLogs.SCANPAY_DYNAMIC_QR_RECOGNIZED);
    }

    public void LogScanPayDynamicQRNoURL() {
        logCountEvent(DynamicQRCodeLogs.SCANPAY_DYNAMIC_QR_NO_URL);
    }

    public void LogScanPayDynamicQRInvalidURL() {
        logCountEvent(DynamicQRCodeLogs.SCANPAY_DYNAMIC_QR_INVALID_URL);
    }

    public void LogScanPayScannerQRDetectedUsingZoom() {
        logCountEvent(DynamicQRCodeLogs.SCANPAY_SCANNER_QR_DETECTED_USING_ZOOM);
    }

    public void LogScanPayLensQRDetectedUsingZoom() {
        logCountEvent(DynamicQRCodeLogs.SCANPAY_LENS_QR_DETECTED_USING_ZOOM);
    }

    public void LogUPIIntentQRCodeDetected() {
        logCountEvent(ScanAndPayQRCodeLogs.SCANPAY_UPI_INTENT_QR_DETECTED);
    }

    public void LogAmazonURLQRCodeDetected() {
        logCountEvent(ScanAndPayQRCodeLogs.SCANPAY_AMAZON_URL_QR_DETECTED);
    }

    public void LogRedirectURLQRCodeDetected() {
        logCountEvent(ScanAndPayQRCodeLogs.SCANPAY_REDIRECT_URL_QR_DETECTED);
    }

    public void LogHTTPSURLQRCodeDetected() {
        logCountEvent(ScanAndPayQRCodeLogs.SCANPAY_HTTPS_QR_DETECTED);
    }

    public void LogKYCURLQRCodeDetected() {
        logCountEvent(ScanAndPayQRCodeLogs.SCANPAY_KYC_QR_DETECTED);
    }

    public void LogHTTPURLQRCodeDetected() {
        logCountEvent(ScanAndPayQRCodeLogs.SCANPAY_HTTP_QR_DETECTED);
    }

    public void LogOtherURLQRCodeDetected() {
        logCountEvent(ScanAndPayQRCodeLogs.SCANPAY_OTHER_URL_QR_DETECTED);
    }

    public void LogQRCodeDetected(String parameters) {
        // parameters fill the %s of QRCodeDetected:%s; a percent sign inside parameters is
        // harmless because it is an argument, not part of the format.
        logCountEvent(String.format(ScanAndPayQRCodeLogs.SCANPAY_QR_CODE_DETECTED, parameters));
    }

    public void LogSmileCodeQRDetected() {
        logCountEvent(ScanAndPayQRCodeLogs.SCANPAY_SMILE_CODE_QR_DETECTED);
    }

    public void LogWebLabNotFound(String weblabName) {
        // Example: weblabName X yields WebLabNotFound_X.
        logCountEvent(String.format(WebLabLogs.SCANPAY_WEBLAB_NOT_FOUND, weblabName));
    }

    public void LogScannerSessionCancelledDueToBackPress() {
        // Yields ScannerSessionCancelled:BackButtonPressed; the lens variant below differs only in
        // its prefix.
        logCountEvent(String.format(ScannerSession.SCANNER_SESSION_CANCELLED, ScannerSession.BACK_BUTTON_PRESSED));
    }

    public void LogLensSessionCancelledDueToBackPress() {
        logCountEvent(String.format(ScannerSession.LENS_SESSION_CANCELLED, ScannerSession.BACK_BUTTON_PRESSED));
    }

    public void LogScannerClosed() {
        logCountEvent("ScannerClosed");
    }

    public void logAutoFlashError() {
        logCountEvent("ScannerV3AutoFlashError");
    }

    public void logScanPayException(String errorName) {
        // errorName follows a colon, e.g. Timeout gives ScanPayException:Timeout.
        logCountEvent(String.format("ScanPayException:%s", errorName));
    }

    public void startFirstFrameToQRDetectionTimer() {
        mA9VSMetricsHelper.StartTimer(TimerName.FIRST_FRAME_TO_QR_DETECTION_TIMER);
    }

    public void emitFirstFrameToQRDetectionTimer() {
        // The timer name is also the metric name, as in the two emit methods that follow.
        logLatencyEvent(TimerName.FIRST_FRAME_TO_QR_DETECTION_TIMER, getLatencyValue(TimerName.FIRST_FRAME_TO_QR_DETECTION_TIMER));
    }

    public void startUILoadToQRDetectionTimer() {
        mA9VSMetricsHelper.StartTimer(TimerName.UI_LOAD_TO_QR_DETECTION_TIMER);
    }

    public void emitUILoadToQRDetectionTimer() {
        logLatencyEvent(TimerName.UI_LOAD_TO_QR_DETECTION_TIMER, getLatencyValue(TimerName.UI_LOAD_TO_QR_DETECTION_TIMER));
    }

    public void startQRDetectionToQRResolutionTimer() {
        mA9VSMetricsHelper.StartTimer(TimerName.QR_DETECTION_TO_RESOLUTION_TIMER);
    }

    public void emitQRDetectionToResolutionTime() {
        logLatencyEvent(TimerName.QR_DETECTION_TO_RESOLUTION_TIMER, getLatencyValue(TimerName.QR_DETECTION_TO_RESOLUTION_TIMER));
    }

    public void emitScannerLaunchToFirstFrameTime() {
        // Both this and the UI render time below measure from the launch request timer, so the two
        // differ only in when they are called.
        logLatencyEvent("ScannerLaunchToFirstFrame", getLatencyValue(TimerName.SCAN_AND_PAY_LAUNCH_REQUEST_TIMER));
    }

    public void emitScannerLaunchToUIRenderTime() {
        logLatencyEvent("ScannerLaunchToUIRender", getLatencyValue(TimerName.SCAN_AND_PAY_LAUNCH_REQUEST_TIMER));
    }

    public void LogScannerNavigationErrorWhileBackPress() {
        logCountEvent(ScannerSession.NAVIGATION_ERROR);
    }

    private void logCountEvent(String key) {
        // Each count event carries the value 1.0 under type Count.
        logEvent(key, MetricType.COUNT, 1.0);
    }

    private void logLatencyEvent(String key, double latency) {
        // The latency is passed through in milliseconds under type Latency.
        logEvent(key, MetricType.LATENCY, latency);
    }

    /**
     * Function to submit the event log details based on the product analytics event payload schema.
     */
    private void logEvent(String metricName, String metricType, double metricValue) {
        // The first schema is sent on every call, regardless of the weblab, and always before the
        // second.
        JsonEvent event = new JsonEvent(SchemaId.SCAN_AND_PAY_FLOW, ProducerId.SCAN_AND_PAY, getEventObject(metricName, metricType, metricValue));
        mlsLogger.log(event);

        // The new schema is emitted in parallel with the old one while the weblab is enabled.
        if(WeblabHandler.getInstance().isNewNexusSchemaWeblabEnabled()){
            // The same name, type and value go into the second event; only the payload builder and
            // schema id differ.
            JsonEvent eventForUpdatedSchema = new JsonEvent(SchemaId.SCAN_AND_PAY_E2E_FLOW, ProducerId.SCAN_AND_PAY, getEventObjectForUpdatedSchema(metricName, metricType, metricValue));
            mlsLogger.log(eventForUpdatedSchema);
        }
    }

    private String getCurrentTimestamp() {
        // A new formatter is made on each call, since SimpleDateFormat keeps mutable state and
        // cannot be shared across threads. Locale.ROOT keeps the digits independent of the device
        // locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        // The pattern prints Z as a literal letter, so the zone must be UTC here for that suffix
        // to hold.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date currentTimestamp = new Date();
        return dateFormat.format(currentTimestamp);
    }

    private void setStitchingId() throws JSONException {
        // Drops the first 14 characters of the customer id and appends the click time. Example: a
        // 20-character id keeps its last 6 characters, followed by 12345 for click time 12345.
        // getString throws JSONException when the id key is absent, and substring throws
        // StringIndexOutOfBoundsException for an id shorter than 14 characters.
        this.stitchingId = appContextLocaleIndependent.getString("directedCustomerId").substring(DIRECTED_ID_COMMON_PREFIX_LENGTH) + ingressClickTime;
    }

    private void setAppLocale() {
        final Localization localizationService = ShopKitProvider.getService(Localization.class);
        // Queried at call time, so a later locale change is picked up only when this runs again
        // through refreshScannerEventContext.
        this.appLocale = LanguageTag.toLocaleString(localizationService.getCurrentApplicationLocale());
    }

    /**
     * Public so other code can read the same id that E2E events carry; null until it has been set.
     */
    public String getStitchingId() {
        return stitchingId;
    }

    private String getAppLocale() {
        return this.appLocale;
    }

    private void buildAppContext() throws JSONException {
        // customerId may be null, and org.json put removes the key for a null value, so
        // directedCustomerId is then absent from the context.
        String customerId = SSOUtil.getCurrentAccount(AndroidPlatform.getInstance().getApplicationContext());
        // Falls back to an empty session id when the helper has no metrics event.
        String sessionId = A9VSMetricsHelper.getMetricsEvent() != null ? A9VSMetricsHelper.getMetricsEvent().getAmazonSessionId() : "";
        // The version comes from AppInfoUtil here, whereas the E2E context uses
        // BuildUtils.getVersionName; that source is the only difference between the two builders.
        String appVersion = AppInfoUtil.getVersionInfo(VSearchApp.getInstance().getContext());
        this.appContext = new JSONObject().put("applicationName", APP_NAME)
                .put("applicationVersion", appVersion)
                .put("deviceType", String.format("%s-%s", Build.MANUFACTURER, Build.MODEL))
                .put("directedCustomerId", customerId)
                .put("operatingSystemName", APP_OS)
                .put("operatingSystemVersion", Build.VERSION.RELEASE)
                .put("sessionId", sessionId);
    }

    private void buildAppContextWithAppVersionLocaleIndependent() throws JSONException {
        String customerId = SSOUtil.getCurrentAccount(AndroidPlatform.getInstance().getApplicationContext());
        String sessionId = A9VSMetricsHelper.getMetricsEvent() != null ? A9VSMetricsHelper.getMetricsEvent().getAmazonSessionId() : "";
        String appVersion = BuildUtils.getVersionName(VSearchApp.getInstance().getContext());
        // Replaces any earlier object, so a refresh picks up a new account or session id.
        this.appContextLocaleIndependent = new JSONObject().put("applicationName", APP_NAME)
                .put("applicationVersion", appVersion)
                .put("deviceType", String.format("%s-%s", Build.MANUFACTURER, Build.MODEL))
                .put("directedCustomerId", customerId)
                .put("operatingSystemName", APP_OS)
                .put("operatingSystemVersion", Build.VERSION.RELEASE)
                .put("sessionId", sessionId);
    }

    private JSONObject getEventObject(String metricName, String metricType, double metricValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Built lazily once; after that the cached object, with its original sessionId, is
            // attached to every first-schema event.
            if (null == appContext) {
                buildAppContext();
            }
            // A fresh UUID and timestamp on each call give every event its own messageId.
            jsonObject.put("messageId", UUID.randomUUID())
                    .put("timestamp", getCurrentTimestamp())
                    .put("schemaId", SchemaId.SCAN_AND_PAY_FLOW)
                    .put("producerId", ProducerId.SCAN_AND_PAY)
                    .put("metricName", metricName)
                    .put("metricType", metricType)
                    .put("metricValue", metricValue)
                    .put("appContext", appContext);
        } catch (JSONException e) {
            // On failure the partly filled object is still returned, and logEvent logs it anyway.
            Log.e(EVENT_LOG_EMISSION_ERROR, "Error occurred on trying to create JSON Event Object.");
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builder function to prepare event based on the updated data schema,
     * which is driven by a common schema to handle all the metrics of a user flow.
     */
    private JSONObject getEventObjectForUpdatedSchema(String metricName, String metricType, double metricValue) {
        // The lazy steps run in this order because setStitchingId reads directedCustomerId from
        // the context built just before it. If any step throws, none of the puts below run, and
        // logEvent sends an empty object.
        JSONObject jsonObject = new JSONObject();
        try {
            if (null == appContextLocaleIndependent) {
                buildAppContextWithAppVersionLocaleIndependent();
            }
            //stitchingId combines the customer id without its common prefix and the ingress click time
            if(null == stitchingId){
                setStitchingId();
            }
            //Stores the customer configured application locale
            if(null == appLocale){
                setAppLocale();
            }
            // Metric fields and locale are wrapped by getAvroJSON, while stitchingId, schemaId and
            // producerId stay plain values. The four unfilled fields are set to explicit JSON
            // nulls so their keys are present.
            jsonObject
                    .put("messageId", UUID.randomUUID())
                    .put("timestamp", getCurrentTimestamp())
                    .put("stitchingId", getStitchingId())
                    .put("schemaId", SchemaId.SCAN_AND_PAY_E2E_FLOW)
                    .put("producerId", ProducerId.SCAN_AND_PAY)
                    .put("metricName", getAvroJSON(metricName))
                    .put("metricType", getAvroJSON(metricType))
                    .put("metricValue", getAvroJSON(metricValue))
                    .put("metricStringValue", JSONObject.NULL)
                    .put("obfuscatedCustomerId", JSONObject.NULL)
                    .put("scannerDump1", JSONObject.NULL)
                    .put("scannerDump2", JSONObject.NULL)
                    .put("applicationLocale", getAvroJSON(getAppLocale()))
                    .put("appContext", appContextLocaleIndependent);
        } catch (JSONException e) {
            Log.e(EVENT_LOG_EMISSION_ERROR, "Error occurred on trying to create New JSON Event Object.");
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Null becomes JSONObject.NULL, a String becomes the one-key object {"string": value}, and a
     * Double becomes {"double": value}. Any other type, such as an Integer, also becomes
     * JSONObject.NULL. Example: Count yields {"string":"Count"} and 800.0 yields {"double":800.0}.
     */
    private Object getAvroJSON(Object value) throws JSONException {
        //Utility function to convert value to avroJson value
        if(Objects.isNull(value)) return JSONObject.NULL;
        JSONObject avroJson = new JSONObject();
        if(value instanceof String) avroJson.put("string", value);
        else if(value instanceof Double) avroJson.put("double", value);
        else return JSONObject.NULL;

        return avroJson;

    }

    /**
     * Each id is used twice: as the JsonEvent schema argument and inside the payload's schemaId
     * field.
     */
    private static class SchemaId {
        public static final String SCAN_AND_PAY_FLOW = "in_eps_mx.ScanAndPayMetrics.1";
        public static final String SCAN_AND_PAY_E2E_FLOW = "in_apayoffline_cx.ScanAndPayE2EMetrics.1";
    }

    /**
     * The same producer is sent with both schemas.
     */
    private static class ProducerId {
        public static final String SCAN_AND_PAY = "scan-and-pay";
    }

    /**
     * Values written as metricType: plain in the first schema, wrapped by getAvroJSON in the
     * second.
     */
    private static class MetricType {
        private static final String COUNT = "Count";
        private static final String LATENCY = "Latency";
    }

    /**
     * The two cancellation names are format strings whose %s receives BACK_BUTTON_PRESSED.
     */
    private static class ScannerSession {
        private static final String BACK_BUTTON_PRESSED = "BackButtonPressed";
        private static final String SCANNER_SESSION_CANCELLED = "ScannerSessionCancelled:%s";
        private static final String LENS_SESSION_CANCELLED = "LensSessionCancelled:%s";
        private static final String NAVIGATION_ERROR = "NavigationError";
    }

    /**
     * The classes from here on are public but their fields are package-private, so code outside
     * this package can name the classes but not read the constants.
     */
    public static class DigitalImageScan {

        static final String SCAN_AND_PAY_SCAN_FROM_GALLERY = "ScanFromGallery";

        static final String SCAN_AND_PAY_DIGITAL_SCAN_BUTTON_CLICKED = "DigitalImageScanButtonClicked";

        static final String SCAN_AND_PAY_IMAGE_UPLOADED = "DigitalImageScanImageUploaded";

    }

    /**
     * %s receives the weblab name.
     */
    public static class WebLabLogs {
        static final String SCANPAY_WEBLAB_NOT_FOUND = "WebLabNotFound_%s";
    }

    public static class ScanAndPayQRCodeLogs {

        static final String SCANPAY_UPI_INTENT_QR_DETECTED = "UPIIntentQRCodeDetected";

        static final String SCANPAY_AMAZON_URL_QR_DETECTED = "AmazonURLQRCodeDetected";

        static final String SCANPAY_REDIRECT_URL_QR_DETECTED = "RedirectURLQRCodeDetected";

        static final String SCANPAY_HTTPS_QR_DETECTED = "HTTPSURLQRDetected";

        static final String SCANPAY_KYC_QR_DETECTED = "KycURLQRDetected";

        static final String SCANPAY_HTTP_QR_DETECTED = "HTTPURLQRDetected";

        static final String SCANPAY_OTHER_URL_QR_DETECTED = "OtherURLQRCodeDetected";

        /**
         * The only format string in this class; LogQRCodeDetected fills it.
         */
        static final String SCANPAY_QR_CODE_DETECTED = "QRCodeDetected:%s";

        static final String SCANPAY_SMILE_CODE_QR_DETECTED = "SmileCodeQRDetected";
        static final String PAYUI_INTEGRATION_REDIRECT_TO_EAP_COUNT = "PayuiIntegrationRedirectToEapCount";
    }

    /**
     * Plain names passed straight to logCountEvent.
     */
    public static class DynamicQRCodeLogs {

        static final String SCANPAY_DYNAMIC_QR_DETECTED = "DynamicQRDetected";

        static final String SCANPAY_P2M_QR_DETECTED = "P2MQRCodeDetected";

        static final String SCANPAY_PRO_QR_DETECTED = "ProQRCodeDetected";

        static final String SCANPAY_PRO_QR_ACTIVE_SCAN_DETECTED = "ProQRCodeActiveScanDetected";

        static final String SCANPAY_PRO_QR_DIGITAL_SCAN_DETECTED = "ProQRCodeDigitalScanDetected";

        static final String SCANPAY_AUTOPAY_MANDATE_QR_DETECTED = "AutopayMandateQRCodeDetected";

        static final String SCANPAY_P2P_QR_DETECTED = "P2PQRCodeDetected";

        static final String SCANPAY_BHARAT_QR_CODE_DETECTED = "BharatQRCodeDetected";

        static final String SCANPAY_DYNAMIC_QR_RECOGNIZED = "DynamicQRRecognized";

        static final String SCANPAY_DYNAMIC_QR_NO_URL = "DynamicQRNoURL";

        static final String SCANPAY_DYNAMIC_QR_INVALID_URL = "DynamicQRInvalidURL";

        static final String SCANPAY_SCANNER_QR_DETECTED_USING_ZOOM = "ScannerQRDetectedUsingZoom";

        static final String SCANPAY_LENS_QR_DETECTED_USING_ZOOM = "LensQRDetectedUsingZoom";
    }

    /**
     * Keys into the helper's timers. Several are also the emitted metric name, so renaming one
     * changes both the timer key and the reported name.
     */
    public static class TimerName {
        static final String SCAN_AND_PAY_LAUNCH_REQUEST_TIMER = "AfterScanAndPayLaunchRequest";

        static final String SCAN_AND_PAY_LENS_SESSION_START_TIMER = "ScanPayLensSessionStart";

        static final String START_SCANNING_REQUEST_TIMER = "AfterScanStartRequest";

        static final String QR_CODE_DETECTION_TIMER = "QrCodeDetectionTimer";

        static final String QR_CODE_RECOGNITION_TIMER = "QrCodeRecognitionTimer";

        static final String SCAN_PAGE_SESSION_PAUSE_TIMER = "ScanPageSessionPauseTimer";

        static final String SCAN_PAGE_SESSION_START_TIMER = "ScanPageSessionStartTimer";

        static final String START_SCAN_CODE_DETECTION_TIMER = "AfterScanCodeDetection";

        static final String START_SCAN_CODE_DECODING_TIMER = "ScanCodeDecodingTimer";

        static final String SCAN_AND_PAY_BACK_BUTTON_CLICK_DURATION = "ScanPayBackButtonClickDurationAfterScannerSessionLoad";
        /**
         * These names begin with a space, which is kept in both the timer key and the emitted
         * metric name.
         */
        static final String SCANPAY_CAMERA_PREVIEW_LATENCYTIMER = " ScannerV3CameraPreviewLatencyTimer";
        static final String SCANPAY_QR_DECODE_LATENCYTIMER = " ScannerV3QRDecodeLatencyTimer";
        static final String SCANPAY_REDIRECTION_LATENCYTIMER = " ScannerV3RedirectionLatencyTimer";
        static final String SCANPAY_AUTOFLASH_LATENCYTIMER = " ScannerV3AutoFlashLatencyTimer";
        static final String SCANPAY_FIRST_FRAME_RECEIVED_TIMER = " ScannerV3FirstFrameReceivedLatency";
        static final String SCANPAY_UPLOAD_DECODE_lATENCY_TIMER = " ScannerV3UploadFromGalleryDecodeLatency";
        static final String PAY_UI_INTEGRATION_REDIRECT_TO_EAP_LATENCY_TIMER = "PayUiIntegrationRedirectToEapLatency";
        static final String FIRST_FRAME_TO_QR_DETECTION_TIMER = "FirstFrameToQRDetection";
        static final String UI_LOAD_TO_QR_DETECTION_TIMER = "UILoadToQRDetection";
        static final String QR_DETECTION_TO_RESOLUTION_TIMER = "QRDetectionToQRResolution";
    }
}
