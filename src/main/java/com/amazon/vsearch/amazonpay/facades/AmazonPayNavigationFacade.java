/*
 * Routes a decoded scan code to a destination screen for a payment scanner, then closes the
 * scanner. onDecode takes the raw barcode string and walks an ordered chain of checks: UPI circle,
 * pay UI, UPI-intent subtypes, external HTTP(S) redirects, internal eligible URLs, and
 * weblab-gated HTTPS/KYC handling. The first branch that matches builds a target URL and hands it
 * to the results listener, and anything unmatched is Base64-encoded and resolved by a background
 * adapter. navigate pushes a web view fragment, or lets store modes take the URL, and then
 * finishes the top fragment. Insecure links produce a bottom sheet whose button pops the scanner
 * off the navigation stack, and the context captured at construction plus a static dialog
 * reference are the shared state.
 */
package com.amazon.vsearch.amazonpay.facades;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.amazon.mShop.CachedAssetParzival.webView.CachedAssetWebViewFragmentGenerator;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.rendering.MShopBaseFragment;
import com.amazon.mShop.securestorage.NonRetryableException;
import com.amazon.mShop.securestorage.RetryableException;
import com.amazon.mShop.storemodes.service.StoreModesService;
import com.amazon.mShop.weblab.RedstoneWeblabController;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.amazonpay.R;
import com.amazon.vsearch.amazonpay.adapter.ResolveScanCodeAdapter;
import com.amazon.vsearch.amazonpay.core.execution.BackgroundExecution;
import com.amazon.vsearch.amazonpay.core.execution.ForegroundExecution;
import com.amazon.vsearch.amazonpay.core.instrumentation.metrics.HeartbeatMetrics;
import com.amazon.vsearch.amazonpay.core.storage.securestorage.SecureStorageConfigSet;
import com.amazon.vsearch.amazonpay.core.storage.securestorage.SecureStorageOperation;
import com.amazon.vsearch.amazonpay.core.storage.securestorage.exception.SecureStorageInitALException;
import com.amazon.vsearch.amazonpay.core.storage.securestorage.exception.SecureStorageOperationALException;
import com.amazon.vsearch.amazonpay.core.weblabs.Treatments;
import com.amazon.vsearch.amazonpay.core.weblabs.WeblabResolver;
import com.amazon.vsearch.amazonpay.downstream.accessor.AIPSOnboarding.AIPSOnboardingAccessor;
import com.amazon.vsearch.amazonpay.downstream.accessor.payui.AP4AndroidClientLibraryAccessor;
import com.amazon.vsearch.amazonpay.downstream.accessor.payui.AP4ClientALException;
import com.amazon.vsearch.amazonpay.dynamicqr.QRCodeManager;
import com.amazon.vsearch.amazonpay.helpers.QRDecodeUtils;
import com.amazon.vsearch.amazonpay.helpers.WebViewFragmentGenerator;
import com.amazon.vsearch.amazonpay.helpers.WeblabHandler;
import com.amazon.vsearch.amazonpay.listeners.AmazonPayResultsListener;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.logging.NexusLogger;
import com.amazon.vsearch.amazonpay.model.A9VSAmazonPayResult;
import com.amazon.vsearch.amazonpay.util.GetTopFragmentUtil;
import com.amazon.vsearch.amazonpay.util.UrlRedirectionUtil;
import com.amazon.vsearch.lens.api.search.SearchServiceType;
import com.amazon.vsearch.lens.mshop.features.camerasearch.dialog.MaterialBottomDialog;
import com.amazon.vsearch.modes.url.UrlType;
import com.amazon.vsearch.modes.url.UrlValidationResult;
import com.amazon.vsearch.qrcode.MShopQRCodeInteractor;
import com.flow.android.engine.library.objectinfo.FlowContentType;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.json.JSONException;

