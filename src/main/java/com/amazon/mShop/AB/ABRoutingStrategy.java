package com.amazon.mShop.AB;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.amazon.internationalization.service.localizationconfiguration.exception.MarketplaceNotFoundException;
import com.amazon.mShop.AB.metrics.ABDeeplinkingMetricsLogger;
import com.amazon.mShop.AB.utils.BusinessBuildUtility;
import com.amazon.mShop.business.metrics.enums.MinervaSchema;
import com.amazon.mShop.business.metrics.publisher.ABMMinervaMetricsPublisher;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used to control the app re-routing behavior to various AB/mShop Apps once
 * validated by ABDeepLinkUrlValidator for deep linking
 */
public class ABRoutingStrategy {

    private static final String TAG = ABRoutingStrategy.class.getSimpleName();

    private static final String BUSINESS_SUBDOMAIN = "business.";
    private static final String WWW_SUBDOMAIN = "www.";
    private static final String BUSINESS_APPLINKING_PATH = "/abredir";
    /**
     * Protected so ABDeepLinkUrlValidator can detect the bounceback param.
     */
    protected static final String MSHOP_TO_AB_QUERY_PARAM = "mshop_ab_bounceback";
    private static final String SSO_LINK = "/bb/feature/sso/action/start";
    private static final String SSO_QUERY_PARAM = "app_name";
    private static final String SSO_QUERY_PARAM_VALUE = "amazonbusinessmobile";
    private static final String MSHOP_PATRON_PACKAGE_NAME = "com.amazon.mShop.android.shopping";
    private static final String IN_DOMAIN = "www.amazon.in";
    private static final String MSHOP_BLENDERS_PRIDE_PACKAGE_NAME = "in.amazon.mShop.android.shopping";
    private static final String AB_PATRON_PACKAGE_NAME = "com.amazon.mShop.android.business.shopping";
    private static final String AB_ROYAL_STAG_PACKAGE_NAME = "in.amazon.mShop.android.business.shopping";

    /**
     * Per instance. isVerifiedABAppInstalled sets it to the first installed, signed AB package,
     * and reRouteToABApp falls back to this app's own package. isABReRouteRequired therefore has
     * to run first on the same instance to pick the AB package.
     */
    private String BOUNCEBACK_PACKAGE_NAME;
    private static final List<String> BOUNCEBACK_SUPPORTED_PACKAGES = Arrays.asList(AB_PATRON_PACKAGE_NAME, AB_ROYAL_STAG_PACKAGE_NAME);
    private static final List<String> BOUNCEBACK_SUPPORTED_MSHOP_PACKAGES = Arrays.asList(MSHOP_PATRON_PACKAGE_NAME, MSHOP_BLENDERS_PRIDE_PACKAGE_NAME);

    /**
     * SHA-256 certificate fingerprint of the release signing key
     */
    private static final String AB_MSHOP_APP_RELEASE_SHA_256_FINGERPRINT = "2F:19:AD:EB:28:4E:B3:6F:7F" +
            ":07:78:61:52:B9:A1:D1:4B:21:65:32:03:AD:0B:04:EB:BF:9C:73:AB:6D:76:25";

    /**
     * SHA-256 certificate fingerprint of the debug signing key
     */
    private static final String AB_MSHOP_APP_DEBUG_SHA_256_FINGERPRINT = "7C:AC:39:19:37:98:1B:" +
            "61:34:BD:CE:1F:D9:83:4C:25:31:81:F5:AB:F9:1D:ED:60:78:21:0D:0F:91:AC:E3:60";
    /**
     * Homepage path with an optional trailing slash, then either the end or a query with no '/'
     * after '?'. For example, "…/b2b/homepage.html?abmRedirectToAppStore=1" matches, but
     * "…/homepage.html?x=/y" does not.
     */
    private static final String BHP_URL_PATTERN = ".*www.amazon.(com|ca|com.mx|co.uk|fr|de|es|it|co.jp|in)/b2b/homepage.html(/?)(($)|(\\?(?!.*/).*))";
    private static final String AB_APP_STORE_REDIRECT_QUERY_PARAM = "abmRedirectToAppStore";
    private static final String HTTPS_SCHEME = "https";
    private final ABDeepLinkUrlValidator abDeepLinkUrlValidator;
    private final Context context;
    private boolean switchToBrowser;

    public ABRoutingStrategy(final ABDeepLinkUrlValidator abDeepLinkUrlValidator, final Context context) {
        this.abDeepLinkUrlValidator = abDeepLinkUrlValidator;
        this.context = context;
        this.switchToBrowser = false;
    }

    private void setSwitchToBrowser(final boolean switchToBrowser) {
        this.switchToBrowser = switchToBrowser;
    }

