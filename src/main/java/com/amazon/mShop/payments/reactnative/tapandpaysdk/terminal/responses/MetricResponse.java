package com.amazon.mShop.payments.reactnative.tapandpaysdk.terminal.responses;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Getter;

/**
 * A metric for script to publish (step METRIC_PUBLISH): its name and two dimensions.
 */
@Builder
@Getter
public class MetricResponse {
    @SerializedName("action")
    private final String action;
    @SerializedName("metric_name")
    private final String metricName;
    @SerializedName("error_code")
    private final String errorCode;
    @SerializedName("error_message")
    private final String errorMessage;
}
