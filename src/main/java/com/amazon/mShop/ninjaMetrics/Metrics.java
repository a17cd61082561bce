package com.amazon.mShop.ninjaMetrics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of a feature's metric schemas. {@link #log} pairs the given values with the schema's custom
 * dimensions and records the event; recorded events are kept in memory (the last
 * {@link #MAX_RECORDS}) and written to the log.
 */
public abstract class Metrics {
    private static final String TAG = "NinjaMetrics";
    static final int MAX_RECORDS = 500;
    private static final List<Record> sRecords = new ArrayList<>();

    /** Finds the schema for a data key, or null when the feature has none. */
    public abstract MetricSchema schemaFromKey(String key);

    /**
     * Records an event of schema. Values fill the custom dimensions in order; a missing value is
     * recorded as "NONE" and surplus values are dropped.
     */
    public void log(MetricSchema schema, String... values) {
        record(schema, null, values);
    }

    /** Records a timed event of schema: values fill the custom dimensions, the time goes under "timer". */
    public void logTimer(MetricSchema schema, long time, String... values) {
        record(schema, String.valueOf(time), values);
    }

    private void record(MetricSchema schema, String timer, String... values) {
        Map<String, String> dimensions = new LinkedHashMap<>();
        List<String> names = schema.getCustomDimensions();
        for (int i = 0; i < names.size(); i++) {
            String value = values != null && i < values.length ? values[i] : null;
            dimensions.put(names.get(i), value == null ? "NONE" : value);
        }
        if (timer != null) {
            dimensions.put("timer", timer);
        }
        Record record = new Record(schema, Collections.unmodifiableMap(dimensions));
        synchronized (sRecords) {
            if (sRecords.size() == MAX_RECORDS) {
                sRecords.remove(0);
            }
            sRecords.add(record);
        }
        Log.d(TAG, schema.getLevel() + " " + schema.getRecordGroupId() + "/" + schema.getRecordSchemaId()
                + " " + schema.getEventName() + " " + dimensions);
    }

    /** The recorded events, oldest first. */
    public static List<Record> getRecords() {
        synchronized (sRecords) {
            return new ArrayList<>(sRecords);
        }
    }

    /** A recorded event. */
    public static final class Record {
        public final MetricSchema schema;
        public final Map<String, String> dimensions;

        Record(MetricSchema schema, Map<String, String> dimensions) {
            this.schema = schema;
            this.dimensions = dimensions;
        }
    }
}
