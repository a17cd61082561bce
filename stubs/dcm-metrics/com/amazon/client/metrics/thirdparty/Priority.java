// Stand-in for the device metrics (DCM) client library, which no registry serves: record priority.
package com.amazon.client.metrics.thirdparty;

public enum Priority {
    NORMAL,
    HIGH
}
