package com.amazon.mShop.AB;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.mShop.AB.metrics.ABDeeplinkingMetricsLogger;
import com.amazon.mShop.AB.model.DeepLinkData;
import com.amazon.mShop.AB.utils.BusinessBuildUtility;
import com.amazon.mShop.business.configprovider.api.ABConfigProvider;
import com.amazon.mShop.business.metrics.enums.MinervaSchema;
import com.amazon.mShop.business.metrics.publisher.ABMMinervaMetricsPublisher;
import com.amazon.platform.service.ShopKitProvider;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Objects;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used to validate the URLs where the app performs deeplinking.
 * It finds out if it is an attempted AB or MShop URL.
 * And finds out if once opened in Default Browser it can open the URLs in AB App
 * using deeplinking
 */
public class ABDeepLinkUrlValidator {
    /**
     * Both classes log under their simple class name, so log lines can be filtered per class.
     */
    private  static final String TAG =  ABDeepLinkUrlValidator.class.getSimpleName();

    /**
     * Pattern for determining the AB Specific URLs
     */
    private static final String AB_SPECIFIC_URL_IDENTIFIER_WW = ".*business.amazon.(com|ca|com.mx|co.uk|fr|de|es|it|co.jp|in)/abredir.*";
    /**
     * String.matches needs the whole host to match, so a host with any extra subdomain in front
     * does not count as the business domain.
     */
    private static final String AB_DOMAIN_WW = "business.amazon.(com|ca|com.mx|co.uk|fr|de|es|it|co.jp|in)";
    private static final String MSHOP_DOMAIN_WW = "www.amazon.(com|ca|com.mx|co.uk|fr|de|es|it|co.jp|in)";
    private static final String DEEPLINK_CONFIG_NAME = "com.amazon.mshop.business.deeplink.config";
    private final Context context;
    /**
     * Replaced on every config load. It is read only right after loadJsonFromRCSConfig returns
     * true.
     */
    private DeepLinkData deepLinkData;
    /**
     * Set by evaluateIsABAppAndNonBusinessUri and read by isABAppAndUriShouldOpenInBrowser. A null
     * uri leaves the previous value in place.
     */
    public boolean isABAppAndNonBusinessUri = false;

    public ABDeepLinkUrlValidator(final Context context) {
        this.context = context;
    }

    /**
     * Checks MShop domain URLs and AB specific URLs against the AB supported Urls
     * from RunTimeConfigService
     * @param uri in application
     * @return true when uri is supported by AB Deep Linking else false
     */
    public boolean isABSupportedUrl(final Uri uri) {
        if (Objects.isNull(uri)) {
            return false;
        }
        // A www host, or any URL carrying the abredir marker, is only a candidate. The config
        // patterns still decide.
        if (uri.getHost().matches(MSHOP_DOMAIN_WW) || uri.toString().matches(AB_SPECIFIC_URL_IDENTIFIER_WW)) {
            return isABSpecificUrl(uri);
        }
        return false;
    }

