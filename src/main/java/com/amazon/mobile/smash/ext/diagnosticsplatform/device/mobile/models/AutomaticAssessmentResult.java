/*
 * A mutable holder for an assessment's pass flag, description and extras map, filled through
 * setters.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models;

import java.util.Map;

/**
 * The outcome of an automatic assessment: passed or not, in words, with details.
 */
public class AutomaticAssessmentResult {
    /**
     * Defaults to false, so a result whose status is never set reads as not passed.
     */
    private boolean status;
    private String description;
    private Map<String, Object> extras;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * The map is kept by reference, not copied, so the caller's later changes to it show up in the
     * result.
     */
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
