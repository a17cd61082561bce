/*
 * Builds the AppView capability's ApplicationConfig from the app's version name and a build type
 * that combines the debug-settings flag with the beta flag.
 */
package com.amazon.mShop.alexa.capability

import com.amazon.core.services.applicationinformation.ApplicationInformation
import com.amazon.mShop.alexa.capability.primitive.ApplicationConfig
import com.amazon.mShop.alexa.capability.primitive.BuildType
import com.amazon.mShop.alexa.common.applicationInformation
import com.amazon.mShop.debug.DebugSettings

/**
 * Provides configurations necessary for AppView Capability
 */
class AppViewCapabilityConfigurationProvider() {

    fun applicationConfig(): ApplicationConfig {
        val applicationInformation = applicationInformation()
        return ApplicationConfig(applicationInformation.versionName, getBuildType(applicationInformation))
    }

    private fun getBuildType(applicationInformation: ApplicationInformation): BuildType {
        val isDebug = DebugSettings.isDebugEnabled()
        val isBeta = applicationInformation.isBetaVersion

        // Each of the four debug/beta combinations maps to its own BuildType. For example, debug
        // off on a beta build gives RELEASE_BETA, and the else branch is reached only when debug
        // is off and the build is not beta.
        return when {
            isDebug && isBeta -> BuildType.DEBUG_BETA
            isDebug && !isBeta -> BuildType.DEBUG_PROD
            !isDebug && isBeta -> BuildType.RELEASE_BETA
            else -> BuildType.RELEASE_PROD
        }
    }
}
