package com.amazon.vsearch.amazonpay.facades;

import com.amazon.vsearch.amazonpay.logging.Logger;
import com.facebook.react.bridge.UiThreadUtil;

public class AmazonPayFlashFacade {
    private final LensSDKFacade lensSDKFacade;

    public AmazonPayFlashFacade(final LensSDKFacade lensSDKFacade) {
        this.lensSDKFacade = lensSDKFacade;
    }

    public void enableAutoFlash(final byte[] bytes) {
        enableAutoFlashCVAlgo(bytes);
    }

    private void enableAutoFlashCVAlgo(final byte[] bytes) {
        // Guards the division by length below.
        if (bytes.length == 0) {
            return;
        }

        int sum = 0;
        for (byte b : bytes) {
            // Masking turns the signed byte into 0–255, so dark pixels are not negative.
            sum += ((int)b & 0xFF);
        }

        // Turn the flash on when the average brightness of the frame is low
        final double average = (double) sum / bytes.length;
        // The division is done in floating point: a sum of 101 over 2 bytes averages 50.5, which
        // does not trigger the flash.
        if (average <= 50) {
            Logger.PMET.logScanPayAutoFlashCount("cv_algo");
            Logger.NEXUS.logScanPayAutoFlashCount("cv_algo");
            Logger.PMET.logScanPayAutoFlashLatency();
            Logger.NEXUS.logScanPayAutoFlashLatency();
            // The flash is toggled on the UI thread.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lensSDKFacade.turnFlashON();
                }
            });
        }
    }
}
