package com.amazon.mShop.amazon.pay.model;

import com.amazon.mShop.amazon.pay.R;

/**
 * The versions of the supported-URL config, each with the raw resource that holds it.
 */
public enum AmazonPayDeeplinkConfigDetails {
    AMAZON_PAY_DEEPLINK_CONFIG_LIVE_VERSION(R.raw.amazonpay_url_config);

    private final Integer resId;

    AmazonPayDeeplinkConfigDetails(final int resId) {
        this.resId = resId;
    }

    public Integer getResId() {
        return resId;
    }
}
