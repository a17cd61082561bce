/*
 * Turns a payment-scan search result into either a navigation or an error report.
 * onSearchResultsAvailable reads the redirect URL from the result and checks it with the MShop
 * dependency wrapper. If the URL is valid, it stops detection through the results listener and
 * pushes a web view for the URL onto the current navigation stack; otherwise it reports an error
 * message to the same listener. navigateToDynamicQRURL applies the same validation and navigation
 * to a URL taken straight from a QR code and reports whether it navigated. Each entry point
 * catches any exception, emits an error heartbeat tagged with the failing step, and logs a metric,
 * so no exception reaches the caller.
 */
package com.amazon.vsearch.amazonpay.fse;

import android.content.Context;
import android.util.Log;

import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.amazonpay.R;
import com.amazon.vsearch.amazonpay.core.instrumentation.metrics.HeartbeatMetrics;
import com.amazon.vsearch.amazonpay.helpers.WebViewFragmentGenerator;
import com.amazon.vsearch.amazonpay.listeners.ResultsPresenter;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.model.A9VSAmazonPayResult;
import com.amazon.vsearch.amazonpay.results.AmazonPayFSEResultsListener;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.ResultsAccumulationListener;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.ResultsView;
import com.amazon.vsearch.lens.mshop.features.camerasearch.url.UrlValidationResult;
import com.amazon.vsearch.lens.mshop.mshopinterface.MShopDependencyWrapper;
import com.amazon.vsearch.modes.listeners.FeaturesProvider;
import com.flow.android.engine.library.objectinfo.FlowContentType;

public class AmazonPayLensFSEResultsPresenter implements ResultsPresenter {

    private static final String TAG = AmazonPayLensFSEResultsPresenter.class.getSimpleName();

    private Context context;

    private ResultsView resultsView;

    private ResultsAccumulationListener resultsAccumulationListener;

    private AmazonPayFSEResultsListener amazonPayFSEResultsListener;

    private MShopDependencyWrapper mShopDependencyWrapper;

    private FeaturesProvider featuresProvider;

    private String pageType;

    private String pageSubType;

    private String refMarker;

    private String ingressTag;

    /**
     * Only stores collaborators and page metadata without checking them, so a null listener or
     * wrapper fails later inside a try block, where the exception is caught and logged.
     */
    public AmazonPayLensFSEResultsPresenter(Context context, ResultsView resultsView, AmazonPayFSEResultsListener amazonPayFSEResultsListener,
                                            MShopDependencyWrapper mShopDependencyWrapper, FeaturesProvider featuresProvider,
                                            String pageType, String pageSubType, String refMarker, String ingressTag) {
        this.context = context;
        this.resultsView = resultsView;
        this.amazonPayFSEResultsListener = amazonPayFSEResultsListener;
        this.mShopDependencyWrapper = mShopDependencyWrapper;
        this.featuresProvider = featuresProvider;
        this.pageType = pageType;
        this.pageSubType = pageSubType;
        this.refMarker = refMarker;
        this.ingressTag = ingressTag;
    }

    @Override
    public void onSearchResultsAvailable(A9VSAmazonPayResult response) {
        try {
            final String redirectUrl = response.getA9VSKuberResponse().getRedirectUrl();
            if (redirectUrl != null) {
                UrlValidationResult urlValidationResult = mShopDependencyWrapper.validateUrl(redirectUrl);
                if (urlValidationResult.isValid()){
                    // The success metric is logged before navigating, so it is counted even if the
                    // navigation step then throws and logs its own error.
                    Logger.PMET.logScanPayLensScannerRedirectDone();
                    redirectPostURLValidation(redirectUrl);
                    // Returning here keeps the error-code branch below from also reporting a
                    // server error after a successful redirect.
                    return;
                } else {
                    // An invalid URL with a null error type shows no error here and falls through
                    // to the error-code check. When an error type is present, only that error is
                    // shown and the error-code check is skipped.
                    if(urlValidationResult.getErrorType()!=null) {
                        presentError();
                        return;
                    }
                }
            }
            // Reached when the redirect URL is null or failed validation without an error type.
            if(response.getA9VSKuberResponse().getErrorCode()!=null) {
                // The content type only picks the failure metric label; any type other than smile
                // or QR codes logs no label, but its error message is still forwarded.
                if(response.getFlowObjectInfo()!=null){
                    if (response.getFlowObjectInfo().getFlowContentType() == FlowContentType.FLOW_SMILE_CODE){
                        Logger.PMET.logScanPayLensURLFailed("SmileCode");
                    }else if(response.getFlowObjectInfo().getFlowContentType()==FlowContentType.FLOW_QR_CODE){
                        Logger.PMET.logScanPayLensURLFailed("QRCode");
                    }
                }
                amazonPayFSEResultsListener.onServerError(response.getA9VSKuberResponse().getErrorMessageForUser());
            }
        } catch (Exception exception) {
            // The SEARCH_RESULTS tag separates this catch site from NAVIGATION_ERROR and
            // PRESENTATION_ERROR in the heartbeat metrics.
            HeartbeatMetrics.ERROR.addAuxiliaryFields(this.getClass().getSimpleName(), "SEARCH_RESULTS").emit();
            Log.d(TAG,"Exception in onSerachResultsAvailable "+exception);
            Logger.PMET.logScanPayLensAmazonPayLensFSEResultsPresenterOnSearchResultsAvailableError();
        }
    }

