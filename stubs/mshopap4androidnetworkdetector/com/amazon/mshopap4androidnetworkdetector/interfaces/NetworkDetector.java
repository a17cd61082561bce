// Stand-in for the payment-UI network-detector library (not published): the interface its
// callers use.
package com.amazon.mshopap4androidnetworkdetector.interfaces;

import com.amazon.mshopap4androidnetworkdetector.model.request.NetworkSpeedTestRequest;
import com.amazon.mshopap4androidnetworkdetector.model.response.NetworkSpeedData;
import com.amazon.mshopap4androidnetworkdetector.model.response.PingLatencyData;

import java.util.concurrent.Future;

public interface NetworkDetector {
    String getNetworkType();

    Future<PingLatencyData> getPingData();

    Future<NetworkSpeedData> getDownloadSpeedInKbps(NetworkSpeedTestRequest request);
}
