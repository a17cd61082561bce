/*
 * Keeps the app's tabbed programs (the bottom-tab default program plus non-default programs keyed
 * by group ID) in step with navigation groups held by NavigationService. A launch either resumes a
 * cached program or creates its navigation group, caching it in mPrograms once creation succeeds,
 * then switches location to it. Each successful switchLocation runs the caller's presentation
 * closure and then drains pendingQueue. Closing either pauses the program and switches back to the
 * default one, or marks its ID in closedPrograms until removal of its navigation group succeeds.
 * The current program is read from the navigation service's group list on every call rather than
 * stored.
 */
package com.amazon.mShop.appCX.rendering

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import com.amazon.core.services.weblab.WeblabService
import com.amazon.device.crashmanager.CrashDetectionHelper
import com.amazon.mShop.appCX.minerva.AppCXMetrics
import com.amazon.mShop.appCX.profiler.AppCXTracer
import com.amazon.mShop.appCX.rendering.orchestrator.app.AppCXAppOrchestratorImpl
import com.amazon.mShop.appCX.weblab.AppCXWeblabConfig
import com.amazon.mShop.bottomTabs.BottomTabService
import com.amazon.mShop.bottomTabs.BottomTabStack
import com.amazon.mShop.rendering.FragmentController
import com.amazon.mShop.storemodes.oneTapIngress.OneTapIngressBarController
import com.amazon.mShop.web.MShopWebMigrationFragment
import com.amazon.platform.navigation.api.NavigationService
import com.amazon.platform.navigation.api.state.Navigable
import com.amazon.platform.navigation.api.state.NavigationOrigin
import com.amazon.platform.navigation.api.state.NavigationStackInfo
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler
import com.amazon.platform.service.ShopKitProvider
import com.amazon.platform.util.Log
import java.util.ArrayDeque
import java.util.Deque
import java.util.Locale

class AppCXAppImpl : AppCXApp {
  /**
   * Starts true. launchDefaultProgram and recreateDefaultProgram clear it; onRelaunchApp,
   * onMarketplaceSwitched and onUserSignedOut set it again. shouldLaunchDefaultProgram reports it.
   */
  private var willLaunchApp = true
  /**
   * Read through WeblabService on first use, then cached for the life of this instance. Only
   * isFixForCheckingExistProgramEnabled reads it, by comparing it with "T2".
   */
  private val fixForCheckingExistProgramTreatment : String by lazy {
    ShopKitProvider.getService(WeblabService::class.java).getTreatmentAndCacheForAppStartWithTrigger("EXI_APPCX_ANDROID_FIX_BUG_1250752", "C")
  }

  /* Program ids to program instances */
  internal val mPrograms: MutableMap<String, AppCXTabbedProgramImpl> = HashMap()

  /* Future tasks to execute */
  internal val pendingQueue: Deque<Runnable> = ArrayDeque()

  /* Closed program ids */
  internal val closedPrograms: MutableSet<String> = HashSet()

  /**
   * Same lookup as getDefaultProgram. It returns null until the default program's group creation
   * succeeds or recreateDefaultProgram stores it.
   */
  override fun getRetailProgram(): AppCXTabbedProgramImpl? {
    return getProgramById(BottomTabStack.NAME)
  }

  /**
   * Decided once, at construction, from the accessibility-orchestrator config; later changes to
   * that config have no effect on this instance.
   */
  private val orchestrator: AppCXAppOrchestratorImpl? = if (AppCXWeblabConfig.isAccessibilityOrchestratorEnabled()) AppCXAppOrchestratorImpl(this) else null

  override fun getDefaultProgram(): AppCXTabbedProgramImpl? {
    return getProgramById(BottomTabStack.NAME)
  }

  override fun getOrchestrator(): AppCXAppOrchestratorImpl? {
    return orchestrator
  }

  override fun getProgramById(programID: String): AppCXTabbedProgramImpl? {
    return mPrograms[programID]
  }

