/*
 * Each helper looks up the app's current program and its orchestrator at call time, through the
 * registered AppCX service. When no program is current, the add and remove helpers do nothing.
 * @JvmStatic lets Java callers use them as plain static methods.
 */
package com.amazon.mShop.appCX.utils

import com.amazon.mShop.appCX.rendering.AppCXService
import com.amazon.mShop.appCX.rendering.element.AppCXElement
import com.amazon.mShop.appCX.rendering.orchestrator.program.AppCXProgramOrchestratorImpl
import com.amazon.platform.service.ShopKitProvider

/**
 * Reaches the orchestrator of the program on screen.
 */
object AppCXUtils {

    /**
     * Visible to Java as a static method of AppCXUtils.
     */
    @JvmStatic
    fun addUIElementToCurrentProgramOrchestrator(element: AppCXElement) {
        // Does nothing when no program is current.
        currentProgramOrchestrator()?.addUIElement(element)
    }

    @JvmStatic
    fun removeUIElementFromCurrentProgramOrchestrator(element: AppCXElement) {
        // Does nothing when no program is current.
        currentProgramOrchestrator()?.removeUIElement(element)
    }

    /** The highest elevation among the current program's elements, plus one; 1 with none. */
    @JvmStatic
    fun getHighestElevationInCurrentProgram(): Float =
        ((currentProgramOrchestrator() as? AppCXProgramOrchestratorImpl)?.getHighestElevation() ?: 0f) + 1

    /**
     * Resolved on every call, so the helpers follow whichever program is current at that moment.
     */
    private fun currentProgramOrchestrator() =
        ShopKitProvider.getService(AppCXService::class.java).app.currentProgram?.orchestrator
}
