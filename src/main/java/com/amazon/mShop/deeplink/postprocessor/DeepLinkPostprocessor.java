/*
 * Rewrites the decided link before it is used. The ref_url parameter is taken out and stored as
 * the telemetry's referrer override, then the handling id is appended. The result keeps the
 * original decision and matched rule.
 */
package com.amazon.mShop.deeplink.postprocessor;

import android.net.Uri;

import com.amazon.mShop.deeplink.DeepLink;
import com.amazon.mShop.deeplink.DeepLinkResult;
import com.amazon.mShop.deeplink.metrics.DeepLinkTelemetry;

/**
 * Finishes a link decision: the link carries its handling id, and a link that names its own
 * referrer ("ref_url") has it taken out and kept as the referrer.
 */
public final class DeepLinkPostprocessor {
    static final String DEEPLINK_ID_PARAMETER = "deeplinkId";
    static final String REFERRER_PARAMETER = "ref_url";

    private DeepLinkPostprocessor() {
    }

    public static Uri addDeepLinkId(Uri uri, String deepLinkId, DeepLinkTelemetry telemetry) {
        // Opaque URIs have no query to read or extend. An existing deeplinkId is kept rather than
        // added twice, so ?deeplinkId=a stays as it is.
        if (uri.isOpaque() || uri.getQueryParameter(DEEPLINK_ID_PARAMETER) != null) {
            return uri;
        }
        return uri.buildUpon().appendQueryParameter(DEEPLINK_ID_PARAMETER, deepLinkId).build();
    }

    public static DeepLinkResult processDeepLinkResult(DeepLinkResult result, String deepLinkId, DeepLinkTelemetry telemetry) {
        Uri uri = result.getDeeplink().getUri();
        // Only the first ref_url value is used as the referrer.
        final String referrer = uri.isOpaque() ? null : uri.getQueryParameter(REFERRER_PARAMETER);
        if (referrer != null) {
            telemetry.setReferrerURLOverride(Uri.parse(referrer));
            // The query is rebuilt parameter by parameter, keeping every other name and all of its
            // values, with the values of each name grouped together. For example,
            // ?a=1&ref_url=x&a=2 becomes ?a=1&a=2.
            final Uri.Builder builder = uri.buildUpon().clearQuery();
            for (String name : uri.getQueryParameterNames()) {
                if (!REFERRER_PARAMETER.equals(name)) {
                    for (String value : uri.getQueryParameters(name)) {
                        builder.appendQueryParameter(name, value);
                    }
                }
            }
            uri = builder.build();
        }
        uri = addDeepLinkId(uri, deepLinkId, telemetry);
        // A new DeepLink and a new result are built, so the incoming result is left unchanged and
        // the email link it carries is kept.
        return result.withDeepLink(new DeepLink(uri, result.getDeeplink().getMatchedRule()));
    }
}