  /**
   * Builds a new NavigationOrigin on every read, so metadata added by
   * getNavigationOriginWithMetadata never carries over between calls.
   */
  internal val mNavigationOrigin: NavigationOrigin
    get() = NavigationOrigin(AppCXAppImpl::class.java)

  private val mNavigationService: NavigationService
    get() = ShopKitProvider.getService(NavigationService::class.java)

  override fun launchDefaultProgram(reset: Boolean): AppCXTabbedProgram {
    Log.v(TAG, "Launch a default program")
    // Cleared before any check below, so it stays false even if the reset check throws.
    willLaunchApp = false
    var defaultProgram: AppCXTabbedProgramImpl? = getDefaultProgram()
    var reusableActivity: Activity? = null
    // An existing default program is replaced rather than resumed. Its close is queued so that it
    // only runs after the next successful switchLocation.
    if (defaultProgram != null) {
      if (reset) {
        reusableActivity = defaultProgram.activity
      }
      val programID = defaultProgram.programID
      // Remove default program
      pushToPendingQueue(Runnable { this.closeProgram(programID, false, true) })
    }
    // Example: reset=true before any default program is cached leaves reusableActivity null, so
    // this logs the error metric and throws. With reset=false the new program is built with a null
    // activity.
    if (reset && reusableActivity == null) {
      AppCXMetrics.log(AppCXMetrics.LAUNCH_DEFAULT_PROGRAM_ERROR)
      throw IllegalStateException("No reusable activity to launch default program")
    }
    Log.i(DefaultProgram::class.java.simpleName, "AppCXApp: launch default program")
    defaultProgram = createDefaultProgram(reusableActivity)
    val finalDefaultProgram: AppCXTabbedProgram = defaultProgram
    val tracerMetadataMap = AppCXTracer.getTracerMetadataMap("programId", finalDefaultProgram.programID)
    // The trace covers only the synchronous call. launchProgram does not wait for the navigation
    // service's result handlers.
    AppCXTracer.logEventStart("AppCX.launchDefaultProgram", tracerMetadataMap)
    launchProgram(defaultProgram, reset) {}
    AppCXTracer.logEventEnd("AppCX.launchDefaultProgram", tracerMetadataMap)
    return defaultProgram
  }

  override fun launchProgram(config: AppCXTabbedProgramConfig) {
    val defaultProgram = getDefaultProgram()
    // Without a cached default program this method does nothing, because the new program borrows
    // the default program's activity.
    if (defaultProgram != null) {
      // Under treatment T2, an ID still listed in closedPrograms counts as absent. Otherwise,
      // presence in mPrograms alone decides.
      val isProgramAlreadyExists = if (isFixForCheckingExistProgramEnabled()) isProgramAlreadyExists(config.groupID) else mPrograms.containsKey(config.groupID)
      var program: AppCXTabbedProgramImpl? = if (isFixForCheckingExistProgramEnabled()) {
        if (isProgramAlreadyExists) {
          getProgramById(config.groupID)
        } else {
          null
        }
      } else {
        getProgramById(config.groupID)
      }
      // Tabs are copied into a LinkedHashMap so they keep the config's order. A constructor
      // failure is logged and reported, and ends the launch without touching navigation.
      if (program == null) {
        val tabs: MutableMap<String, AppCXTab> = LinkedHashMap(config.tabs.size)
        for ((key, value) in config.tabs) {
          tabs[key] = AppCXTabImpl(config.groupID, key, value)
        }
        try {
          program = NonDefaultProgram(defaultProgram.activity, config.groupID, tabs, config.initialStackID, config.programListener, config)
        } catch (e: Exception) {
          AppCXMetrics.log(AppCXMetrics.LAUNCH_NON_DEFAULT_PROGRAM_ERROR, config.groupID + ": " + (e.message ?: e::class.java.simpleName))
          Log.e(TAG, String.format(Locale.US, "Failed to create launch a non default program: %s", config.groupID), e)
          return
        }
      }

      val finalProgram = program
      val finalDefaultProgram = defaultProgram

      val tracerMetadataMap = AppCXTracer.getTracerMetadataMap("programId", finalProgram.programID)
      AppCXTracer.logEventStart("AppCX.launchNonDefaultProgram", tracerMetadataMap)
      // This closure runs only after the switch succeeds. It closes any third program with pause
      // (and without resuming the default), then pauses the default program.
      launchProgram(program, false) {
        // Stop program
        val currentProgram = this.getCurrentProgram()
        if (currentProgram != null) {
          if (currentProgram != finalDefaultProgram && currentProgram != finalProgram) {
            this.closeProgram(currentProgram.programID, true, true)
          }
          this.getDefaultProgram()?.pauseProgram()
        }
        if (AppCXWeblabConfig.isFixResumeProgramEnabled() && finalProgram is NonDefaultProgram) {
          // Example: relaunching an existing program with a config that differs from its stored
          // config pushes the new config's initial-stack navigable onto whichever program
          // getCurrentProgram then reports.
          if (isProgramAlreadyExists && finalProgram.config != config) {
            config.tabs[config.initialStackID]?.let { newStackNavigable ->
              push(newStackNavigable)
            }
          }
        }
      }
      AppCXTracer.logEventEnd("AppCX.launchNonDefaultProgram", tracerMetadataMap)
    }
  }

