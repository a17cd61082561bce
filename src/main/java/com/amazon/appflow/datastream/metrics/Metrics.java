/*
 * Holds metric name constants for the data stream code. The recorded value depends on which
 * MetricsRecorder method is given the name: recordAndSendCountMetric always sends 1, and
 * recordAndSendDurationMetric sends the milliseconds since that recorder was made. The private
 * constructor keeps the class from being instantiated.
 */
package com.amazon.appflow.datastream.metrics;

/**
 * Names of the data stream metrics.
 */
public final class Metrics {
    public static final String COUNT_EXECUTION_ERROR = "DataStream.ExecutionError";
    public static final String COUNT_NO_MATCH_ERROR = "DataStream.NoMatchError";
    public static final String COUNT_OBSERVED_ERROR_RESOURCE = "DataStream.ObservedErrorResource";
    public static final String COUNT_SUBSCRIBED_ROOT_RESOURCE = "DataStream.SubscribedRootResource";
    public static final String COUNT_SUBSCRIBED_SUBRESOURCE = "DataStream.SubscribedSubResource";
    public static final String DURATION_GET_OBSERVABLE = "DataStream.GetObservable";
    public static final String DURATION_OBSERVED_ROOT_RESOURCE = "DataStream.ObservedRootResource";
    public static final String DURATION_OBSERVED_SUBRESOURCE = "DataStream.ObservedSubResource";
    public static final String DURATION_RECEIVED_FIRST_ENTITY = "DataStream.ReceivedFirstEntity";
    public static final String DURATION_TRIAGE_PROVIDER = "DataStream.TriageProvider";

    private Metrics() {
    }
}
