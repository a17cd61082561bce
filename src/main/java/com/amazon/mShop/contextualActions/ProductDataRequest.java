package com.amazon.mShop.contextualActions;

import android.content.Context;

import java.util.Locale;

/**
 * A request for a product's data, in the locale the app shows.
 */
public class ProductDataRequest {
    private final String mAsin;
    private final Locale mLocale;

    public ProductDataRequest(Context context, String asin) {
        mAsin = asin;
        mLocale = context.getResources().getConfiguration().getLocales().get(0);
    }

    public String getAsin() {
        return mAsin;
    }

    public Locale getLocale() {
        return mLocale;
    }
}
