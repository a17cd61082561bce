package com.amazon.mshopap4androidclientlibrary.util;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.amazon.mshopap4androidclientlibrary.constants.EapParamConstants;
import com.amazon.mshopap4androidclientlibrary.model.EapParams;
import com.amazon.mshopap4androidclientlibrary.model.Locale;
import com.amazon.mshopap4androidclientlibrary.model.Stage;
import com.amazon.mshopap4androidclientlibrary.model.UseCase;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ActionType;
import com.amazon.mshopap4androidclientlibrary.model.nexus.ResponseStatus;
import com.amazon.mshopap4androidclientlibrary.provider.UrlProvider;
import com.amazon.mshopap4androidclientlibrary.provider.WeblabServiceProvider;
import com.google.common.collect.Maps;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provider class for EAP Url logic
 */
public class UrlUtil {

    private static final String TAG = UrlUtil.class.getSimpleName();

    /**
     * Private constructor for UrlUtil
     *
     */
    private UrlUtil() {
    }

    /**
     * Create EAP Url using formatted hash parameters
     *
     * @param eapParams eapParams Passed By Integration Partner
     * @return EAP Url
     */
    public static String getEAPFeatureUrl(String key, final EapParams eapParams, final Stage stage, final Locale locale) {
        final String baseUrl = getEAPBaseUrl(stage, locale);
        final Map<String, String> hashParamsMap = getEAPHashParamsMap(key, eapParams);
        return getFormattedUrl(baseUrl, hashParamsMap);
    }

    /**
     * Generate EAP URL with eapParams appended in the query using FLE
     *
     * @param eapParams eapParams passed by integration partner
     * @param stage     stage to be loaded by the EAP
     * @return String openable URL
     */
    public static String getCachedEAPFeatureUrl(String key, EapParams eapParams, Stage stage) {
        // Query params are added before the fragment because the "#" part must come last. For
        // example: .../assets/ap4-eap/index.html?interceptToLoadAssets=false#key=...
        final String cachedBaseUrl = getCachedEAPBaseUrl(stage);
        final Map<String, String> bffParamsMap = getQueryParamsForCachedEAPUrl(eapParams);
        final String baseUrlWithQueryParams = getQueryParameterAppendedUrl(cachedBaseUrl, bffParamsMap);
        final Map<String, String> hashParamsMap = getEAPHashParamsMap(key, eapParams);
        return getFormattedUrl(baseUrlWithQueryParams, hashParamsMap);
    }

    /**
     * Constructs a URL appending the query parameters passed in the formatted Url
     *
     * @param baseUrl
     * @param queryParameterMap key-value pair for query parameters
     * @return formatted URL for opening
     */
    private static String getQueryParameterAppendedUrl(String baseUrl, Map<String, String> queryParameterMap) {
        final String queryParams = getUrlParams(queryParameterMap);
        StringBuilder formattedUrl = new StringBuilder(baseUrl);

        // "?" is added only when at least one param was written. An empty map leaves the base URL
        // unchanged.
        if (!queryParams.isEmpty()) {
            formattedUrl.append("?");
            formattedUrl.append(queryParams);
        }

        return formattedUrl.toString();
    }

    /**
     * Returns a list of Bff parameters as a map to be appended as query parameters in FLE EAP Url
     *
     * @param eapParams
     * @return map of query parameter key-value pair needed for FLE Url generation
     */
    private static Map<String, String> getQueryParamsForCachedEAPUrl(final EapParams eapParams) {
        Map<String, String> bffParams = new HashMap<>();
        // Only use cases in the deny list get interceptToLoadAssets=false. For all others the map
        // is empty and no query string is added.
        if (EapParamConstants.loadAssetsUseCaseDenyList.contains(eapParams.getUseCase().toString())) {
            bffParams.put("interceptToLoadAssets", "false");
        }
        return bffParams;
    }

