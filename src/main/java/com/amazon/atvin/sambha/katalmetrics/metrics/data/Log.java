/*
 * One log entry of level, message and context; getContext lets MetricNodeGenerator attach the EMF
 * map afterwards.
 */
package com.amazon.atvin.sambha.katalmetrics.metrics.data;

public class Log {
    private String level;
    private String message;
    private Context context;

    public Log(String level, String message, Context context) {
        this.level = level;
        this.message = message;
        this.context = context;
    }

    public Log(){}
    public Context getContext() {
        return this.context;
    }
}
