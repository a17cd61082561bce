/*
 * Drives the stability and availability metrics manager through a simulated Robolectric process.
 * The staged task named by TASK registers a process-lifecycle observer, ErrorReporter.startSession
 * starts the metrics, and SAMStorageManager's stored elapsed time carries across simulated
 * restarts. Metric events are checked by scanning log lines under the metric service's tag, and
 * crash reports by the error reporter's log tag. A third test feeds exceptions straight to a
 * RuleMapEvaluator built on every rule of RuleCatalog.
 */
package com.amazon.mShop.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.test.core.app.ApplicationProvider;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.errorReporting.ErrorReporter;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.mShop.sam.filter.RuleCatalog;
import com.amazon.mShop.sam.filter.RuleMapEvaluator;
import com.amazon.mShop.sam.log.SAMLogManager;
import com.amazon.mShop.sam.storage.SAMStorageManager;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Uptime metrics started by the application's error-reporting session and driven by the process
 * lifecycle, with the observer registered by the onReadyForUserInteraction task of the extension
 * registry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SAMUptimeTest {

    private static final String TASK = "com.amazon.mShop.core.features.applicationinformation.RegisterProcessLifecycleListenerStagedTask";

    @Test
    public void foregroundTimeIsCountedBetweenProcessResumeAndStop() {
        // The manifest's process-lifecycle provider, created as the phone creates it at process start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Of all the tasks registered for onReadyForUserInteraction, only the one whose class name
        // equals TASK is run; the other tasks of that stage are skipped.
        for (StagedTask task : new ExecutableFactory<StagedTask>("com.amazon.mShop.android.appStart.onReadyForUserInteraction", "class")
                .getExecutables(RegistryFactory.getRegistry())) {
            if (task.getClass().getName().equals(TASK)) {
                task.run("onReadyForUserInteraction", new StagedTaskContext(null, null, null), new StartupLatencyLogger());
            }
        }
        // The application started the uptime metrics with its error-reporting session.
        SAMStorageManager.INSTANCE.setElapsedTime(40);

        final ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Idling the main looper delivers the lifecycle events queued by the activity's setup, and
        // these start the timer.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StabilityAvailabilityMetricsManager.INSTANCE.getTimerRunning$mshop_android());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.pause().stop();
        // ProcessLifecycleOwner holds back the process pause and stop for a short delay after the
        // last activity stops. The looper is therefore run a further second before the timer is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(StabilityAvailabilityMetricsManager.INSTANCE.getTimerRunning$mshop_android());
        // The stored time goes on from the 40 s of earlier runs.
        assertTrue(SAMStorageManager.INSTANCE.getElapsedTime() >= 40);

        assertTrue(recorded().stream().anyMatch(e -> e.contains("samm_stop=1.0")));
    }

    @Test
    public void aCrashClosesTheIntervalAtTheNextStart() {
        final Application app = ApplicationProvider.getApplicationContext();
        // The first restart initializes the manager. The stored time is set to 40 only afterwards,
        // standing for the time of an earlier run.
        restart(app);
        SAMStorageManager.INSTANCE.setElapsedTime(40);

        // The previous run ended without a crash: its interval goes on.
        restart(app);
        assertEquals(40, SAMStorageManager.INSTANCE.getElapsedTime());
        assertTrue(recorded().stream().anyMatch(e -> e.contains("samm_start=1.0")));
        assertTrue(recorded().stream().noneMatch(e -> e.contains("aup_had_crash")));

        // Calls the default uncaught-exception handler directly, as a crashing thread would; it is
        // the handler in place after the restarts above.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("start-up failure"));
        restart(app);
        // After the crash, the next start closes the interval: the stored time drops from 40 to 0
        // and aup_had_crash is logged with 1.0.
        assertEquals(0, SAMStorageManager.INSTANCE.getElapsedTime());
        assertTrue(recorded().stream().anyMatch(e -> e.contains("aup_had_crash=1.0")));
        // The crash report carries what the session's on-error hook adds.
        assertTrue(ShadowLog.getLogsForTag("Bugsnag").stream().anyMatch(l -> l.msg.contains("unhandled java.lang.IllegalStateException: start-up failure")
                && l.msg.contains("AmazonMarketplace=") && l.msg.contains("SessionId=unknown")));
    }

    /** A new process: the uptime metrics start again with the error-reporting session. */
    private static void restart(Application app) {
        // Clearing the initialized flag makes startSession set the metrics up again, as in a new
        // process.
        StabilityAvailabilityMetricsManager.INSTANCE.setInitialized$mshop_android(false);
        ErrorReporter.startSession(app);
    }

    /** The metric events the Minerva service logged. */
    private static List<String> recorded() {
        return ShadowLog.getLogsForTag("MinervaWrapperService").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void errorFilterLeavesOutMatchedErrorsAndCountsTheRest() {
        // Both managers are initialized before the evaluator is built on them; the evaluator logs
        // its match events through SAMLogManager.
        SAMLogManager.INSTANCE.initialize();
        SAMStorageManager.INSTANCE.initialize();
        final RuleMapEvaluator evaluator = new RuleMapEvaluator(RuleCatalog.INSTANCE.getAllRuleMap(), SAMLogManager.INSTANCE);
        final Map<String, Object> none = Collections.emptyMap();

        // A true result means a rule matched and the error is left out. The three matches here
        // come from the IOException cause under a RuntimeException, then the INFO level, then
        // handled=true in the metadata.
        assertTrue(evaluator.evaluate(new RuntimeException(new IOException("offline")), none, "error", "main"));
        assertTrue(evaluator.evaluate(new IllegalStateException(), none, "INFO", "main"));
        assertTrue(evaluator.evaluate(new IllegalStateException(), Collections.singletonMap("handled", "true"), "error", "main"));
        // An unhandled error-level IllegalStateException matches no rule and is counted.
        assertFalse(evaluator.evaluate(new IllegalStateException(), none, "error", "main"));

        final List<String> events = recorded();
        // The trailing comma makes each filter match the whole metric name, not a longer name that
        // starts with it. Exactly one network match and one no-match are logged.
        assertEquals(1, events.stream().filter(e -> e.contains("metric_name=sam_filter_match_on_network,")).count());
        assertEquals(1, events.stream().filter(e -> e.contains("metric_name=sam_filter_no_match,")).count());
    }
}
