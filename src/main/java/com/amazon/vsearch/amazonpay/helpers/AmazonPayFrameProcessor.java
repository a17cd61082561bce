/*
 * Runs each camera frame through a QR decoder and hands the first decoded string to the camera
 * search listener as a raw QR result. For each frame, process starts the decoder if needed and
 * emits first-frame metrics while the frame counter is zero. It then adjusts auto zoom and auto
 * flash on time gaps and decodes the frame. The host fragment, the pay-now/quick-pay flags, the
 * decoder-started flag, the counter and both timers are static, so every instance shares them and
 * the newest constructor call overwrites them. A result is delivered only while the fragment or
 * Lens facade reports no resolution in progress.
 */
package com.amazon.vsearch.amazonpay.helpers;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.amazon.qrscanner.amazonpay.ApayQRDetectorFacade;
import com.amazon.vsearch.amazonpay.AmazonPayFragment;
import com.amazon.vsearch.amazonpay.AmazonPayRootFragment;
import com.amazon.vsearch.amazonpay.core.instrumentation.metrics.HeartbeatMetrics;
import com.amazon.vsearch.amazonpay.core.weblabs.WeblabResolver;
import com.amazon.vsearch.amazonpay.facades.AmazonPayFlashFacade;
import com.amazon.vsearch.amazonpay.facades.AmazonPayZoomFacade;
import com.amazon.vsearch.amazonpay.facades.LensSDKFacade;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.lens.api.camera.FrameMetadata;
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchEventListener;
import com.amazon.vsearch.lens.api.camerasearch.FrameProcessor;
import com.amazon.vsearch.lens.api.camerasearch.FrameProcessorEventListener;
import com.amazon.vsearch.lens.api.config.NormalizedRegionOfInterest;
import com.amazon.vsearch.lens.api.result.RawQRcodeResult;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Frame processor / callback for the Amazon Pay feature.
 */

public class AmazonPayFrameProcessor implements FrameProcessor {

    private static final String TAG = AmazonPayFrameProcessor.class.getSimpleName();

    /**
     * Minimum gap in milliseconds between automatic flash adjustments; checkFlashThreshold
     * compares the elapsed time against it.
     */
    private final int millisecondsMultiplier = 1000;
    /**
     * Set by start and cleared by stop; it is only reported through isProcessing and is not read
     * by process.
     */
    private final AtomicBoolean cameraSearchProcessing = new AtomicBoolean(false);

    /**
     * Static, so a new processor replaces the fragment and mode flags for every instance;
     * getFragmentContext and the static decoder setup read these fields.
     */
    private static AmazonPayRootFragment amazonPayRootFragment = null;
    private static AmazonPayFragment amazonPayNowFragment = null;
    private static Boolean isWeChatObjInitialized = false, isPayNowInstance = false,isQuickPayInstance = false;
    private CameraSearchEventListener  cameraSearchEventListener;
    /**
     * Counts frames that finished without a decoded code; zero marks the first frame for the
     * first-frame metrics. initHelpers recreates it.
     */
    private static AtomicInteger frameCounter;
    private LensSDKFacade lensSDKFacade = null;
    private AmazonPayFlashFacade amazonPayFlashFacade = null;
    private AmazonPayZoomFacade amazonPayZoomFacade = null;
    /**
     * Epoch milliseconds of the last automatic zoom and flash adjustment, seeded with the
     * construction time.
     */
    private static AtomicLong zoomTimer, flashTimer;
    /**
     * Blocks auto zoom while true; initHelpers starts it at false.
     */
    private static AtomicBoolean isLowLightEngineRunning;

