/*
 * Reports build facts for log metadata. isDebug is a settable flag, while beta status and the
 * performance-test flag are read again from their services on every access.
 */
package com.amazon.mShop.appflow.assembly.utils

import com.amazon.core.services.applicationinformation.ApplicationInformation
import com.amazon.mShop.appflow.assembly.debug.AppFlowDebugConfigStore
import com.amazon.platform.service.ShopKitProvider

object Environment {

    var isDebug = false

    private val appInfo: ApplicationInformation
        get() = ShopKitProvider.getService(ApplicationInformation::class.java)

    val isBeta
        get() = appInfo.isBetaVersion

    val isAutomation
        get() = AppFlowDebugConfigStore.getIsPerfTest()

    /**
     * Automation overrides everything and gives "QA-PERF". Otherwise a beta debug build gives
     * "BetaDebug", and a null isCanary counts as false.
     */
    fun getBuildTypeLabel(isCanary: Boolean? = false) = if (isAutomation) {
        "QA-PERF"
    } else buildString {
        append(if (isBeta) "Beta" else "")
        append(if (isDebug) "Debug" else "Release")
        if (isCanary == true) {
            append("-Canary")
        }
    }
}
