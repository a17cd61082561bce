package com.amazon.mShop.appCX.rendering

import android.view.View
import com.amazon.mShop.chrome.bottomtabs.MeTabController
import com.amazon.mShop.chrome.extensions.ChromeExtensionManager
import com.amazon.platform.navigation.api.state.Navigable
import kotlin.reflect.KClass

/**
 * A program: a navigation group shown in the app frame with its chrome extensions.
 */
interface AppCXProgram : ChromeExtensionManager {
    val programID: String

    /** The program's UI orchestrator, when the orchestrator weblabs are on. */
    val orchestrator: AppCXOrchestrator?

    /** The view holding the program's main content. */
    val mainContentContainer: View?

    fun push(navigable: Navigable)

    fun pop()

    fun popToRoot()

    /** Runs block on each extension of clazz; true if there was one. */
    fun <T> invoke(clazz: Class<T>, block: (T) -> Unit): Boolean

    fun <T : Any> invoke(clazz: KClass<T>, block: (T) -> Unit): Boolean

    /** The extension registered under a class name, or null. */
    fun getController(id: String): Any?

    /** The You tab re-reads its notification red dot. */
    fun updateMeTabNotificationBadge() {
        execute(MeTabController::class.java) { it.updateNotificationBadge() }
    }
}
