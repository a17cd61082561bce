/*
 * Counts each auto-zoom request in both metrics loggers, then runs the lens SDK zoom on the UI
 * thread.
 */
package com.amazon.vsearch.amazonpay.facades;

import androidx.annotation.NonNull;

import com.amazon.vsearch.amazonpay.logging.Logger;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * Class for handling camera auto-zoom
 */
public class AmazonPayZoomFacade {
    private final LensSDKFacade lensSDKFacade;

    public AmazonPayZoomFacade(@NonNull LensSDKFacade lensSDKFacade) {
        this.lensSDKFacade = lensSDKFacade;
    }

    public void zoomCamera() {
        Logger.NEXUS.logScanPayAutoZoomCount();
        Logger.PMET.logScanPayAutoZoomCount();
        float currentZoom = this.lensSDKFacade.getZoomLevel();
        // The zoom itself is handed to the UI thread, so it does not run inside the calling
        // thread's stack.
        UiThreadUtil.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {

                        lensSDKFacade.zoom();
                    }
                });
    }

}
