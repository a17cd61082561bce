package com.amazon.mShop.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.amazon.mShop.sam.filter.RuleCatalog;
import com.amazon.mShop.sam.filter.RuleMapEvaluator;
import com.amazon.mShop.sam.log.SAMLogManager;
import com.amazon.mShop.sam.storage.SAMStorageManager;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Uptime metrics driven by the process lifecycle through the observer the registry lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SAMUptimeTest {

    @Test
    public void foregroundTimeIsCountedBetweenProcessResumeAndStop() {
        // The observers the registry lists for the process lifecycle, moved through the states the
        // process goes through (a lifecycle of the test's own, so the process-wide one stays as is).
        final LifecycleOwner process = new LifecycleOwner() {
            final LifecycleRegistry mRegistry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return mRegistry;
            }
        };
        final LifecycleRegistry registry = (LifecycleRegistry) process.getLifecycle();
        for (Object observer : new ExecutableFactory<>("com.amazon.app.lifecycle", "class").getExecutables(RegistryFactory.getRegistry())) {
            if (observer instanceof SAMLifecycleObserver) {
                registry.addObserver((SAMLifecycleObserver) observer);
            }
        }
        StabilityAvailabilityMetricsManager.INSTANCE.start(true);
        SAMStorageManager.INSTANCE.setElapsedTime(40);

        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertTrue(StabilityAvailabilityMetricsManager.INSTANCE.getTimerRunning$mshop_android());
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(StabilityAvailabilityMetricsManager.INSTANCE.getTimerRunning$mshop_android());
        // The stored time goes on from the 40 s of earlier runs.
        assertTrue(SAMStorageManager.INSTANCE.getElapsedTime() >= 40);

        final List<String> events = recorded();
        assertTrue(events.stream().anyMatch(e -> e.contains("samm_start=1.0")));
        assertTrue(events.stream().anyMatch(e -> e.contains("aup_had_crash=1.0")));
        assertTrue(events.stream().anyMatch(e -> e.contains("samm_stop=1.0")));
    }

    /** The metric events the Minerva service logged. */
    private static List<String> recorded() {
        return ShadowLog.getLogsForTag("MinervaWrapperService").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void errorFilterLeavesOutMatchedErrorsAndCountsTheRest() {
        SAMLogManager.INSTANCE.initialize();
        SAMStorageManager.INSTANCE.initialize();
        final RuleMapEvaluator evaluator = new RuleMapEvaluator(RuleCatalog.INSTANCE.getAllRuleMap(), SAMLogManager.INSTANCE);
        final Map<String, Object> none = Collections.emptyMap();

        assertTrue(evaluator.evaluate(new RuntimeException(new IOException("offline")), none, "error", "main"));
        assertTrue(evaluator.evaluate(new IllegalStateException(), none, "INFO", "main"));
        assertTrue(evaluator.evaluate(new IllegalStateException(), Collections.singletonMap("handled", "true"), "error", "main"));
        assertFalse(evaluator.evaluate(new IllegalStateException(), none, "error", "main"));

        final List<String> events = recorded();
        assertEquals(1, events.stream().filter(e -> e.contains("metric_name=sam_filter_match_on_network,")).count());
        assertEquals(1, events.stream().filter(e -> e.contains("metric_name=sam_filter_no_match,")).count());
    }
}
