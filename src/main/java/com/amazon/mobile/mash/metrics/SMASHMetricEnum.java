/*
 * Metric names of the web container. The recorder sends each constant's name() as metricName, and
 * PageUrlIngress also restarts the latency clock in SMASHMetricsUtil.
 */
package com.amazon.mobile.mash.metrics;

/**
 * Page metrics of the web container.
 */
public enum SMASHMetricEnum {
    PageUrlIngress,
    PageDidStartRender,
    PageLoadSuccess,
    OnRenderProcessGone,
    OnSafeBrowsingHit,
    PageErrorCS1,
    PageErrorCS2,
    PageErrorCS3,
    PageErrorCS10,
    PageErrorCS11,
    PageErrorCS1_Resource,
    PageErrorCS2_Resource,
    PageErrorCS3_Resource,
    PageErrorCS10_Resource,
    PageErrorCS11_Resource
}
