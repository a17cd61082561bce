/*
 * Turns a final Lens result into a web page pushed onto the current navigation stack. The result's
 * service type decides how its raw text is read: resultUrl returns a link or null. A null link or
 * a failed push goes to the listener's showFailureDialog, and a push that succeeds calls
 * resultsDisplayed. Every link is built for the current marketplace domain.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch.results;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.vsearch.lens.api.result.LensResult;
import com.amazon.vsearch.lens.api.search.SearchServiceType;
import com.amazon.vsearch.lens.mshop.metrics.ModesMetricsWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Opens the page a Lens result leads to: a store page read from a QR code opens as it is; a
 * product code (barcode, data matrix, smile code) or other QR text is searched for as keywords;
 * a visual-search answer's "query" is searched for. A result that leads nowhere (an outside link,
 * an empty answer) or a page that cannot open goes to the failure dialog.
 */
public class A9VSLensResultsProcessor {
    private static final String TAG = "A9VSLensResultsProcessor";
    /**
     * Set as the current mode's metrics key before the decode is logged.
     */
    private final String metricSubPageType;
    /**
     * Becomes the link's "ref" parameter, as "vs_" followed by this value.
     */
    private final String uiMode;
    private final A9VSLensResultsInterface listener;

    public A9VSLensResultsProcessor(Context context, String metricSubPageType, String uiMode, A9VSLensResultsInterface listener) {
        this.metricSubPageType = metricSubPageType;
        this.uiMode = uiMode;
        this.listener = listener;
    }

    public void processResults(LensResult lensResult, String sessionId) {
        SearchServiceType type = lensResult.getResponsibleSearchServiceType();
        ModesMetricsWrapper.setsCurrentModeMetricsKey(metricSubPageType);
        // The decode is logged before the link is checked, so results that lead nowhere are
        // counted too.
        ModesMetricsWrapper.logModeDecoded(type.name(), sessionId);
        String url = resultUrl(type, lensResult.getRawResult());
        if (url == null) {
            listener.showFailureDialog();
            return;
        }
        // The page goes onto the current stack, and the handler reports success or failure back to
        // the listener.
        ShopKitProvider.getService(NavigationService.class).push(new MShopWebFragmentGenerator(NavigationParameters.get(url)),
                NavigationStackInfo.CURRENT, new NavigationOrigin(A9VSLensResultsProcessor.class), new NavigationStateChangeResultHandler() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        listener.resultsDisplayed();
                    }

                    @Override
                    public void onError(Exception exception) {
                        Log.e(TAG, "Unable to open " + url, exception);
                        listener.showFailureDialog();
                    }
                });
    }

    /** The page a result opens, or null when it leads nowhere. */
    String resultUrl(SearchServiceType type, String raw) {
        // For every type, null, empty or whitespace-only raw text leads nowhere.
        if (raw == null || raw.trim().isEmpty()) {
            return null;
        }
        String domain = ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getDomain();
        switch (type) {
            case QRCODE:
                Uri uri = Uri.parse(raw.trim());
                // Only http and https text counts as a link; any other QR text, such as plain
                // words, is searched for.
                if ("https".equalsIgnoreCase(uri.getScheme()) || "http".equalsIgnoreCase(uri.getScheme())) {
                    String host = uri.getHost() == null ? null : uri.getHost().toLowerCase(Locale.ROOT);
                    return host != null && (host.equals(domain) || host.endsWith("." + domain))
                            ? uri.buildUpon().scheme("https").build().toString() : null;
                }
                return searchUrl(domain, raw.trim());
            case STYLESNAP:
            case VSEARCH:
                try {
                    // optString gives an empty string for a missing "query", so such an answer
                    // leads nowhere, as does text that is not JSON.
                    String query = new JSONObject(raw).optString("query");
                    return query.isEmpty() ? null : searchUrl(domain, query);
                } catch (JSONException e) {
                    return null;
                }
            default:
                // Barcode, data matrix and every other type search for the trimmed text.
                return searchUrl(domain, raw.trim());
        }
    }

    private String searchUrl(String domain, String keywords) {
        return new Uri.Builder().scheme("https").authority("www." + domain).path("/s")
                .appendQueryParameter("k", keywords)
                .appendQueryParameter("ref", "vs_" + uiMode)
                .build().toString();
    }
}
