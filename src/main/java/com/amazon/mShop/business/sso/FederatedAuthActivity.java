/*
 * Receives a deep link that uses the app's own scheme, rewrites it to https and, once the
 * authorization code length and the host pass their checks, forwards a reduced URL to
 * AuthPortalUIActivity. onCreate drives the flow: parseRedirectUrl turns the query into a map, and
 * validateAuthCodeParameter and isNewAccount both read that map. The rebuilt Uri carries only the
 * code and a new_account flag. Outcomes are logged to both the DCM logger and the SSO Minerva
 * schema. On failure the activity stays up until the alert is dismissed; on success it finishes at
 * once.
 */
package com.amazon.mShop.business.sso;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.identity.auth.device.AuthPortalUIActivity;
import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.business.metrics.enums.MinervaSchema;
import com.amazon.mShop.business.metrics.publisher.ABMMinervaMetricsPublisher;
import com.amazon.mShop.business.signin.ABDCMMetricLogger;
import com.amazon.mShop.util.ResourcesUtils;
import com.amazon.mShop.util.UIUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FederatedAuthActivity extends AmazonActivity {

    private static final String TAG = FederatedAuthActivity.class.getSimpleName();

    private static final String AUTHORIZATION_SCOPE = "openid.oa2.authorization_code";
    private static final String NEW_ACCOUNT_VALUE = "1";
    private static final String NEW_ACCOUNT_NEGATIVE_VALUE = "0";
    private static final String NEWACCOUNT = "new_account";
    private static final String APP_NAME = "amazonbusinessmobile";
    /**
     * The bounds are inclusive: a 17-character code is rejected, 18 and 128 pass, and 129 is
     * rejected.
     */
    private static final Integer authorizationCodeMinLength = 18;
    private static final Integer authorizationCodeMaxLength = 128;
    /** The store and business hosts that the app's deep-link checks trust. */
    private static final String LANDING_HOST = "(www|business)\\.amazon\\.(com|ca|com\\.mx|co\\.uk|fr|de|es|it|co\\.jp|in)";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ABDCMMetricLogger abdcmMetricLogger = new ABDCMMetricLogger();

        Uri portalLaunchUri = getIntent().getData();

        // Only links with the app's own scheme are handled; for any other scheme nothing is
        // started, and neither finish nor the error dialog is reached.
        if(portalLaunchUri.getScheme().equals(APP_NAME)) {
            Intent newIntent = new Intent();

            String modifiedUriString = portalLaunchUri.toString().replace(APP_NAME, "https");

            boolean isSuccess = false;
            try {

                URL modifiedUrl = new URL(modifiedUriString);
                Map<String, String> pageParams = parseRedirectUrl(modifiedUrl);

                // The host is lower-cased with a fixed locale before the regex match, so
                // mixed-case hosts still pass. The early return skips the isSuccess block below,
                // so only one dialog appears.
                if (!validateAuthCodeParameter(pageParams) || !modifiedUrl.getHost().toLowerCase(Locale.US).matches(LANDING_HOST)) {
                    abdcmMetricLogger.logDCMMetric("Error:ABSSOInValidMAPLandingURL", TAG);
                    logMinervaMetric("Success:ABSSOInvalidMAPLandingURL");
                    showErrorDialog();
                    return;
                }

                Boolean isNewAccount = isNewAccount(pageParams);

                // The forwarded Uri is built from scratch with the same authority and path, and
                // every incoming query parameter except the code is dropped.
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https").authority(modifiedUrl.getAuthority()).path(modifiedUrl.getPath());
                builder.appendQueryParameter(AUTHORIZATION_SCOPE, pageParams.get(AUTHORIZATION_SCOPE));
                // new_account is always sent, as 1 or 0, even when the incoming link had none.
                if (isNewAccount) {
                    builder.appendQueryParameter(NEWACCOUNT, NEW_ACCOUNT_VALUE);
                } else {
                    builder.appendQueryParameter(NEWACCOUNT, NEW_ACCOUNT_NEGATIVE_VALUE);
                }

                newIntent.setData(builder.build());
                // Brings an already running AuthPortalUIActivity to the front instead of stacking
                // a new one.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                newIntent.setClassName(getPackageName(),
                        AuthPortalUIActivity.class.getName());
                startActivity(newIntent);
                isSuccess = true;
            } catch (MalformedURLException e) {
                abdcmMetricLogger.logDCMMetric("Error:MalformedURLException", TAG);
                logMinervaMetric("Error:MalformedURLException");
            }

            // isSuccess is false here only when URL parsing threw, because a failed check has
            // already returned.
            if(!isSuccess) {
                showErrorDialog();
            } else {
                abdcmMetricLogger.logDCMMetric("Success:ABSSOValidMAPLandingURL", TAG);
                logMinervaMetric("Success:ABSSOValidMAPLandingURL");

                finish();
            }

        }
    }

    /**
     * A missing key, a null value or a length outside 18 to 128 gives false.
     */
    private boolean validateAuthCodeParameter(Map<String, String> pageParams) {
        if (pageParams.containsKey(AUTHORIZATION_SCOPE)) {
            String authCodeValue = pageParams.get(AUTHORIZATION_SCOPE);
            if(authCodeValue != null && authCodeValue.length() <= authorizationCodeMaxLength && authCodeValue.length() >= authorizationCodeMinLength) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the value 1 counts; a missing key, 0 or any other value gives false.
     */
    private Boolean isNewAccount(final Map<String, String> pageParams) {
        if (NEW_ACCOUNT_VALUE.equalsIgnoreCase((pageParams.get(NEWACCOUNT)))) {
            return true;
        }
        return false;
    }

    /**
     * Parse out the parameters from the received redirect URL.
     *
     * @param redirectURL
     *            The redirect URL to parse.
     * @return A map of parameters from the redirect URL.
     */
    private Map<String, String> parseRedirectUrl(final URL redirectURL) {
        // Example: the query a=1&b&c=x%20y gives {a=1, c=x y}, and b is skipped because it has no
        // value. An empty or absent query gives an empty map.
        final Map<String, String> paramsMap = new HashMap<String, String>();
        String query = redirectURL.getQuery();
        if (TextUtils.isEmpty(query)) {
            return paramsMap;
        }

        String[] params = query.split("&");
        for (String param : params) {
            // The pair is split on every equals sign, so k=v=w keeps only v. For a repeated key,
            // the last occurrence wins.
            String[] pair = param.split("=");
            if (pair.length > 1) {
                paramsMap.put(pair[0], URLDecoder.decode(pair[1]));
            }
        }
        return paramsMap;
    }

    /**
     * An error has occurred.  Show an alert and finish this activity when it is dismissed.
     */
    private void showErrorDialog() {
        // finish is called only from the dismiss listener, so the activity stays behind the alert
        // until the user closes it.
        UIUtils.alert(
                FederatedAuthActivity.this,
                ResourcesUtils
                        .getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/ab_sso_disable_confirm_message"),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(android.content.DialogInterface dialog) {
                        FederatedAuthActivity.this.finish();
                    }
                });
    }

    private static void logMinervaMetric(String key) {
        ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.SSO, key);
    }
}
