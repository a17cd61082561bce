/*
 * Supplies the initial marketplace, the initial locale and the supported marketplaces by
 * delegating to a MarketplaceProvider and a LocaleProvider, without making suggestions of its own.
 * On provisioned devices the constructor also registers an activity listener. On its first resume,
 * that listener builds an app-start metric from the metrics recorder's device information, using
 * one parameter set for first starts and another for later starts, and then unregisters itself.
 */
package com.amazon.shopkit.service.localization.impl.preferences;

import android.app.Activity;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.internationalization.service.localization.preferences.InitialPreferencesProvider;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.AmazonApplication;
import com.amazon.mShop.partner.ActivityLifecycleEventListener;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.impl.metrics.MetricsRecorder;
import com.amazon.shopkit.service.localization.impl.metrics.minerva.InitialPreferencesProviderMetrics.InitialPreferencesProviderMinervaRecorder;
import com.amazon.shopkit.service.localization.impl.util.DeviceInformation;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Set;

/**
 * This InitialPreferencesProvider does not perform any localization suggestions. The initial Marketplace comes
 * from the MarketplaceProvider and the Locale from the LocaleProvider.
 */
public class SuggestionFreeInitialPreferencesProvider implements InitialPreferencesProvider {
    private final MarketplaceProvider mMarketplaceProvider;
    private final LocaleProvider mLocaleProvider;
    private final InitialPreferencesProviderMinervaRecorder mMinervaRecorder;
    private final MetricsRecorder mMetricsRecorder;

    public SuggestionFreeInitialPreferencesProvider(final MarketplaceProvider marketplaceProvider,
                                                    final LocaleProvider localeProvider,
                                                    final MetricsRecorder metricsRecorder,
                                                    final InitialPreferencesProviderMinervaRecorder minervaRecorder) {
        // All four dependencies are checked before any field is set, so a null argument throws
        // IllegalArgumentException and no instance is built.
        Preconditions.checkArgument(marketplaceProvider != null, "marketplaceProvider cannot be null");
        Preconditions.checkArgument(localeProvider != null, "localeProvider cannot be null");
        Preconditions.checkArgument(metricsRecorder != null, "metricsRecorder cannot be null");
        Preconditions.checkArgument(minervaRecorder != null, "minervaRecorder cannot be null");

        mMarketplaceProvider = marketplaceProvider;
        mLocaleProvider = localeProvider;
        mMetricsRecorder = metricsRecorder;
        mMinervaRecorder = minervaRecorder;

        // The listener is registered only for provisioned devices, so no app-start metric is
        // recorded by this class on other devices.
        if (mMetricsRecorder.getDeviceInformation().isDeviceProvisioned()) {
            AmazonApplication.getActivityLifecycleEventSupplier().addActivityContextListener(new ActivityLifecycleListener());
        }
    }

    @Override
    public Locale getInitialLocale(final Marketplace initialMarketplace) {
        return mLocaleProvider.getInitialLocale(initialMarketplace);
    }

    @Override
    public Marketplace getInitialMarketplace() {
        return mMarketplaceProvider.getInitialMarketplace();
    }

    @Override
    public Set<Marketplace> getSupportedMarketplaces() {
        return mMarketplaceProvider.getSupportedMarketplaces();
    }

    /**
     * This is an inner class so that it can reach the outer metrics recorders. Only onResume does
     * any work.
     */
    class ActivityLifecycleListener implements ActivityLifecycleEventListener {
        private static final String METRIC_APP_STARTED = "intech.ls.appStarted";

        @Override
        public void onResume(final Activity activity) {
            final DeviceInformation deviceInformation = mMetricsRecorder.getDeviceInformation();
            final ImmutableMap.Builder<String, String> params = new ImmutableMap.Builder<>();
            // The first-start flag, as the string true or false, goes into both parameter sets and
            // both Minerva calls.
            final String isFirstStart = String.valueOf(deviceInformation.isFirstAppStart());
            params.put("isFirstStart", isFirstStart);

            // String.valueOf turns a null country into the text null, which becomes NULL after
            // uppercasing, so the metrics get a value instead of failing.
            final String deviceCountry = String.valueOf(deviceInformation.detectCountry().getDetectedCountry()).toUpperCase(Locale.US);
            // Format the app locale and device locale into a single param with a '-' delimiter
            final String localeMatch = Joiner.on("-").join(String.valueOf(deviceInformation.getAppLocale()), String.valueOf(deviceInformation.getDeviceLocale()));
            // localeMatch joins the app and device locales, so en_US and de_DE give en_US-de_DE. A
            // first start records it as localeMatch, along with the detected country and detection
            // method. Other starts record it as appAndDeviceLocales, along with each locale
            // separately and the country.
            if (deviceInformation.isFirstAppStart()) {
                params.put("localeMatch", localeMatch)
                      .put("detectedCountry", deviceCountry)
                      .put("detectionMethod", String.valueOf(deviceInformation.detectCountry().getDetectionMethod()));

                // record minerva metric
                mMinervaRecorder.recordFirstStartSuggestionsMetric(localeMatch, deviceCountry,
                        String.valueOf(deviceInformation.detectCountry().getDetectionMethod()), isFirstStart);
            } else {
                params.put("appLocale", String.valueOf(deviceInformation.getAppLocale()))
                      .put("appAndDeviceLocales", localeMatch)
                      .put("deviceCountry", deviceCountry)
                      .put("deviceLocale", String.valueOf(deviceInformation.getDeviceLocale()));

                // record minerva metric
                mMinervaRecorder.recordNonFirstStartMetric(String.valueOf(deviceInformation.getAppLocale()),
                        localeMatch, deviceCountry, String.valueOf(deviceInformation.getDeviceLocale()), isFirstStart);
            }

            // get treatment without trigger from weblab package
            final WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
            // C is the treatment used when no other is returned.
            final String treatment = weblabService.getTreatmentWithoutTrigger("I18N_NATIVE_ANDROID_MINERVA_METRICS_MIGRATION_683529", "C");

            // metrics are recorded for the C or T1 treatment
            if ("C".equals(treatment) || "T1".equals(treatment)) {
                // The legacy recorder is used only for treatment C or T1. For any other treatment,
                // only the Minerva metrics above are sent, and those are sent for every treatment.
                mMetricsRecorder.record(METRIC_APP_STARTED, params.build());
            }
            // Nothing above returns early, so after a normal run the listener removes itself on
            // its first resume and the metric is recorded at most once per registration.
            AmazonApplication.getActivityLifecycleEventSupplier().removeActivityContextListener(this);
        }

        @Override
        public void onCreate(final Activity activity) {
            // no-op
        }

        @Override
        public void onPause(final Activity activity) {
            // no-op
        }

        @Override
        public void onDestroy(final Activity activity) {
            // no-op
        }
    }
}
