/*
 * Checks StagedTask's failure handling and dependency gating by running two small tasks in one
 * stage, named 'stage', with a context of nulls and a fresh latency logger. Completion is recorded
 * per stage and task class and read through the static hasCompleted, so the run calls build on one
 * another in order. RUNS is a static counter that Counting raises only when it actually runs.
 */
package com.amazon.mShop.android.staged.appStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.mShop.android.staged.appStart.dependency.DependencyErrorHandling;
import com.amazon.mShop.android.staged.appStart.exception.NoOpTaskExceptionHandler;
import com.amazon.mShop.latency.StartupLatencyLogger;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StagedTaskTest {

    /**
     * Static so that the nested task classes can reach it; the test resets it before use.
     */
    static final AtomicInteger RUNS = new AtomicInteger();

    public static class Failing extends StagedTask {
        @Override
        protected void apply(StagedTaskContext context) {
            throw new IllegalStateException("failed");
        }
    }

    public static class Counting extends StagedTask {
        @Override
        protected void apply(StagedTaskContext context) {
            RUNS.incrementAndGet();
        }
    }

    @Test
    public void failuresPropagateUnlessHandledAndDecideWhetherDependentsRun() {
        final StartupLatencyLogger logger = new StartupLatencyLogger();
        // A context of three nulls is enough, since neither task reads it.
        final StagedTaskContext context = new StagedTaskContext(null, null, null);
        try {
            // Without a handler, the exception thrown in apply escapes run.
            new Failing().run("stage", context, logger);
            fail("the failure was not passed on");
        } catch (IllegalStateException expected) {
        }
        // With the no-op handler the failure is swallowed, yet the task is still not marked
        // completed.
        new Failing().withTaskExceptionHandler(new NoOpTaskExceptionHandler()).run("stage", context, logger);
        assertFalse(StagedTask.hasCompleted("stage", Failing.class));

        RUNS.set(0);
        // NO_OPERATION skips the dependent because Failing never completed; IGNORE runs it anyway,
        // after which Counting counts as completed.
        new Counting().afterATaskCompletion("stage", Failing.class, DependencyErrorHandling.NO_OPERATION)
                .run("stage", context, logger);
        assertEquals(0, RUNS.get());
        new Counting().afterATaskCompletion("stage", Failing.class, DependencyErrorHandling.IGNORE)
                .run("stage", context, logger);
        assertEquals(1, RUNS.get());
        assertTrue(StagedTask.hasCompleted("stage", Counting.class));
        // The last logged latency event is named from the stage, a dot and the task's simple class
        // name: stage.Counting.
        assertEquals("stage.Counting", logger.getEvents().get(logger.getEvents().size() - 1).getEventName());
    }
}
