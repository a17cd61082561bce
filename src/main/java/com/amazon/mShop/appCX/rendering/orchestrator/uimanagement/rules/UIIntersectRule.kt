/*
 * Resolves screen-space conflicts for FLOATING and BOTTOM_SHEET elements by returning a result
 * whose actions map holds deferred hide or dismiss lambdas, keyed by the element each acts on.
 * evaluate takes the element's on-screen rectangle, using an empty one when it is not visible. If
 * that rectangle extends beyond the display, it dismisses the element and stops. If a bottom sheet
 * covers more than half the usable height, it hides every active FLOATING element and stops
 * further rules. Otherwise it compares the rectangle with each target element's last recorded
 * rectangle, predicting the shifted position of anchored elements and testing the rest for plain
 * intersection.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import android.graphics.Rect
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.amazon.mShop.appCX.rendering.element.AppCXElement
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle
import com.amazon.mShop.appCX.rendering.element.isExpectedStyle
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorAPIResult
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorReason

/**
 * UIIntersectRule
 *
 * Purpose: Detects UI element intersections and manages component visibility
 *
 * Handles:
 * - FLOATING and BOTTOM_SHEET style component intersections
 * - BOTTOM_SHEET expansion handling by hiding FLOATING components
 * - General UI space management to prevent visual overlaps
 */