    /**
     * Returns the EAP base url for the stage, with the locale appended when enabled
     *
     * @param stage  stage to be loaded by the EAP
     * @param locale locale to append to the url
     * @return EAP base url
     */
    private static String getEAPBaseUrl(final Stage stage, final Locale locale) {
        String localeAppend = "";
        // The locale is appended only when that weblab is on, giving <base>/eap/<locale> instead
        // of <base>/eap.
        if (WeblabServiceProvider.init().isLocaleAdditionEnabled()) {
            localeAppend = "/" + locale.toString();
        }
        return UrlProvider.getAP4BaseUrl(stage) + "/eap" + localeAppend;
    }

    private static String getCachedEAPBaseUrl(Stage stage) {
        return UrlProvider.getAP4BaseUrl(stage) + "/assets/ap4-eap/index.html";
    }


    /**
     * Create formatted URL with hash parameter strings
     *
     * @param baseUrl       any ap4 baseUrl
     * @param hashParamsMap Map of Hash parameters for formatting eap
     * @return URL string
     */
    private static String getFormattedUrl(String baseUrl, final Map<String, String> hashParamsMap) {
        final String hashParamsString = getUrlParams(hashParamsMap);
        StringBuilder formattedUrl = new StringBuilder(baseUrl);

        // This checks the map size, not the built string. If every entry is skipped for a null key
        // or value, the URL still ends with a bare "#".
        if (hashParamsMap.size() > 0) {
            formattedUrl.append("#").append(hashParamsString);
        }
        return formattedUrl.toString();
    }

