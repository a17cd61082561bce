package com.amazon.mshopap4androidclientlibrary.model;

/**
 * Locales the EAP pages are served in; the name is the path segment added to the EAP URL.
 */
public enum Locale {
    en_IN,
    hi_IN,
    ta_IN,
    te_IN,
    kn_IN,
    ml_IN,
    bn_IN,
    mr_IN
}