    boolean getSwitchToBrowser() {
        return this.switchToBrowser;
    }

    /**
     * To re-route to AB app with the bounce back param, converting www to business
     * and prefixing the path with /abredir. SSO Urls also get the app name param.
     * @param uri that launched the App through intent
     * @return boolean if successfully re-routed to AB App
     */
    public boolean reRouteToABApp(final Uri uri) {
        if (Objects.isNull(uri)) {
            return false;
        }
        final String newAuthority = uri.getAuthority().replace(WWW_SUBDOMAIN, BUSINESS_SUBDOMAIN);
        final Uri modifiedUri;
        if (uri.toString().contains(SSO_LINK)) {
            modifiedUri = uri.buildUpon().appendQueryParameter(MSHOP_TO_AB_QUERY_PARAM, "true").appendQueryParameter(SSO_QUERY_PARAM, SSO_QUERY_PARAM_VALUE).scheme(HTTPS_SCHEME).authority(newAuthority).path(BUSINESS_APPLINKING_PATH.concat(uri.getPath())).build();
        } else {
            modifiedUri = uri.buildUpon().appendQueryParameter(MSHOP_TO_AB_QUERY_PARAM, "true").scheme(HTTPS_SCHEME).authority(newAuthority).path(BUSINESS_APPLINKING_PATH + uri.getPath()).build();
        }
        // Reached when no verified AB package was recorded, e.g. in a business build where the
        // signature check was skipped.
        if (StringUtils.isBlank(BOUNCEBACK_PACKAGE_NAME)) {
            BOUNCEBACK_PACKAGE_NAME = context.getPackageName();
            ABDeeplinkingMetricsLogger.logOnlyABAppIsPresent(BOUNCEBACK_PACKAGE_NAME);
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, modifiedUri);
        // CLEAR_TASK only takes effect together with NEW_TASK. It clears the target's existing
        // task so the link opens fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setPackage(BOUNCEBACK_PACKAGE_NAME);
        final boolean isBounceBackToABSuccessful;
        // The business homepage app-store case starts the AB app's launcher entry, so the
        // rewritten intent above is not used on that path.
        if (isBHPAppStoreRedirectionUrl(uri)) {
            isBounceBackToABSuccessful = launchABAppForBHPRedirectUrl(BOUNCEBACK_PACKAGE_NAME);
        } else {
            isBounceBackToABSuccessful = isActivityResolved(intent);
        }
        ABDeeplinkingMetricsLogger.logWillBouncebackToABApp(isBounceBackToABSuccessful);
        return isBounceBackToABSuccessful;
    }

    /**
     * To determine whether a uri needs to be re-routed to AB App or not
     * @param uri
     * @return boolean
     */
    public boolean isABReRouteRequired(final Uri uri) {
        // Order matters. isVerifiedABAppInstalled sets BOUNCEBACK_PACKAGE_NAME, which
        // checkDomainForBouncebackToRoyalStag then reads. In a business build that check is
        // short-circuited, so the name may still be null, and the domain check then passes.
        final boolean isABReRouteRequired = abDeepLinkUrlValidator.isABSupportedUrl(uri) && (BusinessBuildUtility.isBusinessBuild() || isVerifiedABAppInstalled(context.getPackageManager())) && compareMarketplace(uri) && checkDomainForBouncebackToRoyalStag(uri);

        ABDeeplinkingMetricsLogger.logIsABReRouteRequired(isABReRouteRequired);
        return isABReRouteRequired;
    }

    /**
     * To determine whether the uri needs to navigate to RoyalStag or Patron App
     * Defaults to true in all cases unless the bounceback package name is that of RoyalStag and the authority of the uri is not www.amazon.in
     * @param uri
     * @return boolean
     */
    private boolean checkDomainForBouncebackToRoyalStag(final Uri uri) {
        return !Objects.nonNull(BOUNCEBACK_PACKAGE_NAME) || !BOUNCEBACK_PACKAGE_NAME.equals(AB_ROYAL_STAG_PACKAGE_NAME) || uri.getAuthority().equals(IN_DOMAIN);
    }

