/*
 * Keeps the AppCX program UI, the modal service and the bottom sheet in step with navigation state
 * changes. Each of the three listener callbacks first dismisses any non-persistent bottom sheet
 * and logs a listener metric. Current-location and removal events then open or dismiss modals for
 * the event's navigation group. Every callback that reaches the UI step hands the UI update to
 * ActivityChaserService.runForActivity, filtered by a predicate for the main
 * ChromeExtensionManagerActivity. That block works on the program matching the group, falling back
 * to the current program. The companion object holds the shared run blocks, a lazily built
 * main-looper handler and the success-metric rules keyed on the "AppCXMainOperation" metadata.
 */
package com.amazon.mShop.appCX.rendering

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.annotation.Keep

import com.amazon.device.crashmanager.CrashDetectionHelper
import com.amazon.mShop.appCX.bottomsheet.AppCXBottomSheetController
import com.amazon.mShop.appCX.bottomsheet.BottomSheetServiceUtils
import com.amazon.mShop.appCX.minerva.AppCXMetrics
import com.amazon.mShop.appCX.profiler.AppCXTracer
import com.amazon.mShop.appCX.weblab.AppCXWeblabConfig
import com.amazon.mShop.chrome.extensions.ChromeExtensionActivityCallbacks
import com.amazon.mShop.chrome.extensions.ChromeExtensionManagerActivity
import com.amazon.mShop.chrome.extensions.StandardChromeExtension
import com.amazon.mShop.debug.DebugSettings
import com.amazon.mShop.modal.api.ModalService
import com.amazon.mShop.modal.n.DismissRequestOrigin
import com.amazon.mShop.modal.n.ModalServiceInternal
import com.amazon.mShop.modal.profiling.ModalProfiler
import com.amazon.mShop.modal.profiling.ProfilerEvent
import com.amazon.mShop.rendering.FragmentController
import com.amazon.mShop.rendering.FragmentGenerator
import com.amazon.mShop.service.ActivityChaserService
import com.amazon.mShop.startup.AppStartTimeline
import com.amazon.mShop.startup.latency.StartupLatencyLogger
import com.amazon.mShop.storemodes.config.StoreModesConfigManager
import com.amazon.mShop.storemodes.configurations.StoreConfig
import com.amazon.mShop.storemodes.controller.StoreModesController
import com.amazon.mShop.storemodes.utils.StoreConfigUtils
import com.amazon.mShop.tracing.api.events.EventType
import com.amazon.mShop.util.LogUtils
import com.amazon.platform.navigation.api.state.NavigationLocationUpdateEvent
import com.amazon.platform.navigation.api.state.NavigationLocationsRemovedEvent
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent
import com.amazon.platform.navigation.api.state.NavigationStateChangeEventListener
import com.amazon.platform.navigation.util.useraction.UserActionTimeProvider
import com.amazon.platform.service.ShopKitProvider
import com.google.common.base.Predicate

import java.util.Locale

@Keep
class AppCXNavigationListener : NavigationStateChangeEventListener {

    /**
     * Passed to every runForActivity call, so chaser blocks only receive an activity that passes
     * isActivityOfInterest; the casts to ChromeExtensionManagerActivity inside those blocks rely
     * on this.
     */
    private val mQualifiedActivity: Predicate<Activity> = Predicate { activity: Activity ->
        isActivityOfInterest(activity)
    }
    /**
     * The profiler singleton is fetched once, when the listener is constructed, and reused for
     * every event.
     */
    private val profiler: ModalProfiler = ModalProfiler.getInstance()

    /**
     * Looks the service up on every call rather than caching it; the chaser blocks call this
     * instance version through the qualified this.
     */
    private fun getAppCXService(): AppCXService = ShopKitProvider.getService(AppCXService::class.java)

