/*
 * Runs the onReadyForUserInteraction startup stage. executeStageTasks first fills mTaskMap with
 * every StagedTask registered under EXTENSION_POINT, keyed by fully qualified class name. It then
 * fetches tasks by name and starts them one after another, some only under build, safe-mode or
 * weblab conditions. A task missing from the map is logged and marked on the latency logger
 * instead of failing the stage. mTaskMap is the only state the methods share, and it can be
 * replaced through setStagedTaskMap.
 */
package com.amazon.mShop.appStart.readyForUserInteraction;

import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.android.staged.appStart.exception.NoOpTaskExceptionHandler;
import com.amazon.mShop.crm.CrashRecoveryModule;
import com.amazon.mShop.crm.SafeMode;
import com.amazon.mShop.latency.EventLogger;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.mShop.navigation.AppStartNavigationListenersUtil;
import com.amazon.mShop.startup.AppStartTimeline;
import com.amazon.mShop.util.BuildUtils;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.service.ShopKitProvider;

import java.util.HashMap;
import java.util.Map;

/** Orchestrator of onReadyForUserInteraction stage. */
public enum OnReadyForUserInteractionStageOrchestrator {
  /**
   * The single constant makes one shared instance, so mTaskMap persists across calls to
   * executeStageTasks.
   */
  INSTANCE;

  private static final String TAG = OnReadyForUserInteractionStageOrchestrator.class.getSimpleName();

  private static final String STAGE_ID = "AppStartTimeline.OnReadyForUserInteraction";
  public static final String EXTENSION_POINT =
      "com.amazon.mShop.android.appStart.onReadyForUserInteraction";
  public static final String TASK_TYPE = "class";

  /**
   * Starts empty and is never cleared; each registry load adds into it, and a second task of the
   * same class overwrites the first.
   */
  private Map<String, StagedTask> mTaskMap = new HashMap<>();

  /**
   * Executes onReadyForUserInteraction stage tasks.
   */
  public void executeStageTasks() {
    StartupLatencyLogger latencyLogger = ShopKitProvider.getService(StartupLatencyLogger.class);
    // The event ends after the last task is started, so it measures how long launching takes, not
    // how long the async tasks run.
    EventLogger.Event stageEvent = latencyLogger.start(STAGE_ID + ".executeStageTasks");
    final WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);

    // Must come before any getStagedTask call; without it every lookup returns null, unless a map
    // was injected through setStagedTaskMap.
    initializeStagedTasks();
    // One context built from three nulls is shared by every task started below.
    StagedTaskContext taskContext = new StagedTaskContext(null, null, null);

    // Needs both conditions: the first activity must be that splash activity and migration stage 3
    // must be enabled. This is the only task started with run rather than runAsync.
    if ("com.amazon.mShop.splashscreen.StartupActivity".equals(AppStartTimeline.getFirstAppStartActivityName())
        && AppStartNavigationListenersUtil.getInstance().isAppStartMigrationStage3Enabled()) {
      final StagedTask initNavigationListenersTask =
          getStagedTask(
              "com.amazon.mShop.splashscreen.stagedTask.InvokeNavigationListenersOnMainThreadAfterCoolStartStagedTask",
              latencyLogger);
      if (initNavigationListenersTask != null) {
        initNavigationListenersTask.run(STAGE_ID, taskContext, latencyLogger);
      }
    }

    final StagedTask onReadyForUserInteractionListenerTask =
        getStagedTask(
            "com.amazon.mShop.opentelemetry.listeners.OnReadyForUserInteractionListener",
            latencyLogger);
    if (onReadyForUserInteractionListenerTask != null) {
      onReadyForUserInteractionListenerTask
          .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .runAsync(STAGE_ID, taskContext, latencyLogger);
    }

