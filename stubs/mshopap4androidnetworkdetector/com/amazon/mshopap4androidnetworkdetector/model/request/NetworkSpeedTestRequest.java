// Stand-in for the payment-UI network-detector library (not published): who asks for a speed test.
package com.amazon.mshopap4androidnetworkdetector.model.request;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class NetworkSpeedTestRequest {
    private final String clientName;
    private final String eventName;
}
