package com.a9.metrics;

/**
 * Where the current visual search was entered from (e.g. "CameraTap"/"ctp", "Deeplink"/"dlink"),
 * for the metrics and ref markers of what follows.
 */
public final class A9VSMetricsIngressHelper {
    private static final A9VSMetricsIngressHelper INSTANCE = new A9VSMetricsIngressHelper();
    private volatile String ingressOrigin;
    private volatile String ingressRefMarker;

    private A9VSMetricsIngressHelper() {
    }

    public static A9VSMetricsIngressHelper getInstance() {
        return INSTANCE;
    }

    public void setIngressOrigin(String origin, String refMarker) {
        ingressOrigin = origin;
        ingressRefMarker = refMarker;
    }

    public String getIngressOrigin() {
        return ingressOrigin;
    }

    public String getIngressRefMarker() {
        return ingressRefMarker;
    }
}