    /**
     * The fragment decides the mode: an AmazonPayFragment selects pay-now and ignores the three
     * facades, while any other fragment is taken as the quick-pay root and keeps them.
     */
    public AmazonPayFrameProcessor(Fragment context , LensSDKFacade lensSDKFacadeObj, AmazonPayFlashFacade amazonPayFlashFacadeObj, AmazonPayZoomFacade amazonPayZoomFacadeObj) {
        // Resets the shared counter and timers before the mode is chosen, so a fresh processor
        // restarts first-frame metrics and the zoom and flash gaps.
        initHelpers();
        if (context instanceof AmazonPayFragment) {
            amazonPayNowFragment = (AmazonPayFragment) context;
            isPayNowInstance = true;
            isQuickPayInstance = false;
        } else {
            // Any fragment that is not an AmazonPayFragment must be an AmazonPayRootFragment, or
            // this cast throws ClassCastException.
            amazonPayRootFragment = (AmazonPayRootFragment) context;
            lensSDKFacade = lensSDKFacadeObj;
            amazonPayFlashFacade = amazonPayFlashFacadeObj;
            amazonPayZoomFacade = amazonPayZoomFacadeObj;
            isPayNowInstance = false;
            isQuickPayInstance = true;
        }
    }

    @Override
    public boolean isProcessing() {
        return cameraSearchProcessing.get();
    }

    @Override
    public void initialize(CameraSearchEventListener cameraSearchEventListener, ExecutorService executorService, Executor executor, FrameProcessorEventListener frameProcessorEventListener) {
        this.cameraSearchEventListener = cameraSearchEventListener;
        // Starts the decoder before any frame arrives; if setup fails the flag stays false and
        // process tries again.
        if(!isWeChatObjInitialized){
            initializeWechatWrapper();
        }
    }

    @Override
    public void start() {
        cameraSearchProcessing.set(true);
    }

