/*
 * Pairs a schema field name with its declared data type.
 */
package com.amazon.mShop.alexa.metrics.minerva

data class MetricKey(var name: String, var type: MetricDataType)