    /**
     * Handles moves to a new current location: bottom sheet and modal cleanup run immediately, and
     * only FragmentGenerator navigables go on to the chaser-driven UI update in
     * currentLocationChangedRunBlock.
     */
    override fun onCurrentLocationChanged(event: NavigationStateChangeEvent) {

        val appCXNavigationListener: AppCXNavigationListener =
            this@AppCXNavigationListener
        // Runs before any other handling, so a non-persistent bottom sheet is dismissed on every
        // location change, whatever the navigable type.
        appCXNavigationListener.dismissNonPersistentBottomSheet()
        AppCXMetrics.log(AppCXMetrics.NAVIGATION_LISTENER_EVENT, "onCurrentLocationChanged")
        // The same metadata, keyed by the event type name, tags both the outer trace and the
        // chaser-block trace.
        val tracerMetadata = AppCXTracer.getTracerMetadataMap(
            "navigationEventType", event.eventType.name
        )
        AppCXTracer.logEventStart("AppCX.onCurrentLocationChanged", tracerMetadata)
        val navigationLocation = event.finalNavigationState.location
        val groupName = navigationLocation.navigationStackInfo.navigationGroupName
        // Computed once and reused both to decide modal dismissal and as the gate for every
        // profiler event in this callback.
        val isModalOpenforGroup = isModalOpen(groupName)
        // Navigating to a group that is not an open modal closes every presented modal; a location
        // inside an open modal's group leaves modals alone.
        if (!isModalOpenforGroup) {
            getModalService().dismissAllPresented()
        }
        if (DebugSettings.isDebugEnabled()) {
            Log.d(TAG, LogUtils.stringifyNavigationState(event))
        }

        val navigable = navigationLocation.navigable
        // Non-fragment navigables get only the bottom sheet, modal and tracing work above; no UI
        // update is requested for them.
        if (navigable is FragmentGenerator) {
            val profilerEvent: ProfilerEvent =
                ProfilerEvent.MODAL_NAV_ACTIVITY_CHANGE_CHASER_REQUEST
            // The INSTANT request event and the COMPLETE render-start event are logged before the
            // chaser runs, and only when a modal is open for the group.
            logModalProfilerEvent(EventType.INSTANT, isModalOpenforGroup, profilerEvent, groupName)
            logModalProfilerEvent(
                EventType.COMPLETE, isModalOpenforGroup,
                ProfilerEvent.PRESENT_MODAL_NAVIGATION_SERVICE_UPDATED_TO_RENDER_START, groupName
            )
            ShopKitProvider.getService(
                ActivityChaserService::class.java
            ).runForActivity(
                mQualifiedActivity, true
            ) { activity: Activity ->
                logModalProfilerEvent(
                    EventType.DURATION_BEGIN,
                    isModalOpenforGroup,
                    ProfilerEvent.MODAL_NAV_ACTIVITY_CHANGE_CHASER,
                    groupName
                )
                AppCXTracer.logEventStart(
                    "AppCX.onCurrentLocationChanged:activityChaserRun",
                    tracerMetadata
                )
                // activityChaserRunBlock may post the real work to the main handler, so the
                // COMPLETE event and trace end after it can be recorded before the UI has actually
                // updated.
                activityChaserRunBlock(activity, event)
                logModalProfilerEvent(
                    EventType.COMPLETE, isModalOpenforGroup,
                    ProfilerEvent.MODAL_NAV_ACTIVITY_CHANGE_CHASER, groupName
                )
                AppCXTracer.logEventEnd(
                    "AppCX.onCurrentLocationChanged:activityChaserRun",
                    tracerMetadata
                )
            }
        }
        AppCXTracer.logEventEnd("AppCX.onCurrentLocationChanged", tracerMetadata)
    }

