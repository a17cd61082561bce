package com.amazon.mShop.amazon.pay;

import android.content.Context;
import android.net.Uri;

import com.amazon.mShop.amazon.pay.constants.Constants;

import java.util.Objects;

/**
 * Tells pay links (served by the pay app, or migrated to it) and retail links apart, by the
 * supported-URL config, and spots links the pay app bounced back to this app.
 */
public class AmazonPayDeepLinkUrlValidator {

    private final UrlValidator urlValidator;

    public AmazonPayDeepLinkUrlValidator(final Context context) {
        this.urlValidator = new UrlValidator(new ConfigurationLoader(context));
    }

    public boolean isAmazonPayUrl(final Uri uri) {
        return urlValidator.isUrlSupported(uri, UrlType.AMAZON_PAY) || urlValidator.isUrlSupported(uri, UrlType.MIGRATED);
    }

    public boolean isNonAmazonPayUrl(final Uri uri) {
        return urlValidator.isUrlSupported(uri, UrlType.NON_AMAZON_PAY);
    }

    public boolean isBouncedBackFromAmazonPay(final Uri uri) {
        return Objects.nonNull(uri) && uri.isHierarchical()
                && Objects.nonNull(uri.getQueryParameter(Constants.MSHOP_TO_AMAZON_PAY_QUERY_PARAM));
    }
}
