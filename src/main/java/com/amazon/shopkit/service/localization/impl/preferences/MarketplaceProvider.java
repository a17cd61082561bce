package com.amazon.shopkit.service.localization.impl.preferences;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.core.services.context.ContextService;
import com.amazon.internationalization.service.localizationconfiguration.LocalizationConfigurationService;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.business.metrics.enums.MinervaSchema;
import com.amazon.mShop.business.metrics.publisher.ABMMinervaMetricsPublisher;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mshop.business.localization.ABMarketplaceSuggestion;
import com.amazon.mshop.business.localization.api.BusinessLocalizationService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.impl.metrics.MetricsRecorder;
import com.amazon.shopkit.service.localization.impl.startup.LocalizationPickerParameter;
import com.amazon.shopkit.service.localization.impl.util.DeviceInformation;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;

import java.util.Set;

public class MarketplaceProvider {

    private static final String AB_METRIC_METHOD_NAME = "abmobile.marketplaceprovider";

    private final MShopLocalizationPreferences mLocalizationPreferences;
    private final LocalizationConfigurationService mLocalizationConfigurationService;
    private final DeviceInformation mDeviceInformation;
    private final LocalizationPickerParameter mLocalizationPickerParameter;
    private final MetricsRecorder mMetricsRecorder;

    public MarketplaceProvider(final MShopLocalizationPreferences localizationPreferences,
                               final LocalizationConfigurationService localizationConfigurationService,
                               final DeviceInformation deviceInformation,
                               final LocalizationPickerParameter localizationPickerParameter,
                               final MetricsRecorder metricsRecorder) {
        mLocalizationPreferences = localizationPreferences;
        mLocalizationConfigurationService = localizationConfigurationService;
        mDeviceInformation = deviceInformation;
        mLocalizationPickerParameter = localizationPickerParameter;
        mMetricsRecorder = metricsRecorder;
    }

    public Marketplace getInitialMarketplace() {
        // This is null when nothing is stored and no legacy locale could be migrated. It is also
        // null for a debug first start, or when the stored id no longer resolves; in that last
        // case the preferences were cleared. Each of these cases falls through to country
        // detection.
        final Marketplace storedMarketplace = mLocalizationPreferences.getLocalPreferredMarketplace();
        if (storedMarketplace != null) {
            return setDeviceInformationAndReturn(storedMarketplace);
        }

        // fall through to android country detection
        mDeviceInformation.setFirstAppStart(true);
        // The first-start flag is set only on this path, so a stored marketplace leaves it
        // untouched.
        String deviceCountry = mDeviceInformation.detectCountry().getDetectedCountry();

        // Locales use GB as the country code of the United Kingdom, while its marketplace designator is UK.
        if ("GB".equalsIgnoreCase(deviceCountry)) {
            deviceCountry = "UK";
        }

        // Get marketplace suggestion from the business localization service, if available.
        final BusinessLocalizationService businessLocalizationService = ShopKitProvider.getServiceOrNull(BusinessLocalizationService.class);
        // getServiceOrNull can yield null, and then the suggestion step is skipped and detection
        // goes straight to designator matching.
        if (businessLocalizationService != null) {
            try {
                // Any exception from the suggestion or from the id lookup it triggers is caught
                // below. It is recorded with the country, and selection continues with designator
                // matching.
                return setMarketplaceForABFlavor(businessLocalizationService, deviceCountry);

            } catch (final Exception e) {
                // Record the failure along with the country info.
                addExceptionMetric(deviceCountry, e);
            }
        }

        return setDeviceInformationAndReturn(getSuggestedMarketplaceForDeviceCountry(deviceCountry));
    }

    /**
     * Matches the detected country against marketplace designators. For example, a device in GB,
     * already rewritten to UK, matches the marketplace whose designator is UK. In the
     * BlendersPride flavour only marketplaces designated IN or AE are searched.
     */
    private Marketplace getSuggestedMarketplaceForDeviceCountry(final String deviceCountry) {
        // Find country in the supported marketplaces...
        final Set<Marketplace> supportedMarketplaces =
                mLocalizationPreferences.isBlendersPride()
                ? mLocalizationPreferences.marketplacesForBlendersPride()
                : mLocalizationConfigurationService.getSupportedMarketplaces();

        for (final Marketplace marketplace : supportedMarketplaces) {
            // Marketplaces with a non-empty beta weblab are skipped, so only those without one can
            // be a high-confidence match. The first match in the set's iteration order wins.
            if (TextUtils.isEmpty(marketplace.getBetaMarketplaceWeblab())
                    && deviceCountry.equals(marketplace.getDesignator())) {
                // First start: High confidence match.
                mLocalizationPickerParameter.marketplaceMatched();
                return marketplace;
            }
        }

        // There wasn't a match for this country, so the default marketplace is used.
        mLocalizationPickerParameter.setLowConfidenceMatch();
        // On a miss the pick is marked low confidence, and the device information is handed over
        // for the first-start query string before the default is chosen.
        mLocalizationPickerParameter.setFirstStartQueryString(mDeviceInformation);

        return getDefaultMarketplaceForFlavour();
    }

