package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models;

import lombok.Builder;
import lombok.Getter;

/**
 * The network assessment's findings: the two SIM slots, or why there are none.
 */
@Builder
@Getter
public class NetworkDetails {
    private final String description;
    private final SIMDetails sim1;
    private final SIMDetails sim2;
}
