/*
 * Computes new padding for the main content element whenever a top bar, bottom bar or persistent
 * bottom sheet changes, or when main content itself is added. evaluate first runs
 * shouldSkipEvaluation, then picks the main content element, measures the changed element's
 * visible rect and builds a padding config. It then stores a deferred action, keyed by the main
 * content element, that applies the padding through updateLayoutDelegate. Bottom padding adds the
 * bar heights to the larger of two bottom sheet heights, read from the rule engine's program
 * layout elements.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.rules

import android.graphics.Rect
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.amazon.mShop.appCX.bottomsheet.NonBlockingBottomSheetController
import com.amazon.mShop.appCX.rendering.element.AppCXElement
import com.amazon.mShop.appCX.rendering.element.AppCXElementPaddingRelative
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle.BOTTOM_NAV_BAR
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle.BOTTOM_SECONDARY_BAR
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle.BOTTOM_SHEET
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle.MAIN_CONTENT
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle.TOP_BAR
import com.amazon.mShop.appCX.rendering.element.isExpectedStyle
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorAPIResult
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorReason
import com.amazon.mShop.chrome.layout.FragmentSwitchViewAutoHideBehavior

/**
 * MainContentRule updates the top or bottom padding of the main content
 * when the top bar, bottom bars or a bottom sheet change.
 */