    /**
     * Handles removed locations: it updates metrics and the modal service, may close store mode or
     * clear a non-default program, then asks the program to update its UI and drop the removed
     * fragments.
     */
    override fun onNavigationLocationsRemoved(event: NavigationLocationsRemovedEvent) {

        val appCXNavigationListener: AppCXNavigationListener =
            this@AppCXNavigationListener
        appCXNavigationListener.dismissNonPersistentBottomSheet()
        AppCXMetrics.log(AppCXMetrics.NAVIGATION_LISTENER_EVENT, "onNavigationLocationsRemoved")

        // requestMethod stays null when absent, while the other metadata values fall back to
        // "unknown" so metric calls always receive strings.
        val requestMethod = event.getMetadata("AppCXMainOperation", String::class.java)
        val element = event.getMetadata(
            "AppCXElement",
            String::class.java
        ) ?: "unknown"
        val api = event.getMetadata("AppCXApi", String::class.java) ?: "unknown"
        val programId = event.getMetadata("AppCXProgramId", String::class.java) ?: "unknown"
        val tabId = event.getMetadata("AppCXTabId", String::class.java) ?: "unknown"
        // Only "closeProgram" requests are counted here; other request methods removed by this
        // event log no request metric.
        if (requestMethod != null) {
            if (requestMethod == "closeProgram") {
                AppCXMetrics.log(
                    AppCXMetrics.UI_RENDERING_REQUEST,
                    requestMethod,
                    element,
                    api,
                    programId,
                    tabId
                )
            }
        }

        val tracerMetadata = AppCXTracer.getTracerMetadataMap(
            "navigationEventType", event.eventType.name
        )
        AppCXTracer.logEventStart("AppCX.onNavigationLocationsRemoved", tracerMetadata)
        val groupName = event.groupName
        val isModalOpenforGroup = isModalOpen(groupName)
        // For a group shown as a modal, GROUP_DELETE notifies the modal service and continues.
        // GROUP_REMOVE_FROM_HISTORY dismisses the modal and returns, skipping the store-mode,
        // program-clearing and fragment-removal steps. Other event types fall through unchanged.
        if (isModalOpenforGroup) {
            // Update ModalService
            val modalService = getModalService()
            if (event.eventType == NavigationStateChangeEvent.EventType.GROUP_DELETE) {
                Log.d(TAG, "Location Removed event for:$groupName")
                modalService.onNavigationGroupRemoved(groupName)
            } else if (event.eventType == NavigationStateChangeEvent.EventType.GROUP_REMOVE_FROM_HISTORY) {
                // Removing the nav group from the modal service dismisses the modal.
                modalService.removeNavigationGroup(groupName, DismissRequestOrigin.GROUP_REMOVAL)

                AppCXTracer.logEventEnd("AppCX.onNavigationLocationsRemoved", tracerMetadata)
                return
            }
        } else {
            // A deleted group that is not presented as a modal dismisses all presented modals, unless launched by deep link
            if (event.eventType == NavigationStateChangeEvent.EventType.GROUP_DELETE && ("deep-link" != UserActionTimeProvider.getLaunchType())) {
                getModalService().dismissAllPresented()
            }
        }
        // The app is cast to AppCXAppImpl without a check, so a null app or any other
        // implementation makes this cast throw.
        val appService: AppCXApp? = getAppCXService().app
        // cast
        val impl: AppCXAppImpl = appService as AppCXAppImpl
        // In the non-modal case only GROUP_REMOVE_FROM_HISTORY gets here for store-mode and
        // program clearing; the modal case already returned above.
        if (event.eventType == NavigationStateChangeEvent.EventType.GROUP_REMOVE_FROM_HISTORY) {
            val storeModesConfigManager: StoreModesConfigManager =
                StoreModesConfigManager.getInstance()
            val storeConfig: StoreConfig? = storeModesConfigManager.getCurrentStoreConfig()
            // Removing the store mode group closes store mode; any other removed non-default
            // program is cleared, whether or not a store mode config is current.
            if (storeConfig != null) {
                // The store's navigation group name is derived from the config's "storeName" value
                // and compared with the removed group; a null name or a mismatch falls through to
                // program clearing.
                val storeNavGroup: String? =
                    StoreConfigUtils.generateNavigationGroupName(storeConfig.getValue("storeName") as String?)
                if (storeNavGroup != null && storeNavGroup == groupName) {
                    Log.v(TAG, "Calling close Store Navigation Group $storeNavGroup")
                    // Closing store mode ends the handling of this event, so the non-default
                    // program clearing and the chaser UI update below are skipped for the store
                    // group.
                    StoreModesController.getInstance().closeStoreModesNavigationGroup(
                        storeConfig,
                        false,
                        AppCXNavigationListener::class.java.simpleName + "_onNavigationLocationsRemoved",
                        "egressReasonTrackingTypeByPhysicalBackButton"
                    )
                    AppCXTracer.logEventEnd(
                        "AppCX.onNavigationLocationsRemoved",
                        tracerMetadata
                    )
                    return
                }
            }
            impl.clearRemovedNonDefaultProgram(groupName)
        }

        // For "closeProgram", the success metric is logged once the removal steps above complete.
        // When the program id is a default program, handling stops here, so no chaser UI update or
        // fragment removal runs. A missing id reaches isDefaultProgramID as "unknown".
        if (requestMethod != null) {
            if (requestMethod == "closeProgram") {
                AppCXMetrics.log(
                    AppCXMetrics.UI_RENDERING_REQUEST_SUCCESS,
                    requestMethod,
                    element,
                    api,
                    programId,
                    tabId
                )
                AppCXTracer.logEventEnd("AppCX.onNavigationLocationsRemoved", tracerMetadata)
                if (impl.isDefaultProgramID(programId)) {
                    return
                }
            }
        }

        val navigationLocations = event.removedLocations
        if (DebugSettings.isDebugEnabled()) {
            Log.d(
                TAG, String.format(
                    Locale.US,
                    "onNavigationLocationsRemoved: locations=\n%s",
                    LogUtils.stringifyNavigationLocations(navigationLocations)
                )
            )
        }
        val profilerEvent: ProfilerEvent =
            ProfilerEvent.MODAL_NAV_ACTIVITY_REMOVE_CHASER_REQUEST
        // The INSTANT request event is logged before the chaser, and only when a modal is open for
        // the group.
        logModalProfilerEvent(EventType.INSTANT, isModalOpenforGroup, profilerEvent, groupName)
        // The false flag differs from the true used for current-location changes; the chaser
        // service decides when the block runs.
        ShopKitProvider.getService(
            ActivityChaserService::class.java
        ).runForActivity(
            mQualifiedActivity, false
        ) { activity: Activity ->
            logModalProfilerEvent(
                EventType.DURATION_BEGIN,
                isModalOpenforGroup,
                ProfilerEvent.MODAL_NAV_ACTIVITY_REMOVE_CHASER,
                groupName
            )
            AppCXTracer.logEventStart(
                "AppCX.onNavigationLocationsRemoved:activityChaserRun",
                tracerMetadata
            )
            val appCXService: AppCXService =
                this@AppCXNavigationListener.getAppCXService()
            val mainActivity: ChromeExtensionManagerActivity =
                activity as ChromeExtensionManagerActivity
            // The migration helper's manager is the fallback and is replaced by the group's
            // program, or the current program, whenever getProgramOrDefault returns one.
            var chromeExtensionManager =
                appCXService.migrationHelper.getChromeExtensionManager(mainActivity)
            val program: AppCXTabbedProgram? = getProgramOrDefault(groupName)
            if (program != null) {
                chromeExtensionManager = program
            }
            // Only AppCXTabbedProgramImpl is handled. Any other manager type logs
            // UNEXPECTED_CEM_TYPE and reports a constructed NullPointerException to the crash
            // detector without throwing, so the profiler and trace ends below still run.
            if (chromeExtensionManager is AppCXTabbedProgramImpl) {
                val programImpl: AppCXTabbedProgramImpl =
                    chromeExtensionManager as AppCXTabbedProgramImpl
                // The program updates its UI from the event before the fragment controller drops
                // the removed locations.
                programImpl.updateUIOnRemoveEvent(event)
                // Notify the fragment controller of the removed locations
                val controller: FragmentController? =
                    chromeExtensionManager.getExtension(
                        FragmentController::class.java
                    )
                if (controller != null) {
                    // A program without a FragmentController extension skips the fragment removal
                    // silently.
                    controller.removeNavigationLocations(navigationLocations)
                }
            } else {
                AppCXMetrics.log(AppCXMetrics.UNEXPECTED_CEM_TYPE, "onNavigationLocationsRemoved")
                val detector: CrashDetectionHelper? = CrashDetectionHelper.getInstance()
                if (detector != null) {
                    detector.caughtException(NullPointerException("onNavigationLocationsRemoved"))
                }
            }
            logModalProfilerEvent(
                EventType.COMPLETE, isModalOpenforGroup,
                ProfilerEvent.MODAL_NAV_ACTIVITY_REMOVE_CHASER, groupName
            )
            // The DISMISS_MODAL end and the DISMISS_MODAL_COMPLETE instant are recorded only after
            // the removal work, and only when a modal was open for the group.
            logModalProfilerEvent(
                EventType.COMPLETE, isModalOpenforGroup, ProfilerEvent.DISMISS_MODAL,
                groupName
            )
            logModalProfilerEvent(
                EventType.INSTANT,
                isModalOpenforGroup,
                ProfilerEvent.DISMISS_MODAL_COMPLETE,
                groupName
            )
            AppCXTracer.logEventEnd("AppCX.onNavigationLocationsRemoved:activityChaserRun", tracerMetadata)
        }
        AppCXTracer.logEventEnd("AppCX.onNavigationLocationsRemoved", tracerMetadata)
    }

