/*
 * Holds a schema's beta and prod identifiers, its field list, and any extra predefined keys, which
 * are merged with the defaults on request.
 */
package com.amazon.mShop.alexa.metrics.minerva

import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys

data class MetricSchema @JvmOverloads constructor(
    var betaIDs: SchemaIdentifier,
    var prodIDs: SchemaIdentifier,
    var metricList: List<MetricKey>,
    private var additionalPredefinedList: List<MinervaWrapperPredefinedKeys> = listOf()
) {
    /**
     * The union keeps the default keys first and drops duplicates, so passing a default key again
     * adds nothing. A new list is built on each call.
     */
    fun predefinedList(): List<MinervaWrapperPredefinedKeys> =
        DEFAULT_PREDEFINED_LIST.union(additionalPredefinedList).toList()
}
