// Stand-in for the device metrics (DCM) client library, which no registry serves: one named
// value of a clickstream event, with its sample count and kind.
package com.amazon.client.metrics.thirdparty;

public class DataPoint {
    private final String name;
    private final String value;
    private final int samples;
    private final DataPointType type;

    public DataPoint(final String name, final String value, final int samples, final DataPointType type) {
        this.name = name;
        this.value = value;
        this.samples = samples;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getSamples() {
        return samples;
    }

    public DataPointType getType() {
        return type;
    }

    @Override
    public String toString() {
        return name + "=" + value + "(" + type + "," + samples + ")";
    }
}
