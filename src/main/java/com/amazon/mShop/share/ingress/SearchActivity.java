/*
 * Reads the action extra, performs the matching search by opening a web view, starting an image
 * search app or showing the fallback sheet, and then finishes. Runtime failures are logged as a
 * ref marker instead of crashing. The activity finishes at once in every case except when the
 * fallback sheet is showing, where it finishes on the sheet's dismissal.
 */
package com.amazon.mShop.share.ingress;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.mShop.util.WebUtils;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

/**
 * Carries out the search the share-to-app entry picked (extra "search_action", with its data in
 * "search_action_data"): a text search, a store link, an image search, or the fallback sheet.
 */
public class SearchActivity extends Activity {
    static final String SEARCH_ACTION = "search_action";
    static final String SEARCH_ACTION_DATA = "search_action_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String action = intent.getStringExtra(SEARCH_ACTION);
        try {
            if ("search_pltxt".equals(action)) {
                WebUtils.openWebview(this, getTextSearchUrl(intent.getStringExtra(SEARCH_ACTION_DATA)));
            } else if ("search_dplk".equals(action)) {
                // The store link arrives as a parcelable Uri; if the extra is missing, uri is null
                // and the call throws, which the catch below logs.
                final Uri uri = intent.getParcelableExtra(SEARCH_ACTION_DATA);
                WebUtils.openWebview(this, uri.toString());
            } else if ("string_attr_url".equals(action)) {
                WebUtils.openWebview(this, intent.getStringExtra(SEARCH_ACTION_DATA));
            } else if ("search_img".equals(action)) {
                startImageSearch((Uri) intent.getParcelableExtra(SEARCH_ACTION_DATA));
            } else if ("search_img_a9".equals(action)) {
                // Copies the original share intent and redirects it to the component given in the
                // data extra, granting read access to its content URIs.
                final Intent searchIntent = new Intent((Intent) intent.getParcelableExtra("search_intent"));
                searchIntent.setComponent((ComponentName) intent.getParcelableExtra(SEARCH_ACTION_DATA));
                searchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(searchIntent);
            } else if ("show_fallback_text".equals(action)) {
                ShareUtils.prepareBottomSheet(intent.getStringExtra(SEARCH_ACTION_DATA));
                ShareUtils.handleFindOnAmazonSheetIfNeeded(this);
                final SearchOptionsSheet sheet = ShareUtils.getFindOnAmazonSheet();
                // While the sheet shows, the method returns early, and the activity finishes only
                // when the sheet is dismissed.
                if (sheet != null && sheet.isShowing()) {
                    sheet.setOnDismissListener(dialog -> finish());
                    return;
                }
            } else {
                MetricsLogger.getInstance().logRefMarker("fom_search_unknown_action");
            }
        } catch (RuntimeException e) {
            // Any RuntimeException, such as one from a missing extra, is logged with the failed
            // marker, and the activity still finishes.
            MetricsLogger.getInstance().logRefMarker("fom_search_failed", e);
        }
        finish();
    }

    /**
     * Hands the image to the app's image search, or searches its URL when there is none.
     */
    private void startImageSearch(Uri imageUri) {
        // Without an image search component, the image URI's text is searched instead; a null URI
        // searches for the word null.
        final ComponentName component = ShareUtils.getImageSearchComponent(this);
        if (component == null) {
            WebUtils.openWebview(this, getTextSearchUrl(String.valueOf(imageUri)));
            return;
        }
        final Intent searchIntent = new Intent(Intent.ACTION_SEND);
        searchIntent.setComponent(component);
        searchIntent.setType("image/*");
        searchIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        searchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(searchIntent);
    }

    static String getTextSearchUrl(String text) {
        final String domain = ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getDomain();
        return new Uri.Builder().scheme("https").authority("www." + domain).path("/s")
                .appendQueryParameter("k", text).build().toString();
    }
}
