package com.amazon.mShop.config;

import java.util.Arrays;

/**
 * The link config the app ships with ("com.amazon.mshop.deeplink.v1").
 */
public final class DeeplinkConfigProvider {
    static final String CONFIG_VERSION = "1.0";
    private static final DeeplinkConfigProvider INSTANCE = new DeeplinkConfigProvider();
    private final DeeplinkConfig mConfig = new DeeplinkConfig(CONFIG_VERSION,
            Arrays.asList("/", "/dp/**", "/*/dp/**", "/gp/product/**", "/gp/aw/d/**", "/s", "/s/**",
                    "/gp/cart/**", "/cart/**", "/gp/css/**", "/your-orders/**", "/gp/your-account/**",
                    "/b/**", "/b", "/deals", "/gp/goldbox/**", "/hz/wishlist/**", "/stores/**"),
            Arrays.asList("/ap/**", "/gp/help/**", "/hz/contact-us/**", "/gp/redirect.html"));

    private DeeplinkConfigProvider() {
    }

    public static DeeplinkConfigProvider getInstance() {
        return INSTANCE;
    }

    public DeeplinkConfig getConfig() {
        return mConfig;
    }
}
