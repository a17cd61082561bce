/*
 * Declares the predefined keys that every MetricSchema returns from predefinedList, placed ahead
 * of any schema-specific extras.
 */
package com.amazon.mShop.alexa.metrics.minerva

import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys

internal val DEFAULT_PREDEFINED_LIST = listOf(
    MinervaWrapperPredefinedKeys.MARKETPLACE,
    MinervaWrapperPredefinedKeys.APP_FLAVOR,
    MinervaWrapperPredefinedKeys.APP_BUILD_TYPE,
    MinervaWrapperPredefinedKeys.APP_VERSION,
    MinervaWrapperPredefinedKeys.OS_VERSION
)
