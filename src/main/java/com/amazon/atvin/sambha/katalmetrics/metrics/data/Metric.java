/*
 * Names one metric and its unit, such as "Count" or "Milliseconds".
 */
package com.amazon.atvin.sambha.katalmetrics.metrics.data;

public class Metric {
    public String Name;
    public String Unit;

    public Metric(String name, String unit) {
        Name = name;
        Unit = unit;
    }

    public Metric(){}
}
