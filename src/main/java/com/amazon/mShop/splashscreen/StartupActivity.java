/*
 * Drives app start from a launcher-style activity by running a fixed sequence of staged startup
 * tasks inside onCreate. Plug-in tasks are loaded from the extension point into a map keyed by
 * class name; tasks built here are created inline. All tasks share one StagedTaskContext that
 * carries the application, this activity and the saved state. The position of the single
 * super.onCreate call depends on the flavor, the lock-contention weblab and whether the locale
 * picker launches. The later lifecycle methods compare a session-id snapshot, report to the
 * startup sequence executor, and supply a network policy that limits requests while the activity
 * is in front.
 */
package com.amazon.mShop.splashscreen;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.StringSnapshot;
import com.amazon.mShop.amrut.shopkitservice.api.AmazonPayAmrutShopkitService;
import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.android.staged.appStart.dependency.DependencyErrorHandling;
import com.amazon.mShop.android.staged.appStart.exception.NoOpTaskExceptionHandler;
import com.amazon.mShop.appStart.LockContentionMitigationWeblab;
import com.amazon.mShop.latency.EventLogger;
import com.amazon.mShop.latency.LatencyEvent;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.mShop.metrics.dcm.DcmUtil;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.mShop.navigation.AppStartNavigationListenersUtil;
import com.amazon.mShop.net.NetworkAccessManager;
import com.amazon.mShop.net.NetworkAccessPolicy;
import com.amazon.mShop.net.NetworkAccessPolicyProvider;
import com.amazon.mShop.net.SessionIdSnapshot;
import com.amazon.mShop.splashscreen.stagedTask.ActivityLifecycleEventSupplierFireOnCreateStagedTask;
import com.amazon.mShop.splashscreen.stagedTask.AppStartupListenerTask;
import com.amazon.mShop.splashscreen.stagedTask.BindStartupTaskIdStagedTask;
import com.amazon.mShop.splashscreen.stagedTask.DCMUpdatePreferredMarketplaceStagedTask;
import com.amazon.mShop.splashscreen.stagedTask.DetectBootModeStagedTask;
import com.amazon.mShop.splashscreen.stagedTask.GetGatewayUrlStagedTask;
import com.amazon.mShop.splashscreen.stagedTask.InvokeNavigationListenersOnWorkerThreadForCoolStartStagedTask;
import com.amazon.mShop.splashscreen.stagedTask.InvokeNecessaryNavigationListenersOnMainThreadForCoolStartStagedTask;
import com.amazon.mShop.splashscreen.stagedTask.LaunchDefaultProgramStagedTask;
import com.amazon.mShop.splashscreen.stagedTask.LegacyStartupSequenceCoordinationStagedTask;
import com.amazon.mShop.splashscreen.stagedTask.MASHMarkStartupActivityCreateStagedTask;
import com.amazon.mShop.splashscreen.stagedTask.RecordFirstActivityTask;
import com.amazon.mShop.splashscreen.stagedTask.RecordNavigationTask;
import com.amazon.mShop.splashscreen.stagedTask.SessionSnapshotsLifecycleObserveStagedTask;
import com.amazon.mShop.splashscreen.stagedTask.SetReadyForUserInteractionTimeoutLoggingStagedTask;
import com.amazon.mShop.splashscreen.stagedTask.WebViewPrewarmAndJumpStartStagedTask;
import com.amazon.mShop.startup.AppStartTimeline;
import com.amazon.mShop.startup.latency.UserStartupTimeDetector;
import com.amazon.mShop.startup.sequence.api.StartupIntentType;
import com.amazon.mShop.startup.sequence.api.StartupIntentTypeSupplier;
import com.amazon.mShop.startup.sequence.api.StartupSequenceExecutor;
import com.amazon.mShop.startup.sequence.api.StartupSequenceProvider;
import com.amazon.mShop.util.ActivityUtils;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.util.NonDisplayed;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.navigation.util.useraction.UserActionInterceptor;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.startup.LocalizationPickerData;
import com.amazon.webview.proxy.api.WebViewProxyingService;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Startup activity that provide startup logic. It doesn't go into the activity stack.
 */