    /**
     * Handles changes within the current location, such as intra-page updates, by passing the
     * event to the matching program's updateUIForIntraPage. No modal handling happens here.
     */
    override fun onNavigationLocationUpdated(event: NavigationLocationUpdateEvent) {

        val appCXNavigationListener: AppCXNavigationListener =
            this@AppCXNavigationListener
        appCXNavigationListener.dismissNonPersistentBottomSheet()
        AppCXMetrics.log(AppCXMetrics.NAVIGATION_LISTENER_EVENT, "onNavigationLocationUpdated")
        val navigationLocation = event.finalNavigationState.location
        // An update for a location other than the final current one is ignored after the
        // bottom-sheet dismissal and metric; no trace is started for it.
        if (event.navigationLocation != navigationLocation) {
            return
        }

        val groupName = navigationLocation.navigationStackInfo.navigationGroupName
        // Unlike the other callbacks, the trace metadata here is keyed by the navigation group
        // name rather than the event type.
        val tracerMetadata = AppCXTracer.getTracerMetadataMap(
            "navigationGroupName", groupName
        )
        AppCXTracer.logEventStart("AppCX.onNavigationLocationUpdated", tracerMetadata)
        ShopKitProvider.getService(
            ActivityChaserService::class.java
        ).runForActivity(
            mQualifiedActivity, false
        ) { activity: Activity ->
            AppCXTracer.logEventStart(
                "AppCX.onNavigationLocationUpdated:activityChaserRun",
                tracerMetadata
            )
            val appCXService: AppCXService =
                this@AppCXNavigationListener.getAppCXService()
            val mainActivity: ChromeExtensionManagerActivity =
                activity as ChromeExtensionManagerActivity
            var chromeExtensionManager =
                appCXService.migrationHelper.getChromeExtensionManager(mainActivity)
            val program: AppCXTabbedProgram? = getProgramOrDefault(groupName)
            if (program != null) {
                chromeExtensionManager = program
            }
            if (chromeExtensionManager is AppCXTabbedProgramImpl) {
                val programImpl: AppCXTabbedProgramImpl =
                    chromeExtensionManager as AppCXTabbedProgramImpl
                // Only AppCXTabbedProgramImpl receives the intra-page update; other manager types
                // are reported to the crash detector as in the removal callback.
                programImpl.updateUIForIntraPage(event)
            } else {
                AppCXMetrics.log(AppCXMetrics.UNEXPECTED_CEM_TYPE, "onNavigationLocationUpdated")
                val detector: CrashDetectionHelper? = CrashDetectionHelper.getInstance()
                if (detector != null) {
                    detector.caughtException(NullPointerException("onNavigationLocationUpdated"))
                }
            }
            AppCXTracer.logEventEnd("AppCX.onNavigationLocationUpdated:activityChaserRun", tracerMetadata)
        }
        AppCXTracer.logEventEnd("AppCX.onNavigationLocationUpdated", tracerMetadata)
    }




