package com.amazon.vsearch.amazonpay.util;

import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import java.util.Locale;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The app's current locale as language_COUNTRY, e.g. en_IN (the device locale without the service). */
    public static String locale() {
        Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
        Locale locale = localization != null ? localization.getCurrentApplicationLocale() : Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
