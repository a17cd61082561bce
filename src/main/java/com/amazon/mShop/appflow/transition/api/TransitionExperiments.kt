package com.amazon.mShop.appflow.transition.api

import com.amazon.core.services.weblab.WeblabService
import com.amazon.platform.service.ShopKitProvider

/**
 * Weblabs of the screen transition framework.
 */
object TransitionExperiments {
    private const val TRANSITION_FRAMEWORK_WEBLAB = "APPFLOW_ANDROID_TRANSITION_FRAMEWORK"

    /** Screens are shown through the transition framework's animators. */
    fun shouldUseTransitionFramework(): Boolean =
        "T1" == ShopKitProvider.getService(WeblabService::class.java)
            .getTreatmentAndCacheForAppStartWithTrigger(TRANSITION_FRAMEWORK_WEBLAB, "C")
}
