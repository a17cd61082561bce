// Stand-in for the device metrics (DCM) client library, which no registry serves: kinds of
// clickstream data points (CK: a clicked ref marker).
package com.amazon.client.metrics.thirdparty;

public enum DataPointType {
    CK,
    CT,
    TI
}
