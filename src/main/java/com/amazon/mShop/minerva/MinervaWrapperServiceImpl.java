/*
 * createMetricEvent only constructs the event. recordMetricEvent flattens it into one ordered map,
 * kept in a list shared under a lock with getRecordedEvents, which hands out snapshots. Predefined
 * values come from predefinedValue, which reads services, locale and Build at record time.
 */
package com.amazon.mShop.minerva;

import android.os.Build;
import android.util.Log;

import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Records the metric events in memory (there is no metrics upload here) and logs each one. The
 * predefined attributes are filled in when the event is recorded.
 */
public class MinervaWrapperServiceImpl implements MinervaWrapperService {

    private static final String TAG = "MinervaWrapperService";

    /**
     * Every read and write synchronizes on this list itself.
     */
    private final List<Map<String, Object>> mRecorded = new ArrayList<>();

    @Override
    public MinervaWrapperMetricEvent createMetricEvent(String groupId, String schemaId) {
        return new MinervaWrapperMetricEvent(groupId, schemaId);
    }

    @Override
    public void recordMetricEvent(MinervaWrapperMetricEvent event) {
        // The map holds groupId and schemaId first, then predefined values, then event values.
        // Because putAll runs last, an event value under a predefined name such as "appVersion"
        // replaces the filled-in one.
        final Map<String, Object> record = new LinkedHashMap<>();
        record.put("groupId", event.getGroupId());
        record.put("schemaId", event.getSchemaId());
        // EnumSet order, so predefined attributes follow the enum's declaration order.
        for (MinervaWrapperPredefinedKeys key : event.getPredefinedKeys()) {
            // The key is put even when its value is null, e.g. when there is no current
            // marketplace.
            record.put(key.getKey(), predefinedValue(key));
        }
        record.putAll(event.getValues());
        // The map is local, so only the add needs the lock.
        synchronized (mRecorded) {
            mRecorded.add(record);
        }
        Log.d(TAG, "record " + record);
    }

    /** The records made so far, predefined values filled in. */
    public List<Map<String, Object>> getRecordedEvents() {
        // The list is a copy, so later records don't reach the caller; the maps inside are the
        // recorded ones.
        synchronized (mRecorded) {
            return new ArrayList<>(mRecorded);
        }
    }

    private static Object predefinedValue(MinervaWrapperPredefinedKeys key) {
        switch (key) {
            case APP_VERSION:
            // Both give versionName, or null without ApplicationInformation.
            case SOFTWARE_VERSION: {
                final ApplicationInformation info = ShopKitProvider.getServiceOrNull(ApplicationInformation.class);
                return info != null ? info.getVersionName() : null;
            }
            case APP_BUILD_TYPE:
            // Gives "Release" also when ApplicationInformation is missing.
            case BUILD_TYPE: {
                final ApplicationInformation info = ShopKitProvider.getServiceOrNull(ApplicationInformation.class);
                return info != null && info.isBetaVersion() ? "Beta" : "Release";
            }
            case APP_FLAVOR:
                return "default";
            case DEVICE_LANGUAGE:
                return Locale.getDefault().toLanguageTag();
            case COUNTRY_OF_RESIDENCE:
                return Locale.getDefault().getCountry();
            case DEVICE_TYPE:
            case MODEL:
                return Build.MODEL;
            case HARDWARE:
                return Build.HARDWARE;
            case OS_VERSION:
                return Build.VERSION.RELEASE;
            case PLATFORM:
                return "Android";
            case TIME_ZONE:
                return TimeZone.getDefault().getID();
            case MARKETPLACE:
            case MARKETPLACE_ID: {
                final Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
                final Marketplace marketplace = localization != null ? localization.getCurrentMarketplace() : null;
                if (marketplace == null) {
                    return null;
                }
                return key == MinervaWrapperPredefinedKeys.MARKETPLACE ? marketplace.getDesignator()
                        : marketplace.getObfuscatedId();
            }
            // Every current constant has a case, so only a constant added without one reaches this
            // and records null.
            default:
                return null;
        }
    }
}
