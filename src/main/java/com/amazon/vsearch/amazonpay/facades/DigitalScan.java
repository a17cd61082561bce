/*
 * Decodes a QR code from an image picked in the gallery. readImage opens the system image picker,
 * onUpload passes the returned URI to BitmapDecodeHelper, and that helper calls back
 * onDecodeSuccess or onDecodeFailed on this object. On success, when the experiment value is T1,
 * the bitmap's bytes go to the WeChat-based detector and its first result is passed to
 * LensSDKFacade. Otherwise, or when that detector finds nothing, ZXing decoding is started and
 * AmazonPayUIFacade arms its ten-second timeout. The steps share state through LensSDKFacade's
 * static flags imageSearchInProgress and isQRCodeDecoded.
 */
package com.amazon.vsearch.amazonpay.facades;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.amazon.qrscanner.amazonpay.ApayQRDetectorFacade;
import com.amazon.vsearch.amazonpay.AmazonPayRootFragment;
import com.amazon.vsearch.amazonpay.R;
import com.amazon.vsearch.amazonpay.bitmap.decoding.BitmapDecodeHelper;
import com.amazon.vsearch.amazonpay.bitmap.decoding.BitmapDecodeListener;
import com.amazon.vsearch.amazonpay.helpers.AmazonPayFrameProcessor;
import com.amazon.vsearch.amazonpay.helpers.WeblabHandler;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.util.ImageUtil;
import com.amazon.vsearch.lens.api.result.RawQRcodeResult;

import java.util.List;
import java.util.Objects;

/**
 * Upload from gallery.
 */
public class DigitalScan implements BitmapDecodeListener {
    private final LensSDKFacade lensSDKFacade;
    private final AmazonPayRootFragment amazonPayRootFragment;
    private final AmazonPayUIFacade amazonPayUIFacade;
    private final String TAG = DigitalScan.class.getSimpleName();

    public DigitalScan(AmazonPayRootFragment amazonPayRootFragment, LensSDKFacade lensSDKFacade, AmazonPayUIFacade amazonPayUIFacade) {
        this.amazonPayRootFragment = amazonPayRootFragment;
        this.lensSDKFacade = lensSDKFacade;
        this.amazonPayUIFacade = amazonPayUIFacade;
    }

    public static void readImage(Activity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The picker's result comes back to the activity's onActivityResult with request code 100,
        // and the result handling there must check for that code.
        activity.startActivityForResult(intent, 100);
    }

    public void onUpload(@Nullable Intent data) {
        // A null Intent, or an Intent without a URI, does nothing: no decode, no timeout and no
        // dialog.
        Uri uploadedImageURI = null;
        if (Objects.nonNull(data)) {
            uploadedImageURI = data.getData();
        }

        if (uploadedImageURI != null) {
            // A new helper is created for each upload, with this object as the listener for its
            // decode callbacks.
            BitmapDecodeHelper bitmapDecodeHelper = new BitmapDecodeHelper(amazonPayRootFragment.getContext(), this);
            bitmapDecodeHelper.decodeBitmap(uploadedImageURI);
        }
    }

