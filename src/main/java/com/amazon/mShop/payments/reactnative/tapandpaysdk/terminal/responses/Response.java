package com.amazon.mShop.payments.reactnative.tapandpaysdk.terminal.responses;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Getter;

/**
 * A reply to script for one action: its status (Success, Errored, Cancelled ...) and error code.
 */
@Builder
@Getter
public class Response {
    @SerializedName("action")
    private final String action;
    @SerializedName("status")
    private final String status;
    @SerializedName("error_code")
    private final String errorCode;
}
