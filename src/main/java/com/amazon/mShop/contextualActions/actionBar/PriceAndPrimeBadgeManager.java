package com.amazon.mShop.contextualActions.actionBar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.amazon.mShop.contextualActions.AmazonAPIService;
import com.amazon.mShop.contextualActions.ProductData;
import com.amazon.mShop.contextualActions.ProductDataCallback;
import com.amazon.mShop.contextualActions.ProductDataRequest;
import com.amazon.mShop.contextualActions.fabView.container.FabContainerViewGroup;
import com.amazon.mShop.contextualActions.utilities.weblab.ContextualActionsWeblabUtil;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import javax.annotation.Nonnull;

//ContextualActions manager class for PriceAndPrimeBadge on ActionBar

public class PriceAndPrimeBadgeManager {

    /**
     * Shared instance. The presenter it holds is created once and then reused for every later
     * product page.
     */
    private static PriceAndPrimeBadgeManager DEFAULT_INSTANCE = new PriceAndPrimeBadgeManager();
    PriceAndPrimeBadgePresenter mPriceAndPrimeBadgePresenter;

    // JavaScript code snippet to fetch ASIN Id from Dp Page URL, window page global variable au and ue_pti
    private String mScript =
            "(function getA() {\n" +
            "    var r = /\\/(?:dp|gp\\/product|gp\\/aw\\/d|gp\\/mobile\\/udp)\\/([a-zA-Z0-9]{10})(?:\\/|\\?|#|$)/;\n" +
            "    var m = window.location.href.match(r);\n" +
            "  \n" +
            "    if (m) {\n" +
            "      return m[1];\n" +
            "    }\n" +
            "  if (typeof au !== 'undefined') {\n" +
            "    return au;\n" +
            "  }\n" +
            "\n" +
            "  // Fall back to getting it from ue_pti.\n" +
            "  if (typeof window.ue_pti !== 'undefined') {\n" +
            "    return window.ue_pti;\n" +
            "  }\n" +
            "})()";

    /**
     * Last ASIN a badge was requested for. It starts empty, so the first non-empty ASIN always
     * triggers a request, and repeat evaluations for the same ASIN do nothing.
     */
    private String mCurrentAsin = "";

    public static PriceAndPrimeBadgeManager getInstance() {
        return DEFAULT_INSTANCE;
    }

    public PriceAndPrimeBadgePresenter getPriceAndPrimeBadgePresenter() {
        return mPriceAndPrimeBadgePresenter;
    }

