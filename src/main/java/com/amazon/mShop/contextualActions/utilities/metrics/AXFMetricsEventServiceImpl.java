/*
 * Builds and records Minerva metric events for contextual actions and forwards clickstream ref
 * markers. Callers get an event from createMetricEvent, then pass it to logRefMarker or
 * logTimerMetrics, which stamp it with app version, build type, marketplace, device type and beta
 * or production stage before recording it. Any exception during stamping or recording is logged at
 * debug level and dropped. Clickstream logging goes to the ClickstreamLogUtil singleton.
 */
package com.amazon.mShop.contextualActions.utilities.metrics;

import android.content.res.Resources;
import android.util.Log;

import com.amazon.mShop.contextualActions.AXFMetricsEventService;
import com.amazon.mShop.contextualActions.R;
import com.amazon.mShop.contextualActions.utilities.ContextualActionsUtil;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.platform.service.ShopKitProvider;

public class AXFMetricsEventServiceImpl implements AXFMetricsEventService {
    private final String TAG = AXFMetricsEventServiceImpl.class.getName();
    private static final String AXF_DEVICE_TYPE = "deviceType";
    private static final String AXF_APP_DEV_STAGE = "appDevStage";
    private static final String AXF_FLAVOUR_BURNETTS = "burnetts";
    private static final String AXF_FLAVOUR_FIREFLY = "firefly";
    private static final String AXF_PROD = "Production";
    private static final String AXF_BETA = "Beta";
    private static final String AXF_REFMARKER = "refmarker";
    private static final String AXF_COUNTER = "counter";
    private static final String AXF_TIMER = "timer";

    /**
     * Static but reassigned by every constructor call, so all instances share the service fetched
     * by the most recent construction.
     */
    private static MinervaWrapperService mShopMinerva;

    public AXFMetricsEventServiceImpl() {
        mShopMinerva = ShopKitProvider.getService(MinervaWrapperService.class);

    }

    @Override
    public MinervaWrapperMetricEvent createMetricEvent(String domain, String group) {
        return mShopMinerva.createMetricEvent(domain, group);
    }

    @Override
    public void logRefMarker(MinervaWrapperMetricEvent event, String refMarker) {
        // Catching Exception also covers a null event or a failed record, so metric errors never
        // reach the caller.
        try {
            addPredefinedKeys(event);
            event.addString(AXF_REFMARKER, refMarker);
            // A counter of 1 records one occurrence of the ref marker per call.
            event.addLong(AXF_COUNTER, 1);
            mShopMinerva.recordMetricEvent(event);
        } catch (Exception e) {
            Log.d(TAG, "Minerva metric logging failed.");
        }
    }

    @Override
    public void logTimerMetrics(MinervaWrapperMetricEvent event, String refMarker, double timer) {
        try {
            addPredefinedKeys(event);
            event.addString(AXF_REFMARKER, refMarker);
            // The timer value is recorded as given; this method applies no unit or range check.
            event.addDouble(AXF_TIMER, timer);
            mShopMinerva.recordMetricEvent(event);
        } catch (Exception e) {
            Log.d(TAG, "Minerva metric logging failed.");
        }
    }

    @Override
    public void logClickstreamMetric(String refMarker, boolean pageTouch) {
        // pageTouch selects a page-touch hit rather than a data-only hit in the clickstream event.
        ClickstreamLogUtil.getInstance().logRefMarker(refMarker, pageTouch);
    }

    private void addPredefinedKeys(MinervaWrapperMetricEvent event) {
        event.addPredefined(MinervaWrapperPredefinedKeys.APP_VERSION);
        event.addPredefined(MinervaWrapperPredefinedKeys.APP_BUILD_TYPE);
        event.addPredefined(MinervaWrapperPredefinedKeys.MARKETPLACE);
        event.addString(AXF_DEVICE_TYPE, getDeviceType());
        // The stage is re-evaluated on every event, not cached.
        event.addString(AXF_APP_DEV_STAGE, ContextualActionsUtil.isBeta() ? AXF_BETA : AXF_PROD);
    }

    private String getDeviceType() {
        final Resources resources = AndroidPlatform.getInstance().getApplicationContext()
                .getResources();

        // Defaults to "ap" and switches to "at" only when flavor_name matches either flavour
        // ignoring case; for example "Firefly" yields "at", and null resources keep "ap".
        String deviceType = "ap";
        if (resources != null) {
            String flavorName = resources.getString(R.string.flavor_name);
            if (AXF_FLAVOUR_BURNETTS.equalsIgnoreCase(flavorName) || AXF_FLAVOUR_FIREFLY.equalsIgnoreCase(flavorName)) {
                deviceType = "at";
            }
        }
        return deviceType;

    }

}