  internal fun launchProgram(program: AppCXTabbedProgram, reset: Boolean = false, presentProgramClosure: () -> Unit) {
    val programId = program.programID
    val initialTabID = program.initialTabID
    // Computed before the type and same-program checks, so it reflects state at entry. The
    // create-group handler reuses the dataMap built from this state.
    val isProgramAlreadyExists = if (isFixForCheckingExistProgramEnabled()) isProgramAlreadyExists(programId) else mPrograms.containsKey(programId)
    AppCXMetrics.log(AppCXMetrics.API_REQUEST, "launchProgram", "app", "launchProgram", programId, initialTabID)

    if (program !is AppCXTabbedProgramImpl) {
      AppCXMetrics.log(AppCXMetrics.API_REQUEST_SKIP, "launchProgram", "app", "launchProgram", programId, initialTabID)
      return
    }

    val currentProgram = getCurrentProgram()
    // Relaunching the program already shown is a no-op apart from the skip metric, and the closure
    // never runs.
    if (currentProgram == program) {
      AppCXMetrics.log(AppCXMetrics.API_REQUEST_SKIP, "launchProgram", "app", "launchProgram", programId, initialTabID)
      return
    }

    val dataMap = mapOf(
            "AppCXMainOperation" to "launchProgram",
            "AppCXElement" to "app",
            "AppCXApi" to "launchProgram",
            "isAppStart" to isAppStart(),
            "launchDefaultProgramToReset" to reset,
            "AppCXProgramId" to programId,
            "AppCXTabId" to initialTabID,
    )

    // If we already have navigation group launched, then just switch location.
    if (isProgramAlreadyExists) {
      // Resumed before switching. Without treatment T2, a program whose removal is still pending
      // is resumed and then falls through to create its navigation group again.
      program.resumeProgram()
      if (isFixForCheckingExistProgramEnabled()) {
        switchLocation(programId, initialTabID, dataMap, presentProgramClosure)
        return
      } else if (!closedPrograms.contains(programId)) {
        switchLocation(programId, initialTabID, dataMap, presentProgramClosure)
        return
      }
    }

    // Otherwise we need to create navigation group first
    mNavigationService.createNavigationGroup(
            programId,
            getNavigableMap(program.tabs),
            initialTabID,
            getNavigationOriginWithMetadata(),
            object : NavigationStateChangeResultHandler {
              @SuppressLint("SyntheticAccessor")
              override fun onSuccess(bundle: Bundle) {
                Log.v(TAG, String.format(Locale.US, "Created navigation group: %s, tabID %s", programId, initialTabID))
                // Cache the program so that we won't create navigation group twice
                mPrograms[programId] = program
                program.onProgramLaunched()
                switchLocation(programId, initialTabID, dataMap, presentProgramClosure)
              }

              override fun onError(throwable: Exception) {
                Log.e(TAG, String.format(Locale.US, "Failed to create navigation group: %s, tabID: %s", programId, initialTabID), throwable)
                AppCXMetrics.log(AppCXMetrics.API_REQUEST_ERROR, "createNavigationGroup", String.format("%s: failed to create nav group %s %s", throwable.javaClass.getName(), programId, initialTabID))
                CrashDetectionHelper.getInstance()?.caughtException(throwable)
              }
            }
    )
  }

