package com.amazon.mShop.amazon.pay.constants;

import com.amazon.mShop.util.BuildUtils;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * NON_STORE_MODE_LINK_TREE_APAY_URLS adds the two pre-prod hosts only if BuildUtils.isDebug() is
 * true when this class is initialised. Otherwise it holds only "/gp/pwain/landing".
 * APD_URI_PATTERN is anchored at both ends, so it matches just the two exact paths, with no
 * trailing slash or query. The lists built with Arrays.asList are fixed-size, so adding or
 * removing entries at runtime throws.
 */
public class Constants {

    /**
     * The package name for the mshop patron app.
     */
    public static final String MSHOP_PATRON_PACKAGE_NAME = "com.amazon.mShop.android.shopping";

    /**
     * The package name for the mshop blenders pride app.
     */
    public static final String MSHOP_BLENDERS_PRIDE_PACKAGE_NAME = "in.amazon.mShop.android.shopping";

    /**
     * The package name for the Amazon Pay app.
     */
    public static final String AMRUT_PACKAGE_NAME = "in.amazon.mShop.android.amazon.pay";

    /**
     * The query param used for bouncing back to Amazon Pay.
     */
    public static final String MSHOP_TO_AMAZON_PAY_QUERY_PARAM = "mshop_amazon_pay_bounceback";

    /**
     * The launcher icon redirect path.
     */
    public static final String LAUNCHER_ICON_REDIRECT_PATH = "/r/";

    /**
     * The debug SHA-256 fingerprint of the mShop app.
     */
    public static final String AMAZON_PAY_MSHOP_APP_DEBUG_SHA_256_FINGERPRINT = "7C:AC:39:19:37:98:1B:61:34:BD:CE:1F:D9:83:4C:25:31:81:F5:AB:F9:1D:ED:60:78:21:0D:0F:91:AC:E3:60";

    /**
     * The release SHA-256 fingerprint of the mShop app.
     */
    public static final String AMAZON_PAY_MSHOP_APP_RELEASE_SHA_256_FINGERPRINT = "2F:19:AD:EB:28:4E:B3:6F:7F:07:78:61:52:B9:A1:D1:4B:21:65:32:03:AD:0B:04:EB:BF:9C:73:AB:6D:76:25";

    /**
     * The HTTPS scheme.
     */
    public static final String HTTPS_SCHEME = "https";

    /**
     * The Amazon shopping app IN domain.
     */
    public static final String AMAZON_SHOPPING_APP_IN_DOMAIN = "www.amazon.in";

    /**
     * The mShop packages which support bounceback to Amazon Pay app.
     */
    public static final List<String> BOUNCEBACK_SUPPORTED_MSHOP_PACKAGES = Arrays.asList(MSHOP_PATRON_PACKAGE_NAME, MSHOP_BLENDERS_PRIDE_PACKAGE_NAME);

    /**
     * The packages which support bounceback to Amazon Pay app.
     */
    public static final List<String> BOUNCEBACK_SUPPORTED_PACKAGES = Arrays.asList(AMRUT_PACKAGE_NAME);

    /**
     * The IN marketplace domains.
     */
    public static final List<String> IN_DOMAIN_LIST = Arrays.asList("www.amazon.in", "payment.amazon.in");

    /**
     * The paths which are to handle order history deeplinks.
     */
    public static final List<String> ORDER_HISTORY_PATHS = Arrays.asList(
        "/gp/legacy/order-history",
        "/gp/your-account/order-history",
        "/gp/your-account/order-details",
        "/gp/css/order-history",
        "your-orders/orders",
        "/gp/css/"
    );

    /**
     * APay URLs for the non-store mode.
     */
    public static final ImmutableSet<String> NON_STORE_MODE_LINK_TREE_APAY_URLS = ImmutableSet.<String>builder()
            .add("/gp/pwain/landing")
            .addAll(BuildUtils.isDebug() ? ImmutableSet.of("in-pre-prod.amazon.com", "in-development.amazon.com") : ImmutableSet.of())
            .build();

    /**
     * The pattern matching the request uri of an AP dashboard deeplink.
     * e.g:
     * In amazonpay://amazonpay/home?source=myAccount => '/amazonpay/home'
     * In amazonpay://gp/sva/dashboard => '/gp/sva/dashboard'
     */
    public static final Pattern APD_URI_PATTERN = Pattern.compile("^/(?:amazonpay/home|gp/sva/dashboard)$");
}