    /**
     * Evaluates if the decoded Uri matches one of the AB url patterns from the config
     * @param uri
     * @return true if the decoded uri matches an AB url pattern
     */
    public boolean isABSpecificUrl(final Uri uri) {
        String uriStr = uri.toString();
        if (StringUtils.isBlank(uriStr)) {
            return false;
        }
        try {
            // Decoding lets percent-encoded URLs nested in the query be compared in plain form
            // against the config patterns. Any decoding failure counts as unsupported.
            uriStr = URLDecoder.decode(uriStr, "UTF-8");
        } catch (Exception e) {
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.DEEPLINKING, "UrlDecodingError");
            Log.e(TAG, "Failed to decode URI " + e.getMessage());
            return false;
        }
        // Config is fetched again on every call. When it cannot be loaded, no URL is supported.
        if (loadJsonFromRCSConfig()) {
            for (String abUri : deepLinkData.getAbUrls()) {
                // Each config pattern must match the entire decoded URL, not just part of it.
                if (uriStr.matches(abUri)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This condition is to determine if URI is common/AB specific or not
     * @param uri
     */
    public void evaluateIsABAppAndNonBusinessUri(final Uri uri) {
        if (Objects.isNull(uri)) {
            return;
        }
        // True only in a business build whose host is not a business domain and whose path is not
        // a common URL. The host is lower-cased so mixed-case business hosts still count as
        // business.
        this.isABAppAndNonBusinessUri = BusinessBuildUtility.isBusinessBuild() && !uri.getHost().toLowerCase().matches(AB_DOMAIN_WW) && !isABSupportedCommonUrl(uri);
    }

    /**
     * To determine whether the Common URI needs to opened in default browser
     * @param abRoutingStrategy instance
     * @return true when either webview could not render the url OR
     * when app is AB app and uri is of non business/ not a common url
     */
    public boolean isABAppAndUriShouldOpenInBrowser(@NonNull final ABRoutingStrategy abRoutingStrategy) {
        // A failed launch in ABRoutingStrategy sets this flag, which overrides
        // isABAppAndNonBusinessUri.
        if (abRoutingStrategy.getSwitchToBrowser()) {
            return true;
        }
        return isABAppAndNonBusinessUri;
    }

    /**
     * Checks if ABSpecific URL Identifier is present in the URL
     * @param uri
     * @return true when the uri or its query string contains the AB Specific URL Identifier
     * i.e business.amazon.(domain)/abredir else false
     */
    public boolean isABSpecificUrlIdentifierPresent(final Uri uri) {
        if (Objects.isNull(uri)) {
            return false;
        }
        return uri.toString().matches(AB_SPECIFIC_URL_IDENTIFIER_WW) || doesQueryStringContainsABUrlIdentifier(uri);
    }

    /**
     * Evaluates if the Uri was re-routed to AB App from Patron App
     * @param uri
     * @return true when the query string contains the bounce back param else false
     * @throws URISyntaxException
     */
    public boolean isReRoutedToAB(final Uri uri) throws URISyntaxException {
        // java.net.URI returns the decoded query. The param name is found anywhere in it, even
        // inside another value.
        final String query = new URI(uri.toString()).getQuery();
        final boolean reRouteToABApp = !Objects.isNull(query) && query.contains(ABRoutingStrategy.MSHOP_TO_AB_QUERY_PARAM);
        // Logged only when the bounceback param is present.
        if (reRouteToABApp) {
            ABDeeplinkingMetricsLogger.logDidBouncebackToABApp();
        }
        return reRouteToABApp;
    }

    /**
     * To evaluate if Query string contains AB URl Identifier i.e business.amazon.(domain)/abredir
     *
     * @param uri
     * @return true when query string contains
     * business.amazon.(domain)/abredir
     * else false
     */
    private boolean doesQueryStringContainsABUrlIdentifier(final Uri uri) {
        if (Objects.isNull(uri.getQuery())) {
            return false;
        }
        return uri.getQuery().matches(AB_SPECIFIC_URL_IDENTIFIER_WW);
    }

    private boolean isABSupportedCommonUrl(final Uri uri) {
        if (loadJsonFromRCSConfig()) {
            for (String url : deepLinkData.getCommonUrls()) {
                // Common URL patterns are compared against the path only, so host and query do not
                // affect the result.
                if (uri.getPath().matches(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the provider returns non-null data. Runtime exceptions are counted and
     * treated as missing config.
     */
    private boolean loadJsonFromRCSConfig() {
        try {
            deepLinkData = (DeepLinkData) ShopKitProvider.getService(ABConfigProvider.class).getConfigData(DEEPLINK_CONFIG_NAME, true);
            if (Objects.nonNull(deepLinkData)) {
                Log.d(TAG, "Successfully fetched config using RuntimeConfigService");
                return true;
            }
            Log.d(TAG, "Failed to fetch rcs deeplink configuration from both remote and builtin source");
        } catch (final RuntimeException exception) {
            ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.DEEPLINKING, "ConfigurationLoadError");
            Log.e(TAG, "Failed to fetch deeplink configuration deployed using RuntimeConfigService", exception);
        }
        return false;
    }
}
