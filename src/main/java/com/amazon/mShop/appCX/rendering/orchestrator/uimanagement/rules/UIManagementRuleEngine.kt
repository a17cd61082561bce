/*
 * Maps each UI management operation to its rule set and runs it against the element-state map held
 * by the orchestrator. evaluate builds an EvaluationContext with a snapshot of the other visible,
 * non-program-layout elements, runs the operation's rule, then invokes every collected action and
 * returns the merged result. Rules call back into addElement, getElementState and the height
 * helpers to read and record element state. Several of these methods are synchronized on the
 * engine instance.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import android.app.Activity
import android.graphics.Rect
import com.amazon.mShop.appCX.bottomsheet.BottomSheet
import com.amazon.mShop.appCX.bottomsheet.NonBlockingBottomSheetController
import com.amazon.mShop.appCX.bottomsheet.config.AppCXBottomSheetConfig
import com.amazon.mShop.appCX.rendering.element.AppCXElement
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorAPIResult
import com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.AppCXUIManagementOrchestrator
import com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.AppCXUIManagementState
import com.amazon.mShop.appCX.weblab.AppCXWeblabConfig

/**
 * Class to run the UI Management Rules when an operation is performed on an AppCX Element.
 */
class UIManagementRuleEngine(
    private val uiManagementOrchestrator: AppCXUIManagementOrchestrator
) {

    /**
     * Each rule set receives this engine at construction. An operation missing from this map makes
     * evaluate return success without doing anything.
     */
    private val operationRules = mapOf(
        UIManagementOperation.ADD to AddOperationRules(this),
        UIManagementOperation.REMOVE to RemoveOperationRules(this),
        UIManagementOperation.UPDATE_LAYOUT to UpdateLayoutOperationRules(this),
        UIManagementOperation.UPDATE_VISIBILITY to UpdateVisibilityOperationRules(this),
    )

    var recentPersistentBottomSheet: AppCXElement? = null

    // Used only if an element needs to be anchored to the bottom bar, in which case,
    // the rule engine uses the program's anchor
    var defaultBottomAnchorId: Int = uiManagementOrchestrator.programOrchestrator.getBottomBarAnchorId()

    // If the bottom anchor is -1, use the default bottom anchor for the program
    var bottomAnchorId = -1
        get() = if (field == -1) defaultBottomAnchorId else field

    /**
     * When true, the bottom anchor is treated as visible in layout configs, and the next show of
     * the bottom nav bar is absorbed by the visibility rules, which then reset this flag.
     */
    var bottomNavBarResumeRequested: Boolean = false
    var nonBlockingBottomSheetElement: AppCXElement? = null

    /**
     * Elements with these styles are recorded in programLayoutElements and left out of the active
     * element snapshot.
     */
    val programLayoutElementStyles: Set<AppCXElementStyle> = setOf(
        AppCXElementStyle.TOP_BAR,
        AppCXElementStyle.BOTTOM_SECONDARY_BAR,
        AppCXElementStyle.BOTTOM_NAV_BAR,
        AppCXElementStyle.MAIN_CONTENT,
    )

    val programLayoutElements: MutableMap<AppCXElementStyle, AppCXElement?> = mutableMapOf(
        AppCXElementStyle.TOP_BAR to null,
        AppCXElementStyle.BOTTOM_SECONDARY_BAR to null,
        AppCXElementStyle.BOTTOM_NAV_BAR to null,
        AppCXElementStyle.MAIN_CONTENT to null,
    )

    /**
     * Read once when the engine is constructed, so later changes on the program orchestrator are
     * not reflected here.
     */
    val bottomBarVisible: Boolean = uiManagementOrchestrator.programOrchestrator.bottomBarVisible

    val activity: Activity?
        get() = uiManagementOrchestrator.programOrchestrator.getActivity()

    @Synchronized
    fun evaluate(
        operation: UIManagementOperation,
        element: AppCXElement,
        isVisible: Boolean,
    ): AppCXOrchestratorAPIResult {
        // When the orchestrator weblab is off, every operation succeeds with no rules run and no
        // state changed.
        if (!AppCXWeblabConfig.isUIOrchestratorEnabled()) {
            return AppCXOrchestratorAPIResult.success()
        }
        // If there is no ui management config, then the element is not a part of the ui management system
        val uiManagementConfig = element.uiManagementConfig ?: return AppCXOrchestratorAPIResult.success()

        val rule = operationRules[operation] ?: return AppCXOrchestratorAPIResult.success()
        val evaluationContext = EvaluationContext(
            operation = operation,
            element = element,
            isVisible = isVisible,
            uiManagementConfig = uiManagementConfig,
            activeElements = getActiveUIElements(element)
        )

        val ruleResult = rule.evaluate(evaluationContext)

        // Actions run only after the whole rule set has finished, so no rule sees their effects
        // during evaluation.
        for (action in ruleResult.actions.values) {
            action.invoke()
        }

        return ruleResult.result
    }

    @Synchronized
    fun isElementVisible(element: AppCXElement): Boolean {
        return uiManagementOrchestrator.uiElements[element]?.isVisible ?: false
    }

    @Synchronized
    fun addElement(evaluationContext: EvaluationContext, evaluationResult: EvaluationResult) {
        val element = evaluationContext.element
        val uiManagementConfig = evaluationContext.uiManagementConfig
        val uiManagementStyle = uiManagementConfig.style
        // A program layout style replaces any earlier element of that style; otherwise a
        // non-blocking bottom sheet becomes the tracked one. In both cases the element's state is
        // stored, with an empty Rect when no visible rect was computed.
        if (uiManagementStyle in programLayoutElementStyles) {
            programLayoutElements[uiManagementStyle] = element
        } else if (element is NonBlockingBottomSheetController) {
            nonBlockingBottomSheetElement = element
        }
        uiManagementOrchestrator.uiElements[element] = AppCXUIManagementState(
            isVisible = evaluationContext.isVisible,
            lastVisibleRectOnScreen = evaluationResult.visibleRectOnScreen ?: Rect()
        )
    }

    @Synchronized
    fun getElementState(element: AppCXElement): AppCXUIManagementState? {
        return uiManagementOrchestrator.uiElements[element]
    }

    fun isPersistentBottomSheet(element: AppCXElement): Boolean {
        return (element as? BottomSheet)?.config?.type == AppCXBottomSheetConfig.Type.PERSISTENT
    }

    fun isExtendableBottomSheet(element: AppCXElement): Boolean {
        return ((element as? BottomSheet)?.config?.isExtendable ?: false) == true
    }

    fun getProgramElementHeight(appCXElementStyle: AppCXElementStyle): Int =
        getProgramElementHeight(programLayoutElements[appCXElementStyle])

    /**
     * Gives the height of the element's last visible rect, or 0 when the element is null,
     * untracked or hidden. For example, a visible bar whose rect spans y 1800 to 1920 gives 120.
     */
    fun getProgramElementHeight(element: AppCXElement?): Int =
        (element?.let { getElementState(it) })?.takeIf { it.isVisible }?.lastVisibleRectOnScreen?.height() ?: 0

    @Synchronized
    private fun getActiveUIElements(element: AppCXElement): LinkedHashMap<AppCXElement, AppCXUIManagementState> =
        uiManagementOrchestrator.uiElements.filter {
            // The cast relies on Kotlin's Map.filter returning a LinkedHashMap, which keeps
            // insertion order. The element being evaluated is left out.
            it.value.isVisible && it.key != element && isTargetActiveElementStyle(it.key.uiManagementConfig?.style)
        } as LinkedHashMap<AppCXElement, AppCXUIManagementState>

    private fun isTargetActiveElementStyle(style: AppCXElementStyle?): Boolean =
        style != null && style !in programLayoutElementStyles
}
