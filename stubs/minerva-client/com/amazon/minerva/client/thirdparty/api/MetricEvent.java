/* Metrics client stand-in (Minerva): keeps the events it records in memory and logs them. */
package com.amazon.minerva.client.thirdparty.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** One event of a metric group and schema, with its named values. */
public class MetricEvent {
    private final String mGroupId;
    private final String mSchemaId;
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public MetricEvent(String groupId, String schemaId) {
        mGroupId = groupId;
        mSchemaId = schemaId;
    }

    public void addLong(String name, long value) {
        mValues.put(name, value);
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getSchemaId() {
        return mSchemaId;
    }

    public Map<String, Object> getValues() {
        return Collections.unmodifiableMap(mValues);
    }

    @Override
    public String toString() {
        return mGroupId + "/" + mSchemaId + " " + mValues;
    }
}
