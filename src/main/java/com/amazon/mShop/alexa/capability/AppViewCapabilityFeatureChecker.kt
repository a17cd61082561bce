/*
 * Reads the weblab treatment for new Alexa capabilities and keeps the last result, so later
 * callers can ask whether AppViewController capabilities are published without querying the weblab
 * again.
 */
package com.amazon.mShop.alexa.capability

import android.util.Log
import com.amazon.mShop.alexa.common.weblabService

/**
 * Checker for feature availability of APPVIEWCAPABILITY weblab
 */
object AppViewCapabilityFeatureChecker {

    const val MSHOP_ANDROID_ALEXA_SUPPORT_NEW_CAPABILITIES_WEBLAB = "MSHOP_ANDROID_ALEXA_SUPPORT_NEW_CAPABILITIES_512709"
    private val TAG = AppViewCapabilityFeatureChecker::class.java.simpleName
    /**
     * Stays false until isAppViewControllerCapabilitiesWeblabEnabled runs and is overwritten on
     * each call, so the published check is meaningful only after that call.
     */
    private var appViewControllerPublished: Boolean = false

    fun isAppViewControllerCapabilitiesWeblabEnabled(): Boolean {
        val treatment = weblabService().getTreatmentAndCacheForAppStartWithTrigger(MSHOP_ANDROID_ALEXA_SUPPORT_NEW_CAPABILITIES_WEBLAB, "C")
        // Only the exact treatment "T1" enables the feature; any other value, such as "C",
        // disables it.
        val enabled = "T1" == treatment
        if (enabled) {
            Log.v(TAG, "Publishing AppViewController Capability Weblab is in T1 treatment")
            appViewControllerPublished = true
        } else {
            Log.v(TAG, "Publishing AppViewController Capability Weblab is in C treatment")
            appViewControllerPublished = false
        }
        return enabled
    }

    /**
     * Checks if currently App ViewController capability publishing is enabled
     * in the application.
     */
    fun isAppViewControllerCapabilityPublished() = appViewControllerPublished
}
