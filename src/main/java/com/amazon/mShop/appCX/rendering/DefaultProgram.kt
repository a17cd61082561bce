package com.amazon.mShop.appCX.rendering

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.amazon.mShop.appCX.bottomsheet.AppCXBottomSheetController
import com.amazon.mShop.appCX.bottomsheet.NonBlockingBottomSheetController
import com.amazon.mShop.appCX.chrome.AppCXChromeExtension
import com.amazon.mShop.appCX.rendering.element.AppCXElement
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle
import com.amazon.mShop.appCX.rendering.element.AppCXUIManagementConfig
import com.amazon.mShop.appCX.weblab.AppCXWeblabConfig
import com.amazon.mShop.chrome.R
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.amazon.mShop.chrome.bottomtabs.BottomTabsExtensionProvider
import com.amazon.mShop.chrome.extensions.BarExtension
import com.amazon.mShop.chrome.extensions.ChromeExtensionManager
import com.amazon.mShop.chrome.extensions.ChromeExtensionProvider
import com.amazon.mShop.chrome.extensions.ChromeExtensionService
import com.amazon.mShop.chrome.extensions.StandardChromeExtension
import com.amazon.mShop.chrome.extensions.TabExtension
import com.amazon.mShop.chrome.extensions.UpdateNotificationAggregatedListener
import com.amazon.mShop.chrome.extensions.UpdateNotificationSource
import com.amazon.mShop.modal.controllers.ModalOverlayController
import com.amazon.mShop.modal.controllers.ModalTopNavBarController
import com.amazon.mShop.rendering.BottomFixedBarController
import com.amazon.mShop.rendering.FragmentController
import com.amazon.platform.navigation.api.state.NavigationLocationUpdateEvent
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent
import com.amazon.platform.service.ShopKitProvider

/**
 * The retail program (the bottom tabs) shown in the home activity. Its content view is the home
 * frame; the fragment controller renders its navigation into the frame's content container.
 */