    /**
     * Function to display price prime badge overlay onto action bar
     * @param view - MShopWebView instance
     * @param fabContainerViewGroup - FabContainerViewGroup instance
     */
    public void displayPriceAndPrimeBadge(@Nonnull MShopWebView view, FabContainerViewGroup fabContainerViewGroup) {
        // The script tries three sources in order. First the 10-character id after /dp/,
        // /gp/product/, /gp/aw/d/ or /gp/mobile/udp/ in the URL, then the page global au, then
        // window.ue_pti. The result arrives JSON-encoded, so a string comes wrapped in double
        // quotes.
        view.evaluateJavascript(mScript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String asinId) {
                if (!TextUtils.isEmpty(asinId) && view != null && !TextUtils.isEmpty(view.getUrl())) {
                    // Strip the JSON quotes so the value can be matched against the URL and
                    // mCurrentAsin.
                    asinId = asinId.replace("\"", ""); //Remove quotes from string
                    String urlString = view.getUrl();

                    // A value taken from au or ue_pti is accepted only if it also appears in the
                    // current URL. The same ASIN twice in a row never sends a second request.
                    if (urlString.contains(asinId) && !mCurrentAsin.equals(asinId)) {
                        // Recorded before the request is sent, so a failed request is not retried
                        // for this ASIN.
                        mCurrentAsin = asinId;

                        displayPriceAndPrimeBadge(view, fabContainerViewGroup, asinId);
                    }
                }
            }
        });
    }

    /**
     * Function to display price prime badge overlay onto action bar customer's selected current locale.
     * @param view - MShopWebView instance
     * @param fabContainerViewGroup - FabContainerViewGroup instance
     * @param asinId - String DP asin id
     */
    public void displayPriceAndPrimeBadge(
            @Nonnull MShopWebView view,
            FabContainerViewGroup fabContainerViewGroup,
            String asinId) {
        final Context context = view.getContext();

        AmazonAPIService amazonAPIService = ShopKitProvider.getServiceOrNull(AmazonAPIService.class);

        // With the weblab off or no service registered, nothing is requested and any badge already
        // shown stays as it is.
        if (ContextualActionsWeblabUtil.isActionBarEnabled() && amazonAPIService != null) {
            final Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
            final boolean finalIsRightSidedCurrency;

            if (localization != null) {
                // The currency side is only used when the presenter is created below. An existing
                // presenter keeps the side it was built with.
                finalIsRightSidedCurrency = isRightSideCurrencyLabel(localization.getCurrentApplicationLocale());
            } else {
                finalIsRightSidedCurrency = false;
            }

            ProductDataRequest request = new ProductDataRequest(context, asinId);

            amazonAPIService.getProductV2Data(request, new ProductDataCallback() {
                @Override
                public void onSuccess(ProductData productData) {

                    // Created lazily on the first successful response, then kept for the life of
                    // the singleton.
                    if (getPriceAndPrimeBadgePresenter() == null) {
                        mPriceAndPrimeBadgePresenter = new PriceAndPrimeBadgePresenter(
                                context,
                                fabContainerViewGroup,
                                finalIsRightSidedCurrency
                        );
                    }

                    // An empty currency code hides the badge and clears the price text instead of
                    // showing a bare number.
                    if (context != null && !TextUtils.isEmpty(productData.getPriceCurrency())) {

                        // Show product contextual price and prime badge info on action bar
                        mPriceAndPrimeBadgePresenter.setPriceAndPrimeBadgeVisibility(View.VISIBLE);
                        mPriceAndPrimeBadgePresenter.setPriceAndPrimeBadge(productData);

                    } else {

                        // Hide contextual price and prime badge info on action bar
                        mPriceAndPrimeBadgePresenter.setPriceAndPrimeBadgeVisibility(View.GONE);
                    }
                }

                // A failed request leaves the current badge state unchanged.
                @Override
                public void onFailure(String reason) {
                }
            });
        }
    }

    /**
     * Function to adjust buy now text visibility and update price and prime badge based on buy now
     * Button Visibility
     * @param isBuyNowVisible boolean variable to indicate buy now button visibility
     */
    public void adjustPriceAndPrimeBadgePositionOnBuyNowVisibility(boolean isBuyNowVisible) {

        // The presenter stays null until the first successful response, so this call does nothing
        // before then.
        if (getPriceAndPrimeBadgePresenter() != null) {

            getPriceAndPrimeBadgePresenter().adjustPriceAndPrimeBadgePositionOnBuyNowVisibility(isBuyNowVisible);
        }
    }

    /**
     * Function to hide price and prime badge visibility
     */
    public void hidePriceAndPrimeBadge() {

        // Forget the last ASIN so returning to the same product requests the badge again.
        mCurrentAsin = "";

        // Does nothing before the first successful response has created the presenter.
        if (getPriceAndPrimeBadgePresenter() != null) {
            getPriceAndPrimeBadgePresenter().setPriceAndPrimeBadgeVisibility(View.GONE);
        }
    }

    /**
     * Function to check customer's current locale adds label at trailing end if true
     * @param loc locale
     * @return true if currency label appended at trailing side, otherwise false
     */
    public boolean isRightSideCurrencyLabel(final Locale loc) {
        // A null locale is treated as a prefixed currency.
        if (loc == null) {
            return false;
        }

        // Gets an instance of DecimalFormat for the above Locale.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(loc);

        // Gets an instance of NumberFormat currency instance for the Locale.
        final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(loc);

        // Gets the DecimalFormatSymbols instance.
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();

        // Gets the currency symbol as string from DecimalFormatSymbols instance
        String currencySymbol = symbols.getCurrencySymbol();

        // We obtain the current formatted currency string.
        String specificCurrency = currencyFormat.format(10.0);

        // If a locale formats 10.0 as "10,00 €", the result ends with the symbol, so this returns
        // true. For "$10.00" it returns false.
        return specificCurrency.endsWith(currencySymbol);
    }
}
