/*
 * Filled by its producer, then passed to MinervaWrapperService.recordMetricEvent. The add* calls
 * store values by key, while addPredefined only marks attributes whose values the service
 * supplies. The getters return read-only views, not copies, so later add calls show through them.
 */
package com.amazon.mShop.minerva.api;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One metric record of a schema: typed attribute values plus the predefined attributes the
 * service fills in when it records the event.
 */
public class MinervaWrapperMetricEvent {

    private final String mGroupId;
    private final String mSchemaId;
    /**
     * A second add under the same key replaces the value but keeps its first position, whatever
     * its type.
     */
    private final Map<String, Object> mValues = new LinkedHashMap<>();
    /**
     * Ignores repeats, so adding a key twice records it once.
     */
    private final Set<MinervaWrapperPredefinedKeys> mPredefined = EnumSet.noneOf(MinervaWrapperPredefinedKeys.class);

    public MinervaWrapperMetricEvent(String groupId, String schemaId) {
        mGroupId = groupId;
        mSchemaId = schemaId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getSchemaId() {
        return mSchemaId;
    }

    public void addString(String key, String value) {
        mValues.put(key, value);
    }

    public void addLong(String key, long value) {
        mValues.put(key, value);
    }

    public void addDouble(String key, double value) {
        mValues.put(key, value);
    }

    public void addBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    /** A time, in milliseconds since 1970. */
    public void addTimestamp(String key, long value) {
        // Stored as a Long, the same as addLong, so the map can't tell the two apart.
        mValues.put(key, value);
    }

    public void addPredefined(MinervaWrapperPredefinedKeys key) {
        mPredefined.add(key);
    }

    public Map<String, Object> getValues() {
        return Collections.unmodifiableMap(mValues);
    }

    public Set<MinervaWrapperPredefinedKeys> getPredefinedKeys() {
        return Collections.unmodifiableSet(mPredefined);
    }
}
