/*
 * Adds named tabs and modals to a program: pages can be pushed to a tab or a modal, and modals can
 * be presented or dismissed.
 */
package com.amazon.mShop.appCX.rendering

import com.amazon.mShop.modal.api.layout.FullScreenModalParameters
import com.amazon.mShop.modal.api.layout.OverlayModalParameters
import com.amazon.platform.navigation.api.state.Navigable

/**
 * A program whose stacks are tabs (the retail program with its bottom tabs, store modes).
 */
interface AppCXTabbedProgram : AppCXProgram {
    /**
     * Tabs keyed by their tab id.
     */
    val tabs: Map<String, AppCXTab>

    val initialTabID: String

    val programListener: AppCXProgramListener?

    fun pushToTab(navigable: Navigable, tabID: String)

    fun navigateToTab(tabID: String)

    /**
     * Returns the modal that was pushed to, which may be null.
     */
    fun pushToModal(navigable: Navigable, modalId: String): AppCXBasicModal?

    fun presentInModalWithTopNavigationBar(modalId: String, params: FullScreenModalParameters): AppCXBasicModal?

    fun presentInModalWithOverlay(modalId: String, params: OverlayModalParameters): AppCXBasicModal?

    fun dismissPresentedModals()
}