@SuppressWarnings({"PMD.All"})
public class AmazonPayNavigationFacade {
    // Log tag used only by the dialog error path.
    private static final String TAG = AmazonPayNavigationFacade.class.getSimpleName();
    // Fixed ingress label returned by getIngressTag.
    private static final String mIngressTag = "ScanAndPay";
    // Static, so it is shared by every facade instance and holds the most recently built
    // authenticity dialog; the dialog's button checks it before dismissing and clears it
    // afterward.
    private static MaterialBottomDialog authenticityDialog;
    // Read once from the fragment at construction and reused for the Activity cast in navigate,
    // for resources in onDecode and for building dialogs, so the fragment must be attached to an
    // activity when the facade is created.
    private final Context mContext;
    // Receives resolved URLs and error messages from onDecode; it is constructed with this facade,
    // so the two hold references to each other.
    private final AmazonPayResultsListener amazonPayResultsListener;
    // Kept for closeScanner, whose pop-failure handler finishes this fragment's activity.
    private final Fragment amazonPayFragment;

    public AmazonPayNavigationFacade(Fragment amazonPayFragment) {
        this.amazonPayFragment = amazonPayFragment;
        mContext = amazonPayFragment.getContext();
        amazonPayResultsListener = new AmazonPayResultsListener(this, mContext);
    }

    // A new interactor is created on each call; validateUrlAndNavigate relies only on the returned
    // result's isValid flag.
    public static UrlValidationResult validateUrl(final String url) {
        return new MShopQRCodeInteractor().validate(url);
    }

    // Sends an HTTPS QR through a scan-and-pay redirect endpoint, carrying the whole QR text as a
    // single encoded query value.
    private static void amazonPayURLdecodeAndRedirectHTTPSQR(String qrCode,
                                                             AmazonPayResultsListener amazonPayResultsListener,
                                                             final String scanAndPayIngress, final String scanSource,
                                                             SearchServiceType searchServiceType)
            throws NonRetryableException, RetryableException, JSONException, UnsupportedEncodingException,
            SecureStorageInitALException, SecureStorageOperationALException, AP4ClientALException {
        Logger.NEXUS.LogHTTPSURLQRCodeDetected();
        Logger.PMET.logScanPayHttpsQrCodeDetected();
        HeartbeatMetrics.CODE_RESOLUTION
                .addAuxiliaryFields("HTTPS")
                .emit();
        // Android Base64 with only URL_SAFE still wraps long output and ends it with a newline, so
        // the newlines are stripped; URL_SAFE swaps '+' and '/' for '-' and '_' but keeps '='
        // padding. Example: "ab?" encodes to "YWI_", where the standard alphabet would give
        // "YWI/".
        String RedirectUrl = Base64.encodeToString(qrCode.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE)
                .replaceAll("\n", "");
        // appendQueryParameter percent-encodes the value, so any '=' padding left in the encoded
        // text is sent as %3D.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("amazonpay.amazon.in")
                .appendPath("scan-and-pay")
                .appendPath("redirect_request")
                .appendQueryParameter("redirect_url", RedirectUrl);
        String url = builder.build().toString();
        amazonPayResultsListener.navigateToDynamicQRURL(url);
    }

    // Used for the UPI circle ingress; the target URL is built entirely by the onboarding accessor
    // from the raw QR and the scan source.
    private static void amazonPayURLdecodeAndRedirectUPI(String qrCode,
                                                         AmazonPayResultsListener amazonPayResultsListener,
                                                         final String scanAndPayIngress, final String scanSource,
                                                         SearchServiceType searchServiceType)
            throws NonRetryableException, RetryableException, JSONException, UnsupportedEncodingException,
            SecureStorageInitALException, SecureStorageOperationALException, AP4ClientALException {
        Logger.NEXUS.LogHTTPSURLQRCodeDetected();
        Logger.PMET.logScanPayHttpsQrCodeDetected();
        HeartbeatMetrics.CODE_RESOLUTION
                .addAuxiliaryFields("HTTPS")
                .emit();
        String url = AIPSOnboardingAccessor.buildRedirectionURL(qrCode, scanSource);
        amazonPayResultsListener.navigateToDynamicQRURL(url);
    }

