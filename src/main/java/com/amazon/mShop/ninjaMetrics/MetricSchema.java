package com.amazon.mShop.ninjaMetrics;

import java.util.Collections;
import java.util.List;

/**
 * Describes one metric event: the schema it is recorded under, its name, the names of its custom
 * dimensions (in the order values are given to {@link Metrics#log}), its level and sampling.
 */
public class MetricSchema {
    private final String mGroupId;
    private final String mSchemaId;
    private final String mEventName;
    private final List<String> mCustomDimensions;
    private final int mVersion;
    private final Level mLevel;
    private final int mSamplingRate;
    private final String mStandardSchemaId;
    private final String mErrorGroupId;
    private final String mErrorSchemaId;

    public MetricSchema(String groupId, String schemaId, String eventName, List<String> customDimensions,
                        int version, Level level, int samplingRate, String standardSchemaId,
                        String errorGroupId, String errorSchemaId) {
        mGroupId = groupId;
        mSchemaId = schemaId;
        mEventName = eventName;
        mCustomDimensions = customDimensions == null ? Collections.emptyList() : customDimensions;
        mVersion = version;
        mLevel = level;
        mSamplingRate = samplingRate;
        mStandardSchemaId = standardSchemaId;
        mErrorGroupId = errorGroupId;
        mErrorSchemaId = errorSchemaId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getSchemaId() {
        return mSchemaId;
    }

    public String getEventName() {
        return mEventName;
    }

    public List<String> getCustomDimensions() {
        return mCustomDimensions;
    }

    public int getVersion() {
        return mVersion;
    }

    public Level getLevel() {
        return mLevel;
    }

    public int getSamplingRate() {
        return mSamplingRate;
    }

    public String getStandardSchemaId() {
        return mStandardSchemaId;
    }

    /** Errors are recorded in the error group and schema; other levels in their own. */
    public String getRecordGroupId() {
        return mLevel == Level.ERROR ? mErrorGroupId : mGroupId;
    }

    public String getRecordSchemaId() {
        return mLevel == Level.ERROR ? mErrorSchemaId : mSchemaId;
    }
}
