/*
 * Lists the value types that a MetricKey can declare for a schema field.
 */
package com.amazon.mShop.alexa.metrics.minerva

enum class MetricDataType {
    LONG,
    STRING,
    BOOLEAN,
    DOUBLE,
    TIMESTAMP
}
