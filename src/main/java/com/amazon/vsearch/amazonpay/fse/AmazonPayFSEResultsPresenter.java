/*
 * Turns a scan result into a page navigation. It reads the redirect URL and, for smile or QR codes
 * with the new-schema weblab on, appends a stitchingId. It then validates the URL through
 * MShopDependencyWrapper. If the URL is valid, it opens a web view via NavigationService and
 * finishes the fragment that was on top. Failures go to AmazonPayFSEResultsListener.onServerError,
 * with either the server's user message or the timeout string. Dynamic QR URLs take a shorter
 * path: validate, log, navigate, with no content-type handling. The context must be an Activity,
 * because navigate casts it.
 */
package com.amazon.vsearch.amazonpay.fse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.rendering.MShopBaseFragment;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.amazonpay.R;
import com.amazon.vsearch.amazonpay.helpers.WebViewFragmentGenerator;
import com.amazon.vsearch.amazonpay.helpers.WeblabHandler;
import com.amazon.vsearch.amazonpay.listeners.ResultsPresenter;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.logging.NexusLogger;
import com.amazon.vsearch.amazonpay.model.A9VSAmazonPayResult;
import com.amazon.vsearch.amazonpay.results.AmazonPayFSEResultsListener;
import com.amazon.vsearch.amazonpay.util.GetTopFragmentUtil;
import com.amazon.vsearch.amazonpay.util.UrlRedirectionUtil;
import com.amazon.vsearch.modes.listeners.FeaturesProvider;
import com.amazon.vsearch.modes.metrics.results.BaseFSEResultsMetricsLogger;
import com.amazon.vsearch.modes.mshop.MShopDependencyWrapper;
import com.amazon.vsearch.modes.results.ResultsAccumulationListener;
import com.amazon.vsearch.modes.results.ResultsView;
import com.amazon.vsearch.modes.url.UrlType;
import com.amazon.vsearch.modes.url.UrlValidationResult;
import com.flow.android.engine.library.objectinfo.FlowContentType;

import java.util.Objects;

public class AmazonPayFSEResultsPresenter implements ResultsPresenter {

    private static final String TAG = AmazonPayFSEResultsPresenter.class.getSimpleName();
    /**
     * Optional; when set, it receives onResultsFinal after each successful redirect from
     * onSearchResultsAvailable.
     */
    @Nullable
    private ResultsAccumulationListener mResultDisplayListener = null;
    /**
     * Cast to Activity in navigate and used for string resources in validateUrl.
     */
    private Context mContext;
    private final ResultsView mSearchResultsView;
    private MShopDependencyWrapper mMShopDependencyWrapper;
    private FeaturesProvider mWeblabFeaturesProvider;
    private int mSearchPageType;
    private String mCurreMetricSubPageType;
    private String mRefMarker;
    private String mIngressTag;
    private AmazonPayFSEResultsListener mAmazonPayFSEResultsListener;

    public AmazonPayFSEResultsPresenter(@NonNull final Context context,
                                        @NonNull final ResultsView searchResultsView,
                                        @NonNull final AmazonPayFSEResultsListener amazonPayFSEResultsListener,
                                        @NonNull final MShopDependencyWrapper mshopDependencyWrapper,
                                        @NonNull final FeaturesProvider weblabFeaturesProvider,
                                        final int searchPageType,
                                        @NonNull final String currentMetricSubPageType,
                                        final String refMarker,
                                        final String ingressTag

    ) {
        this.mContext = context;
        this.mSearchResultsView = searchResultsView;
        this.mAmazonPayFSEResultsListener = amazonPayFSEResultsListener;
        this.mMShopDependencyWrapper = mshopDependencyWrapper;
        this.mWeblabFeaturesProvider = weblabFeaturesProvider;
        this.mSearchPageType = searchPageType;
        this.mRefMarker = refMarker;
        this.mIngressTag = ingressTag;
        this.mCurreMetricSubPageType = currentMetricSubPageType;
        // Writes to a shared singleton, so the most recently constructed presenter decides the sub
        // page type for all metrics.
        BaseFSEResultsMetricsLogger.getInstance().setCurrentSubPageType(mCurreMetricSubPageType);
    }

    @Override
    public void setOnResultAccumulationListener(
            @NonNull final ResultsAccumulationListener searchResultsUIListener) {
        this.mResultDisplayListener = searchResultsUIListener;
    }

