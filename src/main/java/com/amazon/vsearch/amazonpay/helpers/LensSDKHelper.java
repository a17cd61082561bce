package com.amazon.vsearch.amazonpay.helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.a9.mobile.api.auth.ClientAccountInfo;
import com.amazon.internationalization.service.localization.locale.LanguageTag;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.net.CookieBridge;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.vsearch.amazonpay.util.IdentityUtils;
import com.amazon.vsearch.config.SecretData;
import com.amazon.vsearch.encrypted.MarketplaceData;
import com.amazon.vsearch.lens.api.config.Credentials;
import com.amazon.vsearch.lens.api.config.HostInfo;
import com.amazon.vsearch.lens.api.config.TrackingInfo;

public class LensSDKHelper {


    public static TrackingInfo getTrackingInfo(final Context context) {
        String clientVersion = null;
        String deviceID = null;
        try {
            PackageInfo aPackageInfo = null;
            String aPackageName = context.getPackageName();
            PackageManager aPackageManager = context.getPackageManager();
            // From API 33 the lookup takes PackageInfoFlags; older versions take an int.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                aPackageInfo = aPackageManager.getPackageInfo(aPackageName,
                        PackageManager.PackageInfoFlags.of(0));
            } else {
                aPackageInfo = aPackageManager.getPackageInfo(aPackageName, 0);
            }
            clientVersion = aPackageInfo.versionName;
            // Runs only after a successful lookup, so a missing package leaves deviceID null as
            // well.
            deviceID = IdentityUtils.stitchingId();
        } catch (PackageManager.NameNotFoundException e) {
            clientVersion = null;
        }
        return new TrackingInfo(
                deviceID,
                android.os.Build.MANUFACTURER,
                "Android - " + android.os.Build.MODEL,
                clientVersion,
                CookieBridge.getCurrentSessionId(),
                LensSDKHelper.getDirectedCustomerId(),
                Build.VERSION.RELEASE,
                "1.0",
                "1.0");
    }

    /**
     * Get the SecretData for the current marketplace.
     *
     * @return the SecretData for the current marketplace.
     */
    public static SecretData getSecretData() {
        SecretData secretData = MarketplaceData.defaultValue;
        Marketplace marketplace = ShopKitProvider.getService(Localization.class).getCurrentMarketplace();
        if (marketplace != null && !TextUtils.isEmpty(marketplace.getDomain())){
            // A null marketplace, an empty domain or an unknown domain all yield
            // MarketplaceData.defaultValue.
            if (!MarketplaceData.data.containsKey(marketplace.getDomain())) {
                // No entry for this marketplace, fall back to the default
                return secretData;
            }
            // If secret data is found from marketplaceData
            secretData = MarketplaceData.data.get(marketplace.getDomain());
        }

        return secretData;
    }

    /**
     * Get Current Amazon Customer ID
     */
    public static String getDirectedCustomerId(){
        return SSOUtil.getCurrentAccount((Context) Platform.Factory.getInstance().getApplicationContext());
    }

    /**
     * Get Lens SDK Credentials
     */
    public static Credentials getCredentials() {
        ClientAccountInfo clientAccountInfo = getClientAccountInfo();
        // Arguments go in as username, secret, application.
        return new Credentials(
                clientAccountInfo.getUsername(),
                clientAccountInfo.getSecret(),
                clientAccountInfo.getApplication());
    }

    /**
     * Get the ClientAccountInfo for the current marketplace. ClientAccountInfo will contain username
     * secret and application.
     *
     * @return the ClientAccountInfo for the current marketplace.
     */
    public static ClientAccountInfo getClientAccountInfo() {
        SecretData secretData = LensSDKHelper.getSecretData();

        // Arguments go in as username, application, secret. getCredentials reads them back by
        // getter name, so this order must match the constructor.
        return new ClientAccountInfo(secretData.getUsername(), secretData.getApplication(),
                secretData.getSecret());
    }

    /**
     * Get the HostInfo for the current marketplace. HostInfo will contain HostName and Locale.
     *
     * @return the HostInfo for the current marketplace.
     */
    public static HostInfo getHostInfo() {
        // Locale comes first, then server URL.
        return new HostInfo(getCurrentLocaleString(), getA9VSServerUrl());
    }

    /**
     * Get the current locale of the customer.
     *
     * @return The current locale in string format. For example, "en_US" ,"ja_JP", etc
     */
    public static String getCurrentLocaleString() {
        Localization localizationService = ShopKitProvider.getService(Localization.class);
        return LanguageTag.toLocaleString(localizationService.getCurrentApplicationLocale());
    }

    /**
     * Get the A9VSServerUrl for the current marketplace.
     *
     * @return the A9VSServerUrl for the current marketplace.
     */
    public static String getA9VSServerUrl() {
        // Looks up the marketplace again on each call, so the URL follows marketplace changes.
        return LensSDKHelper.getSecretData().getServerURL();
    }
}
