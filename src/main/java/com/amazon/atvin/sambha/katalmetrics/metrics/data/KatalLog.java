package com.amazon.atvin.sambha.katalmetrics.metrics.data;

import java.util.List;

// Wrapper class for Katal logger API contract
public class KatalLog {
    /**
     * Serialized under the logs key; KatalLogger always puts exactly one entry here.
     */
    List<Log> logs;
    public KatalLog(List<Log> logs) {
        this.logs = logs;
    }

    public KatalLog(){}
}
