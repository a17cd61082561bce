/*
 * Carries a log entry's time and its EMF map; with setters only, the fields are read through Gson
 * serialization.
 */
package com.amazon.atvin.sambha.katalmetrics.metrics.data;

import java.util.Map;

public class Context {
    private Map<String, Object> emfLog;
    private long logTime;
    public void setEmfLog(Map<String, Object> emfLog) {
        this.emfLog = emfLog;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }
}