    // Sends a KYC QR to a remote KYC page with fixed use-case and ingress values; the QR text
    // travels in the details parameter, encoded exactly as in the HTTPS path.
    private static void amazonPayURLdecodeAndRedirectKYCQR(String qrCode,
                                                           AmazonPayResultsListener amazonPayResultsListener,
                                                           final String scanAndPayIngress, final String scanSource,
                                                           SearchServiceType searchServiceType) throws NonRetryableException,
            RetryableException, JSONException, UnsupportedEncodingException, SecureStorageInitALException,
            SecureStorageOperationALException, AP4ClientALException {
        Logger.NEXUS.LogKYCURLQRCodeDetected();
        Logger.PMET.logScanPayKYCQrCodeDetected();
        HeartbeatMetrics.CODE_RESOLUTION
                .addAuxiliaryFields("KYC")
                .emit();
        String RedirectUrl = Base64.encodeToString(qrCode.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE)
                .replaceAll("\n", "");
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("www.amazon.in")
                .appendPath("remoteKYC")
                .appendQueryParameter("useCase", "UKYC")
                .appendQueryParameter("ingress", "C2D_QR_SCAN")
                .appendQueryParameter("details", RedirectUrl);
        String url = builder.build().toString();
        amazonPayResultsListener.navigateToDynamicQRURL(url);
    }

    // Maps the scan type to the content-type label passed to the resolve adapter; any value other
    // than QRCODE, including null, yields "SMILE_CODE".
    private static String getFlowContentType(final SearchServiceType flowContentType) {
        return flowContentType == SearchServiceType.QRCODE ? "QR_CODE" : "SMILE_CODE";
    }

    // Builds an EAP page URL whose fragment carries the scan string followed by the scan source
    // and stitching id. Treatment "T2" selects the /remote path, and every other value, including
    // null, gets the base path. Example: url "X", source "S", treatment "T1" gives the base page
    // plus "#X&scan_source=S&stitchingId=" followed by the current id.
    public static String getSmartStoresEAPNavigationURL(String url, String scanSource, String treatment)
            throws UnsupportedEncodingException {
        final String updatedUrl = addScanSourceToUPIUrl(url, scanSource);
        if ("T2".equals(treatment)) {
            return "https://www.amazon.in/ts/p2m/eap/remote" + "#" + updatedUrl + "&stitchingId="
                    + NexusLogger.instance().getStitchingId();
        }
        return "https://www.amazon.in/ts/p2m/eap" + "#" + updatedUrl + "&stitchingId="
                + NexusLogger.instance().getStitchingId();
    }

    private static String addScanSourceToUPIUrl(String url, String scanSource) {
        return url + "&scan_source=" + scanSource;
    }

    // Timing and heartbeat metrics are emitted first, so they mark the moment routing was
    // requested rather than when the page loads.
    public void navigate(String url) {
        Logger.PMET.logScanPayRedirectionLatency();
        Logger.NEXUS.logScanPayRedirectionLatency();
        Logger.NEXUS.emitQRDetectionToResolutionTime();
        HeartbeatMetrics.USER_REDIRECTION.emit();
        // Captured before the push, so it names the fragment that was on top when navigate began
        // rather than anything the push adds; mContext must be an Activity or this cast throws.
        Fragment fragment = GetTopFragmentUtil.getTopFragment(((Activity) mContext));
        StoreModesService storeModesService = ShopKitProvider.getService(StoreModesService.class);

        // handleURL is only attempted when willHandleURL agrees; if it then returns false, the URL
        // still goes through the navigation push below.
        boolean didHandleWithStoreModes = storeModesService.willHandleURL(url)
                && storeModesService.handleURL(url, mContext);
        if (!didHandleWithStoreModes) {
            ShopKitProvider.getService(NavigationService.class)
                    .push(getFragmentGenerator(url),
                            NavigationStackInfo.CURRENT, createNavigationOrigin(), null);
        }
        // effectively closes camerasearch
        if (Objects.nonNull(fragment) && fragment instanceof MShopBaseFragment) {
            ((MShopBaseFragment)fragment).finish();
        }

    }

