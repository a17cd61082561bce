// Stand-in for the payment-UI network-detector library (not published): download speed per
// second of a speed test.
package com.amazon.mshopap4androidnetworkdetector.model.response;

import java.util.List;

public class NetworkSpeedData {
    private final List<Long> speedInKbpsForEachSecond;

    public NetworkSpeedData(List<Long> speedInKbpsForEachSecond) {
        this.speedInKbpsForEachSecond = speedInKbpsForEachSecond;
    }

    public List<Long> getSpeedInKbpsForEachSecond() {
        return speedInKbpsForEachSecond;
    }
}