class MainContentRule(private val uiManagementRuleEngine: UIManagementRuleEngine) :
    UIManagementRule(uiManagementRuleEngine) {

    // Supported target element styles: top bar, bottom secondary bar, bottom nav bar, bottom sheet
    private val targetElementStyles = setOf(
        AppCXElementStyle.TOP_BAR,
        AppCXElementStyle.BOTTOM_SECONDARY_BAR,
        AppCXElementStyle.BOTTOM_NAV_BAR,
        AppCXElementStyle.BOTTOM_SHEET
    )

    // Mapping for reasons to be used in updateLayoutConfig
    val reasonMap = mapOf(
        AppCXElementStyle.TOP_BAR to AppCXOrchestratorReason.TOP_BAR_UPDATED,
        AppCXElementStyle.BOTTOM_SECONDARY_BAR to AppCXOrchestratorReason.BOTTOM_SECONDARY_BAR_UPDATED,
        AppCXElementStyle.BOTTOM_NAV_BAR to AppCXOrchestratorReason.BOTTOM_NAV_BAR_UPDATED,
        AppCXElementStyle.BOTTOM_SHEET to AppCXOrchestratorReason.BOTTOM_SHEET_UPDATED
    )

    /**
     * The result is always a success; work happens only when the caller runs the stored action, so
     * nothing changes on screen during evaluation itself.
     */
    override fun evaluate(evaluationContext: EvaluationContext): EvaluationResult {
        val result = EvaluationResult(AppCXOrchestratorAPIResult.success())
        // A skipped evaluation returns a success with no actions and no visible rect.
        if (shouldSkipEvaluation(evaluationContext)) {
            return result
        }

        // When main content is being added, the element under evaluation is the main content;
        // otherwise the registered one is used. If none is registered, the let block below is
        // skipped and no action is produced.
        val mainContentElement: AppCXElement? = if (isToAddMainContent(evaluationContext)) {
            evaluationContext.element
        } else {
            uiManagementRuleEngine.programLayoutElements[MAIN_CONTENT]
        }

        mainContentElement?.let { mainContent ->
            val targetElementStyle = evaluationContext.uiManagementConfig.style
            // Given the skip check, a style outside the target set can only occur while main
            // content is being added. In that case, or when the element is hidden, an empty Rect
            // of height 0 is used, so that element adds no padding.
            val visibleRect = if (evaluationContext.isVisible &&
                targetElementStyles.contains(targetElementStyle)
            ) {
                evaluationContext.element.visibleRectOnScreen()
            } else {
                // When target element is not visible or it doesn't exist, reset its visible rect.
                Rect()
            }
            // Exposes the measured rect to the caller, including the empty Rect on hide.
            result.visibleRectOnScreen = visibleRect
            val visibleHeight = visibleRect.height()
            // Only TOP_BAR sets the top padding; every other case, including adding main content,
            // takes the bottom path, which also works out the top padding.
            val paddingRelativeDefaultConfig = when (targetElementStyle) {
                TOP_BAR -> createTopPaddingRelative(mainContent, visibleHeight)
                else -> createBottomPaddingRelative(mainContent, evaluationContext, visibleHeight)
            }

            // existingElement is null when main content is being added and is the changed element
            // otherwise. reasonMap yields null for styles outside its four keys.
            result.actions[mainContent] = {
                mainContent.updateLayoutDelegate(
                    createAppCXUpdateLayoutConfig(
                        existingElement =
                        if (isToAddMainContent(evaluationContext)) {
                            null
                        } else {
                            evaluationContext.element
                        },
                        paddingRelativeDefaultConfig,
                        reason = reasonMap[targetElementStyle]
                    )
                )
            }
        }
        return result
    }

    /**
     * Rule is skipped unless main content is being added or the element style is
     * TOP_BAR, BOTTOM_SECONDARY_BAR, BOTTOM_NAV_BAR or BOTTOM_SHEET, and also when the
     * element is a bottom sheet that is not persistent or is extendable.
     */
    override fun shouldSkipEvaluation(evaluationContext: EvaluationContext): Boolean {
        // A bottom sheet of a target style is still skipped unless it is persistent and not
        // extendable.
        return isNotTargetStyle(evaluationContext) ||
            isNotTargetBottomSheet(evaluationContext.element)
    }

    private fun isNotTargetStyle(context: EvaluationContext) =
        !(isToAddMainContent(context) || targetElementStyles.contains(context.uiManagementConfig.style))

    // isToAddMainContent checks whether main content is being added
    private fun isToAddMainContent(context: EvaluationContext) =
        context.operation == UIManagementOperation.ADD &&
            context.element.isExpectedStyle(MAIN_CONTENT)

    /**
     * isNotTargetBottomSheet checks whether the element is a bottom sheet that is
     * not persistent or is extendable
     */
    private fun isNotTargetBottomSheet(element: AppCXElement): Boolean {
        // Only elements styled as bottom sheets can fail here; any other element returns false.
        return element.isExpectedStyle(AppCXElementStyle.BOTTOM_SHEET) &&
            (
                !uiManagementRuleEngine.isPersistentBottomSheet(element) ||
                    uiManagementRuleEngine.isExtendableBottomSheet(element)
                )
    }

    // creates AppCXElementPaddingRelative for top padding
    private fun createTopPaddingRelative(element: AppCXElement, topPadding: Int): AppCXElementPaddingRelative {
        // Keeps the view's current start, end and bottom padding, or 0 when the element has no
        // view, so only the top changes.
        val paddingStart = element.view?.paddingStart ?: 0
        val paddingEnd = element.view?.paddingEnd ?: 0
        val paddingBottom = element.view?.paddingBottom ?: 0
        return AppCXElementPaddingRelative(
            paddingStart = paddingStart,
            paddingTop = topPadding,
            paddingEnd = paddingEnd,
            paddingBottom = paddingBottom
        )
    }

    // creates AppCXElementPaddingRelative for bottom padding
    private fun createBottomPaddingRelative(
        element: AppCXElement,
        context: EvaluationContext,
        bottomPadding: Int
    ): AppCXElementPaddingRelative {
        val paddingStart = element.view?.paddingStart ?: 0
        // When main content is added after a top bar, it takes the top bar's stored height so it
        // does not start under that bar.
        val paddingTop = if (isToAddMainContent(context)) {
            // Top bar is already in the program; use its height.
            if (uiManagementRuleEngine.programLayoutElements[TOP_BAR] != null) {
                uiManagementRuleEngine.getProgramElementHeight(TOP_BAR)
            } else {
                // Top bar hasn't been added; keep the current top padding.
                element.view?.paddingTop ?: 0
            }
        } else {
            element.view?.paddingTop ?: 0
        }
        val paddingEnd = element.view?.paddingEnd ?: 0
        // Stored heights from the engine; they cover bars and sheets other than the one being
        // measured now.
        val secondaryBarHeight =
            uiManagementRuleEngine.getProgramElementHeight(BOTTOM_SECONDARY_BAR)
        val navBarHeight = uiManagementRuleEngine.getProgramElementHeight(BOTTOM_NAV_BAR)
        val recentPersistentBottomSheetHeight = uiManagementRuleEngine.getProgramElementHeight(
            uiManagementRuleEngine.recentPersistentBottomSheet
        )
        val nonBlockingBottomSheetHeight = uiManagementRuleEngine.getProgramElementHeight(
            uiManagementRuleEngine.nonBlockingBottomSheetElement
        )

        val currentElementStyle = context.uiManagementConfig.style
        // The bar under evaluation uses its freshly measured visible height instead of its stored
        // one. For example, a secondary bar update measuring 48 with a stored nav bar of 56 gives
        // (48, 56).
        val (currentSecondaryBarHeight, currentNavBarHeight) =
            when (currentElementStyle) {
                BOTTOM_SECONDARY_BAR -> Pair(bottomPadding, navBarHeight)
                BOTTOM_NAV_BAR -> Pair(secondaryBarHeight, bottomPadding)
                else -> Pair(
                    secondaryBarHeight,
                    navBarHeight
                )
            }
        // A failed cast or a missing view gives null layoutParams, which takes the else branch
        // below.
        val layoutParams = element.view?.layoutParams as? CoordinatorLayout.LayoutParams
        // With FragmentSwitchViewAutoHideBehavior the nav bar height is left out: (48, 56) gives
        // 48 instead of 104.
        val calculatedBottomBarHeight = if (layoutParams?.behavior is FragmentSwitchViewAutoHideBehavior) {
            currentSecondaryBarHeight
        } else {
            currentSecondaryBarHeight + currentNavBarHeight
        }
        // A sheet under evaluation uses its measured height against the stored height of the other
        // sheet kind; only the larger counts. For example, a non-blocking sheet measuring 300 with
        // a recent persistent sheet of 200 gives 300.
        val bottomSheetHeight = if (context.element.isExpectedStyle(BOTTOM_SHEET)) {
            if (context.element is NonBlockingBottomSheetController) {
                // A non-blocking bottom sheet is compared against the recent persistent bottom sheet
                maxOf(recentPersistentBottomSheetHeight, bottomPadding)
            } else {
                maxOf(bottomPadding, nonBlockingBottomSheetHeight)
            }
        } else {
            // Bar updates and main content additions use the larger of the two stored sheet
            // heights.
            maxOf(recentPersistentBottomSheetHeight, nonBlockingBottomSheetHeight)
        }
        // Continuing the examples without auto-hide, 104 + 300 gives a bottom padding of 404.
        val paddingBottom = calculatedBottomBarHeight + bottomSheetHeight

        return AppCXElementPaddingRelative(
            paddingStart = paddingStart,
            paddingTop = paddingTop,
            paddingEnd = paddingEnd,
            paddingBottom = paddingBottom
        )
    }
}
