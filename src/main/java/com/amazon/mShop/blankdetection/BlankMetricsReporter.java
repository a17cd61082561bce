/*
 * Every method builds one event through create, which picks the group from the schema id and adds
 * the app version. It then fills in the fields and hands the event to record. The page report and
 * logError use the fixed report schema, while the counters, timers and error metrics use the
 * schema the caller passes. Framework and feature names prefer the fragment over the activity.
 */
package com.amazon.mShop.blankdetection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.amazon.mShop.blankdetection.api.BlankDetectableView;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.platform.util.Log;

import java.util.Map;

/**
 * Sends blank-page findings to Minerva: the report of a blank or endlessly loading page (schema
 * "7gyt/2/02330460"), and counters, timers and errors under the schema each caller names.
 */
class BlankMetricsReporter {
    private static final String TAG = "BlankMetricsReporter";
    /**
     * Package-visible, so other classes in the package can use the same schema id.
     */
    static final String REPORT_SCHEMA = "7gyt/2/02330460";

    /**
     * A null fragment gives "none" here, and names taken from the activity. A null colour leaves
     * the colour field out.
     */
    void reportMetrics(final String type, final Activity activity, final Fragment fragment,
            final Map<String, String> additionalMetrics, final String blankPageColorHex) {
        final MinervaWrapperMetricEvent event = create(REPORT_SCHEMA);
        event.addString("type", type);
        // The activity is sent by its full class name, while the feature name uses the simple
        // name.
        event.addString("activity", activity.getClass().getName());
        event.addString("fragment", fragment != null ? fragment.getClass().getName() : "none");
        event.addString("framework", getFrameworkNameFromFragmentOrActivity(activity, fragment));
        event.addString("feature", getFeatureNameFromFragmentOrActivity(activity, fragment));
        if (blankPageColorHex != null) {
            event.addString("color", blankPageColorHex);
        }
        // A null map adds nothing. String.valueOf turns null keys or values into "null".
        if (additionalMetrics != null) {
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>) additionalMetrics).entrySet()) {
                event.addString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        record(event);
    }

    /**
     * The count is always 1, so each call records one occurrence as its own event.
     */
    void logCounter(final String name, final String schemaId, final String framework, final String feature) {
        final MinervaWrapperMetricEvent event = create(schemaId);
        event.addLong(name, 1);
        event.addString("framework", framework);
        event.addString("feature", feature);
        record(event);
    }

    /**
     * Same as the counter above, plus whether the page was blank.
     */
    void logCounter(final String name, final String schemaId, final String framework, final String feature, final boolean isBlank) {
        final MinervaWrapperMetricEvent event = create(schemaId);
        event.addLong(name, 1);
        event.addString("framework", framework);
        event.addString("feature", feature);
        event.addBoolean("isBlank", isBlank);
        record(event);
    }

    /**
     * The timer's value is the given milliseconds.
     */
    void logTimer(final String name, final long millis, final String schemaId, final boolean isBlank) {
        final MinervaWrapperMetricEvent event = create(schemaId);
        event.addLong(name, millis);
        event.addBoolean("isBlank", isBlank);
        record(event);
    }

    /**
     * Carries only the counter name, with no framework or feature.
     */
    void logErrorMetric(final String name, final String schemaId) {
        final MinervaWrapperMetricEvent event = create(schemaId);
        event.addLong(name, 1);
        record(event);
    }

    /**
     * The error is logged locally with its stack trace. The recorded event carries only the place
     * and the error's simple class name, not its message.
     */
    void logError(final String where, final Throwable error) {
        Log.e(TAG, "blank detection failed in " + where, error);
        final MinervaWrapperMetricEvent event = create(REPORT_SCHEMA);
        event.addString("type", "error");
        event.addString("where", where);
        event.addString("error", error.getClass().getSimpleName());
        record(event);
    }

    /**
     * A fragment that implements the interface wins. Otherwise the activity is tried, and if
     * neither implements it the result is "native". A non-implementing fragment therefore falls
     * through to the activity.
     */
    String getFrameworkNameFromFragmentOrActivity(final Activity activity, final Fragment fragment) {
        if (fragment instanceof BlankDetectableView) {
            return ((BlankDetectableView) fragment).getFrameworkName();
        } else if (activity instanceof BlankDetectableView) {
            return ((BlankDetectableView) activity).getFrameworkName();
        }
        return "native";
    }

    /**
     * A non-null fragment gives its own simple name, even when the framework name came from the
     * activity.
     */
    String getFeatureNameFromFragmentOrActivity(final Activity activity, final Fragment fragment) {
        return fragment != null ? fragment.getClass().getSimpleName() : activity.getClass().getSimpleName();
    }

    private static MinervaWrapperMetricEvent create(final String schemaId) {
        // The group is the text before the first slash; for example, "a/1/x" gives "a". A schema
        // id with no slash makes indexOf return -1, and substring then throws.
        final String groupId = schemaId.substring(0, schemaId.indexOf('/'));
        final MinervaWrapperMetricEvent event = ShopKitProvider.getService(MinervaWrapperService.class).createMetricEvent(groupId, schemaId);
        // Every event carries the app version.
        event.addPredefined(MinervaWrapperPredefinedKeys.APP_VERSION);
        return event;
    }

    private static void record(final MinervaWrapperMetricEvent event) {
        // The service is looked up again on each recording.
        ShopKitProvider.getService(MinervaWrapperService.class).recordMetricEvent(event);
    }
}