    /**
     * Entries with a null key or value are skipped, and only values are URL-encoded, in UTF-8.
     * Order follows HashMap iteration, not insertion. For example, {"a":"x y"} gives a=x+y.
     */
    private static String getUrlParams(final Map<String, String> urlParamsMap) {
        StringBuilder formattedUrl = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParamsMap.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            String value = entry.getValue();
            try {
                value = URLEncoder.encode(
                        value,
                        StandardCharsets.UTF_8.toString()
                );
            } catch (UnsupportedEncodingException e) {
                Log.e(
                        TAG,
                        "Exception while encoding: " + value + " in EAP URL: " + e.getMessage()
                );
                // Java requires UTF-8 support, so this only converts the checked exception into an
                // unchecked one.
                throw new RuntimeException("Exception while formatting EAP URL", e);
            }
            if (formattedUrl.length() > 0) {
                formattedUrl.append("&");
            }
            formattedUrl.append(entry.getKey()).append("=");
            formattedUrl.append(value);
        }
        return formattedUrl.toString();
    }

    /**
     * Reads all the required weblab from the weblabserviceprovider and adds them to the hash params map
     *
     * @param hashParamsMap
     */
    private static void setWeblabTreatmentsInHashparamsMap(Map<String, String> hashParamsMap) {
        WeblabServiceProvider weblabProvider = WeblabServiceProvider.init();

        // This reads the "useCase" entry, so it must run after getEAPHashParamsMap has put that
        // key. For any other use case, neither branch adds keys.
        if (UseCase.SCAN_AND_PAY.toString().equals(hashParamsMap.get("useCase"))) {
            // Both branches write scanWeblab1 and intentWeblab1 but swap which getter each uses:
            // the AndTrigger variant goes to the key matching the use case.
            hashParamsMap.put("scanWeblab1",
                    weblabProvider.getWeblabTreatmentAndTrigger(
                            "AP4_PLATFORM_GENERIC_WEBLAB_1_897097"));
            hashParamsMap.put("intentWeblab1",
                    weblabProvider.getWeblabTreatment(
                            "AP4_PLATFORM_GENERIC_WEBLAB_2_897106"));
            hashParamsMap.put("ap4AcsMs1Scan",
                    weblabProvider.getWeblabTreatmentAndTrigger(
                            "AP4_ACS_MILESTONE1_SCAN_AND_PAY_1016107"));
            hashParamsMap.put("amapScanWeblab",
                    weblabProvider.getWeblabTreatment(
                            "AP4_PLATFORM_AMAP_SCAN_PAY_1185993"));
        } else if (UseCase.INTENT.toString().equals(hashParamsMap.get("useCase"))) {
            hashParamsMap.put("scanWeblab1",
                    weblabProvider.getWeblabTreatment(
                            "AP4_PLATFORM_GENERIC_WEBLAB_1_897097"));
            hashParamsMap.put("intentWeblab1",
                    weblabProvider.getWeblabTreatmentAndTrigger(
                            "AP4_PLATFORM_GENERIC_WEBLAB_2_897106"));
            hashParamsMap.put("ap4AcsMs1Intent",
                    weblabProvider.getWeblabTreatmentAndTrigger(
                            "AP4_ACS_MILESTONE1_INTENT_1016108"));
            hashParamsMap.put("amapIntentWeblab",
                    weblabProvider.getWeblabTreatment(
                            "AP4_PLATFORM_AMAP_INTENT_1185994"));
            hashParamsMap.put("vpaCachingWeblab",
                    weblabProvider.getWeblabTreatmentAndTrigger(
                            "IPP_LPA_EAP_READ_VPA_CACHING_1195175"));
        }

        // These three treatments are added for every use case. A null treatment is later dropped
        // by getUrlParams.
        String weblab3 = weblabProvider.getWeblabTreatment("AP4_PLATFORM_GENERIC_WEBLAB_3_897107");
        String weblab4 = weblabProvider.getWeblabTreatmentAndTrigger("AP4_PLATFORM_GENERIC_WEBLAB_4_897108");
        String edcoWeblab = weblabProvider.getWeblabTreatment("LOW_NETWORK_EDCO_ANDROID_865311");
        hashParamsMap.put("weblab3", weblab3);
        hashParamsMap.put("weblab4", weblab4);
        hashParamsMap.put("edcoWeblab", edcoWeblab);
    }

    /**
     * @param eapParams EAP params for EAP APIs
     * @return map of hash parameters needed for EAP Url
     */
    private static Map<String, String> getEAPHashParamsMap(String key, final EapParams eapParams) {
        WeblabServiceProvider.init();
        Map<String, String> hashParamsMap = Maps.newHashMap();
        hashParamsMap.put("key", key);
        hashParamsMap.put("useCase", eapParams.getUseCase().toString());
        hashParamsMap.put("ingress", eapParams.getIngress().toString());
        hashParamsMap.put("stitchingId", eapParams.getStitchingId());
        // This is the wall-clock time in milliseconds at URL build time, not at page load.
        hashParamsMap.put("eapUrlCreationTime", String.valueOf(System.currentTimeMillis()));

        // This must come after the useCase entry is put, since the weblab branches depend on it.
        setWeblabTreatmentsInHashparamsMap(hashParamsMap);
        // The JSON has null and empty-string fields removed before encoding, so the page never
        // sees those keys.
        String stringEapParams = StringUtil.getStringifiedJsonObject(eapParams);

        NexusLogger.recordEvent(
                eapParams.getIngress(),
                eapParams.getUseCase(),
                eapParams.getStitchingId(),
                "GeneratedEAPUrlWithEAPData",
                ActionType.COUNT,
                ResponseStatus.SUCCESS
        );
        try {
            // Base64.DEFAULT wraps lines and ends with a newline. getUrlParams then
            // percent-encodes the value. For example, "{}" becomes "e30=\n", which goes into the
            // URL as e30%3D%0A.
            hashParamsMap.put("eapParams", Base64.encodeToString(
                    stringEapParams.getBytes(StandardCharsets.UTF_8.toString()), Base64.DEFAULT));
            NexusLogger.recordEvent(
                    eapParams.getIngress(),
                    eapParams.getUseCase(),
                    eapParams.getStitchingId(),
                    "EAP_PARAM_ENCODING",
                    ActionType.COUNT,
                    ResponseStatus.SUCCESS
            );
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Exception while encoding eapParams: " + e.getMessage());
            NexusLogger.recordEvent(
                    eapParams.getIngress(),
                    eapParams.getUseCase(),
                    eapParams.getStitchingId(),
                    "EAP_PARAM_ENCODING",
                    ActionType.COUNT,
                    ResponseStatus.FAILURE
            );
            // UTF-8 is always available, so in practice this path only exists to satisfy the
            // checked exception.
            throw new RuntimeException("Exception while encoding eapParams", e);
        }
        return hashParamsMap;
    }

    /**
     * Utility method to convert string into a key value map. Will be used for converting
     * key-value pairs in a url fragment or query param value to a map.
     * @param keyValuePairString the string containing key-val pairs
     * @param entryDelimiterStr characters which separate the different key-val pairs
     * @param keyValDelimiter character which separates the key and val within a key-val pair
     * @return map of the parsed key-value pairs
     */
    public static Map<String, String> parseStringToKeyValueMap(final String keyValuePairString,
                                                final String entryDelimiterStr,
                                                final String keyValDelimiter){
        // A null input gives an empty map. Both delimiters are used as regular expressions by
        // split, and later duplicate keys overwrite earlier ones. For example, "a=1&b=2" becomes
        // {a=1, b=2}.
        Map<String, String> keyValMap = new HashMap<String, String>();
        if (keyValuePairString != null){
            String[] keyValPairArr = keyValuePairString.split(entryDelimiterStr);
            for(String kvStr: keyValPairArr){
                String[] kvParts = kvStr.split(keyValDelimiter, -1);
                keyValMap.put(kvParts[0], kvParts.length > 1 ? kvParts[1] : "");
            }
        }
        return keyValMap;
    }

    /**
     * Utility method to remove and convert the query params in the incoming URI for Transaction History
     * @param inputUri the original url
     * @param queryParamsToRemove query params which we need to remove and not append at the end
     * @param queryParamsToConvert query params which we need to convert and append to the url fragment
     * @return a URI with the query parameters removed and converted
     */
    public static Uri getModifiedThUrl(Uri inputUri,
                                       final List<String> queryParamsToRemove,
                                       final List<String> queryParamsToConvert) {
        StringBuilder newQueryParams = new StringBuilder();
        // The existing fragment is kept first, and converted params are appended after it, joined
        // with "&".
        String existingFragment = (inputUri.getFragment() != null) ? inputUri.getFragment() : "";
        StringBuilder newFragmentParams = new StringBuilder(existingFragment);
        // Each name appears once, and getQueryParameter returns its first value decoded. Values
        // are encoded again when appended, so an "&", "#" or "=" in a value stays in that value.
        for (String queryParamKey : inputUri.getQueryParameterNames()) {
            String queryParamValue = inputUri.getQueryParameter(queryParamKey);
            if (queryParamsToRemove.contains(queryParamKey)) {
                continue;
            } else if (queryParamsToConvert.contains(queryParamKey)) {
                if (newFragmentParams.length() > 0) {
                    newFragmentParams.append("&");
                }
                newFragmentParams.append(queryParamKey).append("=").append(Uri.encode(queryParamValue));
            } else {
                if (newQueryParams.length() > 0) {
                    newQueryParams.append("&");
                }
                newQueryParams.append(queryParamKey).append("=").append(Uri.encode(queryParamValue));
            }
        }

        StringBuilder updatedThUrl = new StringBuilder(inputUri.getScheme());
        updatedThUrl.append("://");
        updatedThUrl.append(inputUri.getAuthority());
        updatedThUrl.append(inputUri.getPath());
        if (newQueryParams.length() > 0) {
            updatedThUrl.append("?").append(newQueryParams);
        }
        if (newFragmentParams.length() > 0) {
            updatedThUrl.append("#").append(newFragmentParams);
        }
        return Uri.parse(updatedThUrl.toString());
    }
}
