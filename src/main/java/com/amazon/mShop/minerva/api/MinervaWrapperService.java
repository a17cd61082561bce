package com.amazon.mShop.minerva.api;

/**
 * Records metric events of the metrics schemas.
 */
public interface MinervaWrapperService {

    MinervaWrapperMetricEvent createMetricEvent(String groupId, String schemaId);

    void recordMetricEvent(MinervaWrapperMetricEvent event);
}
