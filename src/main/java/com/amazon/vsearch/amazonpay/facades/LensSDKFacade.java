/*
 * Wraps the Lens SDK manager for a payment scan screen. It builds the manager from the fragment's
 * context and shows a camera preview; once the preview is ready, it creates a live camera search
 * and a bitmap image search, and both send results into onDecode. onDecode switches to the UI
 * thread and checks the static isQRCodeDecoded latch, so only the first result stops scanning,
 * vibrates, logs metrics and passes the raw result to the navigation facade; resumeScanning clears
 * the latch. Flash and zoom go through the camera controller, which exists only while the preview
 * is on, and the static flags are shared by every instance.
 */
package com.amazon.vsearch.amazonpay.facades;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.amazon.qrscanner.amazonpay.ApayQRDetectorFacade;
import com.amazon.vsearch.amazonpay.AmazonPayRootFragment;
import com.amazon.vsearch.amazonpay.R;
import com.amazon.vsearch.amazonpay.core.execution.ForegroundExecution;
import com.amazon.vsearch.amazonpay.core.instrumentation.metrics.HeartbeatMetrics;
import com.amazon.vsearch.amazonpay.core.weblabs.WeblabResolver;
import com.amazon.vsearch.amazonpay.helpers.AmazonPayFrameProcessor;
import com.amazon.vsearch.amazonpay.helpers.LensSDKHelper;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.config.VSearchApp;
import com.amazon.vsearch.lens.api.LensManager;
import com.amazon.vsearch.lens.api.camera.CameraController;
import com.amazon.vsearch.lens.api.camera.CameraViewConfiguration;
import com.amazon.vsearch.lens.api.camerasearch.CameraSearch;
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchBuilder;
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchEventListener;
import com.amazon.vsearch.lens.api.config.ROI;
import com.amazon.vsearch.lens.api.error.LensError;
import com.amazon.vsearch.lens.api.imagesearch.ImageSearch;
import com.amazon.vsearch.lens.api.imagesearch.ImageSearchInput;
import com.amazon.vsearch.lens.api.result.LensResult;
import com.amazon.vsearch.lens.api.search.SearchServiceType;
import com.amazon.vsearch.lens.core.LensManagerBuilder;
import com.amazon.vsearch.lens.mshop.metrics.session.FseSessionId;
import com.amazon.vsearch.util.VibratorUtil;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * Holds the LensManager instance and drives camera and digital image scanning.
 */
public class LensSDKFacade {
    /**
     * Static one-shot guard for the QR detector setup: it is set before the call and reset to
     * false on any caught failure, so a later construction tries again.
     */
    private static Boolean isWeChatObjInitialized = false;
    /**
     * Static, so it is shared by all instances; callers set it through setResolutionInProgress,
     * and resumeScanning clears it.
     */
    private static final AtomicBoolean isResolutionInProgress = new AtomicBoolean(false);
    /**
     * Static latch set by the first onDecode runnable; any later result, from camera or image
     * search, is ignored until resumeScanning clears it. It also stops the digital-scan failure
     * dialog from appearing after a successful decode.
     */
    public static final AtomicBoolean isQRCodeDecoded = new AtomicBoolean(false);
    /**
     * Set by onPreBitmapProcessing and cleared by both image search callbacks, whether the decode
     * succeeds or fails.
     */
    public static final AtomicBoolean imageSearchInProgress = new AtomicBoolean(false);
    private final String TAG = LensSDKFacade.class.getSimpleName();
    private final AmazonPayNavigationFacade amazonPayNavigationFacade;
    private final AmazonPayRootFragment amazonPayFragment;
    private final AmazonPayFlashFacade amazonPayFlashFacade;
    private final AmazonPayZoomFacade amazonPayZoomFacade;
    private final CameraViewConfiguration mCameraViewConfiguration;
    private CameraController mCameraController;
    private CameraSearch mCameraSearch;
    /**
     * Becomes true once initCameraSearchInstance has run, so the preview-ready callback builds the
     * searches only once per facade.
     */
    private AtomicBoolean isCameraSearchReady = new AtomicBoolean(false);
    /**
     * Set only inside the preview-ready callback, not when the preview is requested, so it stays
     * false until the SDK reports the preview as shown.
     */
    public AtomicBoolean isCameraPreviewOn = new AtomicBoolean(false);
    public ImageSearch mImageSearch;
    private final LensManager mLensManager;
    /**
     * Initial zoom from the configuration, returned when there is no controller or the controller
     * reports no level.
     */
    private float defaultZoom;

