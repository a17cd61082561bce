/*
 * Ends a scanned code's resolution on the scanner screen. A result opens its redirect URL through
 * AmazonPayNavigationFacade. A missing or rejected URL falls back to the service's message for the
 * user, or to a generic string resource, shown in the facade's bottom-sheet dialog. Server and
 * network errors reach the same dialog through showErrorDialogueMessage. The held Context both
 * starts activities and resolves strings.
 */
package com.amazon.vsearch.amazonpay.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.amazon.vsearch.amazonpay.R;
import com.amazon.vsearch.amazonpay.facades.AmazonPayNavigationFacade;
import com.amazon.vsearch.amazonpay.model.A9VSAmazonPayResult;
import com.amazon.vsearch.amazonpay.results.AmazonPayFSEResultsListener;
import com.amazon.vsearch.modes.url.UrlType;

/**
 * Ends the scanner's code resolution: opens valid store pages through the navigation facade, and
 * shows the facade's error dialog otherwise.
 */
public class AmazonPayResultsListener implements AmazonPayFSEResultsListener {
    private final AmazonPayNavigationFacade navigationFacade;
    private final Context context;

    public AmazonPayResultsListener(AmazonPayNavigationFacade navigationFacade, Context context) {
        this.navigationFacade = navigationFacade;
        this.context = context;
    }

    @Override
    public boolean navigateToDynamicQRURL(String url) {
        // The static check runs before any navigation, so an invalid URL returns false and leaves
        // the fallback to the caller.
        if (!AmazonPayNavigationFacade.validateUrl(url).isValid()) {
            return false;
        }
        navigationFacade.navigate(url);
        return true;
    }

    @Override
    public boolean launchIntentForHttpsQr(Intent intent) {
        // ActivityNotFoundException means no installed app accepts the intent. Returning false
        // lets the caller fall back instead of crashing.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public void showErrorDialogueMessage(String message) {
        navigationFacade.showBottomSheetDialog(message);
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    public void onSearchResultsAvailable(A9VSAmazonPayResult result) {
        // A result without a service response goes straight to the error path. Navigation counts
        // only when validateUrlAndNavigate returns true; otherwise the message below is shown.
        String redirectUrl = result.getA9VSKuberResponse() == null ? null : result.getA9VSKuberResponse().getRedirectUrl();
        if (redirectUrl != null && navigationFacade.validateUrlAndNavigate(result, redirectUrl, UrlType.QR_CODE)) {
            return;
        }
        String message = result.getA9VSKuberResponse() == null ? null : result.getA9VSKuberResponse().getErrorMessageForUser();
        onServerError(message != null ? message : context.getString(R.string.mode_amazonpay_url_failure));
    }

    @Override
    public void onServerError(String message) {
        showErrorDialogueMessage(message);
    }

    @Override
    public void onNetworkConnectionError() {
        showErrorDialogueMessage(context.getString(R.string.mode_amazonpay_network_error));
    }
}
