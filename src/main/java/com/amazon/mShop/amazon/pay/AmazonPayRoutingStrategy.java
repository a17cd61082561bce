/*
 * Decides whether a deep link is handed to another app, and starts that app. In this app,
 * handleAmazonPayAppDeepLinking sends an in-domain pay link to the pay package, but only after
 * checking that package's signing certificate. It forces an https scheme and adds a marker query
 * parameter, so a link that comes back is recognised and kept. In the pay app,
 * isAmazonPayAppAndUriShouldOpenInBrowser hands a retail-only link to the first verified shopping
 * package, or else to any browsable activity. Each decision and each failure is counted, together
 * with the link, through AmazonPayDeeplinkingMetricsLogger.
 */
package com.amazon.mShop.amazon.pay;

import static com.amazon.mShop.amazon.pay.constants.MinervaConstants.DEEPLINKING.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.amazon.mShop.amazon.pay.constants.Constants;
import com.amazon.mShop.amazon.pay.metrics.AmazonPayDeeplinkingMetricsLogger;
import com.amazon.platform.extension.weblab.Weblabs;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Objects;

/**
 * Controls the hand-off of deep links between this app and the pay app once validated by
 * AmazonPayDeepLinkUrlValidator: a pay link is handed to a verified pay app with the bounce-back
 * param, and in the pay app a retail link goes to a verified shopping app or the browser.
 */
public class AmazonPayRoutingStrategy {

    /**
     * The treatment must equal this exact value; any other treatment reads as off.
     */
    private static final String TREATMENT_ON = "T1";
    private final AmazonPayDeepLinkUrlValidator validator;
    private final Context context;

    public AmazonPayRoutingStrategy(final AmazonPayDeepLinkUrlValidator validator, final Context context) {
        this.validator = validator;
        this.context = context;
    }

    public String fetchAmazonPayDeepLinkWeblabTreatment() {
        return Weblabs.getWeblab(R.id.AMAZONPAY_MSHOP_DEEPLINK_CRASH_FIX).getTreatment();
    }

    public boolean isAmazonPayDeepLinkWeblabEnabled() {
        return TREATMENT_ON.equals(fetchAmazonPayDeepLinkWeblabTreatment());
    }

    /**
     * @return true when the link was handed to the pay app and the activity finished
     */
    public boolean handleAmazonPayAppDeepLinking(final Uri uri, final Activity activity) {
        if (Objects.isNull(uri)) {
            return false;
        }
        // A link carrying the marker parameter has come back from the pay app, so it stays here;
        // sending it out again would bounce it between the two apps.
        if (validator.isBouncedBackFromAmazonPay(uri)) {
            AmazonPayDeeplinkingMetricsLogger.logMetric(DID_BOUNCEBACK_TO_AMAZON_PAY_APP, uri);
            return false;
        }
        // All three checks must pass and are evaluated in order, stopping at the first failure, so
        // the signature check and its metrics run only for in-domain pay links.
        final boolean reRouteRequired = Constants.IN_DOMAIN_LIST.contains(uri.getAuthority())
                && validator.isAmazonPayUrl(uri)
                && isVerifiedAppInstalled(Constants.AMRUT_PACKAGE_NAME, uri);
        AmazonPayDeeplinkingMetricsLogger.logMetric(reRouteRequired ? AMAZON_PAY_RE_ROUTE_IS_REQUIRED : AMAZON_PAY_RE_ROUTE_IS_NOT_REQUIRED, uri);
        if (!reRouteRequired) {
            return false;
        }
        // Forces the https scheme and appends the marker set to "true"; for example, a link with
        // another scheme and query a=1 becomes an https link with query a=1 followed by the marker
        // parameter.
        final Uri bounceUri = uri.buildUpon().scheme(Constants.HTTPS_SCHEME)
                .appendQueryParameter(Constants.MSHOP_TO_AMAZON_PAY_QUERY_PARAM, "true").build();
        final boolean started = startInPackage(bounceUri, Constants.AMRUT_PACKAGE_NAME);
        AmazonPayDeeplinkingMetricsLogger.logMetric(started ? WILL_BOUNCEBACK_TO_AMAZON_PAY_APP : WILL_NOT_BOUNCEBACK_TO_AMAZON_PAY_APP, uri);
        if (started) {
            // The calling activity is finished only when the pay app was started, so a failed
            // hand-off leaves the user on the current screen.
            activity.finish();
        }
        return started;
    }

    /**
     * Only in the pay app: a retail link is handed to a verified shopping app, else to the browser.
     *
     * @return true when the link was handed on
     */
    public boolean isAmazonPayAppAndUriShouldOpenInBrowser(final Uri uri) {
        // Acts only inside the pay package, and only for links that are not pay links but are
        // retail links; every other link stays in the pay app.
        if (!Constants.AMRUT_PACKAGE_NAME.equals(context.getPackageName()) || Objects.isNull(uri)
                || validator.isAmazonPayUrl(uri) || !validator.isNonAmazonPayUrl(uri)) {
            return false;
        }
        // Packages are tried in the list's order, and the first verified one wins; a package that
        // fails verification logs its own failure metric and the loop moves on.
        for (final String mShopPackage : Constants.BOUNCEBACK_SUPPORTED_MSHOP_PACKAGES) {
            if (isVerifiedAppInstalled(mShopPackage, uri)) {
                AmazonPayDeeplinkingMetricsLogger.logMetric(
                        Constants.MSHOP_PATRON_PACKAGE_NAME.equals(mShopPackage) ? SET_APP_TO_PATRON : SET_APP_TO_BP, uri);
                return startInPackage(uri, mShopPackage);
            }
        }
        AmazonPayDeeplinkingMetricsLogger.logMetric(BOUNCEBACK_NOT_APPLICABLE_MSHOP_APP_NOT_FOUND, uri);
        // With no verified shopping app, the link goes to any activity that handles browsable VIEW
        // intents.
        return startInPackage(uri, null);
    }