    /**
     * The default marketplace depends on the flavour of the application and the device:
     * BlendersPride has its own default, Fire devices use the marketplace of the account's auth pool.
     *
     * @return The default marketplace based on the flavour of the application.
     */
    private Marketplace getDefaultMarketplaceForFlavour() {
        // The BlendersPride check comes before the Fire check, so a BlendersPride build on a Fire
        // device still gets the BlendersPride default.
        if (mLocalizationPreferences.isBlendersPride()) {
            return getMarketplaceById("A21TJRUUN4KGV");

        } else if (mDeviceInformation.isFireDevice()) {
            return getMarketplaceForAuthPool(getAuthPool());

        } else { // default
            return getMarketplaceById("ATVPDKIKX0DER");
        }
    }

    /**
     * Compares the account's auth pool with the CN and JP pool names. Any other pool, including
     * null, gets the same marketplace as the non-Fire default.
     */
    private Marketplace getMarketplaceForAuthPool(final String authPool) {
        if (getAuthPoolName(SSOUtil.AuthPool.AmazonCN).equals(authPool)) {
            return getMarketplaceById("AAHKV2X7AFYLW"); //CN

        } else if (getAuthPoolName(SSOUtil.AuthPool.AmazonJP).equals(authPool)) {
            return getMarketplaceById("A1VC38T7YXB528"); //JP
        }

        return getMarketplaceById("ATVPDKIKX0DER");
    }

    private Marketplace getMarketplaceById(final String marketplaceId) {
        return mLocalizationConfigurationService.getMarketplaceById(marketplaceId);
    }

    private static Context getAppContext() {
        return ShopKitProvider.getService(ContextService.class).getAppContext();
    }

    private String getAuthPool() {
        return SSOUtil.peekAuthPoolFromAccount(SSOUtil.getCurrentAccount(getAppContext()), getAppContext());
    }

    private String getAuthPoolName(final SSOUtil.AuthPool authPool) {
        return authPool.getAuthPool(getAppContext());
    }

    private void addExceptionMetric(final String deviceCountry, final Exception exception) {
        // Joins the exception's simple class name and the country with a dash. For example, a
        // NullPointerException for country UK gives NullPointerException-UK. The same status goes
        // to the metrics recorder under the exception key and into the Minerva counter name.
        final String methodStatus = Joiner.on("-").join(exception.getClass().getSimpleName(), deviceCountry);
        final ImmutableMap.Builder<String, String> params = new ImmutableMap.Builder<>();
        params.put("exception", methodStatus);
        mMetricsRecorder.record(AB_METRIC_METHOD_NAME, params.build());

        // Record ABM Minerva counter data for exception
        ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.AMAZON_BUSINESS_ANDROID,
                AB_METRIC_METHOD_NAME + "/exception:" + methodStatus);
    }

    private Marketplace setMarketplaceForABFlavor(
            final BusinessLocalizationService businessLocalizationService, final String deviceCountry) {
        ABMarketplaceSuggestion marketplaceSuggestion =
                businessLocalizationService.suggestABMarketplace(deviceCountry, mDeviceInformation.getDeviceLocale());

        // A low-confidence suggestion is still used; only the picker parameter is flagged. A
        // high-confidence suggestion calls nothing on the picker parameter, unlike a designator
        // match.
        if (!marketplaceSuggestion.isHighConfidence()) {
            mLocalizationPickerParameter.setLowConfidenceMatch();
        }

        return setDeviceInformationAndReturn(
                mLocalizationConfigurationService.getMarketplaceById(marketplaceSuggestion.getObfuscatedMarketplaceId()));
    }

    private Marketplace setDeviceInformationAndReturn(final Marketplace marketplace) {
        // The marketplace must not be null, because its id is read here before it is returned.
        mDeviceInformation.setMarketplaceId(marketplace.getObfuscatedId());
        return marketplace;
    }

    /**
     * This set is not filtered for BlendersPride, unlike the one used for designator matching.
     */
    public Set<Marketplace> getSupportedMarketplaces() {
        return mLocalizationConfigurationService.getSupportedMarketplaces();
    }
}