    // Both conditions must hold for the cached-asset generator and are evaluated left to right, so
    // the weblab is not consulted for URLs that fail the eligibility check.
    private static FragmentGenerator getFragmentGenerator(final String url) {

        try {
            if (AP4AndroidClientLibraryAccessor.checkIfEligibleForEmbeddedPayUiNavigation(url)
                    && WeblabResolver.PAY_UI_EAP_LOCAL_LOAD.isAt(Treatments.T4)) {
                return CachedAssetWebViewFragmentGenerator.Companion.getFragmentGeneratorInstance(url);
            }
        } catch (Exception ex) {
            // Fall back to the web view generator if embedded Pay UI detection fails
            HeartbeatMetrics.ERROR
                    .addAuxiliaryFields("ERROR_DETECTING_PAYUI_EMBEDDED")
                    .emit();
        }
        return new WebViewFragmentGenerator(NavigationParameters.get(url));
    }

    // Package-private instance method that supplies the origin for navigate's push, tagged with
    // this class.
    NavigationOrigin createNavigationOrigin() {
        return new NavigationOrigin(AmazonPayNavigationFacade.class);
    }

    // Tries the routing branches in a fixed order and stops at the first one that navigates; a
    // dynamic QR whose navigation fails, a pro QR outside T1/T2 and an eligible URL whose
    // navigation fails fall through to later checks. Checked exceptions from secure storage, JSON
    // and pay-UI accessors propagate to the caller; only the external-redirect block catches its
    // own errors.
    public void onDecode(String barcode, final String scanAndPayIngress, final String scanSource,
                         SearchServiceType qrCodeSearchServiceType) throws NonRetryableException,
            RetryableException, JSONException, UnsupportedEncodingException, SecureStorageInitALException,
            SecureStorageOperationALException, AP4ClientALException {

        // QR-only branches; smile codes skip straight to the URL checks below.
        if (SearchServiceType.QRCODE == qrCodeSearchServiceType) {

            // All three must hold, checked in this order: the weblab active, the "upiCircle"
            // ingress, and an eligible barcode.
            if (WeblabResolver.UPI_CIRCLE_REDIRECTION.isActive() && "upiCircle".equals(scanAndPayIngress)
                    && AIPSOnboardingAccessor.checkIfEligibleForUPICircleNavigation(barcode)) {
                amazonPayURLdecodeAndRedirectUPI(barcode, amazonPayResultsListener, scanAndPayIngress,
                        scanSource, qrCodeSearchServiceType);
                return;
            }

            // Checked before the UPI-intent subtypes, so an eligible code never reaches them;
            // metrics are published before choosing the embedded (T4) or standard EAP redirect.
            if (AP4AndroidClientLibraryAccessor.checkIfEligibleForPayUiNavigation(barcode)) {
                AP4AndroidClientLibraryAccessor.publishPayUIMetrics(scanSource, barcode);
                if (WeblabResolver.PAY_UI_EAP_LOCAL_LOAD.isAt(Treatments.T4)) {
                    AP4AndroidClientLibraryAccessor.redirectToPayUIEmbeddedEAP(scanSource, barcode,
                            amazonPayResultsListener);
                } else {
                    AP4AndroidClientLibraryAccessor.redirectToPayUIEAP(scanSource, barcode, amazonPayResultsListener);
                }

                return;
            }

            if (QRCodeManager.doesQRStringStartsWithUPIIntent(barcode)) {
                Logger.NEXUS.LogUPIIntentQRCodeDetected();
                Logger.PMET.logScanPayUPIQRCodeDetected();

                // Autopay mandate is tested first among UPI-intent codes; its navigation URL comes
                // from a secure-storage operation given the QR string and its source, and any
                // storage failure propagates as the declared exceptions.
                if (QRCodeManager.isAutopayMandateQRCode(barcode)) {
                    final String redirectUrl = SecureStorageOperation.forFeature(SecureStorageConfigSet.AUTOPAY_MANDATE)
                            .putQRString(barcode, scanSource).getResponse(SecureStorageOperation.ResponseType.NAVIGATION_URL);

                    HeartbeatMetrics.CODE_RESOLUTION
                            .addAuxiliaryFields("AUTOPAY_MANDATE", scanSource).emit();
                    amazonPayResultsListener.navigateToDynamicQRURL(redirectUrl);

                    return;
                }

                // The stitching id is appended; if the result is empty or the listener reports it
                // did not navigate, control falls through to the generic checks below instead of
                // returning.
                if (QRCodeManager.isDynamicQRCode(barcode)) {
                    String dynamicQRCodeURL = QRCodeManager.getDynamicQRCodeURL(barcode);
                    dynamicQRCodeURL = UrlRedirectionUtil.appendQueryParameter(dynamicQRCodeURL, "stitchingId",
                            NexusLogger.instance().getStitchingId());
                    if (!TextUtils.isEmpty(dynamicQRCodeURL) && amazonPayResultsListener.navigateToDynamicQRURL(dynamicQRCodeURL)) {
                        return;
                    }
                } else if (QRCodeManager.isP2MQRCode(barcode)) {
                    // Same secure-storage flow as the autopay mandate branch, using the P2M
                    // configuration.
                    final String redirectUrl = SecureStorageOperation.forFeature(SecureStorageConfigSet.P2M)
                            .putQRString(barcode, scanSource)
                            .getResponse(SecureStorageOperation.ResponseType.NAVIGATION_URL);

                    HeartbeatMetrics.CODE_RESOLUTION
                            .addAuxiliaryFields("P2M", scanSource).emit();
                    amazonPayResultsListener.navigateToDynamicQRURL(redirectUrl);

                    return;
                } else if (QRCodeManager.isProQRCode(barcode)) {
                    // "C" is passed as the default treatment for this weblab.
                    String treatment = RedstoneWeblabController.getInstance()
                            .getWeblab("PRO_PSP_V1_675509", "C")
                            .getTreatmentAndRecordTrigger().getTreatment();

                    // Only T1 and T2 route to the store EAP page, with T2 going to its remote
                    // variant; "DigitalScan" picks the digital-scan metrics and every other source
                    // the active-scan ones.
                    if ("T1".equals(treatment) || "T2".equals(treatment)) {
                        if ("DigitalScan".equals(scanSource)) {
                            Logger.PMET.logScanPayProQRDigitalScanDetected();
                            Logger.NEXUS.LogProQRCodeDigitalScanDetected();
                        } else {
                            Logger.PMET.logScanPayProQRActiveScanDetected();
                            Logger.NEXUS.LogProQRCodeActiveScanDetected();
                        }
                        HeartbeatMetrics.CODE_RESOLUTION
                                .addAuxiliaryFields("PRO_STORE", scanSource).emit();
                        amazonPayResultsListener.navigateToDynamicQRURL(getSmartStoresEAPNavigationURL(barcode, scanSource,
                                treatment));
                        return;
                    }
                }
            }

        }

        // Requires the string to fail the internal eligibility check, start with a redirect
        // prefix, and the HTTPS QR weblab to be at T1; once entered, this block always returns,
        // whatever happens inside.
        if (!UrlRedirectionUtil.isQrStringEligible(barcode) && QRCodeManager.doesQRStringStartsWithRedirectUrlPrefix(barcode)
                        && "T1".equals(WeblabHandler.getInstance().getHTTPSQRWeblabTreatment())) {

            try {
                if (barcode.startsWith("https://")) {
                    Logger.PMET.logScanPayHttpsQrCodeDetected();
                    Logger.NEXUS.LogHTTPSURLQRCodeDetected();
                    HeartbeatMetrics.CODE_RESOLUTION
                            .addAuxiliaryFields("HTTPS", scanSource)
                            .emit();
                    // The URL goes to an external VIEW intent; on a successful launch the listener
                    // is also sent to the pay home page, otherwise an error dialog is shown.
                    Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(barcode));
                    boolean isLaunched = amazonPayResultsListener.launchIntentForHttpsQr(i);

                    if (isLaunched) {
                        amazonPayResultsListener.navigateToDynamicQRURL("https://www.amazon.in/amazonpay/home");
                    } else {
                        amazonPayResultsListener.showErrorDialogueMessage("Something Went Wrong While Opening " +
                                "URL Encoded in the QR Code. Please Try Again.");
                    }

                } else {
                    Logger.PMET.logScanPayHttpQrCodeDetected();
                    Logger.NEXUS.LogHTTPURLQRCodeDetected();
                    HeartbeatMetrics.CODE_RESOLUTION
                            .addAuxiliaryFields("HTTP", scanSource)
                            .emit();
                    amazonPayResultsListener.showErrorDialogueMessage("URL encoded in this QR Code is not Secure.");
                }
            } catch (Exception ex) {
                // Any exception from parsing, launching or navigating is reported as a redirect
                // error with a generic retry message and is not rethrown.
                HeartbeatMetrics.ERROR
                        .addAuxiliaryFields("REDIRECT_ERROR")
                        .emit();
                Logger.PMET.logScanPayScanCodeException(ex.getClass().getSimpleName());
                amazonPayResultsListener.showErrorDialogueMessage("Something Went Wrong While Opening" +
                        " URL Encoded in the QR Code. Please Try Again.");
            }

            return;
        }

