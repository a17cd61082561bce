package com.amazon.mShop.amazon.pay.model;

import java.util.List;

/**
 * The supported-URL config as read by Gson from R.raw.amazonpay_url_config: for each URL type, a
 * list of patterns matched against the whole decoded URL.
 */
public class Configuration {

    private SupportedUrls supportedUrls;

    public SupportedUrls getSupportedUrls() {
        return supportedUrls;
    }

    public static class SupportedUrls {
        private UrlGroup amazonpayUrls;
        private UrlGroup migratedUrls;
        private UrlGroup nonAmazonPayUrls;

        public UrlGroup getAmazonpayUrls() {
            return amazonpayUrls;
        }

        public UrlGroup getMigratedUrls() {
            return migratedUrls;
        }

        public UrlGroup getNonAmazonPayUrls() {
            return nonAmazonPayUrls;
        }
    }

    public static class UrlGroup {
        private List<String> paths;

        public List<String> getPaths() {
            return paths;
        }
    }
}
