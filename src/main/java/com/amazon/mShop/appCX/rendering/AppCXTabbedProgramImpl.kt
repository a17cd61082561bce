/*
 * Implements the shared behaviour of a tabbed AppCX program: navigation requests (push, pop, tab
 * switches, modals), lifecycle forwarding to an optional listener, and a registry of chrome
 * extensions. Public navigation calls log an API request metric, build a metrics map, and delegate
 * to the internal methods, which resolve a tab and call into it. Tab switches go through the
 * navigation service asynchronously via result handlers, while modal presentation goes through the
 * modal service and tracks one presented modal in mPresentedModal. Subclasses supply the activity,
 * view creation and initialization state, and may override the lifecycle hooks.
 */
package com.amazon.mShop.appCX.rendering

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import com.amazon.core.services.weblab.WeblabService
import com.amazon.mShop.appCX.R
import com.amazon.mShop.appCX.minerva.AppCXMetrics
import com.amazon.mShop.appCX.profiler.AppCXTracer
import com.amazon.mShop.appCX.rendering.orchestrator.program.AppCXProgramOrchestratorImpl
import com.amazon.mShop.appCX.weblab.AppCXWeblabConfig
import com.amazon.mShop.chrome.appbar.AppBarService
import com.amazon.mShop.chrome.extensions.RootViewBindable
import com.amazon.mShop.chrome.extensions.StandardChromeExtension
import com.amazon.mShop.modal.api.ModalConfiguration
import com.amazon.mShop.modal.api.ModalService
import com.amazon.mShop.modal.api.layout.FullScreenModalLayout
import com.amazon.mShop.modal.api.layout.FullScreenModalParameters
import com.amazon.mShop.modal.api.layout.OverlayModalLayout
import com.amazon.mShop.modal.api.layout.OverlayModalParameters
import com.amazon.mShop.modal.n.ModalServiceImpl
import com.amazon.mShop.rendering.FragmentGenerator
import com.amazon.device.crashmanager.CrashDetectionHelper
import com.amazon.platform.navigation.api.NavigationService
import com.amazon.platform.navigation.api.state.Navigable
import com.amazon.platform.navigation.api.state.NavigationLocationUpdateEvent
import com.amazon.platform.navigation.api.state.NavigationLocationsRemovedEvent
import com.amazon.platform.navigation.api.state.NavigationOrigin
import com.amazon.platform.navigation.api.state.NavigationStackInfo
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler
import com.amazon.platform.service.ShopKitProvider
import com.amazon.platform.util.Log
import com.google.common.collect.Iterators
import java.util.Locale
import kotlin.reflect.KClass

