// Stand-in for the payment-UI network-detector library (not published): the result of one
// round trip to the ping URL, with the server's CDN headers.
package com.amazon.mshopap4androidnetworkdetector.model.response;

public class PingLatencyData {
    private final long pingLatency;
    private final CdnParams cdnParams;

    public PingLatencyData(long pingLatency, CdnParams cdnParams) {
        this.pingLatency = pingLatency;
        this.cdnParams = cdnParams;
    }

    public long getPingLatency() {
        return pingLatency;
    }

    public CdnParams getCdnParams() {
        return cdnParams;
    }

    public static class CdnParams {
        private final String cdnName;
        private final String cdnIPAddress;
        private final String customerIPAddress;

        public CdnParams(String cdnName, String cdnIPAddress, String customerIPAddress) {
            this.cdnName = cdnName;
            this.cdnIPAddress = cdnIPAddress;
            this.customerIPAddress = customerIPAddress;
        }

        public String getCdnName() {
            return cdnName;
        }

        public String getCdnIPAddress() {
            return cdnIPAddress;
        }

        public String getCustomerIPAddress() {
            return customerIPAddress;
        }
    }
}
