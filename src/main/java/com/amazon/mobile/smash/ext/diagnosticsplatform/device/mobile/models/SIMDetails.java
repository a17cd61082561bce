package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models;

import lombok.Builder;
import lombok.Getter;

/**
 * One SIM slot as the network assessment found it.
 */
@Builder
@Getter
public class SIMDetails {
    private final boolean isSimAvailable;
    private final String simCountryCode;
    private final String operatorName;
    private final String simState;
    private final String networkType;
    private final String phoneType;
}