    public LensSDKFacade(Fragment fragment, AmazonPayNavigationFacade amazonPayNavigationFacade) {
        this.amazonPayFragment = (AmazonPayRootFragment) fragment;
        this.amazonPayNavigationFacade = amazonPayNavigationFacade;
        // Must run after amazonPayFragment is assigned, because the detector setup reads the
        // fragment's context.
        initializeWechatWrapper();
        mCameraViewConfiguration = new CameraViewConfiguration();
        defaultZoom = mCameraViewConfiguration.getZoomLevel();
        Context context = fragment.getContext();
        // Throws NullPointerException if the fragment has no context, before any SDK object is
        // built.
        Objects.requireNonNull(context);
        mLensManager = new LensManagerBuilder().context(context).cameraConfig(mCameraViewConfiguration).credentials(LensSDKHelper.getCredentials()).hostInfo(LensSDKHelper.getHostInfo()).trackingInfo(LensSDKHelper.getTrackingInfo(fragment.getContext())).build();
        // The flash and zoom facades receive this instance, so they can call back into
        // turnFlashON/OFF and zoom.
        amazonPayFlashFacade = new AmazonPayFlashFacade(this);
        amazonPayZoomFacade = new AmazonPayZoomFacade(this);
    }

    /**
     * Linkage errors are caught separately from other exceptions; both paths reset the flag and
     * log to both loggers instead of failing construction.
     */
    private void initializeWechatWrapper() {
        try {
            if (!isWeChatObjInitialized) {
                isWeChatObjInitialized = true;
                ApayQRDetectorFacade.onStartScanning(amazonPayFragment.getContext());
            }
        } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
            isWeChatObjInitialized = false;
            e.printStackTrace();
            Log.e(TAG, "A9VSMobile library is not loaded yet" + e);
            Logger.PMET.logThrowable(e);
            Logger.NEXUS.logThrowable(e);
        } catch (Exception e) {
            isWeChatObjInitialized = false;
            Log.e(TAG, "WechatQRCodeWrapper initialize error" + e);
            Logger.PMET.logThrowable(e);
            Logger.NEXUS.logThrowable(e);
        }
    }

    /**
     * Called from the preview-ready callback, which passes this facade, the flash facade and the
     * zoom facade to the frame processor. A search error is only logged and leaves scanning in its
     * current state, while a timeout stops scanning and asks the user to rescan.
     */
    public void initCameraSearchInstance() {
        mCameraSearch = buildCameraSearchInstance(new CameraSearchEventListener() {

            @Override // com.amazon.vsearch.lens.api.camerasearch.CameraSearchEventListener
            public void onFinalResult(LensResult lensResult) {
                try {
                    LensSDKFacade.this.onDecode(lensResult, "ActiveScan");
                } catch (Exception e) {
                    Log.d(LensSDKFacade.this.TAG, "Error in onFinalResult " + e);
                }
            }

            @Override // com.amazon.vsearch.lens.api.camerasearch.CameraSearchEventListener
            public void onCameraSearchFailWithTimeOut() {
                // stopScanning also turns the flash off before the rescan dialog is shown.
                LensSDKFacade.this.stopScanning();
                LensSDKFacade.this.amazonPayFragment.showBottomSheetAuthenticityDialog("The scanner has timed-out. Please Rescan");
            }

            @Override // com.amazon.vsearch.lens.api.camerasearch.CameraSearchEventListener
            public void onCameraSearchFailWithError(LensError lensError) {
                Logger.PMET.logCameraSearchInstanceFailure();
                Logger.NEXUS.logCameraSearchInstanceFailure();
            }
        }, new AmazonPayFrameProcessor(this.amazonPayFragment, this, this.amazonPayFlashFacade, this.amazonPayZoomFacade));
        this.isCameraSearchReady.set(true);
        // The image search handles QR, DataMatrix and raw smile codes. Each callback returns
        // Unit.INSTANCE because the SDK takes Kotlin function types.
        this.mImageSearch = this.mLensManager.obtainImageSearchBuilder().useImageSearchServices(SearchServiceType.QRCODE, SearchServiceType.DATAMATRIX, SearchServiceType.SMILECODE_RAW).resultCallback(lensResult -> {
            Logger.NEXUS.logScanPayDigitalImageDecodedUsingZxing();
            Logger.PMET.logScanPayDigitalImageDecoded();
            HeartbeatMetrics.SCAN_FROM_GALLERY_DETECTED.addAuxiliaryFields("ZXING").emit();
            onDecode(lensResult, "DigitalScan");
            onPostBitmapProcessing();
            return Unit.INSTANCE;
        }).errorCallback(lensError -> {
            onDigitalScanDecodeFailure();
            onPostBitmapProcessing();
            return Unit.INSTANCE;
        }).build();
    }

    /**
     * synchronized covers only posting the runnable; the check-and-set of isQRCodeDecoded runs on
     * the UI thread, which serializes it. For example, if camera and image search both decode, the
     * first runnable sets the latch and the second finds it true and does nothing.
     */
    public synchronized void onDecode(final LensResult lensResult, final String scanMode) {
        ForegroundExecution.handler().runOnUIThread(new Runnable() {

            @Override
            public void run() {
                AtomicBoolean atomicBoolean = LensSDKFacade.isQRCodeDecoded;
                if (!atomicBoolean.get()) {
                    atomicBoolean.set(true);
                    LensSDKFacade.this.stopScanning();
                    VibratorUtil.getInstance(VSearchApp.getInstance().getContext()).vibratePhone(200);
                    Logger.PMET.logScanPayQrDecodeLatency();
                    Logger.NEXUS.logScanPayQrDecodeLatency();
                    Logger.NEXUS.logScanPayRedirectionLatencyTimerStart();
                    Logger.PMET.logScanPayRedirectionLatencyTimerStart();
                    Logger.PMET.logScanAndPayScanCodeResolutionStart();
                    Logger.NEXUS.StartTimerAfterScanCodeDetection();
                    // Any service type other than QRCODE is labelled "SMILE_CODE" here, including
                    // DataMatrix and barcode results.
                    HeartbeatMetrics.CODE_DETECTION.addAuxiliaryFields(SearchServiceType.QRCODE.equals(lensResult.getResponsibleSearchServiceType()) ? "QR_CODE" : "SMILE_CODE", scanMode).emit();
                    HeartbeatMetrics.CODE_RESOLUTION.startMeasurement();
                    // An exception from navigation is printed and swallowed; the latch stays true,
                    // so scanning stays stopped until resumeScanning.
                    try {
                        LensSDKFacade.this.amazonPayNavigationFacade.onDecode(lensResult.getRawResult(), LensSDKFacade.this.TAG, scanMode, lensResult.getResponsibleSearchServiceType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onPostBitmapProcessing() {
        imageSearchInProgress.set(false);
    }

    public void onPreBitmapProcessing() {
        imageSearchInProgress.set(true);
    }

    public void showCameraPreview(View view) {
        if (!isCameraPreviewOn.get()) {
            // The controller is kept for flash and zoom. The readiness callback marks the preview
            // on, builds the searches on first use and starts the camera search.
            mCameraController = mLensManager.showCameraPreviewOn((ViewGroup) view, mCameraViewConfiguration, amazonPayFragment, () -> {
                isCameraPreviewOn.set(true);
                if (!isCameraSearchReady.get()) {
                    initCameraSearchInstance();
                }
                startScanning();
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Clearing the controller makes flash and zoom calls do nothing and makes getZoomLevel fall
     * back to defaultZoom.
     */
    public void endCameraPreview() {
        mLensManager.stopCameraPreview();
        mCameraController = null;
        isCameraPreviewOn.set(false);
    }

    /**
     * Does nothing until initCameraSearchInstance has built the camera search.
     */
    public void startScanning() {
        CameraSearch cameraSearch = mCameraSearch;
        if (cameraSearch != null) {
            cameraSearch.start();
        }
    }

    public void onDigitalScanDecodeFailure() {
        // Skipped when a result was already decoded, so a failed gallery image shows no dialog
        // after another scan has succeeded.
        if (!isQRCodeDecoded.get()) {
            Logger.PMET.logScanPayDigitalImageDecodedFailed();
            this.amazonPayFragment.showBottomSheetAuthenticityDialog(this.amazonPayFragment.getContext().getResources().getString(R.string.mode_amazonpay_digital_scan_failure));
            Logger.PMET.logScanPayDigitalImageQRCodeFailDialogShown();
        }
    }

    /**
     * The latch is cleared first, so results from the restarted search are not dropped. If the
     * preview is already on, showCameraPreview does nothing and the explicit startScanning
     * restarts the search; otherwise the preview callback starts it once the preview is ready.
     */
    public void resumeScanning(View view) {
        isQRCodeDecoded.set(false);
        showCameraPreview(view);
        startScanning();
        resetResolutionInProgress();
        AmazonPayFrameProcessor.initHelpers();
    }

    public void stopScanning() {
        turnFlashOFF();
        CameraSearch cameraSearch = mCameraSearch;
        if (cameraSearch != null) {
            cameraSearch.stop();
        }
    }

    /**
     * The ROI spans the whole bitmap, e.g. 0,0 to 800x600 for an 800x600 image. Results arrive
     * through the callbacks set in initCameraSearchInstance, and any exception thrown here is
     * logged as a ZXing error.
     */
    public void decodeDigitalScanImageUsingZXing(Bitmap bitmap) {
        try {
            this.mImageSearch.process(new ImageSearchInput.Bitmap(bitmap, new ROI(0, 0, bitmap.getWidth(), bitmap.getHeight())));
            FseSessionId.getInstance().set(this.mImageSearch.getSessionID());
        } catch (Exception e) {
            HeartbeatMetrics.ERROR.addAuxiliaryFields(getClass().getSimpleName(), "ZXING").emit();
            Log.d(this.TAG, "Digital Scan Image decode using ZXing error " + e);
            Logger.PMET.logScanPayLensOnBitmapDecodedError();
        }
    }

    /**
     * Returns the live controller level if one is reported. For example, with the preview off it
     * returns defaultZoom.
     */
    public float getZoomLevel() {
        CameraController cameraController = mCameraController;
        if (cameraController == null) {
            return defaultZoom;
        }
        Float zoomLevel = cameraController.getZoomLevel();
        if (zoomLevel == null) {
            return defaultZoom;
        }
        return zoomLevel.floatValue();
    }

    /**
     * Adds 0.2 to the current level, so a level of 1.0 requests 1.2; when no controller exists,
     * nothing happens.
     */
    public void zoom() {
        float zoomLevel = getZoomLevel();
        CameraController cameraController = mCameraController;
        if (cameraController != null) {
            cameraController.zoom((float) (zoomLevel + 0.2d));
        }
    }

    public void turnFlashOFF() {
        CameraController cameraController = mCameraController;
        if (cameraController != null) {
            cameraController.turnFlashOFF();
        }
    }

    public void turnFlashON() {
        CameraController cameraController = mCameraController;
        if (cameraController != null) {
            cameraController.turnFlashON();
        }
    }

    public void setResolutionInProgress() {
        isResolutionInProgress.set(true);
    }

    public void resetResolutionInProgress() {
        isResolutionInProgress.set(false);
    }

    public boolean isResolutionInProgress() {
        return isResolutionInProgress.get();
    }

    /**
     * Interest points are turned off. When the BARCODE_POC weblab is active, raw and regular
     * barcode services are added to the two smile code services.
     */
    private CameraSearch buildCameraSearchInstance(CameraSearchEventListener cameraSearchEventListener, AmazonPayFrameProcessor amazonPayFrameProcessor) {
        CameraSearchBuilder shouldShowInterestPoints = this.mLensManager.obtainCameraSearchBuilder().bindToLifecycle(this.amazonPayFragment).eventListener(cameraSearchEventListener).useAdditionalFrameProcessor(amazonPayFrameProcessor).shouldShowInterestPoints(false);
        if (WeblabResolver.BARCODE_POC.isActive()) {
            return shouldShowInterestPoints.useSearchServices(SearchServiceType.SMILECODE_RAW, SearchServiceType.SMILECODE, SearchServiceType.BARCODE_RAW, SearchServiceType.BARCODE).build();
        }
        return shouldShowInterestPoints.useSearchServices(SearchServiceType.SMILECODE_RAW, SearchServiceType.SMILECODE).build();
    }
}
