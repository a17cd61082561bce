/*
 * Values are held in an EnumMap. Putting a field again replaces its value, and the view from
 * getMetrics reflects later puts.
 */
package com.amazon.mShop.actionBar;

import com.amazon.mShop.metrics.AppNavEventField;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * A chrome metric event: string values by field.
 */
public class AppChromeNexusMetricEvent {
    private final Map<AppNavEventField, String> mMetrics = new EnumMap<>(AppNavEventField.class);

    public void putStringMetric(AppNavEventField field, String value) {
        mMetrics.put(field, value);
    }

    public Map<AppNavEventField, String> getMetrics() {
        // Read-only view, iterated in the enum's declaration order.
        return Collections.unmodifiableMap(mMetrics);
    }
}