    /**
     * To determine whether AB app is installed on the device or not
     *
     * @param packageManager Package Manager from the Context
     * @return boolean when the App is installed and signed with the release certificate
     */
    private boolean isVerifiedABAppInstalled(final PackageManager packageManager) {
        try {
            // If no supported package is installed, the array stays empty. Reading signatures[0]
            // then throws, and the generic catch logs it and returns false.
            Signature[] signatures = new Signature[]{};
            // List order gives the global AB package priority over the India one.
            for (String packageName : BOUNCEBACK_SUPPORTED_PACKAGES) {
                if (!isPackageInstalled(packageName, packageManager)) {
                    continue;
                }
                signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                if (Objects.nonNull(signatures)) {
                    BOUNCEBACK_PACKAGE_NAME = packageName;
                    break;
                }
            }
            if (Objects.isNull(signatures)) {
                return false;
            }
            /* If found signature count is more than 1 then the package is not
             * signed with the expected certificate */
            if (signatures.length > 1) {
                return false;
            }
            // Only the release fingerprint is accepted, so an AB app signed with any other key
            // fails this check.
            return AB_MSHOP_APP_RELEASE_SHA_256_FINGERPRINT.equals(getSHA256FingerPrint(signatures[0]));
        } catch (final PackageManager.NameNotFoundException e) {
            logMetric("BounceBackNotApplicable:ABAppNotFound");
        } catch (final CertificateException e) {
            logMetric("ABSignatureCheckFailed:CertificateException");
        } catch (final NoSuchAlgorithmException e) {
            logMetric("ABSignatureCheckFailed:NoSuchAlgorithmException");
        } catch (final Exception e) {
            logMetric("ABSignatureCheckFailed: " + e.getClass().getSimpleName());
        }
        return false;
    }

    /**
     * To get the SHA-256 Certificate Fingerprint
     */
    private String getSHA256FingerPrint(final Signature signature) throws CertificateException, NoSuchAlgorithmException {
        final byte[] cert = signature.toByteArray();
        final ByteArrayInputStream input = new ByteArrayInputStream(cert);
        final CertificateFactory cf = CertificateFactory.getInstance("X509");
        final X509Certificate c = (X509Certificate) cf.generateCertificate(input);
        final MessageDigest md = MessageDigest.getInstance("SHA256");
        // The digest covers the whole DER-encoded certificate, which gives the standard SHA-256
        // certificate fingerprint. Despite its name, publicKey holds that digest.
        final byte[] publicKey = md.digest(c.getEncoded());
        final StringBuilder hexString = new StringBuilder(2 * publicKey.length);

        for (int i = 0; i < publicKey.length; i++) {
            // A negative byte sign-extends, e.g. (byte)0xAB gives "ffffffab", which is cut to
            // "ab". 0x07 gives "7", which is padded to "07". Output is upper case and
            // colon-separated, the same format as the fingerprint constants.
            String h = Integer.toHexString(publicKey[i]);
            final int l = h.length();
            if (l == 1)
                h = "0" + h;
            if (l > 2)
                h = h.substring(l - 2, l);
            hexString.append(h.toUpperCase());
            if (i < (publicKey.length - 1))
                hexString.append(':');
        }
        return hexString.toString();
    }

