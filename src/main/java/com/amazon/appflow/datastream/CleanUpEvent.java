package com.amazon.appflow.datastream;

/**
 * Tells that a data stream was let go.
 */
public class CleanUpEvent {
    private final String dataStreamId;

    CleanUpEvent(String dataStreamId) {
        this.dataStreamId = dataStreamId;
    }

    public String getDataStreamId() {
        return dataStreamId;
    }
}