class DefaultProgram(
    activity: Activity?,
    programID: String,
    tabs: Map<String, AppCXTabImpl>,
    initialTabID: String,
    programListener: AppCXProgramListener?
) : AppCXTabbedProgramImpl(programID, tabs, initialTabID, programListener) {

    override var activity: Activity? = activity
        private set

    private var contentView: View? = null

    private var modalTopBar: ModalTopNavBarController? = null

    private var modalTopBarView: View? = null

    /** Sets the home frame as the activity's content and binds this program's extensions to it. */
    fun updateContentView(activity: Activity) {
        this.activity = activity
        val mainView = LayoutInflater.from(activity).inflate(R.layout.main_activity_frame, null) as ViewGroup
        activity.setContentView(mainView)
        contentView = mainView
        val fragmentController = FragmentController()
        fragmentController.setChromeExtensionManager(this)
        registerExtension(StandardChromeExtension.FRAGMENT_CONTROLLER.name, fragmentController)
        attachToRoot(mainView, fragmentController, activity)
        val overlayController = ModalOverlayController()
        registerExtension(StandardChromeExtension.OVERLAY_CONTROLLER.name, overlayController)
        attachToRoot(mainView, overlayController, activity)
        val bottomSheetController = AppCXBottomSheetController()
        registerExtension(AppCXChromeExtension.APPCX_BOTTOM_SHEET.name, bottomSheetController)
        attachToRoot(mainView, bottomSheetController, activity)
        val nonBlockingBottomSheetController = NonBlockingBottomSheetController()
        registerExtension(AppCXChromeExtension.NON_BLOCKING_BOTTOM_SHEET.name, nonBlockingBottomSheetController)
        attachToRoot(mainView, nonBlockingBottomSheetController, activity)
        val topBar = ModalTopNavBarController()
        topBar.setPublisher { showModalTopBar(mainView, topBar) }
        registerExtension(ModalTopNavBarController::class.java.name, topBar)
        modalTopBar = topBar
        addChromeExtensions(mainView, activity, BottomTabsExtensionProvider())
        addFrameElements(mainView)
        // The action bar manager binds the frame's action bar to this program.
        ShopKitProvider.getService(ChromeExtensionService::class.java).chromeActionBarManager
            .setChromeExtensionManager(this)
    }

    /**
     * With the UI orchestrator on, the frame's action bar is its top bar and the content container
     * its main content: the orchestrator's rules then pad the content clear of the bars (in place
     * of the frame's fixed margins) as the bars show, hide and resize.
     */
    private fun addFrameElements(mainView: ViewGroup) {
        val programOrchestrator = orchestrator
        if (programOrchestrator == null || !AppCXWeblabConfig.isUIOrchestratorEnabled()) {
            return
        }
        val content = mainView.findViewById<View>(R.id.fragment_switch_view_container)
        (content.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = 0
            bottomMargin = 0
        }
        programOrchestrator.addUIElement(FrameElement(mainView.findViewById(R.id.chrome_action_bar), AppCXElementStyle.TOP_BAR))
        programOrchestrator.addUIElement(FrameElement(content, AppCXElementStyle.MAIN_CONTENT))
    }

    /** A view of the frame that the UI orchestrator lays out in the given style. */
    private class FrameElement(override val view: View, style: AppCXElementStyle) : AppCXElement {
        override val uiManagementConfig = AppCXUIManagementConfig(style)
    }

    /**
     * The modal top bar (a bar fixed at the top) shows over the action bar while a full-screen
     * modal is the current page, and leaves with it.
     */
    private fun showModalTopBar(mainView: ViewGroup, topBar: ModalTopNavBarController) {
        val host = activity ?: return
        val view = topBar.getView(host)
        // A skin change makes the bar build a new view, which takes the old one's place.
        if (view !== modalTopBarView) {
            modalTopBarView?.let { mainView.removeView(it) }
            modalTopBarView = view
            mainView.addView(view, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.TOP })
        }
        view.visibility = if (topBar.isVisible) View.VISIBLE else View.GONE
    }

    /** The program's page changes, then its top bar follows the shown location. */
    override fun updateUI(event: NavigationStateChangeEvent) {
        super.updateUI(event)
        modalTopBar?.updateUI(event)
    }

    override fun updateUIForIntraPage(event: NavigationLocationUpdateEvent) {
        super.updateUIForIntraPage(event)
        modalTopBar?.updateUIForIntraPage(event)
    }

    /**
     * Registers a provider's extensions (by their names, tabs by their stacks) with the bottom bars' container, hands
     * them this program, joins each source of updates to the extensions that aggregate its class,
     * and puts the bottom bars' views in their container.
     */
    private fun addChromeExtensions(mainView: ViewGroup, activity: Activity, provider: ChromeExtensionProvider) {
        val bottomBars = BottomFixedBarController(mainView.findViewById(R.id.bottom_fixed_bar_container))
        registerExtension(BottomFixedBarController::class.java.name, bottomBars)
        val extensions = provider.provideChromeExtensions()
        extensions.forEach { registerExtension((it as? TabExtension)?.stackName ?: it.toString(), it) }
        extensions.filterIsInstance<ChromeExtensionManager.ChromeExtensionManagerAware>()
            .forEach { it.setChromeExtensionManager(this) }
        for (source in extensions.filterIsInstance<UpdateNotificationSource>()) {
            source.setPublisher {
                getExtensions(UpdateNotificationAggregatedListener::class.java)
                    .filter { it.notificationSourceClass.isInstance(source) }
                    .forEach { (it as UpdateNotificationAggregatedListener<Any>).onExtensionUpdated(source) }
            }
        }
        val container = mainView.findViewById<ViewGroup>(R.id.bottom_fixed_bar_container)
        extensions.filterIsInstance<BarExtension.BottomFixed>().forEach {
            container.addView(it.getView(activity),
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, it.getHeightInPixels(activity.resources)))
        }
    }

    override fun isInitialized(): Boolean = contentView != null && activity != null

    override fun getContentView(context: Context): View? {
        if (contentView == null && context is Activity) {
            updateContentView(context)
        }
        return contentView
    }

    /** Puts the home frame back as the activity's content after another program was shown. */
    override fun resumeProgramView() {
        val view = contentView ?: return
        if (view.parent == null) {
            activity?.setContentView(view)
        }
    }

    /** A new home activity gets a new default program, in place of this one. */
    override fun recreateIfNeeded(activity: Activity): AppCXTabbedProgram {
        if (activity === this.activity) {
            return this
        }
        return (ShopKitProvider.getService(AppCXService::class.java).app as AppCXAppImpl).recreateDefaultProgram(activity, this) ?: this
    }
}