abstract class AppCXTabbedProgramImpl(
    override val programID: String,
    override val tabs: Map<String, AppCXTabImpl>,
    override val initialTabID: String,
    override val programListener: AppCXProgramListener?

) : AppCXTabbedProgram {

    /**
     * Set to true only by pauseProgram, and only for NonDefaultProgram instances; resumeProgram
     * does not clear it.
     */
    var hidden = false

    /**
     * Extensions keyed by the id given to registerExtension; mutableMapOf keeps insertion order,
     * so lookups by class return the earliest registered match.
     */
    internal val mRegistry: MutableMap<String, Any> = mutableMapOf()
    /**
     * The same extensions keyed by their runtime class name, read by getController.
     */
    internal val mControllers: MutableMap<String, Any> = mutableMapOf()

    /**
     * Built fresh on each access from the runtime class, so a subclass instance reports its own
     * class as the origin.
     */
    internal val mNavigationOrigin: NavigationOrigin
        get() = NavigationOrigin(javaClass)

    private val appCXAppImpl: AppCXAppImpl
        get() = mAppCXService.app as AppCXAppImpl

    private val mAppCXService = ShopKitProvider.getService(AppCXService::class.java)
    private val mNavigationService = ShopKitProvider.getService(NavigationService::class.java)
    private val mModalService = ShopKitProvider.getService(ModalService::class.java)
    internal var mPresentedModal: AppCXBasicModalImpl? = null

    /**
     * Kotlin runs initializers in declaration order, so this must stay below mAppCXService, which
     * appCXAppImpl reads during construction. The orchestrator is null unless one of the two
     * orchestrator weblabs is on.
     */
    override val orchestrator: AppCXProgramOrchestratorImpl? =
        if (AppCXWeblabConfig.isAccessibilityOrchestratorEnabled() || AppCXWeblabConfig.isUIOrchestratorEnabled()) AppCXProgramOrchestratorImpl(this, appCXAppImpl.orchestrator) else null

    /**
     * Null when there is no activity or the activity has no fragment switch container view.
     */
    override val mainContentContainer: View?
        get() {
            return activity?.findViewById(R.id.fragment_switch_view_container)
        }

    override fun push(navigable: Navigable) {
        // "NONE" is used only for metrics; with no current tab, pushInternal logs an error and
        // pushes nothing.
        val tabID = currentTab?.tabID ?: "NONE"
        AppCXMetrics.log(AppCXMetrics.API_REQUEST, "push", "program", "push", programID, tabID)
        val metricsMap = mapOf<String, Any>(
            "AppCXMainOperation" to "push",
            "AppCXElement" to "program",
            "AppCXApi" to "push",
            "AppCXProgramId" to programID,
            "AppCXTabId" to tabID
        )
        pushInternal(navigable, metricsMap)
    }

    /**
     * Unknown tab ids are logged as errors and ignored. If the early-out check is off and the tab
     * is already current, the push happens directly; otherwise the tab is switched first and the
     * push runs only in onSuccess, so a failed switch pushes nothing.
     */
    override fun pushToTab(navigable: Navigable, tabID: String) {
        AppCXMetrics.log(AppCXMetrics.API_REQUEST, "push", "program", "push_toTab", programID, tabID)
        val tab: AppCXTabImpl? = tabs[tabID]
        if (tab == null) {
            AppCXMetrics.log(AppCXMetrics.API_REQUEST_ERROR, "push", java.lang.String.format("Tab %s %s is null", programID, tabID))
            return
        }
        val metricsMap = mapOf<String, Any>(
            "AppCXMainOperation" to "push",
            "AppCXElement" to "program",
            "AppCXApi" to "push_toTab",
            "AppCXProgramId" to programID,
            "AppCXTabId" to tabID
        )
        if (isRemoveCurrentTabCheckEnabled || !isCurrentTab(tabID)) {
            AppCXTracer.logEventStart("AppCX.pushToTab", metricsMap)
            // The handler captures navigable and tab, so the push uses the tab resolved before the
            // switch rather than re-reading currentTab.
            switchTab(tabID, object : NavigationStateChangeResultHandler {
                override fun onSuccess(bundle: Bundle) {
                    AppCXMetrics.logAPIRequestSuccessMetric(metricsMap)
                    Log.v(TAG, String.format(Locale.US, "Switched to navigation group: %s, stackName: %s", programID, tabID))
                    pushToTabInternal(navigable, tab, metricsMap)
                }

                override fun onError(e: Exception) {
                    Log.e(TAG, String.format(Locale.US, "Failed to switch to navigation group: %s, stackName: %s", programID, tabID), e)
                    AppCXMetrics.log(
                        AppCXMetrics.API_REQUEST_ERROR,
                        "switchLocation",
                        java.lang.String.format(
                            "%s: failed to switch to %s %s from %s-%s",
                            e.javaClass.name,
                            programID,
                            tabID,
                            "program",
                            "push_toTab"
                        )
                    )
                    // The failure is reported as a caught exception, not rethrown; getInstance may
                    // return null, hence the safe call.
                    val crashDetectionHelper = CrashDetectionHelper.getInstance()
                    crashDetectionHelper?.caughtException(e)
                }
            }, metricsMap)
            // This closes the trace when switchLocation returns, which may be before the handler
            // has been called.
            AppCXTracer.logEventEnd("AppCX.pushToTab", metricsMap)
        } else {
            pushToTabInternal(navigable, tab, metricsMap)
        }
    }

    override fun pop() {
        val tabID = currentTab?.tabID ?: "NONE"
        AppCXMetrics.log(AppCXMetrics.API_REQUEST, "pop", "program", "pop", programID, tabID)
        val metricsMap = mapOf<String, Any>(
            "AppCXMainOperation" to "pop",
            "AppCXElement" to "program",
            "AppCXApi" to "pop",
            "AppCXProgramId" to programID,
            "AppCXTabId" to tabID
        )
        popInternal(metricsMap)
    }

    override fun popToRoot() {
        val tabID = currentTab?.tabID ?: "NONE"
        AppCXMetrics.log(AppCXMetrics.API_REQUEST, "popToRoot", "program", "popToRoot", programID, tabID)
        val metricsMap = mapOf<String, Any>(
            "AppCXMainOperation" to "popToRoot",
            "AppCXElement" to "program",
            "AppCXApi" to "popToRoot",
            "AppCXProgramId" to programID,
            "AppCXTabId" to tabID
        )
        popToRootInternal(metricsMap)
    }

    /**
     * Does nothing if the tab is already current, unless the weblab check removes that early-out.
     * A program that is not the app's current one is resumed before switching so its views exist
     * when the switch lands.
     */
    override fun navigateToTab(tabID: String) {
        AppCXMetrics.log(AppCXMetrics.API_REQUEST, "switchLocation", "program", "navigate_to_tab", programID, tabID)
        if (!isRemoveCurrentTabCheckEnabled && isCurrentTab(tabID)) {
            AppCXMetrics.log(AppCXMetrics.API_REQUEST_SKIP, "switchLocation", "program", "navigate_to_tab", programID, tabID)
            return
        }
        if (!mAppCXService.app.isCurrentProgram(programID)) {
            // resume the program if it is not displayed
            resumeProgram()
        }

        val metricsMap = mapOf<String, Any>(
            "AppCXMainOperation" to "switchLocation",
            "AppCXElement" to "program",
            "AppCXApi" to "navigate_to_tab",
            "AppCXProgramId" to programID,
            "AppCXTabId" to tabID
        )
        AppCXTracer.logEventStart("AppCX.navigateToTab", metricsMap)
        switchTab(tabID, object : NavigationStateChangeResultHandler {
            override fun onSuccess(bundle: Bundle) {
                AppCXMetrics.logAPIRequestSuccessMetric(metricsMap)
                Log.v(TAG, java.lang.String.format(Locale.US, "Switched to navigation group: %s, stackName: %s", programID, tabID))
            }

            override fun onError(e: Exception) {
                Log.e(TAG, String.format(Locale.US, "Failed to switch to navigation group: %s, stackName: %s", programID, tabID), e)
                AppCXMetrics.log(
                    AppCXMetrics.API_REQUEST_ERROR,
                    "switchLocation",
                    java.lang.String.format(
                        "%s: failed to switch to %s %s from %s-%s",
                        e.javaClass.name,
                        programID,
                        tabID,
                        "program",
                        "navigate_to_tab"
                    )
                )
                val crashDetectionHelper = CrashDetectionHelper.getInstance()
                crashDetectionHelper?.caughtException(e)
            }
        }, metricsMap)
        AppCXTracer.logEventEnd("AppCX.navigateToTab", metricsMap)
    }

    /**
     * The modal's stack name comes from the modal service and feeds only the metrics. If modalId
     * matches the modal already shown, the navigable is pushed onto that modal's stack; otherwise
     * a new full-screen modal is presented with the navigable as its root, which requires it to be
     * a FragmentGenerator.
     */
    override fun pushToModal(navigable: Navigable, modalId: String): AppCXBasicModal? {
        val info = (mModalService as ModalServiceImpl).getNavigationStackInfo(modalId)
        val stackName = info.stackName ?: "NONE"
        AppCXMetrics.log(AppCXMetrics.API_REQUEST, "push", "program", "push_toModal", programID, stackName)
        val metricsMap = mapOf<String, Any>(
            "AppCXMainOperation" to "push",
            "AppCXElement" to "program",
            "AppCXApi" to "push_toModal",
            "AppCXProgramId" to programID,
            "AppCXTabId" to stackName
        )

        if (modalId == mPresentedModal?.identifier) {
            // add to existing modal stack
            AppCXTracer.logEventStart("AppCX.pushToModal", metricsMap)
            mPresentedModal?.pushInternal(navigable, metricsMap)
            AppCXTracer.logEventEnd("AppCX.pushToModal", metricsMap)
        } else {
            val fragmentGenerator = navigable as FragmentGenerator
            val params = FullScreenModalParameters(fragmentGenerator)
            presentInModalWithTopNavigationBar(modalId, params)
        }
        // Returns the existing modal in the first case, or the newly created one from
        // presentInModal in the second.
        return mPresentedModal
    }

    override fun presentInModalWithTopNavigationBar(modalId: String, params: FullScreenModalParameters): AppCXBasicModal? {
        val metricsMap: Map<String, Any> = AppCXTracer.getTracerMetadataMap("modalId", modalId)
        AppCXTracer.logEventStart("AppCX.presentInModalWithTopNavigationBar", metricsMap)
        // The dismiss callback clears mPresentedModal, so after the user closes the modal,
        // pushToModal with the same id presents a new one instead of pushing into a closed stack.
        val modal = presentInModal(
            modalId,
            ModalConfiguration(
                FullScreenModalLayout::class.java,
                params,
                { mPresentedModal = null },
                ModalConfiguration.DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_REPLACE
            )
        )
        AppCXTracer.logEventEnd("AppCX.presentInModalWithTopNavigationBar", metricsMap)
        return modal
    }

    override fun presentInModalWithOverlay(modalId: String, params: OverlayModalParameters): AppCXBasicModal? {
        val metricsMap: Map<String, Any> = AppCXTracer.getTracerMetadataMap("modalId", modalId)
        AppCXTracer.logEventStart("AppCX.presentInModalWithOverlay", metricsMap)
        val modal = presentInModal(
            modalId,
            ModalConfiguration(
                OverlayModalLayout::class.java,
                params,
                { mPresentedModal = null },
                ModalConfiguration.DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_REPLACE
            )
        )
        AppCXTracer.logEventEnd("AppCX.presentInModalWithOverlay", metricsMap)
        return modal
    }

    /**
     * Dismisses every modal known to the modal service, not only the one tracked here.
     */
    override fun dismissPresentedModals() {
        val programMetadata: Map<String, Any> = AppCXTracer.getTracerMetadataMap("programId", programID)
        AppCXTracer.logEventStart("AppCX.dismissPresentedModals", programMetadata)
        mModalService.dismissAll()
        AppCXTracer.logEventEnd("AppCX.dismissPresentedModals", programMetadata)
    }

    // ExtensionPoints
    open fun onProgramLaunched() {
        // The listener gets the support fragment manager only when the activity is a
        // FragmentActivity, otherwise null.
        programListener?.onProgramLaunched(activity?.let { (it as? FragmentActivity)?.supportFragmentManager })

        onActivityAttachedToWindow()
    }

    open fun onProgramClosed() {
        // App bars registered for this program id are cleared before the listener is told the
        // program closed.
        ShopKitProvider.getService(AppBarService::class.java).clearAppBarsFor(programID)
        programListener?.onProgramClosed(activity?.let { (it as? FragmentActivity)?.supportFragmentManager })

        onActivityDetachedFromWindow()
    }

    /**
     * The listener is called only when the app says this program may render; otherwise a metric
     * such as "p1_<event type name>" for programID "p1" records the skipped update.
     */
    open fun updateUI(event: NavigationStateChangeEvent) {
        if (appCXAppImpl.isValidStateToRenderUI(this)) {
            programListener?.updateUI(event)
        } else {
            AppCXMetrics.log(AppCXMetrics.INVALID_STATE_TO_UPDATE_UI, programID + "_" + event.eventType.name)
        }
    }

    open fun updateUIForIntraPage(event: NavigationLocationUpdateEvent) {
        if (appCXAppImpl.isValidStateToRenderUI(this)) {
            programListener?.updateUIForIntraPage(event)
        } else {
            AppCXMetrics.log(AppCXMetrics.INVALID_STATE_TO_UPDATE_UI, programID + "_" + "updateUIForIntraPage")
        }
    }

    /**
     * Unlike the other two UI updates, removal events reach the listener without the render-state
     * check.
     */
    open fun updateUIOnRemoveEvent(event: NavigationLocationsRemovedEvent) {
        programListener?.updateUIOnRemoveEvent(event)
    }

    abstract val activity: Activity?

    abstract fun resumeProgramView()

    /**
     * Default keeps this instance; an override may return a different program, so callers should
     * use the returned value.
     */
    open fun recreateIfNeeded(activity: Activity): AppCXTabbedProgram {
        return this
    }

    /////////////////////chrome activity manager hooks///////////////////

    open fun onActivityResume() {
        programListener?.onActivityResume()
    }

    open fun onActivityPause() {
        programListener?.onActivityPause()
    }

    open fun onActivityDestroy() {
        programListener?.onActivityDestroy()
    }

    open fun onActivityAttachedToWindow() {
        programListener?.onActivityAttachedToWindow()
    }

    open fun onActivityDetachedFromWindow() {
        programListener?.onActivityDetachedFromWindow()
    }

    open fun onTrimMemory(level: Int) {
        programListener?.onTrimMemory(level)
    }
    // /////////////ChromeManager////////////////////

    override fun <T> getExtension(clazz: Class<T>): T? = getExtensions(clazz).firstOrNull()
    /**
     * Uses the enum constant's name as the registry id.
     */
    override fun <T> getExtension(extensionId: StandardChromeExtension): T?  = getExtension<T>(extensionId.name)
    override fun <T> getExtension(extensionId: String): T? = mRegistry[extensionId] as T

    /**
     * Each iteration builds a new filtered iterator over the live registry, so extensions
     * registered later are seen by existing Iterables.
     */
    override fun <T> getExtensions(clazz: Class<T>): Iterable<T> = Iterable {
        Iterators.filter(mRegistry.values.iterator(), clazz as Class<T & Any>)
    }

    override fun <T> execute(clazz: Class<T>, consumer: Consumer<T>) = getExtensions(clazz).forEach { t -> consumer.accept(t) }
    /**
     * Runs block on each matching extension in registration order and returns true if at least one
     * matched, false when the registry has none of that type.
     */
    override fun <T> invoke(clazz: Class<T>, block: (T) -> Unit): Boolean {
        var anyMatch = false
        for (obj in getExtensions(clazz)) {
            anyMatch = true
            block(obj)
        }
        return anyMatch
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T: Any> invoke(clazz: KClass<T>, block: (T) -> Unit): Boolean = invoke(clazz.java, block)
    override fun getController(id: String): Any? = mControllers[id]

    abstract fun isInitialized(): Boolean

    abstract fun getContentView(context: Context): View?

    open fun setActivityManagerForChromeExtensions(activity: Activity) { }

    /**
     * Returns without doing anything when there is no bindable (or it has no root view id), or
     * when mainView has no child with that id.
     */
    fun attachToRoot(mainView: ViewGroup, bindable: RootViewBindable?, context: Context) {
        val rootViewId = bindable?.rootViewId ?: return
        val child = mainView.findViewById<ViewGroup>(rootViewId)
        if (child != null) {
            bindable.attachToRoot(child, context)
        }
    }

    /**
     * Pauses before detaching, the reverse of resumeProgram, which resumes the view before
     * notifying the listener.
     */
    fun pauseProgram() {
        if (this is NonDefaultProgram) {
            hidden = true
        }
        onActivityPause()
        onActivityDetachedFromWindow()
    }

    /**
     * onProgramLaunched also forwards onActivityAttachedToWindow, so the listener sees resume,
     * launch, then attach.
     */
    fun resumeProgram() {
        resumeProgramView()
        onActivityResume()
        onProgramLaunched()
    }

    /**
     * Null extensions are ignored. A repeated id replaces the earlier entry, and two extensions of
     * the same class share one controller slot, where the later one wins.
     */
    fun registerExtension(id: String, extension: Any?) {
        if (extension != null) {
            mRegistry[id] = extension
            mControllers[extension.javaClass.name] = extension
        }
    }

    /**
     * Resolved from the app's current program, which may be a different program than this one, so
     * isCurrentTab also compares program ids. Null when there is no current program, no current
     * stack name, or the stack name is not one of that program's tabs.
     */
    open val currentTab: AppCXTabImpl?
        get() = mAppCXService.app.currentProgram?.let {
            mNavigationService.getCurrentStackName(it.programID)?.let { current ->
                it.tabs[current] as? AppCXTabImpl
            }
        }

    internal fun isCurrentTab(tabID: String) = currentTab?.let {
        it.programID == programID && it.tabID == tabID
    } ?: false

    /**
     * True only when the weblab treatment is exactly "T1"; any other treatment, including the
     * "default" fallback, keeps the early-out in pushToTab and navigateToTab.
     */
    internal val isRemoveCurrentTabCheckEnabled: Boolean
        get() = "T1" == ShopKitProvider.getService(WeblabService::class.java)
            .getTreatmentWithTrigger("EXI_APPCX_ANDROID_NAVIGATE_TO_TAB_EARLY_OUT_1240640", "default")

    /**
     * Switches the navigation service to this program's stack for tabID, with this program's
     * origin; the result arrives through handler.
     */
    private fun switchTab(tabID: String, handler: NavigationStateChangeResultHandler, metricsMap: Map<String, Any>? = null) = mNavigationService.switchLocation(
        NavigationStackInfo(programID, tabID),
        mNavigationOrigin,
        handler,
        metricsMap
    )

    /**
     * Every earlier modal is dismissed before the new reference is assigned, so a dismiss callback
     * of an earlier modal that runs during dismissAll clears the old value rather than the new
     * modal.
     */
    private fun presentInModal(modalId: String, configuration: ModalConfiguration): AppCXBasicModal? {
        dismissPresentedModals()
        mPresentedModal = AppCXBasicModalImpl(modalId)
        mModalService.presentModal(modalId, configuration, mNavigationOrigin)
        return mPresentedModal
    }

    /**
     * Targets whichever tab is current at call time; with no current tab it logs an error and
     * stops.
     */
    fun pushInternal(navigable: Navigable, metricsMap: Map<String, Any>?) {
        val tab = currentTab
        if (tab == null) {
            AppCXMetrics.log(AppCXMetrics.API_REQUEST_ERROR, "push", "Current Tab is null")
            return
        }
        pushToTabInternal(navigable, tab, metricsMap)
    }

    /**
     * Any modal is dismissed before the push, so the new content is not left under a modal.
     */
    fun pushToTabInternal(navigable: Navigable, tab: AppCXTabImpl, metricsMap: Map<String, Any>?) {
        dismissPresentedModals()
        tab.pushInternal(navigable, metricsMap)
    }

    /**
     * Like pushInternal, a missing current tab is logged and nothing is popped or dismissed.
     */
    fun popInternal(metricsMap: Map<String, Any>?) {
        val tab = currentTab
        if (tab == null) {
            AppCXMetrics.log(AppCXMetrics.API_REQUEST_ERROR, "pop", "Current Tab is null")
            return
        }
        dismissPresentedModals()
        tab.popInternal(metricsMap)
    }

    /**
     * Same as popInternal, but the tab pops back to its root entry.
     */
    fun popToRootInternal(metricsMap: Map<String, Any>?) {
        val tab = currentTab
        if (tab == null) {
            AppCXMetrics.log(AppCXMetrics.API_REQUEST_ERROR, "popToRoot", "Current Tab is null")
            return
        }
        dismissPresentedModals()
        tab.popToRootInternal(metricsMap)
    }

    companion object {
        private val TAG = AppCXTabbedProgramImpl::class.java.simpleName
    }
}