  /**
   * Internal method to help close all non default programs.
   */
  internal fun closeAllNonDefaultPrograms() {
    // Programs whose key starts with "storeModes" are only destroyed on their activity's UI thread
    // and stay in mPrograms. Others go through a non-pausing close. A program with no activity is
    // skipped.
    for ((key, program) in mPrograms) {
      if (program !is DefaultProgram) {
        if (key.startsWith("storeModes")) {
          program.activity?.runOnUiThread {
            program.onActivityDestroy()
          }
        } else {
          closeProgram(key, false, true)
        }
      }
    }
  }

  override fun closeProgram(programID: String, pauseOnClose: Boolean) {
    // The two-argument form always resumes the default program and, when pausing, switches back to
    // it.
    closeProgram(programID, pauseOnClose, false)
  }

  override fun closeProgram(programID: String, pauseOnClose: Boolean, skipDefaultResume: Boolean) {
    AppCXMetrics.log(AppCXMetrics.API_REQUEST, "closeProgram", "app", "closeProgram", programID, "NONE")
    val program = getProgramById(programID)
    // An unknown ID while no default program is cached gives null == null, so it is refused here
    // as if it were the default program.
    if (program == getDefaultProgram()) {
      AppCXMetrics.log(AppCXMetrics.API_REQUEST_ERROR, "closeProgram", "app", "Cant close default program")
      return
    }
    val tracerMetadataMap = AppCXTracer.getTracerMetadataMap("programId", programID)
    AppCXTracer.logEventStart("AppCX.closeProgram", tracerMetadataMap)
    program?.onProgramClosed()

    // Callers pass true when another program is about to be shown, so the default program is
    // neither resumed nor switched to.
    if (!skipDefaultResume) {
      getDefaultProgram()?.resumeProgram()
    }

    val dataMap = mapOf(
            "AppCXMainOperation" to "closeProgram",
            "AppCXElement" to "app",
            "AppCXApi" to "closeProgram",
            "AppCXProgramId" to programID,
            "AppCXTabId" to "NONE",
    )

    // The pause path keeps the program and its navigation group. Success is logged at once, and
    // the switch back to the default program has no dataMap and an empty closure.
    if (pauseOnClose) {
      program?.pauseProgram()
      AppCXMetrics.logAPIRequestSuccessMetric(dataMap)
      if (!skipDefaultResume) {
        getDefaultProgram()?.let {
          switchLocation(it.programID, null, null) {}
        }
      }
    } else {
      // Marked before the asynchronous removal, so existence checks treat the ID as gone. If
      // removal fails, the mark stays and the entry remains in mPrograms.
      closedPrograms.add(programID)
      mNavigationService.removeNavigationGroup(
              programID,
              object : NavigationStateChangeResultHandler {
                override fun onSuccess(bundle: Bundle) {
                  AppCXMetrics.logAPIRequestSuccessMetric(dataMap)
                  Log.v(TAG, "Successfully removed old navigation group $programID")
                  closedPrograms.remove(programID)
                  mPrograms.remove(programID)
                }

                override fun onError(throwable: Exception) {
                  Log.e(TAG, "Failed to remove old navigation group $programID", throwable)
                  AppCXMetrics.log(AppCXMetrics.API_REQUEST_ERROR, "removeNavigationGroup", String.format("%s: failed to remove nav group %s", throwable.javaClass.getName(), programID))
                  CrashDetectionHelper.getInstance()?.caughtException(throwable)
                }
              },
              dataMap
      )
    }
    AppCXTracer.logEventEnd("AppCX.closeProgram", tracerMetadataMap)
  }

