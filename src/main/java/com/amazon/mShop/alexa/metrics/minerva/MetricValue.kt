/*
 * Wraps a single typed value for recording, with one subclass per MetricDataType plus an Exception
 * case that has no matching type.
 */
package com.amazon.mShop.alexa.metrics.minerva

import java.util.Date

/**
 * The nested names shadow kotlin.Long and the other built-in types here, so the properties use
 * fully qualified types.
 */
sealed class MetricValue {
    data class Long(var value: kotlin.Long) : MetricValue()
    data class String(var value: kotlin.String) : MetricValue()
    data class Boolean(var value: kotlin.Boolean) : MetricValue()
    data class Double(var value: kotlin.Double) : MetricValue()
    data class Timestamp(var value: Date) : MetricValue()
    data class Exception(var value: java.lang.Exception) : MetricValue()
}
