// Stand-in for the device metrics (DCM) client library, which no registry serves: upload channel.
package com.amazon.client.metrics.thirdparty;

public enum Channel {
    ANONYMOUS,
    NON_ANONYMOUS
}
