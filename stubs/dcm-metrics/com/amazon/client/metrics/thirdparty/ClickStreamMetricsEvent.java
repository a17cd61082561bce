// Stand-in for the device metrics (DCM) client library, which no registry serves: a clickstream
// event with its data points, usage info, customer ids and user agent. A data point needs a name
// and a value.
package com.amazon.client.metrics.thirdparty;

import com.amazon.client.metrics.thirdparty.clickstream.UsageInfo;

import java.util.ArrayList;
import java.util.List;

public class ClickStreamMetricsEvent extends MetricEvent {
    private final List<DataPoint> dataPoints = new ArrayList<>();
    private UsageInfo usageInfo;
    private String customerId;
    private String sessionId;
    private boolean anonymous = true;
    private String userAgent;
    private final String requestId = java.util.UUID.randomUUID().toString();

    public ClickStreamMetricsEvent(final String program, final String source) {
        super(program, source);
    }

    /** The id of the request the event belongs to, made with the event. */
    public String getRequestId() {
        return requestId;
    }

    public void addDataPoint(final DataPoint dataPoint) throws MetricsException {
        if (dataPoint == null || dataPoint.getName() == null || dataPoint.getValue() == null) {
            throw new MetricsException("A data point needs a name and a value");
        }
        dataPoints.add(dataPoint);
    }

    public List<DataPoint> getAsDataPoints() {
        return new ArrayList<>(dataPoints);
    }

    public void setUsageInfo(final UsageInfo usageInfo) {
        this.usageInfo = usageInfo;
    }

    public UsageInfo getUsageInfo() {
        return usageInfo;
    }

    public void setNonAnonymousCustomerId(final String customerId) {
        this.customerId = customerId;
    }

    public void setNonAnonymousSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNonAnonymousCustomerId() {
        return customerId;
    }

    public String getNonAnonymousSessionId() {
        return sessionId;
    }

    public void setAnonymous(final boolean anonymous) {
        this.anonymous = anonymous;
    }

    @Override
    public boolean getAnonymous() {
        return anonymous;
    }

    public void setClickstreamUserAgent(final String userAgent) {
        this.userAgent = userAgent;
    }

    public String getClickstreamUserAgent() {
        return userAgent;
    }

    @Override
    public String toString() {
        return super.toString() + " dataPoints=" + dataPoints;
    }
}