        // barcode is reassigned with the stitching id, so if navigation fails, the later HTTPS/KYC
        // checks and the Base64 payload below all see the appended form.
        if (!TextUtils.isEmpty(barcode) && UrlRedirectionUtil.isQrStringEligible(barcode)) {
            barcode = UrlRedirectionUtil.appendQueryParameter(barcode, "stitchingId", NexusLogger.instance().getStitchingId());
            if (amazonPayResultsListener.navigateToDynamicQRURL(barcode)) {
                HeartbeatMetrics.CODE_RESOLUTION
                        .addAuxiliaryFields("AMAZON_IN", scanSource)
                        .emit();
                // Amazon URL QR detected
                Logger.NEXUS.LogAmazonURLQRCodeDetected();
                Logger.PMET.logScanPayInternalAmazonUrlQRDetectedCount();
                return;
            }
        }

        // Read only after the earlier branches, so only strings none of them handled reach this
        // gate.
        String httpsAndKycWeblabTreatment = WeblabHandler.getInstance()
                .getApayScanCodeResolutionForHTTPSAndKYCWeblab();

        // Under T3, HTTPS, KYC and plain HTTP QRs are handled here in that order, each ending the
        // call.
        if (null != amazonPayResultsListener && "T3".equals(httpsAndKycWeblabTreatment)) {
            if (QRDecodeUtils.isHTTPSQR(barcode)) {
                amazonPayURLdecodeAndRedirectHTTPSQR(barcode, amazonPayResultsListener, scanAndPayIngress,
                        scanSource, null);
                return;
            } else if (QRDecodeUtils.isKYCQR(barcode)) {
                amazonPayURLdecodeAndRedirectKYCQR(barcode, amazonPayResultsListener, scanAndPayIngress,
                        scanSource, null);
                return;
            } else if (QRDecodeUtils.isHTTPQR(barcode)) {
                // Plain HTTP is not followed; the localized warning is shown in a bottom sheet
                // whose button closes the scanner.
                String message = mContext.getResources().getString(R.string.mode_amazonpay_http_insecure_url_text);
                Logger.PMET.logScanPayHttpQrCodeDetected();
                Logger.NEXUS.LogHTTPURLQRCodeDetected();
                showBottomSheetDialog(message);
                return;
            }
        }

