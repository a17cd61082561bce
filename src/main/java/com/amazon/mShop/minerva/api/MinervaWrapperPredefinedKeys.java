/*
 * Each constant carries the attribute name under which MinervaWrapperServiceImpl records its
 * filled-in value, e.g. APP_VERSION as "appVersion".
 */
package com.amazon.mShop.minerva.api;

/**
 * Metric attributes whose values the metrics service fills in itself.
 */
public enum MinervaWrapperPredefinedKeys {
    APP_VERSION("appVersion"),
    APP_BUILD_TYPE("appBuildType"),
    APP_FLAVOR("appFlavor"),
    BUILD_TYPE("buildType"),
    COUNTRY_OF_RESIDENCE("countryOfResidence"),
    DEVICE_LANGUAGE("deviceLanguage"),
    DEVICE_TYPE("deviceType"),
    HARDWARE("hardware"),
    MARKETPLACE("marketplace"),
    MARKETPLACE_ID("marketplaceId"),
    MODEL("model"),
    OS_VERSION("osVersion"),
    PLATFORM("platform"),
    SOFTWARE_VERSION("softwareVersion"),
    TIME_ZONE("timeZone");

    /**
     * Keys should stay distinct: a recorded map holds one value per name, and event values are put
     * after these.
     */
    private final String mKey;

    MinervaWrapperPredefinedKeys(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }
}