    private void logMetric(@NonNull final String metricName) {
        ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.DEEPLINKING, metricName);
    }

    /**
     * Non-business builds skip this check. In a business build, a missing Localization service or
     * an unknown marketplace means no re-route.
     */
    private boolean compareMarketplace(Uri uri) {
        if (!BusinessBuildUtility.isBusinessBuild()) {
            return true;
        }
        final Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
        if (Objects.nonNull(localization)) {
            try {
                final String uriMarketplaceId = localization.getMarketplaceForUri(uri).getObfuscatedId();
                final String defaultMarketplaceId = localization.getCurrentMarketplace().getObfuscatedId();
                if (defaultMarketplaceId.equals(uriMarketplaceId)) {
                    return true;
                }
            } catch (MarketplaceNotFoundException e) {
                logMetric("compareMarketplace:MarketplaceNotFoundException: " + e.getMessage());
            }
        }
        return false;
    }

    private boolean isPackageInstalled(final String packageName, final PackageManager packageManager) {
        try {
            // Flags 0 only tests presence; no signatures are read here.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * To determine whether the installed Patron/Blender's pride App is signed with the release certificate
     *
     * @param packageManager Package Manager from the context
     * @return boolean when there is valid signature extracted
     */
    private boolean isVerifiedMShopAppInstalled(final PackageManager packageManager) {
        try {
            Signature[] signatures = new Signature[]{};
            // When both apps are installed the first one in the list wins and its signatures are
            // checked, matching the package that reRouteToMShopApp prefers.
            for (final String mshopPackageName : BOUNCEBACK_SUPPORTED_MSHOP_PACKAGES) {
                if (isPackageInstalled(mshopPackageName, packageManager)) {
                    signatures = packageManager.getPackageInfo(mshopPackageName, PackageManager.GET_SIGNATURES).signatures;
                    break;
                }
            }
            if (Objects.isNull(signatures)) {
                return false;
            }

            /* If found signature count is more than 1 then the package is not
             * signed with the expected certificate */
            if (signatures.length > 1) {
                return false;
            }
            return AB_MSHOP_APP_RELEASE_SHA_256_FINGERPRINT.equals(getSHA256FingerPrint(signatures[0]));
        } catch(final PackageManager.NameNotFoundException e) {
            logMetric("BounceBackNotApplicable:MShopAppNotFound");
        } catch(final CertificateException e) {
            logMetric("MShopSignatureCheckFailed:CertificateException");
        } catch(final NoSuchAlgorithmException e) {
            logMetric("MShopSignatureCheckFailed:NoSuchAlgorithmException");
        } catch(final Exception e) {
            logMetric("MShopSignatureCheckFailed: " + e.getClass().getSimpleName());
        }
        return false;
    }

    /**
     * Check to see if the current build is a business build and a verified
     * Patron/Blender's pride App is present, so the Url can be opened in the MShop App
     *
     * @param uri that launched the App through intent
     * @return boolean if Mshop App is present or not
     */
    public boolean isNonBusinessLinkAndMShopAppPresent(@NonNull final Uri uri) {
        return BusinessBuildUtility.isBusinessBuild() && isVerifiedMShopAppInstalled(context.getPackageManager());
    }

    /**
     * To re-route to Patron or Blender's Pride App, without verifying its signature
     * @param uri that launched the App through intent
     * @return boolean if successfully re-routed to MShop App
     */
    public boolean reRouteToMShopApp(@NonNull final Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The Patron app is preferred. If neither is installed, no package is set and any app
        // handling the uri may resolve it.
        if (isPackageInstalled(MSHOP_PATRON_PACKAGE_NAME, context.getPackageManager())) {
            intent.setPackage(MSHOP_PATRON_PACKAGE_NAME);
            logMetric("Set_App_To_MShop_Patron");
        } else if (isPackageInstalled(MSHOP_BLENDERS_PRIDE_PACKAGE_NAME, context.getPackageManager())) {
            intent.setPackage(MSHOP_BLENDERS_PRIDE_PACKAGE_NAME);
            logMetric("Set_App_To_MShop_BlendersPride");
        }
        return isActivityResolved(intent);
    }

    /**
     * On no resolvable activity or a launch exception, switchToBrowser is set, which makes
     * isABAppAndUriShouldOpenInBrowser return true.
     */
    private boolean isActivityResolved(@NonNull final Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(intent);
                // When no package was set, the metric name ends in "null".
                logMetric("S_Re_to_" + intent.getPackage());
                return true;
            } catch (final Exception e) {
                logMetric(" F_Re_to_" + intent.getPackage() + ":" + e.getClass().getSimpleName());
                setSwitchToBrowser(true);
                return false;
            }
        } else {
            logMetric(" F_Re_to_" + intent.getPackage() + ":ActivityNotFound");
            setSwitchToBrowser(true);
        }
        return false;
    }

    /**
     * Evaluates if the uri represents the business homepage url and if
     * it contains the query param that is used in business homepage navigation to AppStores
     *
     * @param uri
     * @return true if uri is a business homepage url with the app store redirect param
     */
    private boolean isBHPAppStoreRedirectionUrl(@NonNull final Uri uri) {
        return uri.toString().matches(BHP_URL_PATTERN) && Objects.nonNull(uri.getQueryParameter(AB_APP_STORE_REDIRECT_QUERY_PARAM));
    }

    private boolean launchABAppForBHPRedirectUrl(@NonNull final String packageName) {
        ABDeeplinkingMetricsLogger.logLaunchABAppMetrics("AppPromo_LaunchABApp:aDL_LaunchABAppInvoked");

        final PackageManager pm = context.getPackageManager();
        // Null when the package has no launcher activity or is not installed.
        final Intent launchIntent = pm.getLaunchIntentForPackage(packageName);

        if (Objects.nonNull(launchIntent)) {
            // Only NEW_TASK is set here, so the AB app's existing task is not cleared, unlike the
            // deep-link path.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(launchIntent);
                logMetric("S_Re_to_" + packageName);
                ABDeeplinkingMetricsLogger.logLaunchABAppMetrics("AppPromo_LaunchABApp:aDL_LaunchABAppSuccess");
                return true;
            } catch (final Exception e) {
                logMetric(" F_Re_to_" + packageName + ":" + e.getClass().getSimpleName());
                ABDeeplinkingMetricsLogger.logLaunchABAppMetrics("AppPromo_LaunchABApp:aDL_LaunchABAppFailure");
                setSwitchToBrowser(true);
            }
        } else {
            logMetric(" F_Re_to_" + packageName + ":ActivityNotFound");
            ABDeeplinkingMetricsLogger.logLaunchABAppMetrics("AppPromo_LaunchABApp:aDL_NullLaunchIntent");
            setSwitchToBrowser(true);
        }
        return false;
    }
}