        // Logging only: any QR not matched above counts as "other", and non-QR input as a smile
        // code; both continue to server resolution.
        if (SearchServiceType.QRCODE == qrCodeSearchServiceType) {
            // Other URL QR detection
            Logger.NEXUS.LogOtherURLQRCodeDetected();
            Logger.PMET.logScanPayOtherQRUrlDetectedCount();
            HeartbeatMetrics.CODE_RESOLUTION
                    .addAuxiliaryFields("QR_OTHER", scanSource)
                    .emit();
        } else {
            Logger.NEXUS.LogSmileCodeQRDetected();
            Logger.PMET.logScanPaySmileCodeDetectedCount();
        }

        // Same URL-safe, newline-stripped Base64 as the redirect builders, so the adapter receives
        // the code as one line of text.
        final String RedirectUrl = Base64.encodeToString(barcode.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE).replaceAll("\n", "");
        Logger.PMET.logScanAndPayScanCodeResolutionUsingKuberCall();
        // The adapter gets the listener and ingress, runs on the background executor, and onDecode
        // returns without waiting for it.
        ResolveScanCodeAdapter resolveScanCodeAdapter = new ResolveScanCodeAdapter(null,
                getFlowContentType(qrCodeSearchServiceType), RedirectUrl, amazonPayResultsListener, scanAndPayIngress);
        BackgroundExecution.handler().perform(resolveScanCodeAdapter);
    }

    public void showBottomSheetDialog(final String messageText) {
        // Android views must be created and shown on the main thread, so the build is posted
        // there; this method returns before the dialog appears.
        ForegroundExecution.handler().runOnUIThread(() -> showBottomSheetAuthenticityDialog(messageText));
    }

    // Builds a non-cancellable bottom sheet and stores it in the static field before showing it;
    // builder or show failures are logged and swallowed.
    private void showBottomSheetAuthenticityDialog(final String messageText) {
        try {
            final MaterialBottomDialog bottomSheetDialog =
                    new MaterialBottomDialog.Builder(mContext)
                            .setMessage(messageText)
                            .setPositiveText(R.string.camera_search_modes_onboarding_alert_got_it)
                            .setButtonClickListener(() -> {
                                // Acts only while the stored dialog is still showing; it dismisses
                                // it, clears the shared reference and then pops the scanner via
                                // closeScanner.
                                if (authenticityDialog != null && authenticityDialog.isShowing()) {
                                    authenticityDialog.dismiss();
                                    authenticityDialog = null;
                                    closeScanner();
                                }
                            })
                            .setCancellable(false)
                            .build();
            authenticityDialog = bottomSheetDialog;
            bottomSheetDialog.show();
        } catch (Exception ex) {
            Log.d(TAG, "Exception in showBottomSheetAuthenticityDialog " + ex);
            Logger.PMET.logScanPayLensShowBottomSheetAuthenticityDialogError();
        }

    }

    // Pops the current navigation stack; a successful pop logs the session as cancelled, while a
    // failed pop finishes the fragment's whole activity and logs the error class name.
    public void closeScanner() {
        ShopKitProvider.getService(NavigationService.class).pop(NavigationStackInfo.CURRENT,
                new NavigationStateChangeResultHandler() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Logger.PMET.logScanPayScannerSessionCancelled();
                        Logger.NEXUS.LogScannerClosed();
                    }

                    @Override
                    public void onError(Exception error) {
                        amazonPayFragment.getActivity().finish();
                        Logger.PMET.logScanPayScanCodeException(error.getClass().getSimpleName());
                        Logger.NEXUS.logScanPayException(error.getClass().getSimpleName());
                    }
                });
    }

    /**
     * Validate the url, and navigate to url if valid
     *
     * @param a9vsAmazonPayResult the scan result
     * @param url
     * @return True if the entered url is valid, else False
     */
    public boolean validateUrlAndNavigate(A9VSAmazonPayResult a9vsAmazonPayResult, final String url, UrlType urlType) {
        // navigate runs before the timing log, so invalid URLs are neither navigated nor logged.
        boolean isUrlValid = validateUrl(url).isValid();
        if (isUrlValid) {
            navigate(url);
            // Timing is logged only when flow info is present and its content type is smile or QR;
            // other types are navigated without this log.
            if (a9vsAmazonPayResult.getFlowObjectInfo() != null) {
                if (a9vsAmazonPayResult.getFlowObjectInfo().getFlowContentType() == FlowContentType.FLOW_SMILE_CODE) {
                    Logger.PMET.logScanPayScannerRedirectDoneWithTimers("SmileCode");
                } else if (a9vsAmazonPayResult.getFlowObjectInfo().getFlowContentType() == FlowContentType.FLOW_QR_CODE) {
                    Logger.PMET.logScanPayScannerRedirectDoneWithTimers("QRCode");
                }
            }
        }
        return isUrlValid;
    }

    // Returns the same fixed "ScanAndPay" constant for every instance.
    public String getIngressTag() {
        return mIngressTag;
    }
}
