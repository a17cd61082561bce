package com.amazon.vsearch.amazonpay.util;

import java.util.Locale;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The device locale as language_COUNTRY, e.g. en_IN. */
    public static String locale() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