internal class UIIntersectRule(
    private val uiManagementRuleEngine: UIManagementRuleEngine
) : UIManagementRule(uiManagementRuleEngine) {

    /**
     * DEFAULT_SCREEN_HEIGHT applies only when there is no activity.
     * MAX_HEIGHT_RATIO_TO_UPDATE_LAYOUT is a percentage compared with a sheet's share of the
     * usable height.
     */
    companion object {
        const val DEFAULT_SCREEN_HEIGHT = 800
        const val MAX_HEIGHT_RATIO_TO_UPDATE_LAYOUT = 50
    }

    private val targetElementStyles = setOf(AppCXElementStyle.FLOATING, AppCXElementStyle.BOTTOM_SHEET)

    override fun shouldSkipEvaluation(evaluationContext: EvaluationContext): Boolean {
        return isNotTargetStyle(evaluationContext.uiManagementConfig.style)
    }

    override fun evaluate(evaluationContext: EvaluationContext): EvaluationResult {
        if (shouldSkipEvaluation(evaluationContext)) {
            return EvaluationResult(AppCXOrchestratorAPIResult.success())
        }

        val element = evaluationContext.element
        // An invisible element gets an empty rectangle, which returns plain success just below.
        val visibleRect = if (evaluationContext.isVisible) element.visibleRectOnScreen() else Rect()

        if (visibleRect.isEmpty) {
            return EvaluationResult(AppCXOrchestratorAPIResult.success())
        }

        // Any visible part past the display edges dismisses the element itself and halts the
        // remaining rules with an error.
        if (isOutsideScreenBounds(visibleRect)) {
            return EvaluationResult(
                result = AppCXOrchestratorAPIResult.error(),
                shouldContinue = false,
                actions = mutableMapOf(element to { element.dismissDelegate() })
            )
        }

        // A stopping expanded-sheet result gets the rectangle attached here, because
        // handleExpandedBottomSheet does not set it.
        val expandedSheetResult = handleExpandedBottomSheet(evaluationContext, visibleRect)
        if (!expandedSheetResult.shouldContinue) {
            expandedSheetResult.visibleRectOnScreen = visibleRect
            return expandedSheetResult
        }

        return handleIntersectedElementsIfNeeded(evaluationContext, visibleRect)
    }

    private fun isNotTargetStyle(style: AppCXElementStyle) = style !in targetElementStyles

    /**
     * Hides or dismisses FLOATING elements when a BOTTOM_SHEET covers more than half of the screen height
     */
    private fun handleExpandedBottomSheet(context: EvaluationContext, visibleRect: Rect): EvaluationResult {
        val element = context.element
        // Example: a usable height of 1000 px and a 600 px sheet give 60 percent, which is above
        // 50, so each active FLOATING element gets a hide action that cites the sheet. Exactly 50
        // percent does not qualify. Multiplying by 100f keeps the ratio in floating point.
        if (isExpectedStyle(element, AppCXElementStyle.BOTTOM_SHEET) &&
            (visibleRect.height() * 100f / getMaxScreenHeight()) > MAX_HEIGHT_RATIO_TO_UPDATE_LAYOUT
        ) {
            val evaluationResult = EvaluationResult(
                result = AppCXOrchestratorAPIResult.success(),
                shouldContinue = false
            )

            // Lambdas are stored, not run, so the hiding happens only when the result's actions
            // are invoked.
            context.activeElements.keys.forEach { activeElement ->
                if (isExpectedStyle(activeElement, AppCXElementStyle.FLOATING)) {
                    evaluationResult.actions[activeElement] = {
                        activeElement.hideOrDismissDelegate(
                            createAppCXUpdateLayoutConfig(
                                element,
                                reason = AppCXOrchestratorReason.BOTTOM_SHEET_EXPANDED
                            )
                        )
                    }
                }
            }
            return evaluationResult
        }
        return EvaluationResult(result = AppCXOrchestratorAPIResult.success())
    }

    /**
     * Detects intersections between target elements using anchor-aware logic
     */
    private fun handleIntersectedElementsIfNeeded(context: EvaluationContext, visibleRect: Rect): EvaluationResult {
        val evaluationResult = EvaluationResult(result = AppCXOrchestratorAPIResult.success())
        evaluationResult.visibleRectOnScreen = visibleRect

        // Only FLOATING and BOTTOM_SHEET elements with a non-empty last recorded rectangle are
        // compared.
        val existingTargetElements = context.activeElements
            .filter { it.key.uiManagementConfig?.style in targetElementStyles && !it.value.lastVisibleRectOnScreen.isEmpty }

        val element = context.element
        // These are the size changes since the element's last recorded rectangle, or its full size
        // when it has no state. For example, growing from 200 to 260 px tall gives a
        // heightDifference of 60.
        val heightDifference = visibleRect.height() - (uiManagementRuleEngine.getElementState(element)?.lastVisibleRectOnScreen?.height() ?: 0)
        val widthDifference = visibleRect.width() - (uiManagementRuleEngine.getElementState(element)?.lastVisibleRectOnScreen?.width() ?: 0)
        val anchorPointId = context.uiManagementConfig.anchorPointId

        // Elements whose anchorId matches this element's anchorPointId, where -1 means none, are
        // only checked for being pushed off screen and never for intersection.
        existingTargetElements.forEach { (activeElement, state) ->
            if (anchorPointId != -1 && activeElement.uiManagementConfig?.anchorId == anchorPointId) {
                val adjustedRect = getAdjustedRect(state.lastVisibleRectOnScreen, visibleRect, heightDifference, widthDifference)

                if (isOutsideScreenBounds(adjustedRect)) {
                    evaluationResult.actions[activeElement] = {
                        activeElement.hideOrDismissDelegate(
                            createAppCXUpdateLayoutConfig(
                                element,
                                reason = AppCXOrchestratorReason.ANCHOR_RESIZE_CAUSES_OUT_OF_BOUNDS
                            )
                        )
                    }
                }
                return@forEach
            }

            if (Rect.intersects(visibleRect, state.lastVisibleRectOnScreen)) {
                setAction(element, activeElement, evaluationResult)
            }
        }

        return evaluationResult
    }

    private fun setAction(
        element: AppCXElement,
        activeComponent: AppCXElement,
        evaluationResult: EvaluationResult
    ) {
        val isBottomSheetExpected = isExpectedStyle(element, AppCXElementStyle.BOTTOM_SHEET)
        val isActiveBottomSheet = isExpectedStyle(activeComponent, AppCXElementStyle.BOTTOM_SHEET)

        // When neither element is a sheet, the already-active one yields, so the element being
        // evaluated stays on screen.
        if (!isBottomSheetExpected && !isActiveBottomSheet) {
            evaluationResult.actions[activeComponent] = {
                activeComponent.hideOrDismissDelegate(
                    createAppCXUpdateLayoutConfig(element, reason = AppCXOrchestratorReason.UI_ELEMENT_INTERSECTION_DETECTED)
                )
            }
        }
        // Exactly one is a bottom sheet: the sheet is hidden, with the other as its cause.
        // When both are sheets, nothing is done.
        if (isBottomSheetExpected != isActiveBottomSheet) {
            val bottomSheetView = if (isBottomSheetExpected) activeComponent else element
            val floatingElement = if (!isBottomSheetExpected) activeComponent else element

            // Actions are keyed by the sheet, so this replaces any earlier action stored for the
            // same sheet in this result.
            evaluationResult.actions[bottomSheetView] = {
                bottomSheetView.hideOrDismissDelegate(
                    createAppCXUpdateLayoutConfig(floatingElement, reason = AppCXOrchestratorReason.UI_ELEMENT_INTERSECTION_DETECTED)
                )
            }
        }
    }

    /**
     * Predicts where an anchored element moves when the updated element changes size, shifting it
     * along each axis by the size difference. Example: an active center y of 300, above an updated
     * center y of 500, with heightDifference 60 moves top and bottom up by 60. Equal centers take
     * the else branches.
     */
    private fun getAdjustedRect(activeComponentRect : Rect, updatedElementRect: Rect, heightDifference : Int, widthDifference: Int): Rect {
        val adjustedRect = Rect(activeComponentRect)

        if (activeComponentRect.centerY() < updatedElementRect.centerY()) {
            adjustedRect.top -= heightDifference
            adjustedRect.bottom -= heightDifference
        } else {
            adjustedRect.top += heightDifference
            adjustedRect.bottom += heightDifference
        }
        if (activeComponentRect.centerX() < updatedElementRect.centerX()) {
            adjustedRect.left -= widthDifference
            adjustedRect.right -= widthDifference
        } else {
            adjustedRect.left += widthDifference
            adjustedRect.right += widthDifference
        }

        return adjustedRect
    }

    /**
     * Usable height is the display height minus the top and bottom system-bar insets. Insets count
     * as 0 when the decor view has no root insets, and the height falls back to
     * DEFAULT_SCREEN_HEIGHT when there is no activity.
     */
    private fun getMaxScreenHeight(): Int {
        val activity = uiManagementRuleEngine.activity ?: return DEFAULT_SCREEN_HEIGHT
        val metrics = activity.resources.displayMetrics
        val rootWindowInsets = ViewCompat.getRootWindowInsets(activity.window.decorView)

        val insets = rootWindowInsets?.getInsets(WindowInsetsCompat.Type.systemBars())
        val statusAndNavigationBarHeight = insets?.let { it.top + it.bottom } ?: 0

        return metrics.heightPixels - statusAndNavigationBarHeight
    }

    private fun isOutsideScreenBounds(rect: Rect): Boolean {
        // An empty rectangle or a missing activity counts as inside the display. The check uses
        // the full display metrics, not the inset-reduced height.
        if (rect.isEmpty) return false

        val activity = uiManagementRuleEngine.activity ?: return false
        val screenHeight = activity.resources.displayMetrics.heightPixels
        val screenWidth = activity.resources.displayMetrics.widthPixels

        // Edges equal to the display size pass, because Rect's right and bottom edges are
        // exclusive.
        val isOutsideVertically = rect.bottom > screenHeight || rect.top < 0
        val isOutsideHorizontally = rect.right > screenWidth || rect.left < 0

        return isOutsideVertically || isOutsideHorizontally
    }
}