    /**
     * Stops detection before navigating. Its own catch means a failure here is reported as
     * NAVIGATION_ERROR and never reaches the handler in onSearchResultsAvailable.
     */
    private void redirectPostURLValidation(String url){
        try {
            if (amazonPayFSEResultsListener != null) {
                amazonPayFSEResultsListener.stopDetection();
            }
            navigate(url);
        }catch(Exception exception){
            HeartbeatMetrics.ERROR.addAuxiliaryFields(this.getClass().getSimpleName(), "NAVIGATION_ERROR").emit();
            Log.d(TAG,"Exception in redirectPostURLValidation "+exception);
            Logger.PMET.logScanPayLensAmazonPayLensFSEResultsPresenterredirectPostURLValidationError();
        }
    }

    private void presentError() {
        try {
            // The same timeout string resource is shown whatever error type the validation
            // returned.
            amazonPayFSEResultsListener.onServerError(context.getResources().getString(R.string.mode_amazonpay_timeout));
        }catch(Exception exception){
            HeartbeatMetrics.ERROR.addAuxiliaryFields(this.getClass().getSimpleName(), "PRESENTATION_ERROR").emit();
            Log.d(TAG,"Exception in  presentError "+exception);
            Logger.PMET.logScanPayLensAmazonPayLensFSEResultsPresenterPresentError();
        }
    }

    @Override
    public boolean navigateToDynamicQRURL(String qrUrl){
        boolean validationSuccess = false;
        try {
            UrlValidationResult urlValidationResult = mShopDependencyWrapper.validateUrl(qrUrl);
            if (urlValidationResult.isValid()) {
                // The success and recognition-latency metrics are logged before navigation, so
                // they are recorded even if the push then throws.
                Logger.PMET.logScanPayLensNavigateToDynamicQRURLSuccess();
                Logger.PMET.logQrCodeRecognitionLatency();
                Logger.NEXUS.LogQRCodeRecognitionLatency();
                navigate(qrUrl);
                validationSuccess = true;
            } else {
                Logger.PMET.logScanPayLensDynamicQRInvalidURL();
            }
        }catch (Exception exception){
            HeartbeatMetrics.ERROR.addAuxiliaryFields(this.getClass().getSimpleName(), "NAVIGATION_ERROR").emit();
            Log.d(TAG,"Exception in  navigateToDynamicQRURL "+exception);
            Logger.PMET.logScanPayLensAmazonPayLensFSEResultsPresenternavigateToDynamicQRURLError();
        }
        return validationSuccess;
    }

    @Override
    public void setOnResultAccumulationListener(ResultsAccumulationListener resultsAccumulationListener) {
        this.resultsAccumulationListener = resultsAccumulationListener;
    }

    private void navigate(String redirectUrl){
        // Wraps the URL in navigation parameters and a web view fragment generator, then pushes it
        // onto the CURRENT stack with this class as the navigation origin.
        ShopKitProvider.getService(NavigationService.class).push(new WebViewFragmentGenerator((NavigationParameters.get(redirectUrl))), NavigationStackInfo.CURRENT, new NavigationOrigin(AmazonPayLensFSEResultsPresenter.class), null);
    }

    @Override
    public void setOnResultAccumulationListener(com.amazon.vsearch.modes.results.ResultsAccumulationListener listener) {
    }
}