    @Override
    public void onSearchResultsAvailable(A9VSAmazonPayResult results) {
        // The response is dereferenced without a null check, so every result must carry one; the
        // URL itself may be null.
        String redirectUrl = results.getA9VSKuberResponse().getRedirectUrl();

        // Metrics and stitching run only when both a URL and object info exist; otherwise the URL
        // goes to the validator unchanged, even when null.
        if (redirectUrl != null && results.getFlowObjectInfo() != null) {
            if(results.getFlowObjectInfo().getFlowContentType() == FlowContentType.FLOW_SMILE_CODE) {
                Logger.PMET.logScanPayURLReturned("SmileCode");
                if (WeblabHandler.getInstance().isNewNexusSchemaWeblabEnabled()) {
                    // Smile and QR codes get the same parameter; any other content type keeps its
                    // URL unchanged but is still validated below.
                    redirectUrl = UrlRedirectionUtil.appendQueryParameter(redirectUrl, "stitchingId", NexusLogger.instance().getStitchingId());
                }
            } else if (results.getFlowObjectInfo().getFlowContentType() == FlowContentType.FLOW_QR_CODE) {
                Logger.PMET.logScanPayURLReturned("QRCode");
                if (WeblabHandler.getInstance().isNewNexusSchemaWeblabEnabled()) {
                    redirectUrl = UrlRedirectionUtil.appendQueryParameter(redirectUrl, "stitchingId", NexusLogger.instance().getStitchingId());
                }
            }
            // On success, the redirect-done metric is logged twice: once untagged and once tagged
            // with the ingress.
            if(validateUrl(results, redirectUrl, UrlType.QR_CODE)) {
                Logger.PMET.logScanPayScannerRedirectDone();
                Logger.PMET.logScanPayScannerRedirectDone(mIngressTag);
                return;
            }
        } else {
            // This branch logs no redirect-done metrics on success.
            if(validateUrl(results, redirectUrl, UrlType.QR_CODE)) {
                return;
            }
        }

        // Reached only when validation failed. validateUrl reports its timeout message only when
        // the response carries no error code, so onServerError is called once for one result.
        if (results.getA9VSKuberResponse().getErrorCode() != null) {
            // The URL-failed metric is recorded only for smile or QR content types, yet the error
            // callback below fires for any type.
            if(results.getFlowObjectInfo() != null) {
                if(results.getFlowObjectInfo().getFlowContentType() == FlowContentType.FLOW_SMILE_CODE) {
                    Logger.PMET.logScanPayURLFailed("SmileCode");
                } else if (results.getFlowObjectInfo().getFlowContentType() == FlowContentType.FLOW_QR_CODE) {
                    Logger.PMET.logScanPayURLFailed("QRCode");
                }
            }

            // Shows the server's own user-facing message rather than the timeout string.
            mAmazonPayFSEResultsListener.onServerError(results.getA9VSKuberResponse().getErrorMessageForUser());
        }
    }

    /**
     * When valid, this navigates, logs the redirect, notifies the accumulation listener and
     * returns true. When invalid, it reports the timeout message only if the validator gives an
     * error type and the response carries no error code, and returns false.
     */
    private boolean validateUrl(A9VSAmazonPayResult resultObject, String redirectUrl, UrlType urlType) {

        // The dependency wrapper alone decides validity; this method does not inspect the URL
        // itself.
        final UrlValidationResult result = mMShopDependencyWrapper.validateUrl(redirectUrl);

        if(result.isValid()) {
            // Navigation happens before the metrics and the listener notification.
            navigate(redirectUrl);

            if(resultObject.getFlowObjectInfo() != null) {
                if(resultObject.getFlowObjectInfo().getFlowContentType() == FlowContentType.FLOW_SMILE_CODE) {
                    Logger.PMET.logScanPayScannerRedirectDoneWithTimers("SmileCode");
                } else if (resultObject.getFlowObjectInfo().getFlowContentType() == FlowContentType.FLOW_QR_CODE) {
                    Logger.PMET.logScanPayScannerRedirectDoneWithTimers("QRCode");
                }
            }

            if(mResultDisplayListener != null) {
                mResultDisplayListener.onResultsFinal();
            }
            return true;
        } else {
            // For example, if the validator returns an error type and the response has no error
            // code, the timeout text is shown. If the response has an error code, nothing is shown
            // here, and onSearchResultsAvailable reports the server message instead.
            if(result.getErrorType() != null && resultObject.getA9VSKuberResponse().getErrorCode() == null) {
                mAmazonPayFSEResultsListener.onServerError(mContext.getResources().getString(R.string.mode_amazonpay_timeout));
            }
        }

        return false;
    }

    @Override
    public boolean navigateToDynamicQRURL(String redirectUrl) {
        // Validates the raw URL as given, with no stitchingId appended and no content-type checks.
        UrlValidationResult result = mMShopDependencyWrapper.validateUrl(redirectUrl);

        if (result.isValid()) {
            Logger.PMET.logScanPayDynamicQRRecognized();
            Logger.NEXUS.LogScanPayDynamicQRRecognized();

            // Recognition latency is recorded only for valid URLs.
            Logger.PMET.logQrCodeRecognitionLatency();
            Logger.NEXUS.LogQRCodeRecognitionLatency();

            navigate(redirectUrl);
            return true;
        }

        // An invalid URL only logs metrics and returns false; no error is reported to the listener
        // from here.
        Logger.PMET.logScanPayDynamicQRInvalidURL();
        Logger.NEXUS.LogScanPayDynamicQRInvalidURL();
        return false;
    }

    private void navigate(String redirectUrl) {
        // The service is looked up on every navigation rather than cached.
        NavigationService navigationService = ShopKitProvider.getService(NavigationService.class);
        WebViewFragmentGenerator generator = new WebViewFragmentGenerator(NavigationParameters.get(redirectUrl));
        // The top fragment is read before navigateForResult, so the later finish targets the
        // scanner-side fragment and not the new web view. The cast throws if the context is not an
        // Activity.
        Fragment fragment = GetTopFragmentUtil.getTopFragment((Activity) mContext);
        // Sends an empty Intent with request code 1009; the generator carries the URL parameters.
        navigationService.navigateForResult((Activity) mContext, new Intent(), 1009, generator);
        // Finish the fragment that was on top before navigating.
        if (Objects.nonNull(fragment) && fragment instanceof MShopBaseFragment) {
            ((MShopBaseFragment) fragment).finish();
        }
    }

    @Override
    public void setOnResultAccumulationListener(com.amazon.vsearch.lens.mshop.features.camerasearch.results.ResultsAccumulationListener listener) {

    }
}
