package com.amazon.mshopap4androidclientlibrary.provider;

import com.amazon.mshopap4androidclientlibrary.cached.utils.AP4CachedViewUtils;
import com.amazon.mshopap4androidclientlibrary.model.Stage;

/**
 * Base URLs of the payment-UI pages per deployment stage.
 */
public final class UrlProvider {
    private UrlProvider() {
    }

    public static String getAP4BaseUrl(Stage stage) {
        return "https://" + AP4CachedViewUtils.getDomainUrl(stage) + "/apay/money-transfer";
    }

    public static String getAP4NetworkDetectorUrl(Stage stage) {
        return getAP4BaseUrl(stage) + "/ping";
    }
}
