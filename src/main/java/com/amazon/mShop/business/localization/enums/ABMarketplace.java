package com.amazon.mShop.business.localization.enums;

import com.amazon.mShop.business.signin.R;

/**
 * Marketplaces of the business app by country code, with the flag shown for each.
 */
public enum ABMarketplace {
    US("US", R.drawable.ab_flag_us),
    UK("UK", R.drawable.ab_flag_uk),
    DE("DE", R.drawable.ab_flag_de),
    IN("IN", R.drawable.ab_flag_in);

    private final String countryCode;
    private final int flagResourceId;

    ABMarketplace(final String countryCode, final int flagResourceId) {
        this.countryCode = countryCode;
        this.flagResourceId = flagResourceId;
    }

    /** The marketplace of the country code; US for one the business app does not serve. */
    public static ABMarketplace get(final String countryCode) {
        for (final ABMarketplace marketplace : values()) {
            if (marketplace.countryCode.equalsIgnoreCase(countryCode)) {
                return marketplace;
            }
        }
        return US;
    }

    public int getFlagResourceId() {
        return flagResourceId;
    }
}
