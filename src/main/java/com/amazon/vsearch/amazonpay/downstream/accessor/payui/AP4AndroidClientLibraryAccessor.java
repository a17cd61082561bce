/*
 * Sends eligible scanned payment QR codes to a pay-UI page through the AP4 client library. It
 * builds EapParams with the scan-and-pay use case, an ingress derived from the input type, the
 * logging stitching id and a JSON client context holding the raw QR string. It asks the shared
 * client for a production redirect URL in the device locale and hands it to the listener. The
 * embedded path first tries the cached URL and falls back to the regular redirect on any JSON or
 * runtime failure. The regular path wraps such failures in AP4ClientALException. Eligibility
 * checks and metric publishing are separate static helpers that callers invoke.
 */
package com.amazon.vsearch.amazonpay.downstream.accessor.payui;

import androidx.annotation.NonNull;

import com.amazon.mshopap4androidclientlibrary.model.EapParams;
import com.amazon.mshopap4androidclientlibrary.model.Ingress;
import com.amazon.mshopap4androidclientlibrary.model.Locale;
import com.amazon.mshopap4androidclientlibrary.model.Stage;
import com.amazon.mshopap4androidclientlibrary.model.TransactionType;
import com.amazon.mshopap4androidclientlibrary.model.UseCase;
import com.amazon.vsearch.amazonpay.core.instrumentation.metrics.AdHocMetrics;
import com.amazon.vsearch.amazonpay.core.instrumentation.metrics.HeartbeatMetrics;
import com.amazon.vsearch.amazonpay.dynamicqr.QRCodeManager;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.logging.NexusLogger;
import com.amazon.vsearch.amazonpay.results.AmazonPayFSEResultsListener;
import com.amazon.vsearch.amazonpay.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AP4AndroidClientLibraryAccessor {

    /**
     * A JSONException or runtime exception from building the URL, or from the listener's
     * navigation, is rethrown as AP4ClientALException with the original cause.
     */
    public static void redirectToPayUIEAP(@NonNull String inputType, @NonNull String qrString,
            @NonNull AmazonPayFSEResultsListener listener)
            throws AP4ClientALException {

        try {
            try {
                listener.navigateToDynamicQRURL(
                        getEapRedirectUrl(ingressFromInputType(inputType),
                                getStitchingId(),
                                qrString));
            } catch (final JSONException | RuntimeException e) {
                throw new AP4ClientALException("getEapRedirectionUrlException : " + e.getMessage(), e);
            }
        } finally {
            // In a finally block, so the latency is recorded whether navigation succeeded or
            // threw.
            Logger.PMET.logPayUiIntegrationRedirectToEapLatency();
            Logger.NEXUS.logPayUiIntegrationRedirectToEapLatency();
        }
    }

    /**
     * Redirect to embedded EAP using the cached pay-ui URL. Falls back to the external EAP
     * when a runtime exception occurs while navigating to embedded EAP.
     */
    public static void redirectToPayUIEmbeddedEAP(@NonNull String inputType, @NonNull String qrString,
            @NonNull AmazonPayFSEResultsListener listener)
            throws AP4ClientALException {
        // Emitted before the attempt, so the count includes loads that later fall back.
        try {
            AdHocMetrics.EMBEDDED_EAP_LOADS
                .addAuxiliaryFields("LOCAL_EAP_LOAD", inputType)
                .emit();

            listener.navigateToDynamicQRURL(
                getCachedEapRedirectUrl(ingressFromInputType(inputType),
                    getStitchingId(),
                    qrString));
        } catch(RuntimeException | JSONException e) {
            // A runtime exception thrown by the listener itself also lands here, so the listener
            // is called again with the non-cached URL. If that fallback fails too, its
            // AP4ClientALException propagates to the caller.
            HeartbeatMetrics
                .ERROR
                .addAuxiliaryFields("EMBEDDED_EAP_REDIRECTION_FAILED", inputType)
                .emit();
            redirectToPayUIEAP(inputType, qrString, listener);
        }
    }

    private static Ingress ingressFromInputType(@NonNull String inputType) {
        // Only the exact string "DigitalScan" maps to GALLERY_SCAN. Any other value, including
        // "digitalscan", maps to SCAN.
        return "DigitalScan".equals(inputType) ? Ingress.GALLERY_SCAN : Ingress.SCAN;
    }

    private static String getStitchingId() {
        // Passing NexusLogger's stitching id lets pay-UI logs be joined with this app's logs for
        // the same session.
        return NexusLogger.instance().getStitchingId();
    }

    /**
     * Records a timer and a count, then emits one code-resolution heartbeat labelled by QR type
     * with refMarker as its value. UPI is checked first, so a string matching both prefixes is
     * labelled PAY_UI_UPI.
     */
    public static void publishPayUIMetrics(final String refMarker,
                                     final String qrString) {
        Logger.PMET.logPayUiIntegrationRedirectToEapTimer();
        Logger.NEXUS.logPayUiIntegrationRedirectToEapTimer();

        Logger.PMET.logScanPayGetEapRedirectUrlCount();
        Logger.NEXUS.logScanPayGetEapRedirectUrlCount();

        if (QRCodeManager.doesQRStringStartsWithUPIIntent(qrString)) {
            HeartbeatMetrics
                .CODE_RESOLUTION
                .addAuxiliaryFields("PAY_UI_UPI", refMarker)
                .emit();
        } else if (QRCodeManager.doesQRStringStartsWithBharatQRIntent(qrString)) {
            HeartbeatMetrics
                .CODE_RESOLUTION
                .addAuxiliaryFields("PAY_UI_BHARAT", refMarker)
                .emit();
        } else {
            HeartbeatMetrics
                .CODE_RESOLUTION
                .addAuxiliaryFields("PAY_UI_OTHER", refMarker)
                .emit();
        }
    }

    /**
     * Fetches the EAP redirect URL for the given QR code.
     *
     * @param ingress The ingress through which the payment request has arrived.
     * @param stitchingId The stitching ID for all the logs.
     * @param uri The QR code string which needs to be parsed by the PayUi for redirection.
     * @return A string with the URL to open in the Webview.
     *
     * @throws RuntimeException
     * @throws JSONException
     */
    private static String getEapRedirectUrl(@NonNull Ingress ingress, @NonNull String stitchingId, @NonNull String uri)
        throws RuntimeException, JSONException {

        // Any runtime exception from Locale.valueOf or from the client call reaches the callers'
        // catch blocks. In the embedded path that triggers the fallback; in the regular path it is
        // wrapped.
        @NonNull final EapParams eapParams = getEapParams(ingress, stitchingId, uri);
        @NonNull final Locale desiredLocale = Locale.valueOf(DeviceUtils.locale());

        return AP4AndroidClientLibraryHelper.getAP4EAPAndroidClientInstance()
                .getEapRedirectUrl(eapParams, Stage.PROD, desiredLocale);
    }

    /**
     * Builds the same parameters as getEapRedirectUrl and differs only in asking the client for
     * its cached URL.
     */
    @NonNull
    private static String getCachedEapRedirectUrl(@NonNull Ingress ingress, @NonNull String stitchingId, @NonNull String uri)
        throws RuntimeException, JSONException {

        @NonNull final EapParams eapParams = getEapParams(ingress, stitchingId, uri);
        @NonNull final Locale desiredLocale = Locale.valueOf(DeviceUtils.locale());

        return AP4AndroidClientLibraryHelper.getAP4EAPAndroidClientInstance()
                .getCachedEapRedirectUrl(eapParams, Stage.PROD, desiredLocale);
    }

    /**
     * True only for a UPI or Bharat QR prefix that is not dynamic, pro or an autopay mandate. For
     * example, a UPI string that isDynamicQRCode flags returns false.
     */
    public static boolean checkIfEligibleForPayUiNavigation(@NonNull String qrString) {
        return
            (QRCodeManager.doesQRStringStartsWithUPIIntent(qrString)
                || QRCodeManager.doesQRStringStartsWithBharatQRIntent(qrString))
                && !QRCodeManager.isDynamicQRCode(qrString)
                && !QRCodeManager.isProQRCode(qrString)
                && !QRCodeManager.isAutopayMandateQRCode(qrString);
    }

    /**
     * A plain substring test, so the asset path may appear anywhere in the URL.
     */
    public static boolean checkIfEligibleForEmbeddedPayUiNavigation(@NonNull String url) {
        return url.contains("/apay/money-transfer/assets");
    }

    @NonNull
    private static EapParams getEapParams(@NonNull Ingress ingress, @NonNull String stitchingId, @NonNull String uri) throws JSONException {

        return EapParams
            .builder()
            .useCase(UseCase.SCAN_AND_PAY)
            .ingress(ingress)
            .transactionType(TransactionType.SCAN_PAY)
            .stitchingId(stitchingId)
            .clientContext(getClientContextString(uri))
            .build();
    }

    /**
     * Produces a one-key JSON string, for example {"uri":"<qr>"}, with the QR string escaped by
     * JSONObject.
     */
    private static String getClientContextString(@NonNull String uri) throws JSONException {
        JSONObject clientContextJson = new JSONObject();
        clientContextJson.put(URI_KEY, uri);
        return clientContextJson.toString();
    }

    /**
     * Key of the client-context field that carries the raw QR string.
     */
    private static final String URI_KEY = "uri";
}
