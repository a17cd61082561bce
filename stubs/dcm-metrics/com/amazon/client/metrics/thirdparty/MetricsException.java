// Stand-in for the device metrics (DCM) client library, which no registry serves: a refused
// metric value.
package com.amazon.client.metrics.thirdparty;

public class MetricsException extends Exception {
    public MetricsException(final String message) {
        super(message);
    }
}
