package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import android.graphics.Rect
import com.amazon.mShop.appCX.rendering.element.AppCXElement
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorAPIResult

/**
 * What a rule decided: the result, whether later rules still run, the actions to run on elements
 * (one per element) and the evaluated element's visible rect, when the rule computed it.
 */
class EvaluationResult(
    var result: AppCXOrchestratorAPIResult,
    val shouldContinue: Boolean = true,
    val actions: MutableMap<AppCXElement, () -> Unit> = mutableMapOf(),
    var visibleRectOnScreen: Rect? = null,
    val isSkipped: Boolean = false
) {
    val isSuccessful: Boolean
        get() = result.isSuccessful

    val isNotSuccessful: Boolean
        get() = !result.isSuccessful
}