    /**
     * The qualifying activity should be one that is a [ChromeExtensionManagerActivity]
     * and that is a [com.amazon.mShop.navigation.MainActivity].
     */
    private fun isActivityOfInterest(activity: Activity): Boolean {
        // Matching uses the exact fully qualified class name, so a subclass with a different name
        // does not qualify even if it is a ChromeExtensionManagerActivity.
        return (activity is ChromeExtensionManagerActivity
                && activity.componentName.className == "com.amazon.mShop.navigation.MainActivity")
    }

    private fun isModalOpen(groupName: String?): Boolean {
        // Whether a modal is open is asked per navigation group; a null group name is passed
        // through unchanged.
        return getModalService().isOpen(groupName)
    }

    private fun getModalService(): ModalServiceInternal {
        // The cast gives access to dismissAllPresented and the group-removal calls used above; a
        // ModalService that is not a ModalServiceInternal makes it throw.
        return ShopKitProvider.getService(
            ModalService::class.java
        ) as ModalServiceInternal
    }

    // only logs when a modal is open for the group
    private fun logModalProfilerEvent(
        type: EventType?,
        shouldLog: Boolean,
        event: ProfilerEvent?,
        groupName: String?
    ) {
        // Every caller passes whether a modal is open for the group, so profiler events are
        // recorded only for modal navigation.
        if (!shouldLog) {
            return
        }
        // other event types are ignored
        when (type) {
            // INSTANT maps to an instant event, DURATION_BEGIN to a start and COMPLETE to an end;
            // a null or other type logs nothing.
            EventType.INSTANT -> profiler.logInstantEvent(event, groupName)
            EventType.DURATION_BEGIN -> profiler.logEventStart(event, groupName)
            EventType.COMPLETE -> profiler.logEventEnd(event, groupName)
            else -> {
            }
        }
    }

