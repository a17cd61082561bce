package com.amazon.vsearch.amazonpay.results;

import android.content.Context;
import android.content.Intent;

import com.amazon.vsearch.amazonpay.model.A9VSAmazonPayResult;

/**
 * Where a scanned code's resolution ends: a page to open, an app to launch, or an error to show.
 */
public interface AmazonPayFSEResultsListener {
    /** Opens the page when it may be opened in the app; false when it may not. */
    boolean navigateToDynamicQRURL(String url);

    boolean launchIntentForHttpsQr(Intent intent);

    void showErrorDialogueMessage(String message);

    Context getActivityContext();

    void onSearchResultsAvailable(A9VSAmazonPayResult result);

    void onServerError(String message);

    void onNetworkConnectionError();
}