    private boolean startInPackage(final Uri uri, final String packageName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is required to start an activity from a non-activity context. Combined with
        // CLEAR_TASK, it clears any existing task of the target before the activity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (packageName == null) {
            // With no package set, the BROWSABLE category limits resolution to activities that
            // accept links from a browser.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
        } else {
            intent.setPackage(packageName);
        }
        // Resolving first means a missing target is reported here without trying to start it. The
        // metric name has the package appended, so the browser path logs the suffix "null".
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            AmazonPayDeeplinkingMetricsLogger.logMetric(FAILED_REROUTE + packageName, uri);
            return false;
        }
        try {
            context.startActivity(intent);
            AmazonPayDeeplinkingMetricsLogger.logMetric(SUCCESSFUL_REROUTE + packageName, uri);
            return true;
        } catch (final Exception e) {
            AmazonPayDeeplinkingMetricsLogger.logMetric(FAILED_REROUTE + packageName, uri);
            return false;
        }
    }

    /**
     * The package must be installed and signed with exactly one certificate, whose SHA-256
     * fingerprint is the release one.
     */
    private boolean isVerifiedAppInstalled(final String packageName, final Uri uri) {
        final boolean payApp = Constants.AMRUT_PACKAGE_NAME.equals(packageName);
        try {
            final Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            // Zero signers or more than one are rejected outright, so a package signed with
            // several certificates never passes, even if one of them would match.
            if (Objects.isNull(signatures) || signatures.length != 1) {
                AmazonPayDeeplinkingMetricsLogger.logMetric(payApp ? AMAZON_PAY_SIGNATURE_CHECK_FAILED_OTHERS : MSHOP_SIGNATURE_CHECK_FAILED, uri);
                return false;
            }
            // The expected value is compared with the colon-separated, upper-case hex text built
            // by getSHA256FingerPrint.
            final boolean verified = Constants.AMAZON_PAY_MSHOP_APP_RELEASE_SHA_256_FINGERPRINT.equals(getSHA256FingerPrint(signatures[0]));
            if (!verified) {
                AmazonPayDeeplinkingMetricsLogger.logMetric(payApp ? AMAZON_PAY_SIGNATURE_CHECK_FAILED_OTHERS : MSHOP_SIGNATURE_CHECK_FAILED, uri);
            }
            return verified;
        } catch (final PackageManager.NameNotFoundException e) {
            AmazonPayDeeplinkingMetricsLogger.logMetric(payApp ? BOUNCEBACK_NOT_APPLICABLE_AMAZON_PAY_APP_NOT_FOUND : BOUNCEBACK_NOT_APPLICABLE_MSHOP_APP_NOT_FOUND, uri);
        } catch (final CertificateException e) {
            AmazonPayDeeplinkingMetricsLogger.logMetric(payApp ? AMAZON_PAY_CERTIFICATE_EXCEPTION : MSHOP_CERTIFICATE_EXCEPTION, uri);
        } catch (final NoSuchAlgorithmException e) {
            AmazonPayDeeplinkingMetricsLogger.logMetric(payApp ? AMAZON_PAY_NO_SUCH_ALGORITHM_EXCEPTION : MSHOP_NO_SUCH_ALGORITHM_EXCEPTION, uri);
        } catch (final RuntimeException e) {
            // Any other runtime failure while reading package info counts as a generic signature
            // failure, and the method falls through to return false.
            AmazonPayDeeplinkingMetricsLogger.logMetric(payApp ? AMAZON_PAY_SIGNATURE_CHECK_FAILED_OTHERS : MSHOP_SIGNATURE_CHECK_FAILED, uri);
        }
        return false;
    }

    private String getSHA256FingerPrint(final Signature signature) throws CertificateException, NoSuchAlgorithmException {
        final X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X509")
                .generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
        final byte[] digest = MessageDigest.getInstance("SHA256").digest(certificate.getEncoded());
        final StringBuilder hex = new StringBuilder(3 * digest.length);
        for (int i = 0; i < digest.length; i++) {
            if (i > 0) {
                hex.append(':');
            }
            // Each byte becomes two upper-case hex digits, with colons between bytes; for example,
            // bytes 0x0A and 0xFF give "0A:FF". The & 0xFF stops negative bytes from
            // sign-extending, and the capacity of 3 * length covers two digits and a colon per
            // byte.
            hex.append(String.format("%02X", digest[i] & 0xFF));
        }
        return hex.toString();
    }
}