public class StartupActivity extends FragmentActivity implements NonDisplayed,
    NetworkAccessPolicyProvider, StartupIntentTypeSupplier, SnapshotsUtility, UserActionInterceptor {

  private static final String TAG = "StartupActivity";

  /**
   * If you are adding a new {@link com.amazon.platform.extension.Executable} for {@link StartupActivity}, please
   * add it to the extension point having the same name {@link StartupActivity#STARTUP_ACTIVITY_ONCREATE_EXTENSION_POINT}.
   * Do not use any other extension point, as the Executables added using any other extension point would not be executed.
   * To know more about how each executables are executed inside this extension point,
   * please refer to the class {@link ExecutableFactory}
   */
  public static final String STARTUP_ACTIVITY_ONCREATE_EXTENSION_POINT =  "com.amazon.mShop.splashscreen.StartupActivity.onCreate.stagedTask";
  /**
   * The name of the property determined in configuration file under each executable entry.
   */
  public static final String TASK_TYPE = "class";

  /**
   * Bundle key used by both onSaveInstanceState and restoreSnapshots, so the snapshot written in
   * one is found by the other; changing it in only one place loses the restored snapshot.
   */
  private static final String SESSION_ID_KEY = "StartupActivity.properties.session_id";

  // SessionID
  private StringSnapshot mSessionIdSnapshot = new SessionIdSnapshot();

  /**
   * The task map.
   */
  private Map<String,StagedTask> mTaskMap = new HashMap<>();

  /**
   * Stays false until the non-Amrut path of onCreate sets it, so callers reading it earlier, or on
   * the Amrut path, always get false.
   */
  private boolean isFirstActivity = false;

  // Pre-draw listener that suppresses drawing
  private final ViewTreeObserver.OnPreDrawListener disableDraws = () -> false;

  /**
   * Suffix tested against the launching component's class name; any component class ending in
   * "PublicUrlActivity" yields the PUBLIC_URL intent type, anything else HOME.
   */
  private static final String PUBLIC_URL_ACTIVITY = "PublicUrlActivity";

  /**
   * Group and schema identifiers passed together to createMetricEvent in logFinishCountMetrics;
   * they are opaque to this class.
   */
  private static final String MINERVA_METRIC_GROUP_ID = "kbb4croo";
  private static final String MINERVA_SCHEMA_ID = "c9c0/2/02330400";

  public boolean isFirstActivity() {
    return isFirstActivity;
  }

  /**
   * super.onCreate is called only through superOnCreate, and its position depends on the path. On
   * the Amrut flavor it runs between the orchestrators. With the lock-contention weblab off it
   * runs before BindStartupTaskIdStagedTask. With the weblab on it runs just before the locale
   * picker launches, before finishing when the executor cannot service this activity, or at the
   * very end when there is no picker.
   */
  @SuppressLint("MissingSuperCall")
  @SuppressFBWarnings(value = "NP_NULL_ON_SOME_PATH_FROM_RETURN_VALUE",
      justification = "NPE should be thrown for mandatory StagedTasks by design")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Fetched before the flavor check because both the Amrut orchestrators and the staged-task
    // path need the same logger.
    final StartupLatencyLogger startupLatencyLogger = ShopKitProvider.getService(StartupLatencyLogger.class);
    // Amrut path hands the whole start to the two orchestrators and returns early, so no staged
    // task below runs, isFirstActivity stays false and the whole-onCreate latency event is never
    // started.
    if (isAmrutFlavor()) {
      final AmazonPayAmrutShopkitService amrutService = ShopKitProvider.getService(AmazonPayAmrutShopkitService.class);
      amrutService.amazonPayAppStartupActivityOnCreateOrchestrator(getApplication(), this, startupLatencyLogger);
      superOnCreate(savedInstanceState, startupLatencyLogger);
      amrutService.amazonPayAppLegacyStartupSequenceOnCreateOrchestrator(getApplication(), this, startupLatencyLogger);
      return;
    }

    // Ended on both exits of this path, the early finish and the normal end, so the event spans
    // all staged work including the super.onCreate call.
    final EventLogger.Event startupOnCreateWholeEvent = startupLatencyLogger.start("StartupActivity.onCreate");

    // Each task reads the saved state from this map under the "savedInstanceState" key rather than
    // from a method parameter.
    final Map<String, Object> stagedTaskContextData = new HashMap<>();
    stagedTaskContextData.put("savedInstanceState", savedInstanceState);
    final StagedTaskContext stagedTaskContext = new StagedTaskContext(this.getApplication(), this, stagedTaskContextData);

    final StagedTask webViewPreWarmJumpStartStagedTask;
    final StagedTask registerServiceWorkerStagedTask;
    // Must run before any getStagedTask call, because lookups read mTaskMap and would return null
    // for every plug-in task if it were still empty.
    initializeStagedTasks(startupLatencyLogger);
    final LocalizationPickerData localizationPickerData = ShopKitProvider.getService(LocalizationPickerData.class);
    // Computed once and reused to choose between the picker path and the cookie path, and to
    // decide whether the final super.onCreate at the end runs.
    final boolean shouldDetectAndLaunchLocalizationPicker = localizationPickerData.isLocalizationPickerTaskAdded() && !localizationPickerData.isMozartPickerDisabled();

    // Under the weblab the gateway URL is resolved synchronously at the very start, before the
    // other tasks run.
    if (LockContentionMitigationWeblab.isExperimentEnabled()) {
      // Get gateway URL to prevent lock contention on onCreate
      GetGatewayUrlStagedTask.getInstance().run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);
    }
    // When no picker launches, the cookie task starts exactly once: here when migration stage 3 is
    // on, otherwise in the else-branch further down; with the picker it starts in neither place.
    if (!shouldDetectAndLaunchLocalizationPicker && AppStartNavigationListenersUtil.getInstance().isAppStartMigrationStage3Enabled()) {
      // Cookies and CSRF token needs to be fetched before WebViewProxyingTask
      StagedTask getCookiesStagedTask = getStagedTask("com.amazon.mShop.startup.stagedTask.GetCookiesStagedTask", startupLatencyLogger);
      // Dereferenced without a null check; a missing registration surfaces as a
      // NullPointerException, which the method's FindBugs suppression marks as intended for
      // mandatory tasks.
      getCookiesStagedTask.callAsyncAsFuture("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);

      WebViewProxyingService webViewProxyingService = ShopKitProvider.getService(WebViewProxyingService.class);
      // Proxying starts only if the proxy service allows downloading and the intent is HOME; a
      // PUBLIC_URL start skips it.
      if (webViewProxyingService.isWebViewProxyEnabledForDownloading()) {
        if (getStartupIntentType().equals(StartupIntentType.HOME)) {
          StagedTask webViewProxyingTask = getStagedTask("com.amazon.webview.proxy.appstart.WebViewProxyingTask" ,
                 startupLatencyLogger);
          // The dependency is declared by the cookie task's class, so proxying waits for that task
          // to complete; NO_OPERATION error handling and the no-op exception handler apply to this
          // dependency.
          webViewProxyingTask.afterATaskCompletion("StartupActivity.onCreate", getCookiesStagedTask.getClass(), DependencyErrorHandling.NO_OPERATION)
              .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
              .runAsync("StartupActivity.onCreate", stagedTaskContext , startupLatencyLogger);
        }
      }
    }

    // Optional task: a null result only logs a warning and a "<name>_not_found" mark, and both the
    // registration and the later jump-start dependency are skipped.
    registerServiceWorkerStagedTask = getStagedTask("com.amazon.mShop.serviceWorker.listeners.RegisterServiceWorkerClientStagedTask", startupLatencyLogger);
    if (registerServiceWorkerStagedTask != null) {
      // Register the service worker client
      registerServiceWorkerStagedTask.withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .callAsyncAsFuture("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);
    }
    // Record the startup navigation
    new RecordNavigationTask().withTaskExceptionHandler(new NoOpTaskExceptionHandler())
        .run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);

    // The following line need to run before runWithDependencies of RecordFirstActivityTask
    isFirstActivity = !UserStartupTimeDetector.getInstance().isFirstActivityCreated();
    // The flag is read before RecordFirstActivityTask runs, so only the StartupActivity created
    // while no first activity is recorded runs these three tasks.
    if (isFirstActivity()) {
      // Record the first startup activity
      new RecordFirstActivityTask().run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);

      new AppStartupListenerTask()
          .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);

      // Set a timeout logging to avoid potential metrics loss
      new SetReadyForUserInteractionTimeoutLoggingStagedTask().run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);
    }

    // Invoke splash screen config loader
    final StagedTask splashScreenConfigLoaderStagedTask = getStagedTask(
        "com.amazon.appunique.splashscreen.plugins.SplashScreenConfigLoaderStagedTask", startupLatencyLogger);
    // Optional like the service-worker task; absent registration just skips config loading.
    if (splashScreenConfigLoaderStagedTask != null) {
      splashScreenConfigLoaderStagedTask.withTaskExceptionHandler(new NoOpTaskExceptionHandler())
          .callAsyncAsFuture("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);
    }

    // Register Session Snapshots
    new SessionSnapshotsLifecycleObserveStagedTask().run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);

    // Update preferred MP
    new DCMUpdatePreferredMarketplaceStagedTask().withTaskExceptionHandler(new NoOpTaskExceptionHandler())
        .run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);

    // Weblab off: the platform onCreate runs here, after the session, marketplace and navigation
    // tasks and before the task id is bound.
    if (!LockContentionMitigationWeblab.isExperimentEnabled()) {
      superOnCreate(savedInstanceState, startupLatencyLogger);
    }

    // Bind StartupTaskController
    new BindStartupTaskIdStagedTask().run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);

    // Check with executor to determine if startup activity should
    // finish the current activity flow and launch other activity.
    final EventLogger.Event getSequenceExecutor = startupLatencyLogger.start("StartupActivity.getSequenceExecutor");
    // Timed as its own event so executor lookup cost shows separately inside the onCreate span.
    final StartupSequenceExecutor startupSequenceExecutor = StartupSequenceProvider.getSequenceExecutor();
    getSequenceExecutor.end();
    // With the weblab on, super.onCreate has not run yet on this path, so it is called before
    // finishing; this keeps one super.onCreate call on every exit.
    if (!startupSequenceExecutor.canServiceCurrentStartupActivity(this)) {
      if (LockContentionMitigationWeblab.isExperimentEnabled()) {
        superOnCreate(savedInstanceState, startupLatencyLogger);
      }
      // Goes through the overridden finish, which also notifies the sequence executor before the
      // activity closes.
      finish();
      startupOnCreateWholeEvent.end();
      return;
    }

    // Call StartupSequenceCoordinator to synchronize StartupSequenceCoordinator and legacy code paths
    new LegacyStartupSequenceCoordinationStagedTask().run("StartupActivity.onCreate",
        stagedTaskContext, startupLatencyLogger);

    // Detect boot mode
    new DetectBootModeStagedTask().withTaskExceptionHandler(new NoOpTaskExceptionHandler())
        .run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);

    // MASH
    new MASHMarkStartupActivityCreateStagedTask().withTaskExceptionHandler(new NoOpTaskExceptionHandler())
        .run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);

    // 1. When the locale picker is enabled for the user and it is not disabled by command line, we do
    // not need to call the logic to getCookies and CSRF token. They will be fetched only after
    // the locale picker is completed.
    // 2. When locale picker is disabled by command line, we can call getCookies and CSRF token as before.
    //
    // StartupSequenceExecutor.canServiceCurrentStartupActivity() is called first,
    // so the locale picker task may be shown only if canServiceCurrentStartupActivity() returned
    // true. If this intent gets redirected to another activity, the locale
    // picker will not launch prematurely.
    if (shouldDetectAndLaunchLocalizationPicker) {
      // Picker path under the weblab: super.onCreate runs before the picker task launches, and the
      // flag being true skips the final call at the end.
      if (LockContentionMitigationWeblab.isExperimentEnabled()) {
        superOnCreate(savedInstanceState, startupLatencyLogger);
      }
      // Mandatory lookup; the picker flag said the task was added, and a missing entry throws on
      // the next line.
      StagedTask detectAndLaunchLocalePickerStagedTask = getStagedTask("com.amazon.shopkit.service.localization.impl.startup.stagedTask.DetectAndLaunchLocalePickerStagedTask", startupLatencyLogger);
      detectAndLaunchLocalePickerStagedTask.runAsync("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);
    } else {
      // Fallback for when migration stage 3 is off, mirroring the earlier stage-3 block so the
      // cookie and proxy tasks run after the executor check instead of before it.
      if (!AppStartNavigationListenersUtil.getInstance().isAppStartMigrationStage3Enabled()) {
        // Cookies and CSRF token needs to be fetched before WebViewProxyingTask
        StagedTask getCookiesStagedTask = getStagedTask("com.amazon.mShop.startup.stagedTask.GetCookiesStagedTask",
               startupLatencyLogger);
        getCookiesStagedTask.callAsyncAsFuture("StartupActivity.onCreate",stagedTaskContext, startupLatencyLogger);

        WebViewProxyingService webViewProxyingService = ShopKitProvider.getService(WebViewProxyingService.class);
        if (webViewProxyingService.isWebViewProxyEnabledForDownloading()) {
          if (getStartupIntentType().equals(StartupIntentType.HOME)) {
            StagedTask webViewProxyingTask = getStagedTask("com.amazon.webview.proxy.appstart.WebViewProxyingTask",
                startupLatencyLogger);
            webViewProxyingTask.afterATaskCompletion("StartupActivity.onCreate", getCookiesStagedTask.getClass(), DependencyErrorHandling.NO_OPERATION)
                .withTaskExceptionHandler(new NoOpTaskExceptionHandler())
                .runAsync("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);
          }
        }
      }
    }

    // Web View and Prewarm and Jump Start
    if (registerServiceWorkerStagedTask != null) {
      // WebViewJumpStart should be triggered after RegisterServiceWorkerClientStagedTask has been completed
      webViewPreWarmJumpStartStagedTask = new WebViewPrewarmAndJumpStartStagedTask()
          .afterATaskCompletionWithTimeout("StartupActivity.onCreate", registerServiceWorkerStagedTask.getClass(), DependencyErrorHandling.IGNORE,
              0L)
          .withTaskExceptionHandler(new NoOpTaskExceptionHandler());
      // Waits on the service-worker task with a timeout of 0L and IGNORE handling, then runs
      // jump-start synchronously on this thread.
      webViewPreWarmJumpStartStagedTask.run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);
    } else {
      // No service-worker task is registered, so jump-start runs with no dependency.
      webViewPreWarmJumpStartStagedTask = new WebViewPrewarmAndJumpStartStagedTask().withTaskExceptionHandler(new NoOpTaskExceptionHandler());
      webViewPreWarmJumpStartStagedTask.run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);
    }

    // Launch the default program
    new LaunchDefaultProgramStagedTask().run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);

    // Cool-start listener handling: the required listeners run synchronously on the main thread
    // first, the rest on a worker thread afterwards.
    if (AppStartTimeline.isAppStartingFromStartupActivity() &&  AppStartNavigationListenersUtil.getInstance().isAppStartMigrationStage3EnabledAndTriggerWeblab()) {
      new InvokeNecessaryNavigationListenersOnMainThreadForCoolStartStagedTask().run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);
      new InvokeNavigationListenersOnWorkerThreadForCoolStartStagedTask().runAsync("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);
    }

    if (!shouldDetectAndLaunchLocalizationPicker) {
      // Skipped when the picker launches, so these post-selection tasks are not run from onCreate
      // on that path.
      AfterLocalizationSelectionOrchestrator.INSTANCE.executeStageTasks("StartupActivity.onCreate", getApplication(), this);
    }

    // Fire the activity lifecycle onCreate event
    new ActivityLifecycleEventSupplierFireOnCreateStagedTask().run("StartupActivity.onCreate", stagedTaskContext, startupLatencyLogger);

    // Last possible super.onCreate: weblab on with no picker lands here, weblab on with picker
    // called it earlier, weblab off called it before binding, so it runs exactly once.
    if (LockContentionMitigationWeblab.isExperimentEnabled() && !shouldDetectAndLaunchLocalizationPicker) {
      superOnCreate(savedInstanceState, startupLatencyLogger);
    }

    startupOnCreateWholeEvent.end();
  }

  /**
   * checkSnapshots may call finish, yet the marketplace update and super.onStart still run
   * afterwards.
   */
  @Override
  protected void onStart() {
    checkSnapshots();
    DcmUtil.updatePreferredMarketplace(this);
    super.onStart();
  }

  @Override
  protected void onPause() {
    // Snapshot taken after super.onPause so the session id at pause is what later checks compare
    // against.
    super.onPause();
    // Store snapshots before this activity is killed.
    mSessionIdSnapshot.takeSnapshot();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Stores the snapshot as a Parcelable so restoreSnapshots can read it back with the same key.
    outState.putParcelable(SESSION_ID_KEY, mSessionIdSnapshot);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void finish() {
    // Notifies the executor before the platform finish; onDestroy notifies again, so a finished
    // activity reports on both.
    StartupSequenceProvider.getSequenceExecutor().onNotifyStartupTask(this, getIntent());
    super.finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    StartupSequenceProvider.getSequenceExecutor().onNotifyStartupTask(this, getIntent());
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Preferred marketplace is refreshed on configuration changes as well as in onStart.
    DcmUtil.updatePreferredMarketplace(this);
  }

  @Override
  public void checkSnapshots() {
    // Check Session snapshot
    if (mSessionIdSnapshot.hasValueChanged()) {
      finish();
      DebugUtil.Log.e(TAG, "Session-flip related finish() invocations caused by session-id changed.");
      logFinishCountMetrics();
    }
  }

  @Override
  public void restoreSnapshots(Bundle savedInstanceState) {
    // A null bundle keeps the current snapshot; a bundle without the key yields a fresh
    // SessionIdSnapshot instead of null, so later snapshot calls always have an object.
    if (savedInstanceState != null) {
      StringSnapshot sessionIdSnapshot = savedInstanceState.getParcelable(SESSION_ID_KEY);
      mSessionIdSnapshot = sessionIdSnapshot == null ? new SessionIdSnapshot() : sessionIdSnapshot;
    }
  }

  /**
   * Builds the lookup used by getStagedTask, keyed by each task's fully qualified class name; two
   * tasks of the same class collapse, with the later one kept.
   */
  void initializeStagedTasks(final StartupLatencyLogger startupLatencyLogger) {
    final EventLogger.Event onCreateInitializeStagedTasksEvent =
        (startupLatencyLogger != null) ? startupLatencyLogger.start("StartupActivity.onCreate.initializeStagedTasks") : null;
    final ExecutableFactory<StagedTask> stagedTasksFactory = new ExecutableFactory<>(STARTUP_ACTIVITY_ONCREATE_EXTENSION_POINT,
        TASK_TYPE, StagedTask.class);

    for (final StagedTask task : stagedTasksFactory.getExecutables(RegistryFactory.getRegistry())) {
      mTaskMap.put(task.getClass().getName(), task);
    }

    if (onCreateInitializeStagedTasksEvent != null) {
      onCreateInitializeStagedTasksEvent.end();
    }
  }

  /**
   * Replaces the whole map, so an injected map must already hold every mandatory task name used in
   * onCreate.
   */
  void setStagedTaskMap(final Map<String, StagedTask> mTaskMap) {
    this.mTaskMap = mTaskMap;
  }

  /**
   * Returns null for unregistered names after logging a warning and marking "<name>_not_found";
   * callers decide whether null is allowed.
   */
  StagedTask getStagedTask(final String taskName, final StartupLatencyLogger startupLatencyLogger) {
    final StagedTask startupTask = mTaskMap.get(taskName);

    if (startupTask == null) {
      DebugUtil.Log.w(TAG, "The task " + taskName + " is not found!");
      startupLatencyLogger.mark(taskName + "_not_found");
    }
    return startupTask;
  }

  /**
   * The only place the platform onCreate is invoked, wrapped in a latency event so its cost
   * appears as its own span.
   */
  void superOnCreate(final Bundle savedInstanceState, StartupLatencyLogger startupLatencyLogger) {
    final EventLogger.Event setContentView = startupLatencyLogger.start("StartupActivity.super.onCreate");
    super.onCreate(savedInstanceState);
    setContentView.end();
  }

  @Override
  protected void onResume() {
    // Snapshot check precedes super.onResume, so a session change finishes the activity before it
    // resumes.
    final LatencyEvent onResumeEvent = ShopKitProvider.getService(StartupLatencyLogger.class).start("StartupActivity.onResume");
    checkSnapshots();
    super.onResume();
    onResumeEvent.end();

    // Runs after the latency event ends, so any crash simulation stays outside the measured
    // onResume time.
    testCrashProbably();
  }

  void testCrashProbably() {
    final ApplicationInformation applicationInformation;
    try {
      // Any Throwable while fetching the service ends the check quietly, so a missing service
      // never causes a simulated crash.
      applicationInformation = ShopKitProvider.getService(ApplicationInformation.class);
    } catch (Throwable error) {
      return;
    }
    if (!applicationInformation.isBetaVersion()) {
      return;
    }

    // "C" is passed as the default treatment, which takes the no-crash branch below.
    final String crashSimulationWeblabTreatment = ShopKitProvider.getService(WeblabService.class)
        .getTreatmentAndCacheForAppStartWithTrigger("CRASH_SIMULATION_669403", "C");
    // C and T1 both mean no crash.
    if ("C".equals(crashSimulationWeblabTreatment) || "T1".equals(crashSimulationWeblabTreatment)) {
      return;
    }

    // T2: with about a one-in-ten chance, a RuntimeException is posted to the main looper 1000 ms
    // later, after onResume has returned.
    if ("T2".equals(crashSimulationWeblabTreatment)) {
      if (shouldCrash()) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            doCrash();
          }
        }, 1000);
      }
      return;
    }

    // T3: with the same chance the exception is thrown at once, inside onResume; any other
    // treatment does nothing.
    if ("T3".equals(crashSimulationWeblabTreatment)) {
      if (shouldCrash()) {
        doCrash();
      }
    }
  }

  void doCrash() {
    throw new RuntimeException("This is a test crash only for beta version!!");
  }

  boolean shouldCrash() {
    // Math.random returns a value in [0, 1), so values below 0.1 pass about 10% of the time.
    return Math.random() < 0.1;
  }

  @Override
  public void onBackPressed() {
    // Unlocks the startup activity in the executor before the default back handling finishes it.
    StartupSequenceProvider.getSequenceExecutor().unlockStartupActivity(true);
    super.onBackPressed();
  }

  @Override
  public StartupIntentType getStartupIntentType() {
    // Example: a component class name ending in "PublicUrlActivity" gives PUBLIC_URL; one ending
    // in "StartupActivity" gives HOME.
    return getIntent().getComponent().getClassName().endsWith(PUBLIC_URL_ACTIVITY) ? StartupIntentType.PUBLIC_URL
        : StartupIntentType.HOME;
  }

  @Override
  public NetworkAccessPolicy getNetworkAccessPolicy() {
    // HOME starts allow only the HTML gateway URL; PUBLIC_URL starts get an empty set and rely
    // only on the default whitelist.
    final Set<String> whitelist = new HashSet<>();
    if (getStartupIntentType() == StartupIntentType.HOME) {
      whitelist.add(ActivityUtils.getHTMLGatewayUrl(null));
    }
    return new StartupNetworkAccessPolicy(whitelist);
  }

  protected void setSessionIdSnapshot(StringSnapshot sessionIdSnapshot) {
    this.mSessionIdSnapshot = sessionIdSnapshot;
  }

  protected StringSnapshot getSessionIdSnapshot() {
    return mSessionIdSnapshot;
  }

  /**
   * Allows a request when its full URI string is in the given set or its path is in the shared
   * default whitelist.
   */
  private static final class StartupNetworkAccessPolicy implements NetworkAccessPolicy {
    private final Set<String> mWhitelist = new HashSet<>();

    StartupNetworkAccessPolicy(final Collection<String> items) {
      // Items are copied into the policy's own set, so later changes to the caller's collection do
      // not affect it.
      mWhitelist.addAll(items);
    }

    @Override
    public boolean isNetworkingAllowed(final URI uri) {
      // The two checks differ: the instance set is matched against the whole URI text including
      // scheme and host, the default whitelist only against the path.
      return mWhitelist.contains(uri.toString()) || NetworkAccessManager.DEFAULT_WHITELIST.contains(uri.getPath());
    }
  }

  /**
   * Emits one event per session-id finish, with the app version and a count of 1, so totals come
   * from summing events.
   */
  protected void logFinishCountMetrics() {
    final MinervaWrapperService minervaWrapperService = ShopKitProvider.getService(MinervaWrapperService.class);
    final MinervaWrapperMetricEvent metricEvent = minervaWrapperService
        .createMetricEvent(MINERVA_METRIC_GROUP_ID, MINERVA_SCHEMA_ID);
    metricEvent.addPredefined(MinervaWrapperPredefinedKeys.APP_VERSION);
    metricEvent.addLong("activityTerminatedCausedBySessionIdChanged", 1L);
    minervaWrapperService.recordMetricEvent(metricEvent);
  }

  private boolean isAmrutFlavor() {
    // getServiceOrNull lets a build without the Amrut service report false instead of failing the
    // lookup.
    AmazonPayAmrutShopkitService shopkitService = ShopKitProvider.getServiceOrNull(AmazonPayAmrutShopkitService.class);
    return Objects.nonNull(shopkitService) && shopkitService.isAmrutFlavor();
  }

}