    /**
     * The dismissal is deferred until the bottom-sheet service is ready, and the callback ignores
     * a null controller.
     */
    internal fun dismissNonPersistentBottomSheet() {
        BottomSheetServiceUtils.runWhenServiceIsReady(
            fun(controller: AppCXBottomSheetController?) {
                if (controller != null) {
                    controller.dismissNonPersistentBottomSheet()
                }
            }
        )
    }

    companion object {

        private val TAG: String = AppCXNavigationListener::class.java.simpleName

        /**
         * Created on first use and bound to the main looper, so blocks posted by runOnMainLooper
         * run on the main thread after the current message.
         */
        internal val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * Companion version used by the static run blocks, which have no listener instance.
         */
        fun getAppCXService(): AppCXService = ShopKitProvider.getService(AppCXService::class.java)


        fun getProgram(groupName: String?): AppCXTabbedProgram? {
            // A null group name returns null without asking the app; otherwise the app's lookup by
            // program id decides.
            return groupName?.let { getAppCXService().app.getProgramById(it) }
        }

        // if there's no program matches the group name, return the current program as a substitute
        fun getProgramOrDefault(groupName: String?): AppCXTabbedProgram? {

            // For example, a group with no matching program id returns the app's current program,
            // which may itself be null.
            var program = getProgram(groupName);
            if (program == null) {
                program = getAppCXService().app.currentProgram;

            }

            return program;
        }

        /**
         * Wraps currentLocationChangedRunBlock with startup-latency timing and runOnMainLooper.
         * When the block is posted, the latency measurement starts only when the posted block
         * runs.
         */
        val activityChaserRunBlock: (Activity, NavigationStateChangeEvent) -> Unit =
            { activity: Activity, event: NavigationStateChangeEvent ->
                runOnMainLooper(event) {
                    val startupLatencyEvent = StartupLatencyLogger.getInstance()
                            .start("AppCXNavigationListener.ActivityChaserRunBlock")
                    currentLocationChangedRunBlock.invoke(activity, event)
                    startupLatencyEvent.end()
                }
            }

        /**
         * Applies a current-location change to the right program: it logs the request metric,
         * pauses a background program, and initializes the program's content view if needed. It
         * then gives the overlay a chance to take the event and finally calls updateUI.
         */
        val currentLocationChangedRunBlock: (Activity, NavigationStateChangeEvent) -> Unit =
            currentLocationChanged@{ activity: Activity, event: NavigationStateChangeEvent ->

                val requestMethod = event.getMetadata("AppCXMainOperation", String::class.java)
                // Here any request method logs the request metric, while the removal callback
                // counts only "closeProgram".
                if (requestMethod != null) {
                    val element = event.getMetadata(
                        "AppCXElement",
                        String::class.java
                    ) ?: "unknown"
                    val api = event.getMetadata("AppCXApi", String::class.java) ?: "unknown"
                    val programId = event.getMetadata("AppCXProgramId", String::class.java) ?: "unknown"
                    val tabId = event.getMetadata("AppCXTabId", String::class.java) ?: "unknown"
                    AppCXMetrics.log(
                        AppCXMetrics.UI_RENDERING_REQUEST,
                        requestMethod,
                        element,
                        api,
                        programId,
                        tabId
                    )
                }

                val navigationStackInfo =
                    event.getFinalNavigationState().getLocation().getNavigationStackInfo()
                val groupName = navigationStackInfo.navigationGroupName


                // if the program exists, and it isn't the current program, just pause
                // the program and return
                if (groupName != null && getProgram(groupName) != null) {

                    if (!getAppCXService().app.isCurrentProgram(groupName)) {
                        val program = getProgram(groupName) as? AppCXTabbedProgramImpl
                        program?.let {
                            it.pauseProgram()
                            logSuccessMetric(event)
                        }
                        // don't need to proceed
                        return@currentLocationChanged

                    }
                }

                // The cast holds when called through the chaser, since the activity predicate
                // already required a ChromeExtensionManagerActivity.
                var cem =
                    getAppCXService().migrationHelper.getChromeExtensionManager(activity as ChromeExtensionManagerActivity)

                val program: AppCXTabbedProgram? = getProgramOrDefault(groupName)

                if (program != null) {
                    cem = program
                }

                // The boxed Boolean type lets missing metadata come back as null; null and false
                // both skip the reset branch.
                val launchDefaultProgramToReset =
                    event.getMetadata("launchDefaultProgramToReset", Boolean::class.javaObjectType)


                if (launchDefaultProgramToReset != null
                    && launchDefaultProgramToReset
                ) {
                    // On a reset launch a DefaultProgram rebuilds its content view for this
                    // activity before the initialization check below.
                    if (cem is DefaultProgram) {
                        Log.i(
                            DefaultProgram::class.java.simpleName,
                            "Default program init after reset: $activity"
                        )
                        (cem as DefaultProgram).updateContentView(activity)
                    }
                }


                val onAppCXProgram =
                    cem is AppCXTabbedProgramImpl
                // initialize the program's content view if it was not initialized yet
                if (onAppCXProgram) {
                    val programImpl = cem as AppCXTabbedProgramImpl
                    if (!programImpl.isInitialized()) {
                        Log.i(
                            AppCXTabbedProgramImpl::class.java.simpleName,
                            "Program(" + programImpl.programID + ") was not initialized: " + activity
                        )
                        // An uninitialized DefaultProgram rebuilds through updateContentView. Any
                        // other program calls getContentView for its side effect, and the returned
                        // view is not used.
                        if (cem is DefaultProgram) {
                            (cem as DefaultProgram).updateContentView(activity)
                        } else {
                            programImpl.getContentView(activity)
                        }
                    }
                }

                // Both callbacks are fetched from the same OVERLAY_CONTROLLER extension key, each
                // typed as a different callback interface, and either may be null.
                val showOverlay = cem.getExtension<ChromeExtensionActivityCallbacks.ShowOverlay>(StandardChromeExtension.OVERLAY_CONTROLLER)

                val clearOverlay = cem.getExtension<ChromeExtensionActivityCallbacks.ClearOverlay>(StandardChromeExtension.OVERLAY_CONTROLLER)

                // When the overlay takes the event, updateUI is not called and no success metric
                // is logged.
                if (showOverlay != null && showOverlay.showOverlay(event)) {
                    // the overlay handled the event, so the UI is not updated
                    return@currentLocationChanged

                }

                // The overlay is cleared before the UI update, so a previously shown overlay does
                // not remain over the new location.
                clearOverlay?.clearOverlay()


                // call updateUI
                if (onAppCXProgram) {
                    (cem as AppCXTabbedProgramImpl).updateUI(event)
                    // Success is logged only after updateUI, and only for AppCXTabbedProgramImpl.
                    logSuccessMetric(event)
                } else {
                    // Any other manager type is reported as UNEXPECTED_CEM_TYPE plus a constructed
                    // NullPointerException sent to the crash detector, without throwing.
                    AppCXMetrics.log(AppCXMetrics.UNEXPECTED_CEM_TYPE, "onCurrentLocationChanged")
                    val detector = CrashDetectionHelper.getInstance()
                    detector?.caughtException(
                        NullPointerException("onCurrentLocationChanged")
                    )
                }
            }

        private fun isAppStarting(): Boolean {
            // True while the app is starting from any of the three startup paths checked: the
            // startup activity, push notification content, or deep linking.
            return AppStartTimeline.isAppStartingFromStartupActivity() ||
                    AppStartTimeline.isAppStartingFromPushNotificationContentActivity() ||
                    AppStartTimeline.isAppStartingFromDeepLinkingActivity()
        }

        /**
         * Logs UI_RENDERING_REQUEST_SUCCESS for launchProgram, pop, popToRoot and switchLocation,
         * and for push unless the event is a STACK_SELECTION_UPDATE. For example, "push" with
         * STACK_SELECTION_UPDATE logs nothing. "closeProgram", or a missing request method, also
         * logs nothing here.
         */
        fun logSuccessMetric(event: NavigationStateChangeEvent) {
            val requestMethod = event.getMetadata(
                    "AppCXMainOperation",
                    String::class.java
            )
            val element = event.getMetadata(
                    "AppCXElement",
                    String::class.java
            ) ?: "unknown"
            val api = event.getMetadata("AppCXApi", String::class.java) ?: "unknown"
            val programId = event.getMetadata("AppCXProgramId", String::class.java) ?: "unknown"
            val tabId = event.getMetadata("AppCXTabId", String::class.java) ?: "unknown"

            if (requestMethod != null) {
                when (requestMethod) {
                    "launchProgram", "pop", "popToRoot", "switchLocation" -> {
                        AppCXMetrics.log(
                            AppCXMetrics.UI_RENDERING_REQUEST_SUCCESS,
                            requestMethod,
                            element,
                            api,
                            programId,
                            tabId
                        )
                    }
                    "push" -> {
                        // Not logged for stack selection updates
                        if (!event.getEventType().equals(NavigationStateChangeEvent.EventType.STACK_SELECTION_UPDATE)) {
                            AppCXMetrics.log(
                                    AppCXMetrics.UI_RENDERING_REQUEST_SUCCESS,
                                    requestMethod,
                                    element,
                                    api,
                                    programId,
                                    tabId
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        /**
         * The block runs at once unless the handler weblab is on and the app is starting; in that
         * case it is posted, except when a DefaultProgram is launched. For example, weblab on, app
         * starting, and "launchProgram" on a DefaultProgram group runs at once. Any other request
         * during startup is posted to mainHandler.
         */
        private fun runOnMainLooper(event: NavigationStateChangeEvent, block: () -> Unit) {
            if (AppCXWeblabConfig.isUsingHandlerToUpdateUIEnabled()) {
                if (isAppStarting()) {
                    // during app start, launching the default program runs right away;
                    // other updates are posted to the main thread handler
                    val navigationStackInfo = event.finalNavigationState.location.navigationStackInfo
                    val groupName = navigationStackInfo.navigationGroupName
                    // A null or unmatched group name gives a null program, so that event is posted
                    // rather than run at once.
                    val program = getProgram(groupName)
                    val requestMethod = event.getMetadata(
                            "AppCXMainOperation",
                            String::class.java
                    )
                    if (program is DefaultProgram && requestMethod == "launchProgram") {
                        block()
                    } else {
                        mainHandler.post(block)
                    }
                } else {
                    block()
                }
            } else {
                block()
            }
        }
    }

}