  /**
   * Pushes onto whichever program getCurrentProgram reports. With none, only the error metric is
   * logged, with "NONE" IDs.
   */
  override fun push(navigable: Navigable) {
    val currentProgram = getCurrentProgram()
    val programID = currentProgram?.programID ?: "NONE"
    val tabID = currentProgram?.currentTab?.tabID ?: "NONE"

    AppCXMetrics.log(AppCXMetrics.API_REQUEST, "push", "app", "push", programID, tabID)
    if (currentProgram == null) {
      AppCXMetrics.log(AppCXMetrics.API_REQUEST_ERROR, "push", "Current program is null")
      return
    }

    val dataMap = mapOf(
            "AppCXMainOperation" to "push",
            "AppCXElement" to "app",
            "AppCXApi" to "push",
            "AppCXProgramId" to programID,
            "AppCXTabId" to tabID,
    )
    currentProgram.pushInternal(navigable, dataMap)
  }

  /**
   * Same guard as push: with no current program it logs the error and returns.
   */
  override fun pop() {
    val currentProgram = getCurrentProgram()
    val programID = currentProgram?.programID ?: "NONE"
    val tabID = currentProgram?.currentTab?.tabID ?: "NONE"

    AppCXMetrics.log(AppCXMetrics.API_REQUEST, "pop", "app", "pop", programID, tabID)
    if (currentProgram == null) {
      AppCXMetrics.log(AppCXMetrics.API_REQUEST_ERROR, "pop", "Current program is null")
      return
    }

    val dataMap = mapOf(
            "AppCXMainOperation" to "pop",
            "AppCXElement" to "app",
            "AppCXApi" to "pop",
            "AppCXProgramId" to programID,
            "AppCXTabId" to tabID,
    )
    currentProgram.popInternal(dataMap)
  }

  /**
   * Same guard as push, delegating to the current program's popToRootInternal.
   */
  override fun popToRoot() {
    val currentProgram = getCurrentProgram()
    val programID = currentProgram?.programID ?: "NONE"
    val tabID = currentProgram?.currentTab?.tabID ?: "NONE"

    AppCXMetrics.log(AppCXMetrics.API_REQUEST, "popToRoot", "app", "popToRoot", programID, tabID)
    if (currentProgram == null) {
      AppCXMetrics.log(AppCXMetrics.API_REQUEST_ERROR, "popToRoot", "Current program is null")
      return
    }

    val dataMap = mapOf(
            "AppCXMainOperation" to "popToRoot",
            "AppCXElement" to "app",
            "AppCXApi" to "popToRoot",
            "AppCXProgramId" to programID,
            "AppCXTabId" to tabID,
    )
    currentProgram.popToRootInternal(dataMap)
  }

  internal fun createDefaultProgram(activity: Activity?): DefaultProgram {
    // The cast throws ClassCastException if the bottom-tab service returns another config type.
    // The activity is null when launchDefaultProgram runs without reset.
    val config = ShopKitProvider.getService(BottomTabService::class.java).getRetailProgramConfig() as AppCXTabbedProgramConfig
    val tabs: MutableMap<String, AppCXTabImpl> = LinkedHashMap(config.tabs.size)
    for ((key, rootNavigable) in config.tabs) {
      tabs[key] = AppCXTabImpl(config.groupID, key, rootNavigable)
    }
    return DefaultProgram(activity, config.groupID, tabs, config.initialStackID, config.programListener)
  }

  override fun shouldLaunchDefaultProgram(): Boolean {
    return willLaunchApp
  }

  override fun onRelaunchApp() {
    willLaunchApp = true
  }

  override fun onMarketplaceSwitched() {
    willLaunchApp = true
    closeAllNonDefaultPrograms()
  }

  override fun onUserSignedOut() {
    willLaunchApp = true
    closeAllNonDefaultPrograms()
  }

  /**
   * Order comes from the navigation service's group list. The first group that is cached here and
   * not hidden wins. Groups not yet cached (creation still pending) are ignored, and if none
   * qualifies the result is null.
   */
  override fun getCurrentProgram(): AppCXTabbedProgramImpl? {
    val groupNames = mNavigationService.getAllNavigationGroupNames<String>()
    for (groupName in groupNames) {
      val program = mPrograms[groupName]
      if (program != null && !program.hidden) {
        return program
      }
    }
    return null
  }

