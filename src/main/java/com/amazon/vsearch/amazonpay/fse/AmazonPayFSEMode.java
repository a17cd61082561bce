/*
 * Forwards scan results and dynamic QR URLs to a ResultsPresenter, and logs camera-start metrics
 * once per preview session. The resultsPresenter field is never assigned here, so a subclass must
 * set it before any result or dynamic QR URL arrives, or the forwarding methods throw a
 * NullPointerException. A flag tracks the camera state: it is cleared at construction and on
 * cameraPreviewResumed, and set by the first onReceiveFrame after that. As a result, the four
 * launch and first-frame latency metrics fire once after each resume, not on every frame.
 */
package com.amazon.vsearch.amazonpay.fse;

import com.amazon.vsearch.amazonpay.listeners.ResultsPresenter;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.model.A9VSAmazonPayResult;
import com.amazon.vsearch.amazonpay.results.AmazonPayFSEResultsListener;
import com.amazon.vsearch.modes.fse.BaseFSEMode;
import com.amazon.vsearch.modes.listeners.CameraPreviewCallbackToFragment;

/**
 * Class that represents AmazonPay mode specific functionality for FSE
 */
public abstract class AmazonPayFSEMode extends BaseFSEMode implements AmazonPayFSEResultsListener, CameraPreviewCallbackToFragment {

    /**
     * Set by subclasses; both forwarding methods dereference it without a null check.
     */
    protected ResultsPresenter resultsPresenter;
    /**
     * False until the first frame after construction or after a preview resume.
     */
    private boolean cameraFirstFrameReceived;

    private static final String TAG = AmazonPayFSEMode.class.getSimpleName();

    public AmazonPayFSEMode() {
        this.cameraFirstFrameReceived = false;
    }

    public void onSearchResultsAvailable(A9VSAmazonPayResult results) {
        resultsPresenter.onSearchResultsAvailable(results);
    }

    /**
     * Returns the presenter's answer, which is true only when the URL validated and navigation was
     * started.
     */
    public boolean navigateToDynamicQRURL(String receivedURL) {
        return resultsPresenter.navigateToDynamicQRURL(receivedURL);
    }

    @Override
    public void cameraPreviewResumed() {
        // Clearing the flag makes the next frame after a resume log the camera-launch metrics
        // again.
        this.cameraFirstFrameReceived = false;
    }

    @Override
    protected void enableResultsHandling() {
        super.shouldProcessResults = true;
    }

    /**
     * Synchronized so that concurrent stop calls do not interleave the teardown steps. The torch
     * and flash notification are touched only when a flash presenter exists.
     */
    @Override
    public synchronized void stopScanning() {
        clearFseSessionId();
        disableResultsHandling();
        pauseEngine();
        clearDotsView();
        unregisterCameraFramesListener();
        timerBasedFailurePresenter.stopTimer();
        if (mCameraFlashPresenter != null) {
            mCameraFlashPresenter.torchOff();
            resetCameraFlashNotification();
        }
    }

    /**
     * Callback received when camera frame data is available.
     */
    @Override
    public void onReceiveFrame(final byte[] data, final int previewWidth, final int previewHeight,
                               final int imageFormat, final int deviceIndependentRoll,
                               final int bytesPerPixel, final int cropLeft, final int cropTop,
                               final int cropWidth, final long timeStamp) {
        // The base frame handling runs first on every frame, and the one-time logging follows it.
        super.onReceiveFrame(data, previewWidth, previewHeight, imageFormat, deviceIndependentRoll, bytesPerPixel, cropLeft, cropTop, cropWidth, timeStamp);

        // Log Camera preview is ready on receiving first frame after registering camera frame listener.
        if (!this.cameraFirstFrameReceived) {
            // The flag is set before logging so that later frames skip this block even while the
            // metrics are being sent.
            this.cameraFirstFrameReceived = true;
            Logger.PMET.logScanPayCameraPreviewInitiated();
            Logger.NEXUS.LogScanPageLoadToCameraLaunchLatency();
            Logger.PMET.logScanPayCameraFirstFrameReceivedWithTimers();
            Logger.NEXUS.LogApayFirstFrameReceivedFromScanIngressLatency();
        }
    }
}