    @Override
    public void stop() {
        cameraSearchProcessing.set(false);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void process(byte[] frameBytes, FrameMetadata frameMetadata, NormalizedRegionOfInterest roi) {

        try {
            // Retries decoder setup on every frame until a call succeeds.
            if(!isWeChatObjInitialized){
                initializeWechatWrapper();
            }
            /* Initiate heartbeat and start timers to track parameters from the 1st frame received */
            if (0 == frameCounter.get()) {
                HeartbeatMetrics.FIRST_FRAME.emit();
                HeartbeatMetrics.CODE_DETECTION.startMeasurement();
                Logger.PMET.logScanPayFirstFrameReceivedLatency();
                Logger.NEXUS.logScanPayFirstFrameReceivedLatency();
                Logger.NEXUS.startFirstFrameToQRDetectionTimer();
                Logger.NEXUS.emitScannerLaunchToFirstFrameTime();
            }

            // Runs before decoding, so zoom and flash react even on frames that end up yielding a
            // code.
            adjustEnvironment(frameBytes);

            /* Pass the byte-codes of frame to ApayQRDetectorFacade onDecode method for scanning**/
            if(frameBytes.length > 0 ) {
                Logger.PMET.logScanAndPayScanCodeDecodeResolutionTimerStart();
                Logger.NEXUS.StartTimerBeforeScanCodeDecoding();

                // Decodes the raw frame bytes, passing the height before the width; a non-empty
                // list means at least one code was found.
                List<String> result = ApayQRDetectorFacade.onDecode(frameBytes, frameMetadata.getHeight(), frameMetadata.getWidth());
                if(!result.isEmpty()) {
                    // Prevents a second delivery while an earlier code is still being resolved;
                    // frames that decode a code meanwhile return without delivering.
                    if(!isResolutionInProgress()){
                        setResolutionInProgress();
                        /* Emit the FirstFrameToQRDetection and UILoadToQRDetection timers and start the
                        QRDetectionToQRResolution timer post successful scan */
                        Logger.NEXUS.emitFirstFrameToQRDetectionTimer();
                        Logger.NEXUS.emitUILoadToQRDetectionTimer();
                        Logger.NEXUS.startQRDetectionToQRResolutionTimer();

                        /* For AmazonPayFragment or AmazonPayRootFragment (Quick-pay) instances, start the timer after the QR is detected;
                        otherwise log the lens QR detection
                         */
                        if(isPayNowInstance || isQuickPayInstance) {
                            Logger.PMET.logStartTimerAfterQrCodeDetected();
                            Logger.NEXUS.logScanAndPayQRDetectedUsingWeChatLibrary();
                            Logger.PMET.logScanAndPayQRDetectedUsingWeChatLibrary();
                        } else {
                            Logger.PMET.logScanPayLensQRDetectionCount();
                            Logger.PMET.logLensQRDetectedUsingWeChatLibrary();
                        }
                        Logger.PMET.logScanAndPayScanCodeDecodeResolutionTimerEnd("QR_CODE");
                        Logger.NEXUS.LogScanCodeDecodeLatency("QR_CODE");
                        // Only the first decoded string is delivered, even if the list holds
                        // several.
                        deliverResults(result.get(0));
                    }
                    // Returns whether or not a result was delivered, so the frame counter is not
                    // advanced for frames that decoded a code.
                    return;
                }
            }
            // Reached for empty frames and frames with no decoded code; the first such frame moves
            // the counter off zero and ends the first-frame metrics.
            frameCounter.getAndIncrement();
        } catch (Exception e) {
            // Any exception from metrics, environment adjustment or decoding is caught here and
            // logged as a decode error, so one bad frame does not stop later frames.
            HeartbeatMetrics.ERROR.addAuxiliaryFields(AmazonPayFrameProcessor.class.getSimpleName(), "WECHAT_DECODE").emit();
            Logger.PMET.logScanPayLensWeChatDecodeQRError();
            Log.d(TAG , "ApayQRDetectorFacade decode error " + e);
            Logger.PMET.logThrowable(e);
            Logger.NEXUS.logThrowable(e);
        }
    }

    /**
     * Initialize the WeChat QR detector with the fragment context
     */
    public static void initializeWechatWrapper(){
        try {
            if(!isWeChatObjInitialized) {
                // Set before the decoder call so repeated calls do not start it twice; both catch
                // blocks reset it so the next call retries.
                isWeChatObjInitialized = true;
                ApayQRDetectorFacade.onStartScanning(getFragmentContext());
            }
        } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
            // UnsatisfiedLinkError and NoClassDefFoundError are Errors, not Exceptions, so they
            // need their own catch to be logged and retried.
            isWeChatObjInitialized = false;
            Log.e(TAG,"A9VSMobile library is not loaded yet"+e);
            Logger.PMET.logThrowable(e);
            Logger.NEXUS.logThrowable(e);
        } catch (Exception e) {
            isWeChatObjInitialized = false;
            Log.e(TAG,"WechatQRCodeWrapper initialize error"+e);
            Logger.PMET.logThrowable(e);
            Logger.NEXUS.logThrowable(e);
        }
    }

    /**
     * Post successful code decode, deliver the result to the camera search event listener
     */
    public void deliverResults(String rawValue) {
        RawQRcodeResult result =  new RawQRcodeResult(rawValue);
        try {
            // If initialize has not been called the listener is null, and the resulting exception
            // is caught and logged like any listener failure.
            cameraSearchEventListener.onFinalResult(result);
        } catch (Exception e){
            Log.d(TAG , "ApayQRDetectorFacade deliver results error " + e);
        }
    }

    /**
     * Check whether resolution is in progress
    **/
    private boolean isResolutionInProgress(){
        // Precedence is pay-now, then quick-pay (through lensSDKFacade).
        // setResolutionInProgress must keep the same order.
        return isPayNowInstance?amazonPayNowFragment.isResolutionInProgress():lensSDKFacade.isResolutionInProgress();
    }

