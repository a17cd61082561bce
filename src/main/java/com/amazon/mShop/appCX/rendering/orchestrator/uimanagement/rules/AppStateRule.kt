/*
 * Readiness is rechecked on every evaluation; a not-ready app yields an error result with
 * shouldContinue false and a deferred dismiss action for the evaluated element, otherwise plain
 * success.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import com.amazon.appunique.splashscreen.SplashScreenService
import com.amazon.mShop.appCX.rendering.AppCXAppImpl
import com.amazon.mShop.appCX.rendering.AppCXService
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorAPIResult
import com.amazon.platform.service.ShopKitProvider

/**
 * Validate the app state: blocks UI and dismisses the element while the splash screen is incomplete
 * or the app is not in a valid state to render UI.
 */
class AppStateRule(uiManagementRuleEngine: UIManagementRuleEngine) : UIManagementRule(uiManagementRuleEngine) {

    /**
     * Resolved lazily on first use, so the service lookup and the cast to AppCXAppImpl happen only
     * then; any other app type makes the cast throw.
     */
    private val app: AppCXAppImpl by lazy {
        ShopKitProvider.getService(AppCXService::class.java).app as AppCXAppImpl
    }
    private val splashScreenService: SplashScreenService by lazy {
        ShopKitProvider.getService(
            SplashScreenService::class.java
        )
    }

    override fun evaluate(evaluationContext: EvaluationContext): EvaluationResult {
        return if (!isAppReady()) {
            val element = evaluationContext.element
            EvaluationResult(
                AppCXOrchestratorAPIResult.error(),
                shouldContinue = false,
                actions = mutableMapOf(element to { element.dismissDelegate() })
            )
        } else {
            EvaluationResult(AppCXOrchestratorAPIResult.success())
        }
    }

    private fun isAppReady(): Boolean {
        // With &&, the app state check, and so the lazy app lookup, runs only once the splash
        // screen is complete.
        return splashScreenService.isSplashscreenComplete && app.isValidStateToRenderUI()
    }
}