    final StagedTask ssnapOnReadyForUserInteractionStagedTask =
        getStagedTask(
            "com.amazon.mobile.ssnap.startup.stagedTask.SSNAPOnReadyForUserInteractionStagedTask",
            latencyLogger);
    if (ssnapOnReadyForUserInteractionStagedTask != null) {
      ssnapOnReadyForUserInteractionStagedTask
          .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .runAsync(STAGE_ID, taskContext, latencyLogger);
    }

    // Reads the app-start cached treatment without triggering; only "T3" starts the task, and any
    // other value, including "C", skips it.
    if ("T3".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger(
        "MSHOP_ANDROID_FIX_ANR_PLOREGISTRAR_950290",
        "C"))) {
      final StagedTask registerProcessLifecycleListenerStagedTask =
          getStagedTask(
              "com.amazon.mShop.core.features.applicationinformation.RegisterProcessLifecycleListenerStagedTask",
              latencyLogger);
      if (registerProcessLifecycleListenerStagedTask != null) {
        // Started without withTaskExceptionHandler, unlike most tasks in this method.
        registerProcessLifecycleListenerStagedTask
              .runAsync(STAGE_ID, taskContext, latencyLogger);
      }
    }

    final StagedTask ffsServiceTaskRunner =
        getStagedTask(
            "com.amazon.mShop.startup.stagedTask.FFSServiceStagedTask",
            latencyLogger);
    if (ffsServiceTaskRunner != null) {
      ffsServiceTaskRunner
          .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .runAsync(STAGE_ID, taskContext, latencyLogger);
    }

    boolean isBetaVersion = ShopKitProvider.getService(ApplicationInformation.class)
        .isBetaVersion();
    // Only beta versions of the app look up and run the crash dealer task.
    if (isBetaVersion) {
      final StagedTask mbpCrashDealerStagedTask =
          getStagedTask("com.amazon.mShop.startup.stagedTask.MBPCrashDealerStagedTask", latencyLogger);
      if (mbpCrashDealerStagedTask != null) {
        mbpCrashDealerStagedTask
            .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
            .runAsync(STAGE_ID, taskContext, latencyLogger);
      }
    }

    final StagedTask initHttpUrlDeeplinkingStagedTask =
        getStagedTask(
            "com.amazon.mShop.startup.stagedTask.InitHttpUrlDeeplinkingStagedTask",
            latencyLogger);
    if (initHttpUrlDeeplinkingStagedTask != null) {
      // Uses the built-in exception handler instead of the no-op one.
      initHttpUrlDeeplinkingStagedTask
          .withBuildInTaskExceptionHandler()
          .runAsync(STAGE_ID, taskContext, latencyLogger);
    }

    final StagedTask customerGPSStatusStagedTask =
        getStagedTask(
            "com.amazon.mShop.startup.stagedTask.CustomerGPSStatusStagedTask",
            latencyLogger);
    if (customerGPSStatusStagedTask != null) {
      customerGPSStatusStagedTask
          .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .runAsync(STAGE_ID, taskContext, latencyLogger);
    }

    final StagedTask measurePerformanceStagedTask =
        getStagedTask(
            "com.amazon.appunique.splashscreen.plugins.MeasurePerformanceStagedTask",
            latencyLogger);
    if (measurePerformanceStagedTask != null) {
      measurePerformanceStagedTask
          .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .runAsync(STAGE_ID, taskContext, latencyLogger);
    }

    final StagedTask firstBrowseStagedTask =
        getStagedTask(
            "com.amazon.mShop.prime.pseudoprime.FirstBrowseStagedTask",
            latencyLogger);
    if (firstBrowseStagedTask != null) {
      firstBrowseStagedTask
          .runAsync(STAGE_ID, taskContext, latencyLogger);
    }

    // Account relationship is fetched asynchronously.
    new AccountRelationshipTask()
            .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
            .runAsync(STAGE_ID, taskContext, latencyLogger);

    // True when CRMv2 is enabled and the safe-mode stage is anything but SAFE, or when the
    // application reports safe mode. For example, CRMv2 on with stage SAFE and isSafeMode false
    // gives false, while CRMv2 off with isSafeMode true gives true.
    boolean reportWeblabs = (CrashRecoveryModule.getInstance().isCRMv2Enabled()
        && CrashRecoveryModule.getInstance().getSafeModeInfo().getStage()
        != SafeMode.SafeModeStage.SAFE)
        || ShopKitProvider.getService(ApplicationInformation.class).isSafeMode();
    if (reportWeblabs) {
      final StagedTask reportWeblabsStagedTask =
          getStagedTask(
              "com.amazon.mShop.startup.stagedTask.ReportWeblabsStagedTask",
              latencyLogger);
      if (reportWeblabsStagedTask != null) {
        reportWeblabsStagedTask
            .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
            .runAsync(STAGE_ID, taskContext, latencyLogger);
      }

    }

    final StagedTask savxReadyForUserInteractionListener =
        getStagedTask(
            "com.amazon.mShop.savX.listener.SavXReadyForUserInteractionListener",
            latencyLogger);
    if (savxReadyForUserInteractionListener != null) {
      savxReadyForUserInteractionListener
          .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .runAsync(STAGE_ID, taskContext, latencyLogger);
    }

    //Staged task for voice initialization
    final StagedTask voiceXAppStartInitializerTask =
        getStagedTask(
            "com.amazon.mShop.voiceX.listener.VoiceXAppStartInitializer",
            latencyLogger);
    if (voiceXAppStartInitializerTask != null) {
      voiceXAppStartInitializerTask.withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .runAsync(STAGE_ID, taskContext, latencyLogger);
    }

    final StagedTask startupSuccessMetricTask =
        getStagedTask("com.amazon.mShop.success.StartupSuccessMetric", latencyLogger);
    if (startupSuccessMetricTask != null) {
      startupSuccessMetricTask
          .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .runAsync(STAGE_ID, taskContext, latencyLogger);
    }

    // Prewarm app shell if allowed
    final StagedTask appShellWarmingStagedTask =
        getStagedTask("com.amazon.mShop.appflow.assembly.AppShellWarmingTask", latencyLogger);
    // The task is looked up first, so a missing task is still marked as not found. When it is
    // null, the && stops before the weblab check, so the triggered weblab is never queried for it.
    if (appShellWarmingStagedTask != null && isAppShellWarmingEnabled(weblabService)) {
      appShellWarmingStagedTask
          .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .runAsync(STAGE_ID, taskContext, latencyLogger);
    }

    // Prewarm DataStream connection if allowed
    final StagedTask dataStreamPrewarmingStagedTask =
        getStagedTask("com.amazon.appflow.datastream.providers.UNLClientProvider", latencyLogger);
    // Same order as the app-shell check: the triggered weblab is only queried when the task
    // exists.
    if (dataStreamPrewarmingStagedTask != null && isDataStreamPrewarmingEnabled(weblabService)) {
      dataStreamPrewarmingStagedTask
          .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .runAsync(STAGE_ID, taskContext, latencyLogger);
    }

    final StagedTask googleBillingPrefetchStagedTask =
        getStagedTask("com.amazon.android.prime.acquisition.GoogleBillingPrefetchStagedTask", latencyLogger);
    // The weblab is consulted only when the task was found, because && short-circuits on null.
    if (googleBillingPrefetchStagedTask != null
        && isPrimeAcquisitionGoogleBillingPrefetchEnabled(weblabService)) {
      googleBillingPrefetchStagedTask
          .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .runAsync(STAGE_ID, taskContext, latencyLogger);
    }

    // The order is reversed here: the weblab is checked first, so the lookup and any not-found
    // mark happen only under treatment "T2".
    if (isInitWeblabUpdatesTrackerStagedTaskEnabled(weblabService)) {
      final StagedTask initWeblabUpdatesTrackerStagedTask = getStagedTask(
          "com.amazon.mShop.weblabupdatestracker.stagedTask.InitWeblabUpdatesTrackerStagedTask",
          latencyLogger);
      if (initWeblabUpdatesTrackerStagedTask != null) {
        initWeblabUpdatesTrackerStagedTask
            .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
            .runAsync(STAGE_ID, taskContext, latencyLogger);
      }
    }
    // No task is awaited, so async tasks may still be running when the stage event ends.
    stageEvent.end();
  }

  /**
   * Builds executables of type "class" for EXTENSION_POINT from the global registry and indexes
   * each one by its runtime class name, which is the exact string executeStageTasks passes to
   * getStagedTask.
   */
  void initializeStagedTasks() {
    new ExecutableFactory<StagedTask>(
        EXTENSION_POINT,
        TASK_TYPE, StagedTask.class)
        .getExecutables(RegistryFactory.getRegistry())
        .forEach(task -> mTaskMap.put(task.getClass().getName(), task));
  }

  void setStagedTaskMap(Map<String, StagedTask> taskMap) {
    // The supplied map is used as is, so a later initializeStagedTasks call writes into that same
    // map.
    mTaskMap = taskMap;
  }

  /**
   * Returns null when the name has no entry, after logging a warning and marking
   * "<name>_not_found" on the latency logger; every caller checks for null before running the
   * task.
   */
  StagedTask getStagedTask(String stagedTaskName, StartupLatencyLogger latencyLogger) {
    final StagedTask stagedTask = mTaskMap.get(stagedTaskName);
     if (stagedTask == null) {
      DebugUtil.Log.w(TAG, "The task " + stagedTaskName + " is not found!");
      latencyLogger.mark(stagedTaskName + "_not_found");
    }
     return stagedTask;
  }

  // Debug builds are always enabled; the weblab is only triggered otherwise.
  private boolean isDataStreamPrewarmingEnabled(
      WeblabService weblabService) {
    // Only treatment "T1" enables it, where the other weblab checks here require "T2".
    return BuildUtils.isDebug()
        || "T1".equals(weblabService.getTreatmentWithTrigger(
        "MSHOP_ANDROID_PREWARM_AAPI_ENDPOINT_990939", "C"));
  }

  private boolean isAppShellWarmingEnabled(WeblabService weblabService) {
    // Checks stop at the first true result: in a debug build no weblab is queried, and a "T2" in
    // the first weblab means the last two are never triggered.
    return BuildUtils.isDebug()
        || "T2".equals(weblabService.getTreatmentWithTrigger("APPFLOW_ANDROID_490285", "C"))
        || "T2".equals(weblabService.getTreatmentWithTrigger("FLOW_YOURSAVES_674121", "C"))
        || "T2".equals(weblabService.getTreatmentWithTrigger("FLOW_YOURSAVES_679644", "C"));
  }

  private boolean isPrimeAcquisitionGoogleBillingPrefetchEnabled(
      WeblabService weblabService) {
    // Debug builds skip the weblab. Otherwise the treatment is read with a trigger and cached for
    // app start, and only "T2" enables the prefetch.
    return BuildUtils.isDebug() || "T2".equals(
        weblabService.getTreatmentAndCacheForAppStartWithTrigger(
            "PRIME_ACQ_GOOGLE_BILLING_PREFETCH_1095420",
            "C"
        )
    );
  }

  private boolean isInitWeblabUpdatesTrackerStagedTaskEnabled(WeblabService weblabService) {
    final String treatment =
        weblabService.getTreatmentAndCacheForAppStartWithoutTrigger(
            "MOBILE_RESILIENCY_SECOND_FIX_WEBLAB_UPDATES_ANDROID_1233709",
            "C");
    // There is no debug override here, so even debug builds need treatment "T2".
    return "T2".equals(treatment);
  }

}