    /*
     Tries the WeChat QR detector when enabled, otherwise falls back to ZXing decoding
    */
    @Override
    public void onDecodeSuccess(ImageUtil.ImageDetails imageDetails) {
        // Returns before any processing while another image search is in progress, so an upload at
        // that moment is dropped without a dialog.
        if(LensSDKFacade.imageSearchInProgress.get()) {
            return;
        }
        // Paired with onPostBitmapProcessing on the detector-success path and the empty-bytes path
        // below.
        lensSDKFacade.onPreBitmapProcessing();

        Bitmap bitmap = imageDetails.getBitmap();
        byte[] bitmapBytes = imageDetails.getByteArray();
        // Only the exact string T1 selects the WeChat detector. Any other value, including null,
        // goes straight to ZXing.
        if ("T1".equals(WeblabHandler.getInstance().getLensDigitalScanWechatScannerWeblab())) {
            try {
                AmazonPayFrameProcessor.initializeWechatWrapper();
                // An empty byte array skips decoding and is reported as a failed decode.
                if (bitmapBytes.length > 0) {
                    logPreBitmapDecodedMetrics();
                    // Passes the raw bytes with height before width. On success, the timer started
                    // just above measures only this call.
                    List<String> res = ApayQRDetectorFacade.onDecode(bitmapBytes, bitmap.getHeight(), bitmap.getWidth());
                    // An empty list counts as no code found. With several codes only the first
                    // string is used; for example, two codes in one photo yield res.get(0).
                    if (res.size() > 0) {
                        Logger.PMET.logScanPayUploadFromGalleryDecoded();
                        Logger.NEXUS.logScanPayUploadFromGalleryDecoded();
                        Logger.PMET.logScanPayUploadFromGalleryLatency();
                        Logger.NEXUS.logScanPayUploadFromGalleryLatency();
                        logPostBitmapDecodedMetrics();
                        RawQRcodeResult rawResult = new RawQRcodeResult(res.get(0));
                        // The result is passed with the source label DigitalScan. Image memory is
                        // released only on this success path.
                        lensSDKFacade.onDecode(rawResult, "DigitalScan");
                        lensSDKFacade.onPostBitmapProcessing();
                        ImageUtil.releaseImageMemory(imageDetails);
                    } else {
                        Logger.PMET.logScanAndPayDigitalScanQRDetectedUsingWeChatLibraryFailed();
                        lensSDKFacade.decodeDigitalScanImageUsingZXing(bitmap);
                        // After ZXing starts, the timeout reports a failure 10000 ms later unless
                        // isQRCodeDecoded has been set by then.
                        this.amazonPayUIFacade.showUploadErrorDialog();
                    }
                } else {
                    lensSDKFacade.onPostBitmapProcessing();
                    onDigitalScanDecodeFailure();
                }
            } catch (Exception e) {
                // Errors here are logged, then decoding falls back to ZXing as in the no-result
                // case.
                Logger.PMET.logScanPayDigitalScanWeChatDecodeQRError();
                Log.d(TAG, "ApayQRDetectorFacade decode error" + e);
                lensSDKFacade.decodeDigitalScanImageUsingZXing(bitmap);
                this.amazonPayUIFacade.showUploadErrorDialog();
            }
        } else {
            lensSDKFacade.decodeDigitalScanImageUsingZXing(bitmap);
            this.amazonPayUIFacade.showUploadErrorDialog();
        }

    }

    @Override
    public void onDecodeFailed() {
        // A picked image that could not be decoded still goes through the timeout, so the failure
        // shows up after 10000 ms, through lensSDKFacade.onDigitalScanDecodeFailure, and not at
        // once.
        this.amazonPayUIFacade.showUploadErrorDialog();
    }

    /**
     * Starts the decode-resolution timers in both loggers; logPostBitmapDecodedMetrics ends them
     * with the QR_CODE label.
     */
    private void logPreBitmapDecodedMetrics() {
        Logger.PMET.logScanAndPayScanCodeDecodeResolutionTimerStart();
        Logger.NEXUS.StartTimerBeforeScanCodeDecoding();
    }

    private void logPostBitmapDecodedMetrics() {
        Logger.PMET.logScanAndPayDigitalScanQRDetectedUsingWeChatLibrary();
        Logger.NEXUS.ScanAndPayDigitalScanQRDetectedUsingWeChatLibrary();

        Logger.PMET.logScanAndPayScanCodeDecodeResolutionTimerEnd("QR_CODE");
        Logger.NEXUS.LogScanCodeDecodeLatency("QR_CODE");
    }

    private void onDigitalScanDecodeFailure() {
        // Skips the dialog if a code has already been decoded, so a late failure cannot cover a
        // successful scan.
        if (LensSDKFacade.isQRCodeDecoded.get()) {
            return;
        }
        Logger.PMET.logScanPayDigitalImageDecodedFailed();
        // The sheet's button restarts scanning, so the user can retry with the camera.
        this.amazonPayUIFacade.showBottomSheetAuthenticityDialog(this.amazonPayRootFragment.getContext().getResources().getString(R.string.mode_amazonpay_digital_scan_failure));
        Logger.PMET.logScanPayDigitalImageQRCodeFailDialogShown();
    }
}
