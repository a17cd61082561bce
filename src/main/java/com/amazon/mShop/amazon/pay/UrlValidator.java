package com.amazon.mShop.amazon.pay;

import static com.amazon.mShop.amazon.pay.constants.MinervaConstants.DEEPLINKING.URI_DECODING_ERROR;
import static com.amazon.mShop.amazon.pay.constants.MinervaConstants.DEEPLINKING.URI_DECODING_ERROR_FOR_RETAIL_URL_CHECK;

import android.net.Uri;
import android.util.Log;

import com.amazon.mShop.amazon.pay.metrics.AmazonPayDeeplinkingMetricsLogger;
import com.amazon.mShop.amazon.pay.model.Configuration;

import java.net.URLDecoder;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * UrlValidator is responsible for validating URLs against a set of supported patterns.
 * It utilizes a ConfigurationLoader to retrieve the patterns and compiles them
 * for efficient matching. It also includes metrics logging for URL decoding errors.
 */
public class UrlValidator {

    private final String TAG = UrlValidator.class.getSimpleName();
    private final ConfigurationLoader configLoader;
    /**
     * Holds one compiled pattern per UrlType, built on first use from the config loaded at that
     * time. Later calls reuse it for the life of this validator.
     */
    private final Map<UrlType, Pattern> compiledPatternCache = new EnumMap<>(UrlType.class);

    public UrlValidator(ConfigurationLoader configLoader) {
        this.configLoader = configLoader;
    }

    /**
     * Checks if the URL path matches any of the supported patterns for the given URL type.
     *
     * @param url     The URL to validate.
     * @param urlType The type of URL to check against (e.g., AMAZON_PAY, MIGRATED).
     * @return true if the URL matches a supported pattern, false otherwise.
     */
    public boolean isUrlSupported(Uri url, UrlType urlType) {
        // If the URL is null, it cannot be supported.
        if (Objects.isNull(url)) {
            return false;
        }

        // The full string, including scheme, host and query, is matched below, because matches()
        // must consume the whole input.
        String urlString = url.toString();
        // If the URL string is blank, it cannot be supported.
        if (StringUtils.isBlank(urlString)) {
            return false;
        }

        // Any Exception raised in this block returns false after logging a decoding metric. This
        // includes a failed decode or a missing path list in the config.
        try {
            // Load the supported URL configuration.
            Configuration config = configLoader.getConfiguration(url);
            // Returning here before the cache lookup means no pattern is cached while the config
            // cannot be loaded.
            if (config == null) {
                return false;
            }

            // URL-decode the URL to match against plain text patterns.
            String decodedUrl = URLDecoder.decode(urlString, "UTF-8");
            // The URL was decoded above, so "%2F" became "/" and "+" became a space. Configured
            // patterns must match that decoded form.
            Pattern pattern = compiledPatternCache.get(urlType);

            // If the compiled pattern for the given URL type is not in the cache, create it.
            if (pattern == null) {
                pattern = createCompiledPattern(getPathsForUrlType(config, urlType));
                compiledPatternCache.put(urlType, pattern);
            }

            // Check if the decoded URL matches the compiled pattern.
            return pattern.matcher(decodedUrl).matches();

        } catch (Exception e) {
            // Log metrics for URL decoding errors.
            logDecodingError(url, urlType);

            // fail silently and log error
            Log.e(TAG, "Failed to decode URI " + e.getMessage());
            return false;
        }
    }

    /**
     * Compiles a list of URL path patterns into a single regular expression pattern.
     * This method iterates through the provided paths, wrapping each pattern in
     * parentheses and joining them with a pipe `|` to create a robust matching
     * pattern that can test against multiple possibilities at once.
     *
     * @param paths The list of supported path patterns for a specific URL type.
     * @return A compiled `Pattern` object representing all the supported paths.
     */
    private Pattern createCompiledPattern(List<String> paths) {
        // Each path is wrapped in its own group so that a "|" inside one path stays local. For
        // example, ["a", "b|c"] gives "(a)|(b|c)". An empty list gives an empty pattern, which
        // matches only an empty string, and blank URLs are rejected before this.
        StringBuilder patternBuilder = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            if (i > 0) {
                patternBuilder.append("|");
            }
            patternBuilder.append("(").append(paths.get(i)).append(")");
        }
        return Pattern.compile(patternBuilder.toString());
    }

    /**
     * Retrieves the list of supported URL paths from the configuration based on the URL type.
     *
     * @param config      The configuration object containing all supported URL data.
     * @param urlType     The type of URL paths to retrieve.
     * @return A list of strings, where each string is a supported URL path pattern.
     */
    private List<String> getPathsForUrlType(Configuration config, UrlType urlType) {
        // If the config lacks the section for a type, this throws NullPointerException, and
        // isUrlSupported turns that into false.
        switch (urlType) {
            case AMAZON_PAY:
                return config.getSupportedUrls().getAmazonpayUrls().getPaths();
            case NON_AMAZON_PAY:
                return config.getSupportedUrls().getNonAmazonPayUrls().getPaths();
            case MIGRATED:
                return config.getSupportedUrls().getMigratedUrls().getPaths();
            // This is reached only if a UrlType constant is added without a case here. It throws
            // an Error, which the catch (Exception) in isUrlSupported does not catch.
            default:
                // This case should ideally not be reached if all enum types are handled.
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Logs an appropriate metric based on the URL type and whether a decoding error occurred.
     *
     * @param url     The URL that caused the error.
     * @param urlType The type of URL being checked.
     */
    private void logDecodingError(Uri url, UrlType urlType) {
        // AMAZON_PAY and MIGRATED share one metric, while NON_AMAZON_PAY is logged under the
        // retail-check metric.
        String metricName;
        switch (urlType) {
            case AMAZON_PAY:
            case MIGRATED:
                metricName = URI_DECODING_ERROR;
                break;
            case NON_AMAZON_PAY:
                metricName = URI_DECODING_ERROR_FOR_RETAIL_URL_CHECK;
                break;
            // Like getPathsForUrlType, this throws an Error for an unhandled UrlType, and that
            // Error escapes isUrlSupported.
            default:
                // This case should ideally not be reached.
                throw new IncompatibleClassChangeError();
        }
        AmazonPayDeeplinkingMetricsLogger.logMetric(metricName, url);
    }
}