    /**
     * Mark resolution as in progress on the active instance
     */
    private void setResolutionInProgress(){
        // Uses the same pay-now-first order as isResolutionInProgress so both read and write the
        // same flag.
        if(isPayNowInstance) {
            amazonPayNowFragment.setResolutionInProgress();
        } else {
            lensSDKFacade.setResolutionInProgress();
        }
    }

    private static Context getFragmentContext() {
        // Depends on the static fragment fields, so a constructor must have run before the decoder
        // is started.
        return isPayNowInstance?amazonPayNowFragment.getContext():amazonPayRootFragment.getContext();
    }

    /**
     * @param frameBytes: for each frame being processed, the zoom and flash of the camera are adjusted.
     * Thresholds are maintained to avoid unwanted oscillation and steep change camera setting
     **/
    private void adjustEnvironment(byte[] frameBytes) {
        // Only pay-now and quick-pay processors adjust zoom and flash.
        if(!(isPayNowInstance || isQuickPayInstance)) return;

        /* Zoom and flash are adjusted independently, each on its own threshold */
        if(!isLowLightEngineRunning.get() && checkZoomThreshold()) {
            autoZoom();
            // The timer restarts after each qualifying frame even when autoZoom does nothing
            // because the weblab is off, so the next attempt waits another 3 seconds.
            zoomTimer.set(System.currentTimeMillis());
        }

        // Flash is adjusted only while it is off. For example, with the last adjustment at 10,000
        // ms, a frame at 11,001 ms qualifies but one at 11,000 ms does not.
        if(!isFlashON() && checkFlashThreshold()) {
            autoFlash(frameBytes);
            flashTimer.set(System.currentTimeMillis());
        }
    }

    private boolean isFlashON() {
        // Pay-now reads the static flash state on AmazonPayFragment; quick-pay asks the root
        // fragment instance.
        return isPayNowInstance? AmazonPayFragment.isFlashOn.get(): amazonPayRootFragment.isFlashOn();
    }

    private void autoZoom() {
        // Auto zoom happens only while the V3_AUTO_ZOOM weblab is active; pay-now zooms through
        // its fragment and quick-pay through the zoom facade.
        if(WeblabResolver.V3_AUTO_ZOOM.isActive()) {
            if (isPayNowInstance) {
                amazonPayNowFragment.zoomCamera();
            } else if (isQuickPayInstance) {
                amazonPayZoomFacade.zoomCamera();
            }
        }
    }

    private void autoFlash(byte[] frameBytes){
        // Pay-now uses the static auto-flash method on AmazonPayFragment; quick-pay uses the flash
        // facade. Both receive the frame bytes.
        if (isPayNowInstance)
            AmazonPayFragment.enableAutoFlash(frameBytes);
        else if (isQuickPayInstance) {
            amazonPayFlashFacade.enableAutoFlash(frameBytes);
        }
    }

    public static void initHelpers() {
        // Replaces the shared counter, flag and timers with fresh objects; since they are static,
        // this affects every instance.
        frameCounter = new AtomicInteger(0);
        isLowLightEngineRunning = new AtomicBoolean(false);
        // Seeding with the current time means the first zoom can happen only after 3 seconds and
        // the first flash only after 1 second.
        zoomTimer = new AtomicLong(System.currentTimeMillis());
        flashTimer = new AtomicLong(System.currentTimeMillis());
    }

    private boolean checkFlashThreshold(){
        long currentTime = System.currentTimeMillis();
        // True only when more than 1000 ms have passed since the last flash adjustment; Math.ceil
        // leaves the whole-number difference of two long values unchanged.
        return (millisecondsMultiplier < Math.ceil(currentTime - flashTimer.get()));
    }

    private boolean checkZoomThreshold(){
        long currentTime = System.currentTimeMillis();
        // Same check with a 3000 ms gap: with the last zoom at 10,000 ms, a frame at 13,000 ms
        // does not qualify but one at 13,001 ms does.
        return (3000L < Math.ceil(currentTime-zoomTimer.get()));
    }
}
