package com.amazon.mShop.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.mShop.android.lib.R;
import com.amazon.mShop.crm.CrashRecoveryMetrics;
import com.amazon.mShop.crm.CrashRecoveryModule;
import com.amazon.mShop.debug.DebugSettings;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.startup.AppStartTimeline;
import com.amazon.mShop.startup.latency.AppStartWeblab;
import com.amazon.mShop.util.AppUtils;
import com.amazon.mShop.weblab.RedstoneWeblabController;
import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

/**
 * Default uncaught-exception handler and weblab sync listener. It counts consecutive startup
 * crashes in private shared preferences and treats a crash as part of a loop from the second
 * counted crash on. Cold recovery can start once the count reaches COLD_RECOVERY_THRESHOLD.
 */
public class CrashLoopDetector
    implements RedstoneWeblabController.SyncUpdateListener, Thread.UncaughtExceptionHandler {

  static final String CRASH_CAUSE_KEY = "CRMCrashCause";
  static final String CRASH_IsSTARTUP_CRASH_KEY = "CRMIsStartupCrash";
  /** Log tag for this class. */
  private static final String TAG = CrashLoopDetector.class.getSimpleName();

  /** Number of times a crash must occur before trying a cold recovery. */
  private static final int COLD_RECOVERY_THRESHOLD = 3;

  /** Number of seconds to wait for weblab sync before terminating crash loop detection. */
  private static final int WEBLAB_SYNC_RESET_TIMEOUT = 10;

  private static final String MSHOP_CRMV2_CRASH_EXCELLENCE_PREFIX = "CrashX";
  private static final String MSHOP_POST_START_CRASH = "PostStartCrash";

  /** Shared preferences file name for storing crash loop counter. */
  private static final String CRASH_LOOP_SHARED_PREFS = "CrashLoopSharedPrefs";

  /** Shared preferences key for storing last crash loop start time. */
  static final String LAST_CRASH_LOOP_START_TIME_KEY = "LastCrashLoopStartTime";

  /**
   * Whether the first crash has occurred. Set on the first startup crash and removed once
   * detection terminates successfully.
   */
  static final String IS_FIRST_STARTUP_CRASH_KEY = "IsFirstStartupCrash";

  /** Shared preferences key for the time of the first startup crash. */
  static final String LAST_CRASH_START_TIME_KEY = "LastCrashStartTime";

  static final String STARTUP_CRASH_LOOP_COUNT_KEY = "StartupCrashLoopCount";

  /** No crash has been handled yet. */
  static final int NOT_STARTED = 0;
  /** A crash was caught and is ready to be recorded. */
  static final int READY_FOR_DETECTION = 10;
  /** Crash loop info is being saved. */
  static final int DETECTION_STARTED = 20;
  /** Crash loop info has been saved; cold recovery may start. */
  static final int DETECTION_COMPLETED = 50;
  /** Cold recovery has started. */
  static final int RECOVERY_STARTED = 100;
  /** Detection ended without a crash being handled. */
  static final int TERMINATED = 500;

  /**
   * Set by saveCrashLoopInfo and read by the static onHandlerPreCompleted, so it is static and
   * volatile. Steps in crashHandlingStep only move forward through compareAndSet, and their
   * numeric order is used in comparisons (see uncaughtException).
   */
  static volatile int startupCrashLoopCount = 0;

  /** Current crash handling step. */
  static final AtomicInteger crashHandlingStep = new AtomicInteger(NOT_STARTED);

  /**
   * Entry names that cold recovery leaves in place. deleteRecursively checks them at every depth,
   * not just at the top of the private directory.
   */
  private static final ImmutableSet KEEP_LIST_WHEN_COLD_RECOVERY =
      ImmutableSet.of(
          "app_HIGH_ANONYMOUS",
          "app_HIGH_NON_ANONYMOUS",
          "app_NORMAL_ANONYMOUS",
          "app_NORMAL_NON_ANONYMOUS",
          "crash_weblabs_snapshot.xml");
  /** Program name for metric reporting */
  private static final String MSHOP_PROGRAM_CRASH_METRICS = "MShopAndroidCrash";

  private static final String MSHOP_SOURCE_CRMV2_CRASH_COUNT = "CRMv2CrashCount";
  private static final String MSHOP_METRIC_STARTUP_CRASH_PREFIX = "StartupCrash";
  private static final String MSHOP_SOURCE_STARTUP_CRASH = "StartupCrash";
  private static final String MSHOP_SOURCE_EXCEPTION_NAME = "ExceptionName";

  private final Context context;

  /**
   * Set only in saveCrashLoopInfo, when the crash being recorded follows an earlier one that was
   * never cleared.
   */
  private boolean crashLoop = false;
  private String versionName = "";

  /**
   * Constructs a crash loop detector.
   *
   * @param context is the crash application context
   */
  public CrashLoopDetector(Context context) {
    // Save our context as certain methods may not pass one in.
    this.context = context;
  }

  /**
   * Sets up termination of crash loop detection, either through the CRMv2 successful session
   * tracker or through a timer.
   */
  public void setupTermination() {
    // isCRMv2Enabled() refreshes the CRM state before reading it, so the later checks here see the
    // current state.
    boolean isCRMv2Enabled = isCRMv2Enabled();
    // Creates crashMetricsReporter. Termination logging uses it, so this must run before the timer
    // or subscription below can fire.
    fetchCRMv2MinervaWeblabTreatment();
    CrashRecoveryModule crashRecoveryModule = CrashRecoveryModule.getInstance();
    // With debug settings enabled, the V1 timer path runs even when the CRMv2 state is active.
    if (isCRMv2Enabled && !DebugSettings.isDebugEnabled()) {
      // Stop V1 Crash Detection & recovery mechanism
      if (!crashRecoveryModule.isCRMv2Enabled()) {
        // Checked first, so repeated calls subscribe to the session tracker only once.
        crashRecoveryModule.setCRMv2Enabled(true);
        // Subscribe to SessionTracker
        crashRecoveryModule
            .getSuccessfulSessionTracker()
            .subscribe(() -> terminateCrashLoopDetection(true));
        // If there is a remainder, log it with the current treatment
        int crashCount = getSharedPrefs(context).getInt(STARTUP_CRASH_LOOP_COUNT_KEY, 0);
        // Under CRMv2 the counter is not reset on termination. Any leftover count is reported
        // once, when CRMv2 first takes over.
        if (crashCount > 0) {
          logCrashCountMetricThroughCRM(crashCount);
        }
      }
    } else {
      // Schedule crash prevention mechanism termination
      scheduleDetectorTermination();
    }
  }

  /**
   * Ends detection after WEBLAB_SYNC_RESET_TIMEOUT (10 s) even if no weblab sync arrives.
   * Remove-on-cancel drops the cancelled task from the queue rather than holding it until its
   * delay passes.
   */
  private void scheduleDetectorTermination() {
    // Setup a timer for terminating the detector.
    executorService = Executors.newSingleThreadScheduledExecutor();
    // The policy is applied only when the returned executor really is a
    // ScheduledThreadPoolExecutor.
    if (executorService instanceof ScheduledThreadPoolExecutor) {
      ((ScheduledThreadPoolExecutor) executorService).setRemoveOnCancelPolicy(true);
    }

    // Cancelled by terminateCrashLoopDetection if a sync ends detection first.
    terminateFuture =
        executorService.schedule(
            () -> terminateCrashLoopDetection(true), WEBLAB_SYNC_RESET_TIMEOUT, TimeUnit.SECONDS);
  }

  /**
   * Reports crash metrics left by the previous session, then ends detection unless CRMv2 has taken
   * over. A null or failed result leaves detection running.
   */
  @Override
  public void onSyncComplete(RedstoneWeblabController.SyncUpdateResult syncResult) {
    logCrashMetricsFromPreviousAppSession();
    // If CRMv2 is Enabled already Stop CRMv1 from terminating the detection mechanism
    CrashRecoveryModule crashRecoveryModule = CrashRecoveryModule.getInstance();
    if (!crashRecoveryModule.isCRMv2Enabled()) {
      terminateCrashLoopDetection(syncResult != null && syncResult.isSuccess());
    }
  }

  protected void logCrashCountMetricThroughCRM(int crashCount) {
    CrashRecoveryMetrics.CRASH_COUNT_PREFIX.reportWithMetricSuffix(String.valueOf(crashCount));
  }

  private void logCrashMetricsFromPreviousAppSession() {
    int numCrashesFromPreviousAppSession = getSharedPrefs(context).getInt("CVECrashCount", 0);
    // If crashes found log metrics
    if (numCrashesFromPreviousAppSession > 0) {
      String crmPreviousTreatment =
          getSharedPrefs(context).getString("CVETreatment", "C");
      // Log through CRM v1 metrics
      CRMValueExperiment.getInstance()
          .logCRMStateAwareCrashes(numCrashesFromPreviousAppSession, crmPreviousTreatment);
      // Log Crash Watcher metrics
      String crashCause = getSharedPrefs(context).getString(CRASH_CAUSE_KEY, "None");
      // The stored default "None" is non-empty, so a crash with no recorded cause is still
      // reported under that name.
      if (StringUtils.isNotEmpty(crashCause)) {
        crashMetricsReporter.logMetric(
            MSHOP_PROGRAM_CRASH_METRICS,
            MSHOP_SOURCE_EXCEPTION_NAME,
            crashCause,
            numCrashesFromPreviousAppSession);
      }
      // Gives "CrashX/StartupCrash" or "CrashX/PostStartCrash", depending on whether the crash
      // came before the app was ready for user interaction.
      String crashSituation =
          getSharedPrefs(context).getBoolean(CRASH_IsSTARTUP_CRASH_KEY, false)
              ? MSHOP_METRIC_STARTUP_CRASH_PREFIX
              : MSHOP_POST_START_CRASH;
      crashMetricsReporter.logMetric(
          MSHOP_PROGRAM_CRASH_METRICS,
          MSHOP_SOURCE_CRMV2_CRASH_COUNT,
          MSHOP_CRMV2_CRASH_EXCELLENCE_PREFIX + "/" + crashSituation,
          numCrashesFromPreviousAppSession);
      // Reset metrics.
      getSharedPrefs(context)
          .edit()
          .putInt("CVECrashCount", 0)
          .putString("CVETreatment", "C")
          .putString(CRASH_CAUSE_KEY, "None")
          .putBoolean(CRASH_IsSTARTUP_CRASH_KEY, false)
          .commit();
    }
  }

  /**
   * Terminate detection and shutdown the timer if set.
   *
   * <p>Must be safe to call multiple times and from multiple threads.
   *
   * @param syncSuccess Whether to mark detection as successfully completed.
   */
  protected void terminateCrashLoopDetection(boolean syncSuccess) {
    // A failed sync leaves detection running; the timer or a later sync can still end it.
    if (!syncSuccess) {
      return;
    }

    // Mark detection as terminated if no crash has been handled, i.e. go from NOT_STARTED to
    // TERMINATED
    if (crashHandlingStep.compareAndSet(NOT_STARTED, TERMINATED)) {
      // Reached only while no crash has been handled. Once the step is TERMINATED, later crashes
      // in this process skip saveCrashLoopInfo, and onHandlerPreCompleted never starts recovery.
      SharedPreferences sharedPrefs = getSharedPrefs(context);
      SharedPreferences.Editor prefsEdit = sharedPrefs.edit();
      if (sharedPrefs.contains(IS_FIRST_STARTUP_CRASH_KEY)) {
        prefsEdit.remove(IS_FIRST_STARTUP_CRASH_KEY);
      }
      // Read before the reset so the success metric carries the loop length. For example, two
      // crashes followed by a clean start log "StartupCrashRecovery/Success/2".
      int startupCrashLoopCount = sharedPrefs.getInt(STARTUP_CRASH_LOOP_COUNT_KEY, 0);
      // Under CRMv2 the counter is kept; only the first-crash flag is cleared.
      if (!CrashRecoveryModule.getInstance().isCRMv2Enabled()) {
        prefsEdit.putInt(STARTUP_CRASH_LOOP_COUNT_KEY, 0);
      } // reset
      // Asynchronous here, unlike the crash path, where commit makes the write land before the
      // previous handler runs.
      prefsEdit.apply();
      // One earlier crash is not a loop, so only counts of 2 or more are reported.
      if (startupCrashLoopCount > 1) {
        logSuccessCrashRecovery2PMET(startupCrashLoopCount);
      }
    }

    // Cancel the termination timer and shut down its executor.
    synchronized (this) {
      // Guarded by the instance lock, and the fields are nulled afterwards, so repeated or
      // concurrent calls from the timer, sync or session tracker are harmless. cancel(false) does
      // not interrupt the timer thread, which may be the one running this code.
      if (terminateFuture != null) {
        try {
          terminateFuture.cancel(false);
          terminateFuture = null;
        } catch (Throwable ignored) {
        }
      }
      if (executorService != null) {
        try {
          executorService.shutdown();
          executorService = null;
        } catch (Throwable ignored) {
        }
      }
    }
  }

  /**
   * Gets the shared preferences that {@link CrashLoopDetector} stores last crash run start time (or
   * crash loop start time), and crash counter.
   *
   * @return The private shared preferences.
   */
  private static SharedPreferences getSharedPrefs(Context context) {
    return context.getSharedPreferences(CRASH_LOOP_SHARED_PREFS, Context.MODE_PRIVATE);
  }

  /**
   * Get the last time when a crash loop started.
   *
   * @param context
   * @return time when last crash loop occurred, or -1 if there is none or CRM is disabled.
   */
  public static long getLastCrashLoopStart(Context context) {
    // In the NoCRM state, callers get -1, as if no loop ever started.
    if (CRMValueExperiment.getInstance().getCrmState() == CRMValueExperiment.CRMState.NoCRM) {
      return -1;
    }
    // Use crash loop start time as the throttle time stamp, omit informational crash run start time
    return getSharedPrefs(context).getLong(LAST_CRASH_LOOP_START_TIME_KEY, -1);
  }

  Boolean isCrashLoop() {
    return crashLoop;
  }

  // The handler that was registered before this one.
  private Thread.UncaughtExceptionHandler previousExceptionHandler;

  // Handle to the scheduled call of terminateCrashLoopDetection(); cancelled once detection
  // terminates.
  private ScheduledFuture<?> terminateFuture;

  // Contains the executor on which the scheduled termination timer runs on.
  private ScheduledExecutorService executorService;

  // The metrics reporter of the abnormal crash recovery metrics
  private CrashMetricsReporter crashMetricsReporter;

  // Lazily loaded marketplace id.
  private String marketplaceId;

  // Records the crash for crash loop detection, then passes it to the previous handler.
  @Override
  public void uncaughtException(Thread t, Throwable ex) {
    // Update crashHandlingStep at the earliest.
    crashHandlingStep.compareAndSet(NOT_STARTED, READY_FOR_DETECTION);

    // Runs for every uncaught exception, even after detection has terminated, so post-start
    // crashes are still reported on the next sync.
    try {
      storeCrashInfoForLogging(ex);
    } catch (Throwable se) {
      // Errors while storing crash info must not keep the crash from reaching the previous handler.
    }
    try {
      // At DETECTION_COMPLETED or any later step (RECOVERY_STARTED, TERMINATED), the counter is no
      // longer touched.
      if (crashHandlingStep.get() < DETECTION_COMPLETED) {
        // Same lock as onHandlerPreCompleted, so recovery cannot begin while crash loop info is
        // being written.
        synchronized (CrashLoopDetector.class) {
          saveCrashLoopInfo();
        }
      }
    } catch (Throwable te) {
      // Errors while detecting must not keep the crash from reaching the previous handler.
    } finally {
      // Always runs, even if recording threw, so the crash still reaches the handler installed
      // before this one.
      if (previousExceptionHandler != null) {
        previousExceptionHandler.uncaughtException(t, ex);
      } else {
        Log.e(TAG, "Previous exception handler was not registered.");
      }
    }
  }

  /**
   * A null throwable records nothing. commit writes synchronously before the crash is passed on.
   */
  private void storeCrashInfoForLogging(Throwable ex) {
    if (ex == null) {
      return;
    }
    // Counts every crash since the last report; two crashes before the next sync are reported as
    // 2.
    int crashCount = getSharedPrefs(context).getInt("CVECrashCount", 0) + 1;
    getSharedPrefs(context)
        .edit()
        .putInt("CVECrashCount", crashCount)
        .putString(
            "CVETreatment",
            CRMValueExperiment.CRMState.stateToTreatmentMap().getOrDefault(
                CRMValueExperiment.getInstance().getCrmState(), "C"))
        .putString(CRASH_CAUSE_KEY, ex.getClass().getSimpleName())
        .putBoolean(CRASH_IsSTARTUP_CRASH_KEY, !AppStartTimeline.isIsAppReadyForUserInteraction())
        .commit();
  }

  /** Persists the crash counter and crash timestamps, and logs crash loop metrics. */
  @SuppressLint("ApplySharedPref") // we want this to persist immediately.
  private void saveCrashLoopInfo() {
    // set step to detection started, if appropriate
    if (!crashHandlingStep.compareAndSet(READY_FOR_DETECTION, DETECTION_STARTED)) {
      // Only the thread that moves the step from READY_FOR_DETECTION to DETECTION_STARTED records.
      // One process adds at most 1 to the counter, even with concurrent crashes.
      return;
    }

    try {
      SharedPreferences sharedPrefs = getSharedPrefs(context);
      SharedPreferences.Editor prefsEdit = sharedPrefs.edit();

      // get current crash counter from sharedPrefs
      startupCrashLoopCount = sharedPrefs.getInt(STARTUP_CRASH_LOOP_COUNT_KEY, 0);
      // Persists across processes until terminateCrashLoopDetection resets it outside CRMv2. Three
      // startup crashes in a row give 3, which reaches COLD_RECOVERY_THRESHOLD.
      startupCrashLoopCount++;
      // persist increased crash counter
      prefsEdit.putInt(STARTUP_CRASH_LOOP_COUNT_KEY, startupCrashLoopCount);

      // If this is the first crash, we don't want to consider this a crash loop
      if (sharedPrefs.contains(IS_FIRST_STARTUP_CRASH_KEY) || startupCrashLoopCount > 1) {
        // This is a crash after a first crash, i.e. a crash loop.
        // Mark this as crash loop start time.
        prefsEdit.putLong(LAST_CRASH_LOOP_START_TIME_KEY, System.currentTimeMillis());
        // True when the first-crash flag survives from an earlier process, or when the counter is
        // above 1.
        crashLoop = true;
      } else {
        // This is the first crash! Not a crash loop.
        prefsEdit.putBoolean(IS_FIRST_STARTUP_CRASH_KEY, true);
        // Mark the start time as the last crash run's time.
        prefsEdit.putLong(LAST_CRASH_START_TIME_KEY, System.currentTimeMillis());
      }

      // commit rather than apply, so the values are on disk before the crash is handed on.
      prefsEdit.commit();

      // Reported after the commit, so the counter is stored whatever reporting does.
      logCrashLoop2PMET();
    } catch (Throwable drat) {
      // Mark detection as completed even on failure
      crashHandlingStep.compareAndSet(DETECTION_STARTED, DETECTION_COMPLETED);
      // Even on failure the step reaches DETECTION_COMPLETED. onHandlerPreCompleted then acts on
      // the in-memory counter, which may already be incremented though never committed.
      return;
    }

    // set step to detection completed, if appropriate -- always the next step if getting here
    crashHandlingStep.compareAndSet(DETECTION_STARTED, DETECTION_COMPLETED);
  }

  /**
   * Sets up crash handler to help detect fast startup app crash loops. This must be the first
   * exception handler.
   */
  void setupCrashHandler() {
    Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
    if (currentHandler instanceof CrashLoopDetector) {
      // Registering twice would make this detector its own previous handler.
      throw new IllegalStateException("CrashLoopDetector was already registered.");
    }

    // Every crash is passed to this handler after it is recorded.
    previousExceptionHandler = currentHandler;
    RedstoneWeblabController redstoneWeblabController = RedstoneWeblabController.getInstance();
    redstoneWeblabController.addSyncUpdateListener(this);
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  /**
   * If the crash loop detection is complete and enough crashes occurred, starts cold recovery.
   */
  static void onHandlerPreCompleted(Context context, Thread thread, Throwable ex) {
    // Check to see if we should begin recovery procedures.
    if (startupCrashLoopCount >= COLD_RECOVERY_THRESHOLD) {
      // The threshold of 3 means the third consecutive startup crash. The class lock plus
      // compareAndSet start recovery at most once per process.
      synchronized (CrashLoopDetector.class) {
        // Ensure the crash recovery workflow is only kicked off once even if there are multiple
        // crashes occurred initially
        if (crashHandlingStep.compareAndSet(DETECTION_COMPLETED, RECOVERY_STARTED)) {
          clearStorageAndCache(context);
        }
      }
    }
  }

  /**
   * Clear the app's private storage if cold recovery conditions are met.
   *
   * <p>When CRMv1 is enabled, everything in the private app directory is deleted except the
   * entries in the keep list.
   */
  @SuppressLint("ApplySharedPref")
  private static void clearStorageAndCache(Context context) {
    // Only the CRMv1 state clears storage; other states keep everything even past the threshold.
    if (CRMValueExperiment.CRMState.CRMv1Enabled
        != CRMValueExperiment.getInstance().getCrmState()) {
      return;
    }

    // Fall back to the application context.
    if (context == null) {
      context = (Context) Platform.Factory.getInstance().getApplicationContext();
    }
    if (context == null) {
      return;
    }
    File cacheDir = context.getCacheDir();
    if (cacheDir == null) {
      return;
    }
    // The parent of the cache directory is treated as the app's private data directory and
    // emptied, except for keep-listed names.
    File privateAppDir = cacheDir.getParentFile();
    if (privateAppDir == null) {
      return;
    }

    // now iterate over everything in the private dir and delete it.
    File[] filesToDelete = privateAppDir.listFiles();
    for (File file : filesToDelete) {
      if (!KEEP_LIST_WHEN_COLD_RECOVERY.contains(file.getName())) {
        deleteRecursively(file);
      }
    }

    // commit the crash loop shared preferences
    getSharedPrefs(context).edit().commit();
  }

  /**
   * Children are deleted first, since File.delete fails on a non-empty directory. A directory
   * holding a keep-listed entry stays non-empty and survives. Each call catches its own errors, so
   * sibling entries still get deleted.
   */
  private static void deleteRecursively(final File file) {
    if (null == file) {
      return;
    }
    try {
      // Recursion to handle subfolders
      if (file.isDirectory()) {
        for (File subFile : file.listFiles()) {
          deleteRecursively(subFile);
        }
      }
      // delete everything except what we need to keep
      if (!KEEP_LIST_WHEN_COLD_RECOVERY.contains(file.getName())) {
        file.delete();
      }
    } catch (Throwable t) {
      // ignore failures and continue
    }
  }

  /**
   * The version is copied into the reporter when setupTermination runs, so calls after that do not
   * change the reported AppVersion.
   */
  void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  /**
   * On the third counted crash this logs StartupCrash/ALL, StartupCrashLoop/ALL and
   * StartupCrashLoop/3. Errors are dropped so crash handling continues.
   */
  private void logCrashLoop2PMET() {
    try {
      crashMetricsReporter.logMetric(
          MSHOP_PROGRAM_CRASH_METRICS,
          MSHOP_METRIC_STARTUP_CRASH_PREFIX,
          MSHOP_METRIC_STARTUP_CRASH_PREFIX + "/ALL",
          1);
      if (startupCrashLoopCount > 1) { // crash loop
        crashMetricsReporter.logMetric(
            MSHOP_PROGRAM_CRASH_METRICS,
            MSHOP_METRIC_STARTUP_CRASH_PREFIX,
            "StartupCrashLoop/ALL",
            1);
        crashMetricsReporter.logMetric(
            MSHOP_PROGRAM_CRASH_METRICS,
            MSHOP_METRIC_STARTUP_CRASH_PREFIX,
            "StartupCrashLoop/" + startupCrashLoopCount,
            1);
      }
    } catch (Throwable ignore) {
      // Ignore metric reporting errors
    }
  }

  private void logSuccessCrashRecovery2PMET(int crashCount) {
    crashMetricsReporter.logMetric(
        MSHOP_PROGRAM_CRASH_METRICS,
        MSHOP_METRIC_STARTUP_CRASH_PREFIX,
        MSHOP_METRIC_STARTUP_CRASH_PREFIX + "Recovery/Success/ALL",
        1);
    // Log metrics based on number of crash loops
    crashMetricsReporter.logMetric(
        MSHOP_PROGRAM_CRASH_METRICS,
        MSHOP_METRIC_STARTUP_CRASH_PREFIX,
        MSHOP_METRIC_STARTUP_CRASH_PREFIX + "Recovery/Success/" + crashCount,
        1);
  }

  /**
   * Cached after the first call; a null id becomes "UNKNOWN".
   */
  private String getMarketplaceId() {
    if (marketplaceId == null) {
      marketplaceId = Optional.ofNullable(AppUtils.getObfuscatedMarketplaceId(context)).orElse("UNKNOWN");
    }
    return marketplaceId;
  }

  /**
   * Calls fetchState as a side effect before reading the state.
   */
  private boolean isCRMv2Enabled() {
    CRMValueExperiment crmValueExperiment = CRMValueExperiment.getInstance();
    crmValueExperiment.fetchState();
    return (crmValueExperiment.getCrmState() == CRMValueExperiment.CRMState.CRMv2Enabled);
  }

  private void fetchCRMv2MinervaWeblabTreatment() {
    String minervaWeblabTreatment = AppStartWeblab.getInstance()
            .getTreatmentFetchedFromLastAppStartV2(
                    R.id.CRM_MINERVA_MIGRATION,
                    "CRM_MINERVA_MIGRATION_584428",
                    "C",
                    true);
    // A new reporter replaces the old one on every call.
    crashMetricsReporter = new CrashMetricsReporter(context, getMarketplaceId(), this.versionName, minervaWeblabTreatment);
    CrashRecoveryModule.getInstance().setMinervaMetricsReporterTreatment(minervaWeblabTreatment);
  }
}