  override fun isCurrentProgram(programID: String): Boolean {
    // With no current program, null is compared with a non-null ID, so the result is false.
    return getCurrentProgram()?.programID == programID
  }

  internal fun switchLocation(programID: String, tabID: String?, dataMap: Map<String, Any?>? = null, presentProgramClosure: () -> Unit) {
    mNavigationService.switchLocation(
            NavigationStackInfo(programID, tabID),
            getNavigationOriginWithMetadata(),
            object : NavigationStateChangeResultHandler {
              override fun onSuccess(bundle: Bundle) {
                AppCXMetrics.logAPIRequestSuccessMetric(dataMap)
                Log.v(TAG, String.format(Locale.US, "Switched to navigation group: %s, tabID: %s", programID, tabID))
                // The closure runs before the queue drains, so anything it queues also runs here.
                presentProgramClosure()
                // ArrayDeque.pop takes from the head, and push adds at the head, so queued tasks
                // run last-in first-out. A failed switch leaves the queue for the next successful
                // one.
                while (!pendingQueue.isEmpty()) {
                  pendingQueue.pop().run()
                }
              }

              override fun onError(throwable: Exception) {
                Log.e(TAG, String.format(Locale.US, "Failed to switch to navigation group: %s, tabID: %s", programID, tabID), throwable)
                AppCXMetrics.log(AppCXMetrics.API_REQUEST_ERROR, "switchLocation", String.format("%s: failed to switch to %s %s from %s-%s", throwable.javaClass.getName(), programID, if (tabID != null) tabID else "NONE", "app", dataMap?.get("AppCXApi") ?: "NONE"))
                CrashDetectionHelper.getInstance()?.caughtException(throwable)
              }
            }, dataMap
    )
  }

  /**
   * Only each tab's root navigable is passed on. A HashMap is used, so tab order is not kept.
   */
  internal fun getNavigableMap(tabs: Map<String, AppCXTab>): Map<String, Navigable> {
    val map: MutableMap<String, Navigable> = HashMap()
    for ((key, value) in tabs) {
      map[key] = value.rootNavigable
    }
    return map
  }

  /**
   * False with no current program or no default-program activity. A null program or subView skips
   * that check. Otherwise subView must be the very instance the current program returns as the
   * extension for its class.
   */
  override fun isValidStateToRenderUI(program: AppCXTabbedProgram?, subView: Any?): Boolean {
    val currentProgram = getCurrentProgram() ?: return false
    return getDefaultProgram()?.activity != null &&
        (program == null || currentProgram == program) &&
        (subView == null || currentProgram.getExtension(subView.javaClass) == subView)
  }

  /**
   * Uses the given program, or else the current one. Only an MShopWebMigrationFragment can answer
   * true; any other or missing fragment gives false.
   */
  override fun shouldPopEmptyView(tabbedProgram: AppCXTabbedProgram?): Boolean {
    val currentProgram = tabbedProgram ?: getCurrentProgram()
    val fragmentController = currentProgram?.getExtension(FragmentController::class.java)
    val currentFragment = fragmentController?.currentFragment

    if (currentFragment !is MShopWebMigrationFragment<*>) {
      return false
    }
    return currentFragment.shouldPopEmptyView()
  }

  /**
   * The map entry is replaced directly, with no navigation-group call, so the existing group is
   * kept and only the program object is rebuilt for the new activity.
   */
  internal fun recreateDefaultProgram(activity: Activity, tabbedProgram: AppCXTabbedProgramImpl): AppCXTabbedProgram? {
    val programId = tabbedProgram.programID
    Log.i(DefaultProgram::class.java.simpleName, "AppCXApp: recreate program")
    willLaunchApp = false
    val program = createDefaultProgram(activity, tabbedProgram)
    mPrograms[programId] = program
    // A non-default program in front is rebuilt with the same activity so that both programs share
    // it.
    if (getCurrentProgram() is NonDefaultProgram) {
      val nonDefaultProgram = getCurrentProgram() as NonDefaultProgram
      recreateNonDefaultProgram(activity, nonDefaultProgram)
    }
    return program
  }

