/*
 * Tests that the activity chaser service runs a registered block when an activity matching its
 * predicate becomes current. A one-shot block runs once, and a block registered as repeating runs
 * again on each later start. A block registered while the match is already current runs once the
 * main looper idles. A block may also register another for the same activity, and both run in the
 * same pass.
 */
package com.amazon.mShop.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.mShop.service.ActivityChaserService;
import com.amazon.platform.service.ShopKitProvider;
import com.google.common.base.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityChaserTest {

    public static class TargetActivity extends Activity {
    }

    public static class ChainedActivity extends Activity {
    }

    @Test
    public void blocksRunWhenTheWantedActivityIsCurrent() {
        final ActivityChaserService chaser = ShopKitProvider.getService(ActivityChaserService.class);
        final Predicate<Activity> isTarget = activity -> activity instanceof TargetActivity;
        final List<String> runs = new ArrayList<>();

        // false registers a block that runs once; true registers one that runs on every start of a
        // matching activity, as the restart below shows.
        chaser.runForActivity(isTarget, false, activity -> runs.add("queued"));
        chaser.runForActivity(isTarget, true, activity -> runs.add("every-start"));
        // A plain Activity fails the predicate, so neither block runs.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(0, runs.size());

        final ActivityController<TargetActivity> target = Robolectric.buildActivity(TargetActivity.class).setup();
        // Both run when the target becomes current, in the order they were registered.
        assertEquals(List.of("queued", "every-start"), runs);

        chaser.runForActivity(isTarget, false, activity -> runs.add("now"));
        // The target is already current, so this block runs only after the main looper idles.
        ShadowLooper.idleMainLooper();
        assertEquals("now", runs.get(2));

        // Stopping and restarting the target repeats only the block registered with true.
        target.pause().stop().start().resume();
        assertEquals(List.of("queued", "every-start", "now", "every-start"), runs);
    }

    @Test
    public void aBlockMayQueueAnotherForTheSameActivity() {
        final ActivityChaserService chaser = ShopKitProvider.getService(ActivityChaserService.class);
        final Predicate<Activity> isChained = activity -> activity instanceof ChainedActivity;
        final List<String> runs = new ArrayList<>();

        chaser.runForActivity(isChained, false, activity -> {
            runs.add("first");
            // This is registered from inside the running block, yet it has still run by the time
            // setup returns, with no idle in between.
            chaser.runForActivity(isChained, false, next -> runs.add("second"));
        });
        Robolectric.buildActivity(ChainedActivity.class).setup();
        assertEquals(List.of("first", "second"), runs);
    }
}
