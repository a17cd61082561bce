/*
 * Add, remove and visibility calls go to the app orchestrator, if there is one, and to each
 * sub-orchestrator in list order. On add, the sub-orchestrators' results are merged, and the
 * element's layout is watched only when the merged result succeeds. Remove runs in reverse order:
 * the layout listener is detached first, then the sub-orchestrators drop the element, then the app
 * orchestrator does. The listener map and the UI management orchestrator are state owned by this
 * instance, and getHighestElevation reads the latter's elements under its lock.
 */
package com.amazon.mShop.appCX.rendering.orchestrator.program

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.amazon.mShop.appCX.R
import com.amazon.mShop.appCX.rendering.AppCXOrchestrator
import com.amazon.mShop.appCX.rendering.AppCXProgram
import com.amazon.mShop.appCX.rendering.element.AppCXElement
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXOrchestratorAPIResult
import com.amazon.mShop.appCX.rendering.orchestrator.AppCXSubOrchestrator
import com.amazon.mShop.appCX.rendering.orchestrator.app.AppCXAppOrchestratorImpl
import com.amazon.mShop.appCX.rendering.orchestrator.uimanagement.AppCXUIManagementOrchestrator

/**
 * The orchestrator of one program: it passes the elements the program's chrome adds, removes and
 * shows to its sub-orchestrators (UI management) and to the app orchestrator, and tells UI
 * management when an element's view changes its bounds.
 */
class AppCXProgramOrchestratorImpl(
    val program: AppCXProgram,
    private val appOrchestrator: AppCXAppOrchestratorImpl?
) : AppCXOrchestrator {

    /**
     * Kept as its own field, apart from the list, so getHighestElevation can lock it and read its
     * elements directly.
     */
    private val uiManagementOrchestrator = AppCXUIManagementOrchestrator(this)
    /**
     * List order is the order in which every operation reaches the sub-orchestrators.
     */
    private val subOrchestrators: List<AppCXSubOrchestrator> = listOf(uiManagementOrchestrator)
    /**
     * One listener per watched element, so unwatchLayout can detach exactly the listener it
     * attached.
     */
    private val layoutListeners = HashMap<AppCXElement, View.OnLayoutChangeListener>()

    /** Whether the program's bottom bar container shows. */
    val bottomBarVisible: Boolean
        get() = getActivity()?.findViewById<View>(getBottomBarAnchorId())?.visibility == View.VISIBLE

    /** The view elements anchor to by default: the program's bottom bar container. */
    fun getBottomBarAnchorId(): Int = R.id.bottom_fixed_bar_container

    /** The activity showing the program, found from its main content view. */
    fun getActivity(): Activity? {
        // A null main content container yields a null context, so the loop is skipped and the
        // result is null.
        var context: Context? = program.mainContentContainer?.context
        // A view's context may be a wrapper, such as a themed one, around the Activity, so base
        // contexts are unwrapped until an Activity appears or the chain reaches a context that is
        // not a wrapper.
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    override fun addUIElement(element: AppCXElement) {
        // The app orchestrator registers the element before the sub-orchestrators run and whatever
        // they decide, so accessibility handling applies even to an element that UI management
        // refuses.
        appOrchestrator?.addUIElement(element)
        // Starts from success and folds in each sub-orchestrator's result in turn.
        var result = AppCXOrchestratorAPIResult.success()
        for (subOrchestrator in subOrchestrators) {
            result = result.mergeWith(subOrchestrator.processElement(element, false) { it.onElementAdded(element) })
        }
        // A refused element gets no layout listener.
        if (result.isSuccessful) {
            watchLayout(element)
        }
    }

    override fun removeUIElement(element: AppCXElement) {
        // Detached before the sub-orchestrators drop the element, so no bounds change is reported
        // for it once removal is under way.
        unwatchLayout(element)
        for (subOrchestrator in subOrchestrators) {
            // Results of removal are not collected, and the block returns success only because
            // processElement expects a result.
            subOrchestrator.processElement(element, false) {
                it.onElementRemoved(element)
                AppCXOrchestratorAPIResult.success()
            }
        }
        // Last, mirroring add; this resets the view's accessibility importance.
        appOrchestrator?.removeUIElement(element)
    }

    override fun notifyVisibilityChange(element: AppCXElement, isVisible: Boolean) {
        // The app orchestrator recomputes modal hiding before the sub-orchestrators see the
        // change, and their results are ignored.
        appOrchestrator?.notifyVisibilityChange(element, isVisible)
        for (subOrchestrator in subOrchestrators) {
            subOrchestrator.processElement(element, false) {
                it.onVisibilityChanged(element, isVisible)
                AppCXOrchestratorAPIResult.success()
            }
        }
    }

    /** The highest elevation among the program's managed elements; 0 with none. */
    fun getHighestElevation(): Float =
        synchronized(uiManagementOrchestrator) {
            // An element without a view counts as 0. For example, elevations 2 and 5 give 5, and
            // no elements give 0.
            uiManagementOrchestrator.uiElements.keys.maxOfOrNull { it.view?.elevation ?: 0f } ?: 0f
        }

    private fun watchLayout(element: AppCXElement) {
        // An element without a view has no layout to watch.
        val view = element.view ?: return
        // A repeated add attaches no second listener, so each bounds change is reported once.
        if (layoutListeners.containsKey(element)) return
        // Layout callbacks also come at unchanged bounds; only a change in at least one edge is
        // passed on, and only to sub-orchestrators that still hold the element.
        val listener = View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                subOrchestrators.filter { it.containsElement(element) }.forEach { it.onLayoutChanged(element) }
            }
        }
        // Stored before attaching, so the same listener instance can be removed later.
        layoutListeners[element] = listener
        view.addOnLayoutChangeListener(listener)
    }

    private fun unwatchLayout(element: AppCXElement) {
        // Does nothing for an element that was never watched.
        layoutListeners.remove(element)?.let { element.view?.removeOnLayoutChangeListener(it) }
    }
}