  internal fun recreateNonDefaultProgram(activity: Activity, nonDefaultProgram: NonDefaultProgram) {
    try {
      // Tabs, initial tab, listener and config are carried over unchanged. Only the activity
      // differs.
      val newProgram = NonDefaultProgram(
              activity,
              nonDefaultProgram.programID,
              nonDefaultProgram.tabs,
              nonDefaultProgram.initialTabID,
              nonDefaultProgram.programListener,
              nonDefaultProgram.config
      )
      mPrograms[nonDefaultProgram.programID] = newProgram
      // Checked after the map replacement, so getCurrentProgram can already return newProgram.
      // Only the visible program gets resume followed by launched.
      if (newProgram.programID == getCurrentProgram()?.programID) {
        newProgram.onActivityResume()
        newProgram.onProgramLaunched()
      }
    } catch (e: Exception) {
      AppCXMetrics.log(AppCXMetrics.RECREATE_NON_DEFAULT_PROGRAM_ERROR, nonDefaultProgram.programID + ": " + (e.message ?: e::class.java.simpleName))
      Log.e(TAG, String.format(Locale.US, "Failed to recreate a non default program: %s", nonDefaultProgram.programID), e)
    }
  }

  internal fun createDefaultProgram(activity: Activity, tabbedProgram: AppCXTabbedProgramImpl): DefaultProgram {
    return DefaultProgram(activity, tabbedProgram.programID, tabbedProgram.tabs, tabbedProgram.initialTabID, tabbedProgram.programListener)
  }

  internal fun pushToPendingQueue(runnable: Runnable) {
    // Adds at the head. Example: queuing A then B makes B run before A when switchLocation
    // succeeds.
    pendingQueue.push(runnable)
  }

  internal fun setActivityForNonDefaultProgram(activity: Activity) {
    // Covers every non-default program, hidden ones included.
    for (program in mPrograms.values) {
      if (program is NonDefaultProgram) {
        program.activity = activity
      }
    }
  }

  internal fun isDefaultProgramID(programId: String?): Boolean {
    // A null ID is treated as non-default.
    return programId?.startsWith("bottomTabs") ?: false
  }

  internal fun clearRemovedNonDefaultProgram(programId: String?) {
    if (programId == null) return
    val nonDefaultProgram = getProgramById(programId)
    // Acts only on a cached, hidden, non-default program. It is destroyed on the UI thread but not
    // removed from mPrograms.
    if (!isDefaultProgramID(programId) && nonDefaultProgram != null && nonDefaultProgram.hidden) {
      nonDefaultProgram.activity?.runOnUiThread {
        nonDefaultProgram.onActivityDestroy()
        getDefaultProgram()?.let {
          // The ingress bar is hidden only when the default program is the current one and its
          // activity exists.
          if (isValidStateToRenderUI(it, null)) {
            it.getExtension(OneTapIngressBarController::class.java)?.hideOneTapIngressBar()
          }
        }
      }
    }
  }

  private fun isAppStart(): Boolean {
    return mPrograms.isEmpty()
  }

  /**
   * The caller tag is always "launchProgram", including for switches started by closeProgram.
   */
  private fun getNavigationOriginWithMetadata(): NavigationOrigin =
    mNavigationOrigin.apply {
      addToMetadata("appCXAppCallerMethod", "launchProgram")
    }

  internal fun isFixForCheckingExistProgramEnabled() : Boolean {
    // Any value other than "T2" turns this off. The first call triggers the lazy treatment lookup.
    return "T2" == fixForCheckingExistProgramTreatment
  }

  private fun isProgramAlreadyExists(programId : String) : Boolean {
    // Excludes IDs whose navigation-group removal is pending or has failed, even though they are
    // still in mPrograms.
    return !closedPrograms.contains(programId) && mPrograms.containsKey(programId)
  }
  companion object {
    internal val TAG: String = AppCXAppImpl::class.java.getSimpleName()
  }
}
