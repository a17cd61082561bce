/*
 * Bundles a list of ClientMetric entries, two string lists and a ClientLogInfo into one object,
 * and the ClientLogInfo carries its own FeatureExperience list.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class ClientMetrics {
    /**
     * Each list field is stored and returned as the same reference and is never copied; each stays
     * null until its setter runs.
     */
    private List<ClientMetric> metrics;
    private List<String> exposedSlots;
    private List<String> clickedSlots;
    private ClientLogInfo logInfo;

    public List<ClientMetric> getMetrics() {
        return metrics;
    }

    public void setMetrics(List<ClientMetric> metrics) {
        this.metrics = metrics;
    }

    public List<String> getExposedSlots() {
        return exposedSlots;
    }

    public void setExposedSlots(List<String> exposedSlots) {
        this.exposedSlots = exposedSlots;
    }

    public List<String> getClickedSlots() {
        return clickedSlots;
    }

    public void setClickedSlots(List<String> clickedSlots) {
        this.clickedSlots = clickedSlots;
    }

    public ClientLogInfo getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(ClientLogInfo logInfo) {
        this.logInfo = logInfo;
    }
}
